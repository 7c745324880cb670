package com.baidu.navisdk.framework.interfaces.pronavi;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelStoreOwner;

import com.baidu.navisdk.framework.interfaces.ConfigurationListener;
import com.baidu.navisdk.framework.interfaces.LifecycleCallbacks;

/**
 * Description:全屏导航页面的父类
 *
 */
public abstract class ProNaviPageBase implements LifecycleCallbacks, ConfigurationListener {

    /**
     * create page view
     *
     * @param activity           Activity
     * @param bundle             Bundle
     * @param containerView      container view
     * @return page view
     */
    @Override
    public abstract View createView(Activity activity, @Nullable Bundle bundle, @Nullable View containerView);

    /**
     * attach lifecycle
     */
    public abstract void attachLifecycle(LifecycleOwner owner, ViewModelStoreOwner component);

    /**
     * return the page current model(横屏/竖屏/侧边栏...)
     */
    public abstract ProNaviModel getPageModel();

    /**
     * 获取当前全屏态的controller
     */
    @Nullable
    public abstract ProNaviState getController();

    /**
     * handle back pressed event
     *
     * @return handle back pressed event or not
     */
    public abstract boolean onBackPressed();

    /**
     * 是否处于横屏状态
     */
    public abstract boolean isLandscape();


    /**
     * 是否处于全屏
     */
    public abstract boolean isFullScreen();

    /**
     * 是否可以执行回退操作
     */
    public abstract boolean isBackEnabled();

    /**
     * Each page defines what reset restores; this base class gives it no behaviour.
     */
    public abstract void reset();

    /**
     * The lifecycle callbacks are re-declared abstract so every concrete page must implement each
     * one itself instead of inheriting any default.
     */
    @Override
    public abstract void onStart();

    @Override
    public abstract void onResume();

    @Override
    public abstract void onPause();

    @Override
    public abstract void onStop();

    /**
     * Receives the new Configuration, so a page can rebuild for orientation changes, which
     * isLandscape reports.
     */
    @Override
    public abstract void onConfigurationChanged(Configuration newConfig);

    /**
     * Last lifecycle callback; a page should release what createView and attachLifecycle set up.
     */
    @Override
    public abstract void onDestroy();
}
