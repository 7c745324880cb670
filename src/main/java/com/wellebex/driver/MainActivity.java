/*
 * Hosts the Flutter home page in a FlutterFragment over a cached engine and answers its channel.
 * "work" stores the driver's status in a static field that AppLifecycleHandler reads for the
 * floating window, and passes it on at once. The add-nodes call plans a route with the navigation
 * library's route plan manager and opens NaviGuideActivity only after a successful plan. The
 * channel and the status are static, so other classes read them without holding this activity.
 */
package com.wellebex.driver;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.baidu.navisdk.adapter.BNRoutePlanNode;
import com.baidu.navisdk.adapter.BaiduNaviManagerFactory;
import com.baidu.navisdk.adapter.IBNRoutePlanManager;
import com.google.gson.Gson;
import com.wellebex.driver.constant.Constant;
import com.wellebex.driver.model.NaviLatLng;
import com.wellebex.driver.navi.NaviGuideActivity;

import io.flutter.FlutterInjector;
import io.flutter.embedding.android.FlutterFragment;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.FlutterEngineCache;
import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.List;

/**
 * The launcher. Shows the Flutter home page on an engine of MyApplication's group, kept in
 * FlutterEngineCache like NaviGuideActivity's pages, answers the home page's channel and starts
 * ForegroundService.
 */
public class MainActivity extends FragmentActivity implements MethodChannel.MethodCallHandler {

    /**
     * Replaced on every onCreate by a channel on the same cached engine, so getMethodChannel gives
     * the latest one.
     */
    private static MethodChannel methodChannel;

    /**
     * The driver's status as the home page last sent it with "work": 0, 1 or 2.
     */
    private static int workStatus = 0;

    public static MethodChannel getMethodChannel() {
        return methodChannel;
    }

    public static int getWorkStatus() {
        return workStatus;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The id comes from the page name, so a recreated activity finds the same cached engine
        // instead of starting Dart again.
        String engineId = String.valueOf(MyApplication.FLUTTER_HOME_PAGE.hashCode());
        FlutterEngine engine = FlutterEngineCache.getInstance().get(engineId);
        if (engine == null) {
            // Made once per process: runs the bundle's main entry point with FLUTTER_HOME_PAGE as
            // the initial route, then is cached under the id.
            engine = ((MyApplication) getApplication()).getFlutterEngineGroup().createAndRunEngine(this, new DartExecutor.DartEntrypoint(FlutterInjector.instance().flutterLoader().findAppBundlePath(), "main"), MyApplication.FLUTTER_HOME_PAGE);
            FlutterEngineCache.getInstance().put(engineId, engine);
        }
        methodChannel = new MethodChannel(engine.getDartExecutor(), Constant.CHANNEL_HOME_PAGE);
        methodChannel.setMethodCallHandler(this);
        // After recreation the fragment manager restores the fragment by itself; replacing it
        // again would put a second page on the same engine.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, FlutterFragment.withCachedEngine(engineId).shouldAttachEngineToActivity(true).build(), engineId)
                    .commit();
        }
        ContextCompat.startForegroundService(this, new Intent(this, ForegroundService.class));
    }

    @Override
    public void onMethodCall(@NonNull MethodCall call, @NonNull MethodChannel.Result result) {
        if (call.method.equals(Constant.ADD_NIA_NODES_METHOD)) {
            addNiaNodes(call, result);
        } else if (call.method.equals("work")) {
            // The same name and values that the floating window's double tap sends the other way.
            workStatus = (Integer) call.arguments;
            // Reaches the window only while AppLifecycleHandler shows it; otherwise the new status
            // waits for the next showWindow.
            AppLifecycleHandler.updateWindow(this);
            result.success(null);
        } else {
            // Any other method name is answered as not implemented, which the Dart side sees as a
            // MissingPluginException.
            result.notImplemented();
        }
    }

    /**
     * Plans a route through "nodes", a JSON list of {latitude, longitude}, and once it is planned
     * opens NaviGuideActivity with the layout extras of the same call. Replies whether it planned.
     */
    private void addNiaNodes(MethodCall call, MethodChannel.Result result) {
        // A missing "nodes" makes Gson return null, and then an empty node list is planned.
        NaviLatLng[] points = new Gson().fromJson((String) call.argument("nodes"), NaviLatLng[].class);
        List<BNRoutePlanNode> nodes = new ArrayList<>();
        if (points != null) {
            for (NaviLatLng point : points) {
                nodes.add(new BNRoutePlanNode.Builder().latitude(point.latitude).longitude(point.longitude).build());
            }
        }
        Intent intent = new Intent(this, NaviGuideActivity.class);
        intent.putExtra("bottomViewHeight", doubleArgument(call, "bottomViewHeight"));
        intent.putExtra("safeViewManageTop", doubleArgument(call, "safeViewManageTop"));
        // True only when the argument is a Boolean true; a missing or null value gives false.
        intent.putExtra("fullNavi", Boolean.TRUE.equals(call.argument("fullNavi")));
        intent.putExtra("mrsl", (String) call.argument("mrsl"));
        // A main-looper handler, so the reply to Flutter and startActivity both run on the main
        // thread, where both must run.
        BaiduNaviManagerFactory.getRoutePlanManager().routePlanToNavi(nodes, new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(@NonNull Message msg) {
                // Any message other than the success one counts as not planned, opens nothing and
                // replies false.
                boolean planned = msg.what == IBNRoutePlanManager.MSG_NAVI_ROUTE_PLAN_SUCCESS;
                if (planned) {
                    startActivity(intent);
                }
                result.success(planned);
            }
        });
    }

    private static double doubleArgument(MethodCall call, String key) {
        Number value = call.argument(key);
        // Example: a missing key gives 0.0; Dart's int 56 arrives as an Integer and gives 56.0.
        return value == null ? 0 : value.doubleValue();
    }
}
