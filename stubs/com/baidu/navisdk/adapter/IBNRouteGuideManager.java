package com.baidu.navisdk.adapter;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.baidu.navisdk.adapter.struct.BNGuideConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the navigation SDK's route guide manager. Its guide view is a plain layout holding
 * the view that the config adds above the bottom bar. It keeps the listeners it is given, so that
 * a caller can fire the SDK's events, and lists the lifecycle calls it gets in getCalls.
 */
public class IBNRouteGuideManager {

    public interface NaviAddViewCallback {
        int getViewHeight();

        View getAddedView();
    }

    private final List<String> calls = new ArrayList<>();
    private IBNaviListener naviListener;
    private IBNaviViewListener naviViewListener;

    public View onCreate(Activity activity, BNGuideConfig config) {
        calls.add("onCreate");
        FrameLayout guideView = new FrameLayout(activity);
        if (config.getAboveBottomView() != null) {
            guideView.addView(config.getAboveBottomView().getAddedView());
        }
        return guideView;
    }

    public void forceQuitNaviWithoutDialog() {
        calls.add("forceQuitNaviWithoutDialog");
    }

    public void resetEndNodeInNavi(BNRoutePlanNode endNode) {
        calls.add("resetEndNodeInNavi");
        BaiduNaviManagerFactory.getRoutePlanManager().resetEndNode(endNode);
    }

    public void onStart() {
        calls.add("onStart");
    }

    public void onResume() {
        calls.add("onResume");
    }

    public void onPause() {
        calls.add("onPause");
    }

    public void onStop() {
        calls.add("onStop");
    }

    public void onDestroy(boolean isNeedQuitNavi) {
        calls.add("onDestroy");
    }

    public void stopNavi() {
        calls.add("stopNavi");
    }

    public void onConfigurationChanged(Configuration newConfig) {
        calls.add("onConfigurationChanged");
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        calls.add("onActivityResult");
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        calls.add("onRequestPermissionsResult");
    }

    /**
     * The plain guide view handles no keys.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        calls.add("onKeyDown");
        return false;
    }

    public void setNaviListener(IBNaviListener naviListener) {
        this.naviListener = naviListener;
    }

    public void setNaviViewListener(IBNaviViewListener naviViewListener) {
        this.naviViewListener = naviViewListener;
    }

    public IBNaviListener getNaviListener() {
        return naviListener;
    }

    public IBNaviViewListener getNaviViewListener() {
        return naviViewListener;
    }

    public List<String> getCalls() {
        return calls;
    }
}
