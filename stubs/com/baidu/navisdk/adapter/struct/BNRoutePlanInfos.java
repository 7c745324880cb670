package com.baidu.navisdk.adapter.struct;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;

/**
 * Stand-in for the navigation SDK's route plan: the points of each route, leg by leg, and a tab
 * with each route's length. The stand-in plans one route.
 */
public class BNRoutePlanInfos {

    private final ArrayList<ArrayList<ArrayList<LatLng>>> routeInfoLatLngLists = new ArrayList<>();
    private final ArrayList<BNRoutePlanItem> routeTabInfos = new ArrayList<>();

    public BNRoutePlanInfos(ArrayList<ArrayList<LatLng>> legs, double length) {
        routeInfoLatLngLists.add(legs);
        routeTabInfos.add(new BNRoutePlanItem(length));
    }

    public ArrayList<ArrayList<ArrayList<LatLng>>> getRouteInfoLatLngLists() {
        return routeInfoLatLngLists;
    }

    public ArrayList<BNRoutePlanItem> getRouteTabInfos() {
        return routeTabInfos;
    }
}
