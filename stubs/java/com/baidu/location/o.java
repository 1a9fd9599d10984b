package com.baidu.location;

/**
 * STAND-IN for the Baidu location SDK's location mode (see i).
 */
public enum o {
    Hight_Accuracy, Battery_Saving, Device_Sensors
}
