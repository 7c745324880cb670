package com.baidu.navisdk.adapter;

/**
 * Stand-in for the navigation SDK's listener of taps on its guide view.
 */
public interface IBNaviViewListener {

    enum Action {
    }

    void onNaviBackClick();

    void onFloatViewClicked();

    void onMapMoved();

    void onRefreshBtnClick();

    void onNaviSettingClick();

    void onZoomLevelChange(int level);

    void onMapClicked(double x, double y);

    void onNaviTurnClick();

    void onFullViewButtonClick(boolean show);

    void onFullViewWindowClick(boolean show);

    void onBottomBarClick(Action action);

    void onMainInfoPanCLick();
}
