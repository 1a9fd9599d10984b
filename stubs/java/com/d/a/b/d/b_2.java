package com.d.a.b.d;

/**
 * STAND-IN for the WeChat SDK's base response (see com.d.a.b.g.a_2): field a is the result code
 * (0 paid, -1 error, -2 cancelled), a() the type of the request answered (5 = pay).
 */
public class b_2 {

    public int a;
    private final int type;

    public b_2(int type, int errCode) {
        this.type = type;
        this.a = errCode;
    }

    public int a() {
        return type;
    }
}
