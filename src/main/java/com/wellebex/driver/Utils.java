/*
 * Reads the current route plan from the Baidu navigation SDK and packs it into one JSON string for
 * the caller. The first route's points are flattened into a single BDLatLng list, and its length
 * is taken from the first route tab. Both go into a PathPlanModel together with the caller's
 * hasTraffic flag and the whole plan serialized by Gson.
 */
package com.wellebex.driver;

import com.google.gson.Gson;

import android.util.Log;

import com.baidu.mapapi.model.LatLng;
import com.baidu.navisdk.adapter.BaiduNaviManagerFactory;
import com.baidu.navisdk.adapter.struct.BNRoutePlanInfos;
import com.baidu.navisdk.adapter.struct.BNRoutePlanItem;
import com.wellebex.driver.model.BDLatLng;
import com.wellebex.driver.model.PathPlanModel;

import java.util.ArrayList;

public class Utils {

    public static String TAG = "Utils";

    /**
     * Returns an empty string when there is no route plan manager, plan or point list, or when
     * anything along the way throws.
     */
    public static String getRouteInfoLatLngLists(boolean hasTraffic){

        try{
            if (BaiduNaviManagerFactory.getRoutePlanManager() != null &&
                    BaiduNaviManagerFactory.getRoutePlanManager().getRoutePlanInfo() != null &&
                    BaiduNaviManagerFactory.getRoutePlanManager().getRoutePlanInfo().getRouteInfoLatLngLists() != null) {
                ArrayList<ArrayList<ArrayList<LatLng>>> routeInfoLatLngLists = BaiduNaviManagerFactory.getRoutePlanManager().getRoutePlanInfo().getRouteInfoLatLngLists();

                BNRoutePlanInfos planInfos = BaiduNaviManagerFactory.getRoutePlanManager().getRoutePlanInfo();

                String planInfosGson = new Gson().toJson(planInfos);

                ArrayList<BDLatLng> latLngListGson = new ArrayList<>();

                double lengthGson = 0;

                if (routeInfoLatLngLists != null && !routeInfoLatLngLists.isEmpty()
                ) {
                    // Only the first entry of the outer list is read; any further entries are
                    // ignored.
                    ArrayList<ArrayList<LatLng>> latLngListLast = routeInfoLatLngLists.get(0);

                    if (latLngListLast != null && !latLngListLast.isEmpty()) {
                        /*
                        经纬度
                        * */
                        for (int i = 0; i < latLngListLast.size(); i++) {
                            ArrayList<LatLng> latLngArrayList = latLngListLast.get(i);
                            for (int j = 0; j < latLngArrayList.size(); j++) {
                                LatLng latLng = latLngArrayList.get(j);
                                latLngListGson.add(new BDLatLng(latLng.latitude,latLng.longitude));
                            }
                        }

                    }
                }
                ArrayList<BNRoutePlanItem> bnRoutePlanItems = BaiduNaviManagerFactory.getRoutePlanManager().getRoutePlanInfo().getRouteTabInfos();
                if (bnRoutePlanItems != null && !bnRoutePlanItems.isEmpty()){
                    BNRoutePlanItem item = bnRoutePlanItems.get(0);
                    if (item != null) {
                        // Stays 0 when the plan has no tab entries, and the JSON then carries a
                        // zero length.
                        lengthGson = item.getLength();
                    }
                }
                Log.e(TAG, "latLngListGson size:" + latLngListGson.size());
                Log.e(TAG, "latLngListGson length:" + lengthGson);
                PathPlanModel model = new PathPlanModel(latLngListGson,lengthGson,hasTraffic,planInfosGson);
                String planModelGson = new Gson().toJson(model);
                return planModelGson;
            }
        }catch (Exception e){
            Log.e(TAG, "getRouteInfoLatLngLists err:" + e.getMessage());
        }
        return "";
    }

}
