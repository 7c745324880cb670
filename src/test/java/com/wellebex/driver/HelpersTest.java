/*
 * Robolectric tests for the driver app's helpers: a foreground notification and its channel, phone
 * ids and operator name read from TelephonyManager, a parcelable latitude and longitude, and two
 * LiveData types, one that sets or posts by thread and one that combines conditions. Each test
 * builds its own objects on the test application, so no order between tests is needed.
 */
package com.wellebex.driver;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.os.Looper;
import android.os.Parcel;
import android.telephony.TelephonyManager;

import androidx.lifecycle.MutableLiveData;

import com.baidu.navisdk.framework.lifecycle.MainThreadLiveData;
import com.baidu.navisdk.framework.lifecycle.MultiOptionJudgement;
import com.wellebex.driver.model.BDLatLng;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {

    /**
     * Robolectric gives each test a fresh application, so this field never carries state between
     * tests.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void notificationHelperBuildsAnOngoingNotificationOnItsChannelThatOpensTheApp() {
        // The arguments are channel id, channel name, title and text, as the assertions below
        // show.
        Notification notification = NotificationHelper.createForegroundNotification(app, "orders", "Orders", "New order", "Pick up at 9");
        assertEquals("orders", notification.getChannelId());
        // The helper must also create the channel, since it is looked up here by id.
        assertEquals("Orders", app.getSystemService(NotificationManager.class).getNotificationChannel("orders").getName());
        assertEquals("New order", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Pick up at 9", notification.extras.getString(Notification.EXTRA_TEXT));
        assertTrue((notification.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        assertEquals(MainActivity.class.getName(), shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
        // Under Robolectric the app's process name is its package name.
        assertEquals(app.getPackageName(), NotificationHelper.getAppProcessName(app));
    }

    @Test
    public void mobileInfoGivesTelephonysIdsElseAStableIdAndNamesTheOperator() {
        TelephonyManager telephony = app.getSystemService(TelephonyManager.class);
        // Before the phone permission is granted, IMEI, IMSI and unique id all fall back to the
        // same stable value.
        String stableId = MobileInfoUtil.getIMEI(app);
        assertEquals(stableId, MobileInfoUtil.getIMSI(app));
        assertEquals(stableId, UniqueIDUtils.getUniqueID(app));
        // Only with READ_PHONE_STATE granted are the telephony ids used.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf(telephony).setDeviceId("860000000000001");
        shadowOf(telephony).setSubscriberId("460011234567890");
        assertEquals("860000000000001", MobileInfoUtil.getIMEI(app));
        assertEquals("460011234567890", MobileInfoUtil.getIMSI(app));
        // An empty device id counts as missing and gives the fallback again.
        shadowOf(telephony).setDeviceId("");
        assertEquals(stableId, MobileInfoUtil.getIMEI(app));

        // 46007, 46009, 46011 and 46020 each map to a named operator; 31026 is not listed and gets
        // the catch-all name.
        String[][] operators = {{"46007", "中国移动"}, {"46009", "中国联通"}, {"46011", "中国电信"}, {"46020", "中国铁通"}, {"31026", "其他"}};
        for (String[] operator : operators) {
            shadowOf(telephony).setSimOperator(operator[0]);
            assertEquals(operator[1], MobileInfoUtil.operatorName(app));
        }
    }

    @Test
    public void bdLatLngSurvivesAParcelAndTakesNonFiniteInputAsZero() {
        Parcel parcel = Parcel.obtain();
        new BDLatLng(39.915, 116.404).writeToParcel(parcel, 0);
        // Rewinds so reading starts at the first written byte.
        parcel.setDataPosition(0);
        BDLatLng read = BDLatLng.CREATOR.createFromParcel(parcel);
        assertEquals(39.915, read.latitude, 1e-12);
        assertEquals(116.404, read.longitude, 1e-12);
        for (BDLatLng zero : new BDLatLng[]{new BDLatLng(Double.NaN, 1), new BDLatLng(1, Double.NEGATIVE_INFINITY)}) {
            // The sum is 0 only if the finite 1 was zeroed too, so one non-finite coordinate
            // zeroes the whole point.
            assertEquals(0, zero.latitude + zero.longitude, 0);
        }
    }

    @Test
    public void mainThreadLiveDataSetsAtOnceOnTheMainThreadAndPostsFromOthers() throws Exception {
        MainThreadLiveData<String> data = new MainThreadLiveData<>("a");
        // On the main thread setValue takes effect at once.
        data.setValue("b");
        assertEquals("b", data.getValue());
        // From another thread the value is posted, so it stays "b" until the main looper runs.
        Thread worker = new Thread(() -> data.setValue("c"));
        worker.start();
        worker.join();
        assertEquals("b", data.getValue());
        // Running the queued main-thread work applies the posted "c".
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("c", data.getValue());
    }

    @Test
    public void multiOptionJudgementHoldsOnlyWhileEveryConditionHolds() {
        MultiOptionJudgement judgement = new MultiOptionJudgement("test");
        // Observing forever keeps the LiveData active while its sources change.
        judgement.observeForever(value -> { });
        boolean[] plain = {true};
        judgement.addCondition("plain", () -> plain[0]);
        assertTrue(judgement.getValue());

        MutableLiveData<Integer> speed = new MutableLiveData<>();
        // Until speed holds a value the default false counts, so the judgement fails; 30 > 0 then
        // satisfies it.
        judgement.addLiveConditionWithDefault("moving", speed, false, value -> value > 0);
        assertFalse(judgement.isSatisfied());
        speed.setValue(30);
        assertTrue(judgement.getValue());
        MutableLiveData<String> mode = new MutableLiveData<>("day");
        judgement.addLiveCondition("day", mode, "day"::equals);
        mode.setValue("night");
        assertFalse(judgement.getValue());
        mode.setValue("day");
        assertTrue(judgement.getValue());

        plain[0] = false;
        // The plain condition's supplier is not watched: the value stays true until refresh reads
        // it again.
        assertTrue(judgement.getValue());
        judgement.refresh();
        assertFalse(judgement.getValue());
        // After clearing, isSatisfied treats the empty set as true, but getValue keeps its last
        // result and no longer follows speed.
        judgement.clearConditions();
        assertFalse(judgement.getValue());
        assertTrue(judgement.isSatisfied());
        speed.setValue(40);
        assertFalse(judgement.getValue());
    }
}
