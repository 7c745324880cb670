package com.baidu.navisdk.adapter;

/**
 * Stand-in for the navigation SDK's entry point: the one manager of each kind.
 */
public class BaiduNaviManagerFactory {

    private static final IBNRouteGuideManager routeGuideManager = new IBNRouteGuideManager();
    private static final IBNRoutePlanManager routePlanManager = new IBNRoutePlanManager();
    private static final IBNProfessionalNaviSettingManager professionalNaviSettingManager = new IBNProfessionalNaviSettingManager();

    public static IBNRouteGuideManager getRouteGuideManager() {
        return routeGuideManager;
    }

    public static IBNRoutePlanManager getRoutePlanManager() {
        return routePlanManager;
    }

    public static IBNProfessionalNaviSettingManager getProfessionalNaviSettingManager() {
        return professionalNaviSettingManager;
    }
}
