/*
 * Creates one FlutterEngineGroup for the process, registers an activity lifecycle handler, and
 * keeps static, process-wide records of Flutter pages. Each page registers its MethodChannel under
 * its route name through putPage, which also pushes the name onto a shared page stack. removePage
 * takes the channel out of the map again.
 */
package com.wellebex.driver;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.wellebex.driver.stack.PageModel;
import com.wellebex.driver.stack.PageStack;

import io.flutter.embedding.engine.FlutterEngineGroup;
import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;
import java.util.Map;

public class MyApplication extends Application {

    /**
     * Flutter page name
     * */
    public static final String FLUTTER_HOME_PAGE = "/";
    public static final String FLUTTER_NAVI_BOTTOM_PAGE = "/navi_bottom_page";
    public static final String FLUTTER_MESSAGE_PAGE = "/navi_message_page";
    public static final String FLUTTER_MORE_PAGE = "/navi_more_page";
    public static final String FLUTTER_INPUT_PHONE_PAGE = "/navi_input_phone_page";
    public static final String FLUTTER_CHAT_PAGE = "/navi_chat_page";
    public static final String FLUTTER_SETTLEMENT_PAGE = "/navi_settlement_page";
    public static final String FLUTTER_SAFE_CENTER_PAGE = "/safe_center_page";
    public static final String FLUTTER_CONFIRM_BILL_PAGE = "/confirm_bill_page";
    /*
    * flutter channel
    * */
    public static final Map<String, MethodChannel> cacheMethodChannel = new HashMap<>();

    /*
    * 页面栈
    * */
    public static final PageStack pageStack = new PageStack();

    /*
    * Flutter pages rely on cache channel to talk to native
    * */
    public static void putPage(String pageName, MethodChannel methodChannel) {
        // A second put under the same name replaces the earlier channel, while the push below
        // still adds another entry, so the stack can hold the same name twice.
        cacheMethodChannel.put(pageName, methodChannel);
        pageStack.push(new PageModel(pageName));
        for (Map.Entry<String, MethodChannel> entry : cacheMethodChannel.entrySet()) {
            Log.e("MyApplication", entry.getKey() + ":" + entry.getValue());
        }
        pageStack.printStack();
    }

    /*
    * 一旦页面移除 就与native方法断开了联系
    * */
    public static void removePage(String key) {
        // Only the channel map changes here; the page stack is logged but not popped.
        cacheMethodChannel.remove(key);
        pageStack.printStack();
    }

    FlutterEngineGroup flutterEngineGroup;

    @Override
    protected void attachBaseContext(Context context) {
        super.attachBaseContext(context);
    }

    public FlutterEngineGroup getFlutterEngineGroup() {
        // Returns null until onCreate has run.
        return flutterEngineGroup;
    }

    public void initFlutterEngineGroup() {
        flutterEngineGroup = new FlutterEngineGroup(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Created in onCreate so the group exists before any activity asks for it through
        // getFlutterEngineGroup.
        initFlutterEngineGroup();
        /*
        * 前后台回调处理
        * */
        registerActivityLifecycleCallbacks(new AppLifecycleHandler());
    }

}
