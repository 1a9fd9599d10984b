package com.baidu.location;

/**
 * STAND-IN for the Baidu location SDK's client options (see i): mode, coordinate type, scan span in
 * ms (below 1000: one fix only), whether an address is wanted, whether GPS may be used.
 */
public class m {

    o mode = o.Hight_Accuracy;
    String coorType = "gcj02";
    int scanSpan;
    boolean needAddress;
    boolean openGps;

    public m() {
    }

    public void a(o mode) {
        this.mode = mode;
    }

    public void a(String coorType) {
        this.coorType = coorType;
    }

    public void a(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public void a(boolean needAddress) {
        this.needAddress = needAddress;
    }

    public void b(boolean openGps) {
        this.openGps = openGps;
    }
}
