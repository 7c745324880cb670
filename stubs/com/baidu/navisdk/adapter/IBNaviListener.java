package com.baidu.navisdk.adapter;

import com.baidu.navisdk.adapter.struct.BNaviLocation;

/**
 * Stand-in for the navigation SDK's guidance listener: each callback does nothing until a caller
 * overrides it. The route guide manager keeps the one it is given, so that a caller can fire them.
 */
public class IBNaviListener {

    public enum DayNightMode {
        DAY,
        NIGHT
    }

    public void onArriveDestination() {
    }

    public void onOverSpeed(int speed, int speedLimit) {
    }

    public void onLocationChange(BNaviLocation location) {
    }

    public void onRemainInfoUpdate(int remainDistance, int remainTime) {
    }

    public void onYawingSuccess() {
    }

    public void onStartYawing(String content) {
    }

    public void onNaviGuideEnd() {
    }
}
