/*
 * Runs turn-by-turn guidance from the Baidu navigation SDK and places Flutter pages on top of it:
 * a bottom panel in one container and full-screen pages in another. Each page runs on its own
 * cached FlutterEngine, keyed by the decimal hashCode of its route. onCreate builds the SDK guide
 * view, lays out the containers from intent extras and attaches the bottom panel, then wires SDK
 * listeners (routeGuideEvent) and channels (initNaviChannel), in that order. SDK events reach
 * Flutter as JSON through EventSinkManager sinks, and Flutter method calls open pages through
 * toPage, resize the layout or end navigation. finishAndStopNavi and onDestroy release the cached
 * engines and the page state shared in MyApplication.
 */
package com.wellebex.driver.navi;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.baidu.navisdk.adapter.BNRoutePlanNode;
import com.baidu.navisdk.adapter.BaiduNaviManagerFactory;
import com.baidu.navisdk.adapter.IBNRouteGuideManager;
import com.baidu.navisdk.adapter.IBNaviListener;
import com.baidu.navisdk.adapter.IBNaviViewListener;
import com.baidu.navisdk.adapter.struct.BNGuideConfig;
import com.baidu.navisdk.adapter.struct.BNaviLocation;
import com.wellebex.driver.MainActivity;
import com.wellebex.driver.MyApplication;
import com.wellebex.driver.R;
import com.wellebex.driver.Utils;
import com.wellebex.driver.WindowConService;
import com.wellebex.driver.channel.EventChannelFactory;
import com.wellebex.driver.channel.EventSinkManager;
import com.wellebex.driver.channel.OnCalcRouteHandler;
import com.wellebex.driver.channel.OnNaviLatLngEventHandler;
import com.wellebex.driver.channel.OnRemainInfoUpdateEventHandler;
import com.wellebex.driver.channel.OnStartYawingEventHandler;
import com.wellebex.driver.channel.OnYawEventHandler;
import com.wellebex.driver.constant.Constant;
import com.wellebex.driver.model.NaviLatLng;
import com.wellebex.driver.stack.ActivityStack;
import com.wellebex.driver.stack.PageModel;

import io.flutter.FlutterInjector;
import io.flutter.embedding.android.FlutterFragment;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.FlutterEngineCache;
import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.embedding.engine.systemchannels.NavigationChannel;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.Executors;

import com.google.gson.Gson;

public class NaviGuideActivity extends FragmentActivity implements MethodChannel.MethodCallHandler {

    private static final String TAG = NaviGuideActivity.class.getName();
    /**
     * Set in onCreate and set to null only in onDestroy. Most lifecycle and channel callbacks call
     * it without a null check, so they rely on onCreate having run first.
     */
    private IBNRouteGuideManager mRouteGuideManager;


    /**
     * The bottom-panel fragment on the cached "/navi_bottom_page" engine. It stays null when the
     * SDK returns no guide view, and initNaviChannel then skips the bottom channel.
     */
    FlutterFragment flutterFragment;
    FrameLayout fragmentContainer;
    /**
     * Channel to the bottom panel. Its handler is the lambda in initNaviChannel, not onMethodCall,
     * so the two handle different sets of method names.
     */
    MethodChannel naviBottomChannel;
    LinearLayout rootView;
    LinearLayout full_fragment_container;
    /**
     * Nothing in this class assigns mMode after this line, so supportFullScreen always sees DAY.
     */
    private IBNaviListener.DayNightMode mMode = IBNaviListener.DayNightMode.DAY;
    /**
     * Created while the activity is constructed on the main thread, so it posts to the main
     * looper. The SDK listeners use it to hold each event for 1000 ms.
     */
    Handler mHandler = new Handler();
    /**
     * Ids of the engines this screen caches. MainActivity's home engine is not among them.
     */
    private static final Set<String> pageEngineIds = new HashSet<>();
    /**
     * Engines that finishAndStopNavi dropped from the cache. onDestroy destroys them once their
     * pages are gone.
     */
    private final List<FlutterEngine> endedEngines = new ArrayList<>();


