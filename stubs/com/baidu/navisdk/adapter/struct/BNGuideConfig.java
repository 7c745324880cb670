package com.baidu.navisdk.adapter.struct;

import android.os.Bundle;

import com.baidu.navisdk.adapter.IBNRouteGuideManager;

/**
 * Stand-in for the navigation SDK's guide configuration: the view to add above the bottom bar.
 * The plain guide view has no options, so the params are not kept.
 */
public class BNGuideConfig {

    private final IBNRouteGuideManager.NaviAddViewCallback aboveBottomView;

    private BNGuideConfig(IBNRouteGuideManager.NaviAddViewCallback aboveBottomView) {
        this.aboveBottomView = aboveBottomView;
    }

    public IBNRouteGuideManager.NaviAddViewCallback getAboveBottomView() {
        return aboveBottomView;
    }

    public static class Builder {

        private IBNRouteGuideManager.NaviAddViewCallback aboveBottomView;

        public Builder addAboveBottomView(IBNRouteGuideManager.NaviAddViewCallback callback) {
            this.aboveBottomView = callback;
            return this;
        }

        public Builder params(Bundle params) {
            return this;
        }

        public BNGuideConfig build() {
            return new BNGuideConfig(aboveBottomView);
        }
    }
}
