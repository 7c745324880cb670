/*
 * Robolectric tests drive the navigation screen the way its Flutter pages would. The home engine
 * asks for a route through map nodes, the test builds the activity from the intent that request
 * started, and further method calls then arrive over each page's engine and channel. Assertions
 * read the screen's layout and fragments, the route guide manager's log of calls, the messages
 * each engine received and the services started or stopped. The engine cache and the map of cached
 * channels are static and shared, so each test resets them first. Most calls must be followed by
 * running the main looper before their effects show.
 */
package com.wellebex.driver.navi;

import static com.wellebex.driver.AppStartTest.callFromDart;
import static com.wellebex.driver.AppStartTest.engineOf;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.baidu.navisdk.adapter.BaiduNaviManagerFactory;
import com.baidu.navisdk.adapter.IBNRouteGuideManager;
import com.baidu.navisdk.adapter.struct.BNaviLocation;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.wellebex.driver.MainActivity;
import com.wellebex.driver.MyApplication;
import com.wellebex.driver.R;
import com.wellebex.driver.Utils;
import com.wellebex.driver.WindowConService;
import com.wellebex.driver.channel.EventSinkManager;
import com.wellebex.driver.constant.Constant;

import io.flutter.embedding.android.FlutterFragment;
import io.flutter.embedding.engine.FlutterEngineCache;
import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.MethodCall;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;

@RunWith(RobolectricTestRunner.class)
public class NaviGuideActivityTest {

    /**
     * Three nodes a hundredth of a degree apart, first north along the meridian and then east; the
     * first test's distance check relies on this.
     */
    private static final String NODES = "[{\"latitude\":39.9,\"longitude\":116.3},{\"latitude\":39.91,\"longitude\":116.3},{\"latitude\":39.91,\"longitude\":116.31}]";
    /**
     * Held for the whole test so its recorded call names and its navigation listener can be read
     * after the screen has used it.
     */
    private final IBNRouteGuideManager guide = BaiduNaviManagerFactory.getRouteGuideManager();
    private final ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
    /**
     * The home page's engine, taken fresh in startHome and used both to send the home page's calls
     * and to read what reached its Dart side.
     */
    private DartExecutor home;

