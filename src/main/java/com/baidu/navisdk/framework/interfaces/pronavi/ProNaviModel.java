/*
 * Three constants only, with ordinals 0 landscape, 1 portrait and 2 side bar.
 */
package com.baidu.navisdk.framework.interfaces.pronavi;

/**
 * The models a full-screen navigation page can be in: landscape, portrait or side bar.
 */
public enum ProNaviModel {
    LANDSCAPE,
    PORTRAIT,
    SIDE_BAR
}
