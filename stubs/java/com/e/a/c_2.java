package com.e.a;

/**
 * STAND-IN for the UMeng analytics scenario type (see b_2).
 */
public enum c_2 {
    E_UM_NORMAL, E_UM_GAME
}
