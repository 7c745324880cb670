/*
 * Robolectric tests for the app's services: ForegroundService with its notification, looping audio
 * and timed wake lock; WindowConService's floating control with its status colors, alternating
 * texts and touch gestures; and MainActivity and NaviGuideActivity starting and stopping that
 * overlay as they go to background and foreground. The Dart side is played through AppStartTest's
 * callFromDart and engineOf. Each test begins with the started-service queue cleared, so only
 * starts made within the test are read.
 */
package com.wellebex.driver;

import static com.wellebex.driver.AppStartTest.callFromDart;
import static com.wellebex.driver.AppStartTest.engineOf;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Application;
import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.os.PowerManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextSwitcher;
import android.widget.TextView;

import com.wellebex.driver.constant.Constant;
import com.wellebex.driver.navi.NaviGuideActivity;

import io.flutter.plugin.common.MethodCall;

import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowValueAnimator;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ServicesTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void clear() {
        shadowOf(app).clearStartedServices();
    }

    private static Intent status(int status) {
        // WindowConService reads its status from the "status" extra of this intent.
        return new Intent().putExtra("status", status);
    }

    /** The floating windows: those holding the driver's control. */
    private List<View> overlays() {
        // Shadow.extract reaches Robolectric's record of the views added to the window manager.
        ShadowWindowManagerImpl windowManager = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
        // Keeps only windows holding the control view, so no other window is counted.
        return windowManager.getViews().stream().filter(view -> view.findViewById(R.id.driverControllerView) != null).collect(Collectors.toList());
    }

    /** The finger at (p, p) on screen; the window follows, so in the view it stays at (10, 10). */
    private static void touch(View view, int action, float p) {
        // obtain sets both raw and local positions to p; setLocation then overrides only the local
        // ones, leaving the raw position at p.
        MotionEvent event = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, p, p, 0);
        event.setLocation(10, 10);
        view.dispatchTouchEvent(event);
    }

    private static void waitPastDoubleTap() {
        // Advances the main looper 400 ms so a delayed single-tap action fires, or is shown not
        // to.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    }

    @Test
    public void foregroundServiceHoldsTheNotificationAudioAndWakeLockUntilDestroyed() {
        // Registers 500 ms of media for the service's raw audio so ShadowMediaPlayer can prepare
        // and play it without delay.
        Uri audio = Uri.parse("android.resource://" + app.getPackageName() + "/" + R.raw.background);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, audio), new ShadowMediaPlayer.MediaInfo(500, 0));
        ServiceController<ForegroundService> controller = Robolectric.buildService(ForegroundService.class);
        // A null intent still returns START_STICKY but leaves serviceIsLive false, while the real
        // start below sets it.
        assertEquals(Service.START_STICKY, controller.create().get().onStartCommand(null, 0, 1));
        assertFalse(ForegroundService.serviceIsLive);
        ForegroundService service = controller.startCommand(0, 2).get();
        assertTrue(ForegroundService.serviceIsLive);

        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertEquals("notification_channel_id_01", notification.getChannelId());
        assertEquals(app.getString(R.string.app_name), notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("正在后台运行", notification.extras.getString(Notification.EXTRA_TEXT));
        assertTrue((notification.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        assertEquals(MainActivity.class.getName(), shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
        // The player is read from the private field mediaPlayer, so renaming that field breaks
        // this test.
        MediaPlayer player = ReflectionHelpers.getField(service, "mediaPlayer");
        assertTrue(player.isPlaying() && player.isLooping());
        // The wake lock is released between 11 h 59 min and 12 h 1 min after it was taken.
        PowerManager.WakeLock wakeLock = ShadowPowerManager.getLatestWakeLock();
        ShadowSystemClock.advanceBy(Duration.ofHours(12).minusMinutes(1));
        assertTrue(wakeLock.isHeld());
        ShadowSystemClock.advanceBy(Duration.ofMinutes(2));
        assertFalse(wakeLock.isHeld());

        controller.destroy();
        assertTrue(shadowOf(service).isForegroundStopped());
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
        assertFalse(ForegroundService.serviceIsLive);
    }

    private static String texts(TextSwitcher switcher) {
        // A TextSwitcher holds two TextViews and either may be the one showing, so both texts are
        // joined.
        return ((TextView) switcher.getChildAt(0)).getText() + "|" + ((TextView) switcher.getChildAt(1)).getText();
    }

    @Test
    public void overlayIsAddedOnceFollowsItsStatusAndAlternatesItsTexts() {
        // Starting with status 0 adds the overlay.
        ServiceController<WindowConService> controller = Robolectric.buildService(WindowConService.class, status(0)).create().startCommand(0, 1);
        DriverControllerView control = (DriverControllerView) overlays().get(0).findViewById(R.id.driverControllerView);
        TextSwitcher switcher = overlays().get(0).findViewById(R.id.textSwitcher);
        // Reads the private field valueAnimator; its repeat callback is what switches the texts.
        ValueAnimator animator = ReflectionHelpers.getField(controller.get(), "valueAnimator");
        assertEquals(3000, animator.getDuration());
        assertEquals(ValueAnimator.INFINITE, ((ShadowValueAnimator) Shadow.extract(animator)).getActualRepeatCount());
        // Robolectric runs an animator's cycles at once, so its repeats are driven here.
        Animator.AnimatorListener everyThreeSeconds = animator.getListeners().get(0);
        // Each repeat switches the text, so three repeats go from the first prompt to the second
        // and back.
        for (String text : new String[]{"点击回首页", "双击听单", "点击回首页"}) {
            everyThreeSeconds.onAnimationRepeat(animator);
            assertTrue(texts(switcher).contains(text));
        }

        int[] colors = new int[4];
        for (int status = 0; status < 4; status++) {
            // Each status arrives as a new start command with a fresh start id.
            controller.withIntent(status(status)).startCommand(0, 2 + status);
            assertEquals(status, control.getCurrentStatus());
            colors[status] = ((GradientDrawable) control.getBackground()).getColor().getDefaultColor();
            // Every status from 0 to 3 must give a color unlike all earlier ones.
            for (int earlier = 0; earlier < status; earlier++) assertNotEquals(colors[earlier], colors[status]);
        }
        everyThreeSeconds.onAnimationRepeat(animator);
        // After status 3 the next repeat shows the in-progress text.
        assertTrue(texts(switcher).contains("进行中"));
        // Status 7 leaves the same color as status 3.
        controller.withIntent(status(7)).startCommand(0, 9);
        assertEquals(colors[3], ((GradientDrawable) control.getBackground()).getColor().getDefaultColor());
        // A start with a null intent does not add a second overlay.
        controller.get().onStartCommand(null, 0, 10);
        assertEquals(1, overlays().size());

        // Destroying the service removes the overlay window.
        controller.destroy();
        assertTrue(overlays().isEmpty());
    }

    @Test
    public void overlayTurnsTapDoubleTapDragAndReleaseIntoItsActions() {
        Robolectric.buildActivity(MainActivity.class).setup();
        ServiceController<WindowConService> controller = Robolectric.buildService(WindowConService.class, status(0)).create().startCommand(0, 1);
        View control = overlays().get(0).findViewById(R.id.driverControllerView);
        // Clears the launch from setup so the next started activity is the overlay's.
        shadowOf(app).clearNextStartedActivities();

        // A tap without movement, followed by the wait, opens MainActivity.
        touch(control, MotionEvent.ACTION_DOWN, 10);
        touch(control, MotionEvent.ACTION_UP, 10);
        waitPastDoubleTap();
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // These are the overlay window's live layout params, so the drag's effect is read from
        // them.
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) overlays().get(0).getLayoutParams();
        params.x = 100;
        touch(control, MotionEvent.ACTION_DOWN, 10);
        // Moving the raw point from 10 to 40 in half-pixel steps drags by 30: x becomes 100 + 30 =
        // 130 and y ends at 30.
        for (float p = 10.5f; p <= 40; p += 0.5f) touch(control, MotionEvent.ACTION_MOVE, p);
        assertEquals(130, params.x);
        assertEquals(30, params.y);
        // Release sets x to 0.
        touch(control, MotionEvent.ACTION_UP, 40);
        assertEquals(0, params.x);
        waitPastDoubleTap(); // and opens nothing

        // Two taps 100 ms apart, inside the double-tap window, form a double tap.
        for (int i = 0; i < 2; i++) {
            touch(control, MotionEvent.ACTION_DOWN, 10);
            touch(control, MotionEvent.ACTION_UP, 10);
            ShadowSystemClock.advanceBy(Duration.ofMillis(100));
        }
        waitPastDoubleTap();
        // receivedByDart lists what native code sent on the home channel; the last entry is the
        // double tap's call.
        List<Object> sent = engineOf(MyApplication.FLUTTER_HOME_PAGE).receivedByDart(Constant.CHANNEL_HOME_PAGE);
        MethodCall work = (MethodCall) sent.get(sent.size() - 1);
        // The double tap sends "work" with argument 1 and opens no activity.
        assertEquals("work", work.method);
        assertEquals(1, work.arguments);
        assertNull(shadowOf(app).getNextStartedActivity());

        // With status 3 the same single tap opens NaviGuideActivity instead of MainActivity.
        controller.withIntent(status(3)).startCommand(0, 2);
        touch(control, MotionEvent.ACTION_DOWN, 10);
        touch(control, MotionEvent.ACTION_UP, 10);
        waitPastDoubleTap();
        assertEquals(NaviGuideActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        controller.destroy();
    }

    @Test
    public void backgroundShowsTheDriversStatusOnTheOverlayAndForegroundRemovesIt() {
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        // Setup starts services too, so they are cleared before the recreate.
        shadowOf(app).clearStartedServices();
        home.recreate(); // a rotation starts ForegroundService, and no window
        // Takes the recreate's start off the queue so later checks see only new starts.
        shadowOf(app).getNextStartedService();
        callFromDart(engineOf(MyApplication.FLUTTER_HOME_PAGE), Constant.CHANNEL_HOME_PAGE, "work", 1);
        // In the foreground, status 1 starts no service.
        assertNull(shadowOf(app).getNextStartedService());

        home.pause().stop();
        // Stopping the activity starts a service carrying the current status, 1.
        assertEquals(1, shadowOf(app).getNextStartedService().getIntExtra("status", -1));
        // While in the background each new status goes straight to WindowConService.
        callFromDart(engineOf(MyApplication.FLUTTER_HOME_PAGE), Constant.CHANNEL_HOME_PAGE, "work", 2);
        Intent followed = shadowOf(app).getNextStartedService();
        assertEquals(WindowConService.class.getName(), followed.getComponent().getClassName());
        assertEquals(2, followed.getIntExtra("status", -1));

        home.start();
        // Coming back to the foreground stops WindowConService.
        assertEquals(WindowConService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        callFromDart(engineOf(MyApplication.FLUTTER_HOME_PAGE), Constant.CHANNEL_HOME_PAGE, "work", 0);
        // Status 0 in the foreground starts nothing.
        assertNull(shadowOf(app).getNextStartedService());

        home.pause().stop();
        // Clears whatever this background step started, so the checks below see only
        // NaviGuideActivity's.
        shadowOf(app).clearStartedServices();
        ActivityController<NaviGuideActivity> navi = Robolectric.buildActivity(NaviGuideActivity.class).setup();
        navi.pause().stop();
        // Backgrounding the navigation screen starts exactly one service, with status 3, though
        // the home status was 0.
        assertEquals(3, shadowOf(app).getNextStartedService().getIntExtra("status", -1));
        assertNull(shadowOf(app).getNextStartedService());
    }
}