    /**
     * Expects keys and values alternating, so an even count; a repeated key keeps its last value.
     */
    private static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        return map;
    }

    /**
     * Runs every task now due on the paused main looper, so work posted by the handlers finishes
     * before the next assertion; delayed tasks still wait, which is why the event test advances
     * the clock instead.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The home page asks for navigation through the nodes; returns the replies once planned. */
    private List<Object> addNiaNodes(String nodes, boolean fullNavi) {
        // Collects the handler's answer: [true] once the route is planned, [false] when it is
        // refused, as with a single node. The layout values 120 and 40.5 and the tag m1 come back
        // as extras on the started screen.
        List<Object> replies = new ArrayList<>();
        home.sendFromDart(Constant.CHANNEL_HOME_PAGE, new MethodCall(Constant.ADD_NIA_NODES_METHOD,
                map("nodes", nodes, "bottomViewHeight", 120, "safeViewManageTop", 40.5, "fullNavi", fullNavi, "mrsl", "m1")), replies::add);
        idle();
        return replies;
    }

    /** Starts navigation from the home page and opens the screen it asked for. */
    private ActivityController<NaviGuideActivity> navigate(boolean fullNavi) {
        // The route must be accepted before the screen starts; its intent is then taken off the
        // list of started activities, so each call consumes one start.
        assertEquals(List.of(true), addNiaNodes(NODES, fullNavi));
        Intent intent = app.getNextStartedActivity();
        // setup takes the activity through create, start and resume, which produces the guide
        // manager's onCreate, onStart and onResume entries.
        ActivityController<NaviGuideActivity> controller = Robolectric.buildActivity(NaviGuideActivity.class, intent).setup();
        idle();
        return controller;
    }

    private static void bottomCall(String method, Object arguments) {
        callFromDart(engineOf(MyApplication.FLUTTER_NAVI_BOTTOM_PAGE), Constant.CHANNEL_NAVI_BOTTOM_PAGE, method, arguments);
        idle();
    }

    /**
     * Gives the tag of the Flutter fragment in the container, or null when the container holds
     * none.
     */
    private static String pageIn(NaviGuideActivity activity, int container) {
        FlutterFragment page = (FlutterFragment) activity.getSupportFragmentManager().findFragmentById(container);
        return page == null ? null : page.getTag();
    }

    /**
     * Pages opened full screen are tagged with the decimal hash of their route, so this gives the
     * tag to expect.
     */
    private static String engineId(String route) {
        return String.valueOf(route.hashCode());
    }

    @Before
    public void startHome() {
        // Engines and channels live in static caches that would otherwise carry over from one test
        // to the next.
        FlutterEngineCache.getInstance().clear();
        MyApplication.cacheMethodChannel.clear();
        // Building the main activity creates and caches the home engine that every navigation
        // request starts from.
        Robolectric.buildActivity(MainActivity.class).setup();
        home = engineOf(MyApplication.FLUTTER_HOME_PAGE);
        // Starts made while the home screen was set up are cleared, so later checks see only the
        // ones the test causes.
        app.clearNextStartedActivities();
        app.clearStartedServices();
    }

    @Test
    public void homePageStartsNavigationOnARoutePlannedThroughItsNodes() {
        ActivityController<NaviGuideActivity> controller = navigate(false);
        Intent intent = controller.getIntent();
        // The height was sent as the int 120 but is read back as a double extra.
        assertEquals(120, intent.getDoubleExtra("bottomViewHeight", 0), 0);
        assertEquals(40.5, intent.getDoubleExtra("safeViewManageTop", 0), 0);
        assertEquals("m1", intent.getStringExtra("mrsl"));
        // The planned route holds four points for three nodes, and the last point is the final
        // node.
        JsonObject plan = JsonParser.parseString(Utils.getRouteInfoLatLngLists(true)).getAsJsonObject();
        assertEquals(4, plan.getAsJsonArray("bdLatLngs").size());
        assertEquals(116.31, plan.getAsJsonArray("bdLatLngs").get(3).getAsJsonObject().get("longitude").getAsDouble(), 1e-9);
        // Going north by 0.01° of latitude is about 1112 m, and going east by 0.01° of longitude
        // at 39.91° is about 1112 × cos 39.91° ≈ 854 m, so the total is about 1966 m, within 5 m.
        assertEquals(1112 + 854, plan.get("distance").getAsDouble(), 5);
        assertTrue(plan.get("isYaw").getAsBoolean());

        app.clearNextStartedActivities();
        // A single node gives no route: the reply is false, no screen starts and the stored route
        // info becomes empty.
        assertEquals(List.of(false), addNiaNodes("[{\"latitude\":1,\"longitude\":2}]", false));
        assertNull(app.getNextStartedActivity());
        assertEquals("", Utils.getRouteInfoLatLngLists(false));
    }

    @Test
    public void screenLaysOutTheGuideViewAndBottomPageAndFollowsTheLifecycle() {
        // Cleared so the list checked below holds only what this screen's start caused.
        guide.getCalls().clear();
        ActivityController<NaviGuideActivity> controller = navigate(false);
        NaviGuideActivity activity = controller.get();
        float density = activity.getResources().getDisplayMetrics().density;
        LinearLayout rootView = activity.findViewById(R.id.rootView);
        FrameLayout lvSafe = activity.findViewById(R.id.lvSafe);
        assertTrue(rootView.getChildAt(rootView.getChildCount() - 1) instanceof FrameLayout);
        // Sizes arrive in dp and are turned into pixels by the display density, with truncation;
        // for example 120 dp at density 1.5 is 180 px.
        assertEquals((int) (120 * density), activity.findViewById(R.id.fragment_container).getLayoutParams().height);
        assertEquals((int) (40.5 * density), ((LinearLayout.LayoutParams) lvSafe.getLayoutParams()).topMargin);
        assertEquals((int) (95 * density), rootView.getPaddingBottom());
        assertEquals("flutter_navi_bottom_page", pageIn(activity, R.id.fragment_container));
        // Order matters: navigation is forced to quit without a dialog before the guide view is
        // created, started and resumed.
        assertEquals(List.of("forceQuitNaviWithoutDialog", "onCreate", "onStart", "onResume"), guide.getCalls());

        // The safety view opens the safety center page in the full-screen container.
        lvSafe.performClick();
        idle();
        assertEquals(engineId(MyApplication.FLUTTER_SAFE_CENTER_PAGE), pageIn(activity, R.id.full_fragment_container));

        // Pausing a screen that is not in full navigation starts the window service with status 3;
        // stopping and restarting the screen then stops that service.
        controller.pause();
        Intent window = shadowOf(activity).getNextStartedService();
        assertEquals(WindowConService.class.getName(), window.getComponent().getClassName());
        assertEquals(3, window.getIntExtra("status", 0));
        controller.stop().start();
        assertEquals(WindowConService.class.getName(), shadowOf(activity).getNextStoppedService().getComponent().getClassName());
        assertTrue(guide.getCalls().containsAll(List.of("onPause", "onStop")));

        // With fullNavi true, the bottom page, the full-screen container and the safety view stay
        // hidden, the bottom padding is 0, and pausing starts no window service.
        NaviGuideActivity full = navigate(true).pause().get();
        assertEquals(View.GONE, full.findViewById(R.id.fragment_container).getVisibility());
        assertEquals(View.GONE, full.findViewById(R.id.full_fragment_container).getVisibility());
        assertEquals(View.GONE, full.findViewById(R.id.lvSafe).getVisibility());
        assertEquals(0, ((LinearLayout) full.findViewById(R.id.rootView)).getPaddingBottom());
        assertNull(shadowOf(full).getNextStartedService());
    }

    @Test
    public void bottomPageOpensEachPageOnItsOwnEngineAndChannel() {
        NaviGuideActivity activity = navigate(false).get();
        // Each row holds the bottom-page method, the route whose engine should show the page, the
        // channel that must become cached, and the back stack size expected afterwards.
        Object[][] pages = {
                {"openInputPhonePage", MyApplication.FLUTTER_INPUT_PHONE_PAGE, Constant.CHANNEL_INPUT_PHONE_PAGE, 1},
                {"openChatPage", MyApplication.FLUTTER_CHAT_PAGE, Constant.CHANNEL_PAGE_CHAT_PAGE, 2},
                {"openMorePage", MyApplication.FLUTTER_MORE_PAGE, Constant.CHANNEL_MORE_PAGE, 3},
                {"openSafeCenterPage", MyApplication.FLUTTER_SAFE_CENTER_PAGE, Constant.CHANNEL_SAFE_CENTER_PAGE, 4},
                {"openMessagePage", MyApplication.FLUTTER_MESSAGE_PAGE, Constant.CHANNEL_MESSAGE_PAGE, 5},
                {"openConfirmBillPage", MyApplication.FLUTTER_CONFIRM_BILL_PAGE, Constant.CHANNEL_CONFIRM_BILL_PAGE, 5}};
        for (Object[] page : pages) {
            bottomCall((String) page[0], null);
            assertEquals(engineId((String) page[1]), pageIn(activity, R.id.full_fragment_container));
            assertTrue(MyApplication.cacheMethodChannel.containsKey((String) page[2]));
            // The count rises by one for each page until the confirm bill page, which leaves it at
            // 5.
            assertEquals(page[3], activity.getSupportFragmentManager().getBackStackEntryCount());
        }
    }

    @Test
    public void bottomPageChangesTheRouteViewAndLayoutAndForwardsNotifications() throws Exception {
        NaviGuideActivity activity = navigate(false).get();
        // The first call moves the end of the route to longitude 116.5; the second, with an empty
        // value, leaves it there, as the reply below shows.
        bottomCall("resetEndNodeInNavi", map("endLatlng", "{\"latitude\":40.0,\"longitude\":116.5}"));
        bottomCall("resetEndNodeInNavi", map("endLatlng", ""));
        // The reply is awaited with a five-second limit rather than by idling the looper.
        BlockingQueue<Object> replies = new ArrayBlockingQueue<>(1);
        engineOf(MyApplication.FLUTTER_NAVI_BOTTOM_PAGE).sendFromDart(Constant.CHANNEL_NAVI_BOTTOM_PAGE, new MethodCall("GET_ROUTE_INFO_LISTS", null), replies::add);
        JsonObject plan = JsonParser.parseString((String) replies.poll(5, TimeUnit.SECONDS)).getAsJsonObject();
        assertEquals(116.5, plan.getAsJsonArray("bdLatLngs").get(3).getAsJsonObject().get("longitude").getAsDouble(), 1e-9);

        // Mode 1 sets full view mode 1, a missing mode leaves it unchanged, and mode 5 gives 2.
        bottomCall("PreViewMode", map("mode", 1));
        assertEquals(1, BaiduNaviManagerFactory.getProfessionalNaviSettingManager().getFullViewMode());
        bottomCall("PreViewMode", map());
        assertEquals(1, BaiduNaviManagerFactory.getProfessionalNaviSettingManager().getFullViewMode());
        bottomCall("PreViewMode", map("mode", 5));
        assertEquals(2, BaiduNaviManagerFactory.getProfessionalNaviSettingManager().getFullViewMode());

        bottomCall("setLayoutHeight", map("bottomViewHeight", 200, "rootViewBottomPadding", 10));
        float density = activity.getResources().getDisplayMetrics().density;
        assertEquals((int) (200 * density), activity.findViewById(R.id.fragment_container).getLayoutParams().height);
        assertEquals((int) (10 * density), activity.findViewById(R.id.rootView).getPaddingBottom());

        // A null argument forwards nothing. A map's key becomes the method and its value the
        // arguments of a call to the home page, so the first message received there is
        // orderChanged.
        bottomCall("sendNotification", null);
        bottomCall("sendNotification", map("orderChanged", "o1"));
        MethodCall sent = (MethodCall) home.receivedByDart(Constant.CHANNEL_HOME_PAGE).get(0);
        assertEquals("orderChanged", sent.method);
        assertEquals("o1", sent.arguments);

        // DestroyNavi ends the guide view; finish closes the screen and sends the home page a
        // refresh as its second received message.
        bottomCall("DestroyNavi", null);
        assertTrue(guide.getCalls().contains("onDestroy"));
        bottomCall("finish", null);
        assertTrue(activity.isFinishing());
        assertEquals(Constant.SEND_FLUTTER_HOME_REFRESH, ((MethodCall) home.receivedByDart(Constant.CHANNEL_HOME_PAGE).get(1)).method);
    }

    @Test
    public void pagesChannelsPopOpenNotifyAndEndNavigation() {
        ActivityController<NaviGuideActivity> controller = navigate(false);
        NaviGuideActivity activity = controller.get();
        // Opening the chat page creates its engine and channel, so the test can then speak for the
        // chat page.
        bottomCall("openChatPage", null);
        DartExecutor chat = engineOf(MyApplication.FLUTTER_CHAT_PAGE);
        // finish from a page pops it off the back stack, removes its cached channel and hides the
        // full-screen container.
        callFromDart(chat, Constant.CHANNEL_PAGE_CHAT_PAGE, "finish", null);
        idle();
        assertEquals(0, activity.getSupportFragmentManager().getBackStackEntryCount());
        assertFalse(MyApplication.cacheMethodChannel.containsKey(Constant.CHANNEL_PAGE_CHAT_PAGE));
        assertEquals(View.GONE, activity.findViewById(R.id.full_fragment_container).getVisibility());

        // The chat engine can still open the settlement page after its channel has left the cache.
        callFromDart(chat, Constant.CHANNEL_PAGE_CHAT_PAGE, "openSettlementPage", null);
        idle();
        assertEquals(engineId(MyApplication.FLUTTER_SETTLEMENT_PAGE), pageIn(activity, R.id.full_fragment_container));
        callFromDart(chat, Constant.CHANNEL_PAGE_CHAT_PAGE, "sendNotification", map("paid", true));
        assertEquals("paid", ((MethodCall) home.receivedByDart(Constant.CHANNEL_HOME_PAGE).get(0)).method);
        // finishCancelNavi closes the screen and stops navigation, while the home engine stays the
        // same instance.
        callFromDart(chat, Constant.CHANNEL_PAGE_CHAT_PAGE, "finishCancelNavi", null);
        assertTrue(activity.isFinishing());
        assertTrue(guide.getCalls().contains("stopNavi"));
        assertSame(home, engineOf(MyApplication.FLUTTER_HOME_PAGE));
        controller.destroy(); // and the page's engine stops
        assertNull(callFromDart(chat, Constant.CHANNEL_PAGE_CHAT_PAGE, "finish", null));
    }

    @Test
    public void navigationEventsReachTheListeningFlutterSideAndCancellingStopsThem() {
        navigate(false);
        DartExecutor bottom = engineOf(MyApplication.FLUTTER_NAVI_BOTTOM_PAGE);
        String[] channels = {Constant.EVENT_CHANNEL_CALLBACK_NAVI_LAT_LNG, Constant.REMAININFO_UPDATE_EVENT_CHANNEL, Constant.YAW_EVENT_CHANNEL, Constant.ON_START_YAWING_CHANNEL};
        // A listen call on each event channel registers a sink; the cancel check below shows that
        // without a sink nothing is delivered.
        for (String channel : channels) bottom.sendFromDart(channel, new MethodCall("listen", null), reply -> { });

        // onStartYawing is sent at once with an empty string, while the yawing success arrives
        // only after the clock moves on; one second is advanced before the other events are read.
        guide.getNaviListener().onLocationChange(new BNaviLocation(39.9, 116.3, 1700000000000L, 5f));
        guide.getNaviListener().onRemainInfoUpdate(1200, 300);
        guide.getNaviListener().onYawingSuccess();
        guide.getNaviListener().onStartYawing("yaw");
        assertEquals(List.of(""), bottom.receivedByDart(Constant.ON_START_YAWING_CHANNEL));
        assertTrue(bottom.receivedByDart(Constant.YAW_EVENT_CHANNEL).isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // The location arrives as JSON that keeps the longitude and the time in milliseconds.
        JsonObject location = JsonParser.parseString((String) bottom.receivedByDart(channels[0]).get(0)).getAsJsonObject();
        assertEquals(116.3, location.get("longitude").getAsDouble(), 0);
        assertEquals(1700000000000L, location.get("time").getAsLong());
        assertEquals("{\"remainDistance\":1200,\"remainTime\":300}", bottom.receivedByDart(channels[1]).get(0));
        assertEquals(List.of(""), bottom.receivedByDart(Constant.YAW_EVENT_CHANNEL));

        // cancel drops the yaw channel's sink, so a later yawing success sends nothing and the
        // count stays 1.
        bottom.sendFromDart(Constant.YAW_EVENT_CHANNEL, new MethodCall("cancel", null), reply -> { });
        assertNull(EventSinkManager.getInstance().getEventSink(Constant.YAW_EVENT_CHANNEL));
        guide.getNaviListener().onYawingSuccess();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1, bottom.receivedByDart(Constant.YAW_EVENT_CHANNEL).size());
    }
}
