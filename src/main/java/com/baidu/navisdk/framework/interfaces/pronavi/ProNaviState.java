package com.baidu.navisdk.framework.interfaces.pronavi;

/**
 * The controller of a full-screen navigation page's current state.
 */
public interface ProNaviState {
}
