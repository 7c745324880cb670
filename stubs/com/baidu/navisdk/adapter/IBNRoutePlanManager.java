package com.baidu.navisdk.adapter;

import android.os.Handler;

import com.baidu.mapapi.model.LatLng;
import com.baidu.navisdk.adapter.struct.BNRoutePlanInfos;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the navigation SDK's route planner. With no route server, a plan is the nodes it
 * was given joined by straight legs, and its length is the sum of their great-circle lengths.
 */
public class IBNRoutePlanManager {

    public static final int MSG_NAVI_ROUTE_PLAN_SUCCESS = 1000;
    public static final int MSG_NAVI_ROUTE_PLAN_FAILED = 1001;

    private static final double EARTH_RADIUS_METERS = 6371008.8;

    private List<BNRoutePlanNode> nodes;
    private BNRoutePlanInfos routePlanInfo;

    /**
     * Plans a route through the nodes in their order; the handler then gets
     * MSG_NAVI_ROUTE_PLAN_SUCCESS, or MSG_NAVI_ROUTE_PLAN_FAILED for fewer than two nodes.
     */
    public void routePlanToNavi(List<BNRoutePlanNode> nodes, Handler handler) {
        handler.sendEmptyMessage(plan(nodes) ? MSG_NAVI_ROUTE_PLAN_SUCCESS : MSG_NAVI_ROUTE_PLAN_FAILED);
    }

    public BNRoutePlanInfos getRoutePlanInfo() {
        return routePlanInfo;
    }

    /**
     * Plans the current route again to another end.
     */
    void resetEndNode(BNRoutePlanNode endNode) {
        if (nodes != null) {
            List<BNRoutePlanNode> changed = new ArrayList<>(nodes);
            changed.set(changed.size() - 1, endNode);
            plan(changed);
        }
    }

    /**
     * Fewer than two nodes make no route, and then there is no plan.
     */
    private boolean plan(List<BNRoutePlanNode> nodes) {
        this.nodes = null;
        routePlanInfo = null;
        if (nodes == null || nodes.size() < 2) {
            return false;
        }
        ArrayList<ArrayList<LatLng>> legs = new ArrayList<>();
        double length = 0;
        for (int i = 1; i < nodes.size(); i++) {
            LatLng from = new LatLng(nodes.get(i - 1).getLatitude(), nodes.get(i - 1).getLongitude());
            LatLng to = new LatLng(nodes.get(i).getLatitude(), nodes.get(i).getLongitude());
            legs.add(new ArrayList<>(Arrays.asList(from, to)));
            length += distance(from, to);
        }
        this.nodes = new ArrayList<>(nodes);
        routePlanInfo = new BNRoutePlanInfos(legs, length);
        return true;
    }

    private static double distance(LatLng from, LatLng to) {
        double dLat = Math.toRadians(to.latitude - from.latitude);
        double dLng = Math.toRadians(to.longitude - from.longitude);
        double h = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(from.latitude)) * Math.cos(Math.toRadians(to.latitude)) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * EARTH_RADIUS_METERS * Math.asin(Math.sqrt(h));
    }
}
