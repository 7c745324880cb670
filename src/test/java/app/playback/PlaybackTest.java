/*
 * Robolectric tests for playback helpers: a progress ticker run on the main looper's clock, a
 * resolver that looks up a content URI's file path in a stub MediaStore provider, a headset
 * broadcast receiver reporting to its listener, and two compat helpers. MediaRows is registered
 * under the "media" authority so the resolver's queries reach it, and its URI's last segment
 * chooses how many rows come back or whether the query fails.
 */
package app.playback;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Looper;

import app.audio.HeadsetPlugReceiver;
import app.compat.StringChecks;
import failure.ThrowableHelper;
import failure.ThrowableSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PlaybackTest {

    /** MediaStore rows: the last path segment says how many, "boom" fails. */
    public static class MediaRows extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Throwing here lets the test check that a failing query falls back to the given
            // input.
            if (uri.getLastPathSegment().equals("boom")) throw new IllegalStateException("boom");
            MatrixCursor cursor = new MatrixCursor(projection);
            // The last segment is the row count, so ".../1" gives one row and ".../2" two; each
            // row carries one value, so the projection must have exactly one column.
            for (int i = 0; i < Integer.parseInt(uri.getLastPathSegment()); i++) cursor.addRow(new Object[]{"/sdcard/song" + i + ".mp3"});
            return cursor;
        }

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Test
    public void progressHandlerTicksEvery300msTimesSpeedUntilStopped() {
        List<Long> ticks = new ArrayList<>();
        ProgressHandler handler = new ProgressHandler();
        // Four ticks in 900 ms, each 300 × 1.5 = 450, fit one at the start and one every 300 ms
        // after it.
        handler.start(ticks::add, 1.5);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
        assertEquals(List.of(450L, 450L, 450L, 450L), ticks);
        assertTrue(handler.isTicking());
        handler.stop();
        // A further second of idling adds nothing, so stop must remove the pending tick.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(4, ticks.size());
        assertFalse(handler.isTicking());
    }

    @Test
    public void mediaPathResolverGivesTheDataPathOfOneMediaStoreRowElseTheInput() {
        Robolectric.setupContentProvider(MediaRows.class, "media");
        MediaPathResolver resolver = new MediaPathResolver(RuntimeEnvironment.getApplication());
        // Segment 1 gives exactly one row, so its path is returned.
        assertEquals("/sdcard/song0.mp3", resolver.resolvePath("content://media/external/audio/1"));
        assertEquals("/sdcard/song0.mp3", resolver.resolveFilePath("content://media/external/audio/1"));
        // Two rows, a failing query and a plain file path all come back unchanged.
        for (String given : new String[]{"content://media/external/audio/2", "content://media/external/audio/boom", "/sdcard/a.mp3"}) {
            assertEquals(given, resolver.resolvePath(given));
        }
        // Null input gives null rather than an exception.
        assertNull(resolver.resolvePath(null));
    }

    @Test
    public void headsetReceiverTellsItsListenerWhetherAHeadsetIsIn() {
        HeadsetPlugReceiver receiver = new HeadsetPlugReceiver();
        // With no listener set yet, this broadcast must be ignored without failing and adds no
        // event.
        receiver.onReceive(RuntimeEnvironment.getApplication(), new Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
        List<Boolean> events = new ArrayList<>();
        receiver.setHeadsetListener(pluggedIn -> {
            events.add(pluggedIn);
            // The listener is a Kotlin function type, so the Java lambda must return
            // Unit.INSTANCE.
            return Unit.INSTANCE;
        });
        receiver.onReceive(RuntimeEnvironment.getApplication(), new Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
        // Becoming noisy reported false; of these states only 0 and 1 report, false then true,
        // while 2 adds nothing.
        for (int state : new int[]{0, 1, 2}) {
            receiver.onReceive(RuntimeEnvironment.getApplication(), new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", state));
        }
        // A plug intent with no state extra reports nothing, leaving three events in all.
        receiver.onReceive(RuntimeEnvironment.getApplication(), new Intent(Intent.ACTION_HEADSET_PLUG));
        assertEquals(List.of(false, false, true), events);
    }

    @Test
    public void compatHelpersHandOnToGuavaAndTheSource() {
        // Null and the empty string both give true; a single space does not.
        assertTrue(StringChecks.checkString(null) && StringChecks.checkString(""));
        assertFalse(StringChecks.checkString(" "));
        Throwable failure = new IllegalStateException();
        // getThrowable hands back the very object the source returns, not a wrapper.
        assertSame(failure, ThrowableHelper.getThrowable(new ThrowableSource() {
            @Override
            protected Throwable getThrowable() {
                return failure;
            }
        }));
    }
}
