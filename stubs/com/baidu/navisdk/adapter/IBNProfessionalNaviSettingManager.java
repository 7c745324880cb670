package com.baidu.navisdk.adapter;

/**
 * Stand-in for the navigation SDK's settings: keeps the full-view mode it was set to.
 */
public class IBNProfessionalNaviSettingManager {

    private int fullViewMode;

    public void setFullViewMode(int mode, int source) {
        fullViewMode = mode;
    }

    public int getFullViewMode() {
        return fullViewMode;
    }
}
