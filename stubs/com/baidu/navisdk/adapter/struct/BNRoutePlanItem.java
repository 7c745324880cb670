package com.baidu.navisdk.adapter.struct;

/**
 * Stand-in for the navigation SDK's route tab: a planned route's length in meters.
 */
public class BNRoutePlanItem {

    private final double length;

    public BNRoutePlanItem(double length) {
        this.length = length;
    }

    public double getLength() {
        return length;
    }
}