    /**
     * Shows the full-screen container and swaps in a fragment on the engine that
     * setFlutterPageEngine cached for routeName, tagged with that engine id. With addToBackStack
     * the change can be undone by onBackPressed. Without it, the previous page is replaced for
     * good.
     */
    private void fragmentReplace(String routeName, boolean addToBackStack) {
        full_fragment_container.setVisibility(View.VISIBLE);
        if (addToBackStack) {
            String engineId = String.valueOf(routeName.hashCode());
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.full_fragment_container, FlutterFragment.withCachedEngine(engineId).shouldAttachEngineToActivity(false).build(), engineId)
                    .addToBackStack(null)
                    .commit();
        } else {
            String engineId = String.valueOf(routeName.hashCode());
            Log.e(TAG, "fragmentReplace engineId:" + engineId);
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.full_fragment_container, FlutterFragment.withCachedEngine(engineId).shouldAttachEngineToActivity(false).build(), engineId)
                    .commit();
        }
    }

    /**
     * Every channel made here sends its calls to onMethodCall, so pages opened through toPage
     * share one handler.
     */
    private MethodChannel getMethodChannel(BinaryMessenger binaryMessenger, String channelName) {
        MethodChannel methodChannel = new MethodChannel(binaryMessenger, channelName);
        methodChannel.setMethodCallHandler(this);
        return methodChannel;
    }

    /**
     * Makes sure the bottom-panel engine exists, opens its event channels and installs the bottom
     * channel handler. Any exception while setting up is only printed, so a failure leaves the
     * panel without channels rather than crashing onCreate.
     */
    private void initNaviChannel() {
        try {
            // Same key scheme as setFlutterPageEngine: the route's String.hashCode written as a
            // decimal string.
            String engineId = String.valueOf("/navi_bottom_page".hashCode());
            FlutterEngine engine = FlutterEngineCache.getInstance().get(engineId);
            // onCreate normally has already cached this engine. The lookup is repeated in case it
            // is gone.
            if (engine == null) {
                setFlutterPageEngine("/navi_bottom_page");
                engine = FlutterEngineCache.getInstance().get(engineId);
            }
            if (engine != null) {
                DartExecutor dartExecutor = engine.getDartExecutor();
                // The event channels are registered on the bottom engine even when no guide view
                // was created. They feed the EventSinkManager sinks that routeGuideEvent writes
                // to.
                new EventChannelFactory(engine).createEventChannels(Arrays.asList(new OnCalcRouteHandler(),
                        new OnNaviLatLngEventHandler(), new OnRemainInfoUpdateEventHandler(),
                        new OnStartYawingEventHandler(), new OnYawEventHandler()));
                // flutterFragment is only built when the SDK returned a guide view, so the bottom
                // channel exists only when the panel is on screen.
                if (flutterFragment != null) {
                    naviBottomChannel = new MethodChannel(dartExecutor, Constant.CHANNEL_NAVI_BOTTOM_PAGE);
                    MyApplication.putPage(Constant.CHANNEL_NAVI_BOTTOM_PAGE, naviBottomChannel);
                    naviBottomChannel.setMethodCallHandler((call, result) -> {
                        // Tells the home page through MainActivity's channel to refresh, then
                        // tears down guidance and closes this screen.
                        if (call.method.equals("finish")) {
                            sendNotification(Constant.SEND_FLUTTER_HOME_REFRESH, new HashMap<>());
                            finishAndStopNavi();
                        } else if (call.method.equals("openInputPhonePage")) {
                            toPage("/navi_input_phone_page", true, Constant.CHANNEL_INPUT_PHONE_PAGE);
                        } else if (call.method.equals("openChatPage")) {
                            toPage("/navi_chat_page", true, Constant.CHANNEL_PAGE_CHAT_PAGE);
                        } else if (call.method.equals("openMorePage")) {
                            toPage("/navi_more_page", true, Constant.CHANNEL_MORE_PAGE);
                        } else if (call.method.equals("resetEndNodeInNavi")) {
                            // Expects a JSON string whose latitude and longitude fields Gson maps
                            // onto NaviLatLng. A null or empty string leaves the destination
                            // unchanged. Only the coordinates are used to build the new end node.
                            String endLatLngString = call.argument("endLatlng");
                            if (!TextUtils.isEmpty(endLatLngString)) {
                                Gson gson = new Gson();
                                NaviLatLng endLatLng = gson.fromJson(endLatLngString, NaviLatLng.class);
                                BNRoutePlanNode endPoint = new BNRoutePlanNode.Builder()
                                        .longitude(endLatLng.longitude)
                                        .latitude(endLatLng.latitude)
                                        .build();
                                mRouteGuideManager.resetEndNodeInNavi(endPoint);
                            }
                        } else if (call.method.equals("sendNotification")) {
                            // Forwards one message to MainActivity's channel. The arguments must
                            // be a map, and only its first key and that key's value are sent. With
                            // several keys, which one comes first depends on the map's iteration
                            // order. An empty map makes next() throw.
                            if (call.arguments != null) {
                                Log.e(TAG, "sendNotification x arguments:" + call.arguments);
                                Map<String, Object> map = (Map<String, Object>) call.arguments;
                                String methodName = map.keySet().iterator().next(); // 获取第一个键值对的键
                                Object argument = map.get(methodName);
                                sendNotification(methodName, argument);
                            }
                        } else if (call.method.equals("openConfirmBillPage")) { //结算
                            // Opened without a back-stack entry, so back does not return to the
                            // page it replaces.
                            toPage("/confirm_bill_page", false, Constant.CHANNEL_CONFIRM_BILL_PAGE);
                        } else if (call.method.equals("DestroyNavi")) {
                            Log.e(TAG, "结束导航DestroyNavi");
                            // Tears down SDK guidance while this activity stays open. onDestroy
                            // calls the SDK's onDestroy again later.
                            mRouteGuideManager.onDestroy(false);
                        } else if (call.method.equals("PreViewMode")) {
                            // Modes 0, 1 and 3 pass through unchanged. Any other integer, for
                            // example 5, is sent as 2. The second argument is always 1. A missing
                            // "mode" changes nothing.
                            Integer mode = call.argument("mode");
                            if (mode != null) {
                                if (mode == 0) {
                                    BaiduNaviManagerFactory.getProfessionalNaviSettingManager().setFullViewMode(0, 1);
                                } else if (mode == 1) {
                                    BaiduNaviManagerFactory.getProfessionalNaviSettingManager().setFullViewMode(1, 1);
                                } else if (mode == 3) {
                                    BaiduNaviManagerFactory.getProfessionalNaviSettingManager().setFullViewMode(3, 1);
                                } else {
                                    BaiduNaviManagerFactory.getProfessionalNaviSettingManager().setFullViewMode(2, 1);
                                }
                            }
                        } else if (call.method.equals("GET_ROUTE_INFO_LISTS")) { //获取整条线路的所有轨迹点
                            // The route points are gathered on a new single-thread executor to
                            // keep the work off the main thread. A reply is sent only when the
                            // JSON is non-empty.
                            Executors.newSingleThreadExecutor().execute(() -> {
                                // 耗时操作
                                String routeInfoJson = Utils.getRouteInfoLatLngLists(false);
                                if (!TextUtils.isEmpty(routeInfoJson)) {
                                    result.success(routeInfoJson);
                                }
                            });
                        } else if (call.method.equals("openSafeCenterPage")) {
                            toPage("/safe_center_page", true, Constant.CHANNEL_SAFE_CENTER_PAGE);
                        } else if (call.method.equals("openMessagePage")) {
                            toPage("/navi_message_page", true, Constant.CHANNEL_MESSAGE_PAGE);
                        } else if (call.method.equals("setLayoutHeight")) {
                            // Both values are in dp and are converted with the screen density.
                            // Either can be absent, and only the supplied ones are applied.
                            Integer bottomViewHeight = call.argument("bottomViewHeight");
                             Integer rootViewBottomPadding = call.argument("rootViewBottomPadding");
                            if (bottomViewHeight != null) {
                                // 获取当前 LayoutParams
                                ViewGroup.LayoutParams layoutParams = fragmentContainer.getLayoutParams();
                                // 将 dp 转换为像素
                                float scale = getResources().getDisplayMetrics().density;
                                // The cast truncates. With bottomViewHeight 101 and density 2.75,
                                // the product is 277.75, so the container becomes 277 px tall.
                                int pixels = (int) (bottomViewHeight * scale);
                                // 设置新的高度
                                layoutParams.height = pixels;
                                // 应用新的 LayoutParams 到 FrameLayout
                                fragmentContainer.setLayoutParams(layoutParams);
                            }
                            // Replaces the fixed 95 dp bottom padding that onCreate set on
                            // rootView.
                            if (rootViewBottomPadding != null) {
                                float scale = getResources().getDisplayMetrics().density;
                                int pixels = (int) (rootViewBottomPadding * scale);
                                rootView.setPadding(0, 0, 0, pixels);
                            }

                        }
                    });
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("MissingInflatedId")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers this screen in ActivityStack so it can be found alongside the app's other
        // activities.
        ActivityStack.addActivity(this);
        LocationServiceHelper.startLocationCheck(this);
        // The bottom engine must be in the cache before the fragment below is built, because
        // withCachedEngine looks it up by this id.
        String engineId = String.valueOf("/navi_bottom_page".hashCode());
        if (FlutterEngineCache.getInstance().get(engineId) == null) {
            setFlutterPageEngine("/navi_bottom_page");
        }

        // Both extras are dp values that default to 0, so without them the bottom container has
        // height 0 and the safety button has no top margin.
        double bottomViewHeight = getIntent().getDoubleExtra("bottomViewHeight", 0);
        double safeViewManageTop = getIntent().getDoubleExtra("safeViewManageTop", 0);
        //全览
        fullNavi = getIntent().getBooleanExtra("fullNavi", false);
        getIntent().getStringExtra("mrsl");

        // fullNavi is read from the intent before the config is built, because the add-view
        // callback below reads it when the SDK asks.
        boolean shouldFullScreen = supportFullScreen();
        Bundle params = new Bundle();
        params.putBoolean("is_support_full_screen", shouldFullScreen);
        mRouteGuideManager = BaiduNaviManagerFactory.getRouteGuideManager();
        // Ends any guidance still running, without a dialog, before a new guide view is created.
        mRouteGuideManager.forceQuitNaviWithoutDialog();
        // Reserves space above the SDK's bottom bar with an empty view. It is 150 in normal mode
        // and 0 in full view, and the same number is used for both the reported height and the
        // view's layout height.
        BNGuideConfig config = new BNGuideConfig.Builder().addAboveBottomView(new IBNRouteGuideManager.NaviAddViewCallback() {
            @Override
            public int getViewHeight() {
                return fullNavi ? 0 : 150;
            }

            @Override
            public View getAddedView() {
                View view = new View(NaviGuideActivity.this);
                ViewGroup.LayoutParams matchParents = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT, fullNavi ? 0 : 150);
                view.setLayoutParams(matchParents);
                return view;
            }
        }).params(params).build();

        // The SDK builds its guide view here. When it returns null, no layout is set and no
        // fragment is attached, but listeners and channels are still wired below.
        View guideView = mRouteGuideManager.onCreate(this, config);

        if (guideView != null) {
            // 设置顶部视图和底部视图
            setContentView(R.layout.activity_main); // 主 XML 文件作为顶部视图
            rootView = findViewById(R.id.rootView);
            full_fragment_container = findViewById(R.id.full_fragment_container);
            fragmentContainer = findViewById(R.id.fragment_container);
            FrameLayout lvSafe = findViewById(R.id.lvSafe);
            // Sets the bottom panel's height from the bottomViewHeight extra. For example, 120 dp
            // at density 3.0 gives 360 px.
            ViewGroup.LayoutParams layoutParams = fragmentContainer.getLayoutParams();
            float scale = getResources().getDisplayMetrics().density;
            int pixels = (int) (bottomViewHeight * scale);
            layoutParams.height = pixels;
            fragmentContainer.setLayoutParams(layoutParams);

            scale = getResources().getDisplayMetrics().density;
            // Fixed 95 dp bottom padding. Full view clears it below, and setLayoutHeight can
            // replace it later.
            rootView.setPadding(0, 0, 0, (int) (95 * scale));

            // 假设你有一个 MarginLayoutParams 类型的布局参数
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) lvSafe.getLayoutParams();

            // 设置顶部的 margin 值
            int topMargin = (int) (safeViewManageTop * scale);
            // The cast to MarginLayoutParams needs lvSafe's parent in activity_main to supply
            // margin-capable params.
            marginLayoutParams.topMargin = topMargin;

            // 重新设置布局参数
            lvSafe.setLayoutParams(marginLayoutParams);

            // Tapping the safety button opens the safety center as a back-stack page.
            lvSafe.setOnClickListener(view -> {
                toPage("/safe_center_page", true, Constant.CHANNEL_SAFE_CENTER_PAGE);
            });

            // Full view hides the bottom panel, the full-screen container and the safety button,
            // and drops the padding so the map fills the screen.
            if (fullNavi) {
                fragmentContainer.setVisibility(View.GONE);
                full_fragment_container.setVisibility(View.GONE);
                lvSafe.setVisibility(View.GONE);

                rootView.setPadding(0, 0, 0, 0);
            } else {
                fragmentContainer.setVisibility(View.VISIBLE);
                full_fragment_container.setVisibility(View.VISIBLE);
                lvSafe.setVisibility(View.VISIBLE);
            }

            // The fragment is not attached to the activity, so the engine can outlive it in the
            // cache.
            flutterFragment = FlutterFragment
                    .withCachedEngine(engineId)
                    .shouldAttachEngineToActivity(false)
                    .build();
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_container, flutterFragment, "flutter_navi_bottom_page")
                    .commit();
            // The guide view is added to rootView after the layout's own children.
            rootView.addView(guideView);
        }
        // Listeners are set before channels are opened. The event sinks they use may still be
        // missing, and each handler below then either checks for null or catches the failure.
        routeGuideEvent();
        initNaviChannel();
    }

    /**
     * True when the screen was opened in full-view mode. It hides the Flutter overlays and skips
     * the floating window in onPause.
     */
    boolean fullNavi = false;

    /**
     * Makes the status bar transparent and lets content draw beneath it. It always returns true,
     * which onCreate passes to the SDK as is_support_full_screen.
     */
    private boolean supportFullScreen() {
        int currentApiVersion = Build.VERSION.SDK_INT;
        Window window = getWindow();
        // API 23 and later get a transparent status bar, and earlier versions get the fixed color
        // below.
        if (currentApiVersion >= Build.VERSION_CODES.M) {
            window.setStatusBarColor(Color.TRANSPARENT);
        } else {
            final int FULL_SCREEN_FLAG = 0x2D000000;
            window.setStatusBarColor(FULL_SCREEN_FLAG);
        }
        if (currentApiVersion >= Build.VERSION_CODES.M) {
            View rootView = window.getDecorView();
            rootView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            int visibility = window.getDecorView().getSystemUiVisibility();
            // The light-status-bar flag gives dark icons, and on API 23 and later it is added
            // whenever mMode is DAY.
            if (mMode == IBNaviListener.DayNightMode.DAY) {
                visibility |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            window.getDecorView().setSystemUiVisibility(visibility);
        } else {
            View rootView = window.getDecorView();
            rootView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
        // Needed for the status bar color set above to be drawn by the window.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        return true;
    }

    /**
     * Left empty, so calls to change the orientation have no effect on this screen.
     */
    @Override
    public void setRequestedOrientation(int requestedOrientation) {
    }


    /**
     * Stops the floating window service. It is called from onStart, onDestroy and the delayed
     * handler.
     */
    private void stopWindow() {
        Intent intent = new Intent(NaviGuideActivity.this, WindowConService.class);
        stopService(intent);
    }

    //事件监听
    private void routeGuideEvent() {

        // Each SDK event is serialized and pushed to a Flutter event sink. Location,
        // remaining-info and yaw-success events are delayed by 1000 ms, while start-yawing is sent
        // at once.
        BaiduNaviManagerFactory.getRouteGuideManager().setNaviListener(new IBNaviListener() {

            @Override
            public void onArriveDestination() {
                super.onArriveDestination();
            }

            @Override
            public void onOverSpeed(int overSpeed, int pageContent) {
                super.onOverSpeed(overSpeed, pageContent);
            }

            @Override
            public void onLocationChange(BNaviLocation location) {
                // A null location is logged and dropped, and the SDK's default handling is skipped
                // for it.
                if (location == null) {
                    Log.e(TAG, "bNaviLocation is null");
                    return;
                }
                Log.d(TAG, "onLocationChange:" + location.getLatitude() + "," + location.getLongitude() + "," + location.getTime() + "," + location.getAccuracy());
                // mHandler already runs this on the main thread, so runOnUiThread runs the inner
                // block at once. The sink is written on the main thread either way. A missing sink
                // skips the send.
                mHandler.postDelayed(() -> {
                    runOnUiThread(() -> {
                        try {
                            EventChannel.EventSink eventSink = EventSinkManager.getInstance().getEventSink(Constant.EVENT_CHANNEL_CALLBACK_NAVI_LAT_LNG);
                            NaviLatLng naviLatLng = new NaviLatLng(location.getLatitude(), location.getLongitude(), location.getTime(), location.getAccuracy());
                            if (eventSink != null) {
                                eventSink.success(new Gson().toJson(naviLatLng));
                            }
                        } catch (Exception e) {
                            Log.e(TAG, "导航异常信息", e);
                        }

                    });
                }, 1000);
                super.onLocationChange(location);
            }

            @Override
            public void onRemainInfoUpdate(int pageContent, int type) {
                // The first argument goes out as remainDistance and the second as remainTime, in a
                // JSON object such as {"remainDistance":1200,"remainTime":300}.
                mHandler.postDelayed(() -> {
                    runOnUiThread(() -> {
                        try {
                            Log.e(TAG, "onRemainInfoUpdate: 距离：" + pageContent + ",时间：" + type);
                            HashMap<String, Object> item = new HashMap<>();
                            item.put("remainDistance", pageContent);
                            item.put("remainTime", type);
                            String json = new Gson().toJson(item);
                            Log.e(TAG, "onRemainInfoUpdate: json：" + json);
                            // When no sink is registered yet, the call on null throws, and the
                            // catch below logs it.
                            EventSinkManager.getInstance().getEventSink(Constant.REMAININFO_UPDATE_EVENT_CHANNEL).success(json);
                        } catch (Exception e) {
                            Log.e(TAG, "导航异常信息", e);
                        }
                    });
                }, 1000);

                super.onRemainInfoUpdate(pageContent, type);
            }

            @Override
            public void onYawingSuccess() {
                Log.e(TAG, "onYawingSuccess");
                // Yaw success is signalled with an empty string, so only the arrival of the event
                // carries meaning.
                mHandler.postDelayed(() -> {
                    runOnUiThread(() -> {
                        try {
                            EventSinkManager.getInstance().getEventSink(Constant.YAW_EVENT_CHANNEL).success("");
                        } catch (Exception e) {
                            Log.e(TAG, "导航异常信息", e);
                        }
                    });
                }, 1000);
                super.onYawingSuccess();
            }

            @Override
            public void onStartYawing(String content) {
                Log.e(TAG, "onStartYawing:" + content);
                // Unlike the others, this event is not delayed, so Flutter hears that yawing
                // started before the delayed events queued ahead of it.
                runOnUiThread(() -> {
                    try {
                        EventSinkManager.getInstance().getEventSink(Constant.ON_START_YAWING_CHANNEL).success("");
                    } catch (Exception e) {
                        Log.e(TAG, "导航异常信息", e);
                    }
                });
                super.onStartYawing(content);
            }

            @Override
            public void onNaviGuideEnd() {
            }
        });
        // Only back and float-view clicks act. The other view callbacks are empty, apart from the
        // log in onMapMoved.
        BaiduNaviManagerFactory.getRouteGuideManager().setNaviViewListener(new IBNaviViewListener() {

            @Override
            public void onNaviBackClick() {
                // The SDK's back button ends guidance and closes the screen without notifying the
                // home page.
                finishAndStopNavi();
            }

            @Override
            public void onFloatViewClicked() {
                // Brings this activity back from the floating view by starting its own class in a
                // new task, or resetting the existing task.
                try {
                    Intent intent = new Intent();
                    intent.setPackage(getPackageName());
                    Class<?> loadClass = Class.forName(NaviGuideActivity.class.getName());
                    intent.setClass(NaviGuideActivity.this, loadClass);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    startActivity(intent);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onMapMoved() {
                Log.e(TAG, "onMapMoved");
            }

            @Override
            public void onRefreshBtnClick() {
            }

            @Override
            public void onNaviSettingClick() {
            }

            @Override
            public void onZoomLevelChange(int i) {
            }

            @Override
            public void onMapClicked(double v, double v1) {
            }

            @Override
            public void onNaviTurnClick() {
            }

            @Override
            public void onFullViewButtonClick(boolean b) {
            }

            @Override
            public void onFullViewWindowClick(boolean b) {
            }

            @Override
            public void onBottomBarClick(Action action) {
            }


            @Override
            public void onMainInfoPanCLick() {
            }
        });
    }

    /**
     * Delays a second stop of the floating window. It is created on the main thread, so its
     * messages run there.
     */
    private final DelayedStopWindowHandler delayedStopWindowHandler = new DelayedStopWindowHandler(this);
    /**
     * Holds the activity weakly, so a pending message does not keep a destroyed activity alive.
     * After collection the message does nothing.
     */
    private static class DelayedStopWindowHandler extends Handler {
        private final WeakReference<NaviGuideActivity> activityWeakReference;
        public DelayedStopWindowHandler(NaviGuideActivity activity) {
            activityWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            NaviGuideActivity activity = activityWeakReference.get();
            if (activity != null) {
                activity.stopWindow();
            }
        }
    }


///////////////////////////////生命周期////////////////////////////////////////////////

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Forwarded so the SDK can adapt its guide view to the new configuration.
        mRouteGuideManager.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mRouteGuideManager.onPause();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Cancels the 3000 ms stop that onResume scheduled, so leaving quickly does not stop the
        // window opened just below.
        delayedStopWindowHandler.removeMessages(0);
        // In normal mode, leaving the screen starts WindowConService with status 3. onStart stops
        // it when the screen returns.
        if (!fullNavi) {
            Intent intent = new Intent(NaviGuideActivity.this, WindowConService.class);
            intent.putExtra("status", 3);
            startService(intent);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mRouteGuideManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onStop() {
        super.onStop();
        mRouteGuideManager.onStop();
    }

    @Override
    protected void onStart() {
        super.onStart();
        mRouteGuideManager.onStart();
        // Closes the floating window as soon as the screen is visible again.
        stopWindow();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The engines collected by finishAndStopNavi are destroyed only now, after super.onDestroy
        // has removed the fragments using them. get may have returned null for ids no longer
        // cached, and those entries are skipped.
        for (FlutterEngine engine : endedEngines) {
            if (engine != null) engine.destroy();
        }
        LocationServiceHelper.onDestroy();
        stopWindow();
        // Clears the app-wide page stack and channel cache, so no channels registered by this
        // screen outlive it.
        MyApplication.pageStack.clear();
        MyApplication.cacheMethodChannel.clear();
        if (mRouteGuideManager != null) {
            mRouteGuideManager.onDestroy(false);
            mRouteGuideManager = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The SDK gets the key first, and the activity handles it only when the SDK declines.
        if (!mRouteGuideManager.onKeyDown(keyCode, event)) {
            return super.onKeyDown(keyCode, event);
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        mRouteGuideManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results go to both the SDK and LocationServiceHelper, which started its check
        // in onCreate.
        LocationServiceHelper.handlePermissionResult(this, requestCode, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        mRouteGuideManager.onResume();
        // This stops the floating window a second time, 3000 ms after resuming. onPause cancels it
        // when the screen is left sooner.
        delayedStopWindowHandler.sendEmptyMessageDelayed(0, 3000);
    }

//////////////////////////////////////////////////////////////////////////////


    @Override
    public void onMethodCall(@NonNull MethodCall call, @NonNull MethodChannel.Result result) {
        // The pages opened by toPage use this handler. "finish" pops one page, and only
        // "finishCancelNavi" ends navigation.
        if (call.method.equals("finish")) { //返回
            onBackPressed();
        } else if (call.method.equals("finishCancelNavi")) { //通知首页刷新并结束导航
            // Same sequence as the bottom panel's "finish": refresh the home page, then stop
            // guidance and close.
            sendNotification(Constant.SEND_FLUTTER_HOME_REFRESH, new HashMap<>());
            finishAndStopNavi();
        } else if (call.method.equals("sendNotification")) {
            if (call.arguments != null) {
                Log.e(TAG, "sendNotification arguments:" + call.arguments);
                Map<String, Object> map = (Map<String, Object>) call.arguments;
                String methodName = map.keySet().iterator().next(); // 获取第一个键值对的键
                Object argument = map.get(methodName);
                sendNotification(methodName, argument);
            }
        } else if (call.method.equals("openChatPage")) { //打开聊天
            toPage("/navi_chat_page", true, Constant.CHANNEL_PAGE_CHAT_PAGE);
        } else if (call.method.equals("openSettlementPage")) { //打开结算
            // The settlement, safety center and message pages opened here are not on the back
            // stack, unlike the same pages opened from the bottom panel.
            toPage("/navi_settlement_page", false, Constant.CHANNEL_SETTLEMENT_PAGE);
        } else if (call.method.equals("openSafeCenterPage")) { //打开安心中心
            toPage("/safe_center_page", false, Constant.CHANNEL_SAFE_CENTER_PAGE);
        } else if (call.method.equals("openMessagePage")) { //打开消息
            toPage("/navi_message_page", false, Constant.CHANNEL_MESSAGE_PAGE);
        }
    }

    /**
     * 关闭页面（返回退栈）
     */
    @Override
    public void onBackPressed() {
        Log.e(TAG, "onBackPressed");
        // With an empty back stack nothing happens, and super is not called, so back never closes
        // the activity from this method.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            if (!MyApplication.pageStack.isEmpty()) {
                // Pops the top PageModel and removes the page registered under its title from
                // MyApplication, so the channel for the page being closed is dropped.
                PageModel pageStackObj = MyApplication.pageStack.pop();
                if (pageStackObj != null) {
                    MyApplication.removePage(pageStackObj.getTitle());
                }
            }
            // The full-screen container is hidden even when more back-stack entries remain below.
            full_fragment_container.setVisibility(View.GONE);
            getSupportFragmentManager().popBackStack();
        }
    }

    /**
     * The order matters. Location checks stop first, then this screen's engines are dropped from
     * the cache so the next entry starts fresh Flutter pages, then guidance stops before the
     * activity finishes.
     */
    void finishAndStopNavi() {
        LocationServiceHelper.onDestroy();
        // pageEngineIds is static and only ever grows, so every route opened in this process is
        // visited, including ids whose engines are already gone.
        for (String engineId : pageEngineIds) {
            // Keeps a reference before removing the entry, because onDestroy can then destroy the
            // engine once its fragment is gone.
            endedEngines.add(FlutterEngineCache.getInstance().get(engineId));
            FlutterEngineCache.getInstance().remove(engineId);
        }
        mRouteGuideManager.stopNavi();
        finish();
    }

    /**
     * 通过 MainActivity 的通道发送消息
     *
     * @param methodName 方法名
     * @param onSend     参数
     */
    public void sendNotification(String methodName, Object onSend) {
        try {
            // MainActivity's channel reaches the home page engine. If the channel is null,
            // requireNonNull throws, the catch prints it and the message is dropped.
            MethodChannel methodChannel = MainActivity.getMethodChannel();
            Objects.requireNonNull(methodChannel).invokeMethod(methodName, onSend);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Always creates a fresh engine for routeName and caches it under the decimal string of
     * routeName.hashCode(), and records that id in pageEngineIds.
     */
    public void setFlutterPageEngine(String routeName) {
        String engineId = String.valueOf(routeName.hashCode());
        pageEngineIds.add(engineId);
        // Any engine already cached under this id is removed first, so repeated calls replace the
        // page instead of reusing its state.
        FlutterEngineCache.getInstance().remove(engineId);
        // The engine is spawned from the application's FlutterEngineGroup with the app bundle
        // entry point and routeName as its initial route.
        FlutterEngine flutterEngine = ((MyApplication) getApplication()).getFlutterEngineGroup().createAndRunEngine(this, new DartExecutor.DartEntrypoint(FlutterInjector.instance().flutterLoader().findAppBundlePath(), "AppBundle"), routeName);
        NavigationChannel navigationChannel = flutterEngine.getNavigationChannel();
        // Also sets the initial route through the navigation channel.
        navigationChannel.setInitialRoute(routeName);
        FlutterEngineCache.getInstance().put(engineId, flutterEngine);
    }


    /**
     * Order matters: the engine must be cached before fragmentReplace builds a fragment from the
     * cache, and the page channel is created on that same engine afterwards. Any failure is only
     * printed.
     */
    private void toPage(String routeName, boolean addToBackStack, String channelName) {
        try {
            setFlutterPageEngine(routeName);
            fragmentReplace(routeName, addToBackStack);
            String engineId = String.valueOf(routeName.hashCode());
            FlutterEngine engine = FlutterEngineCache.getInstance().get(engineId);
            // Registers the page's channel in MyApplication under channelName. Its calls go to
            // onMethodCall.
            MyApplication.putPage(channelName, getMethodChannel(Objects.requireNonNull(engine).getDartExecutor(), channelName));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
