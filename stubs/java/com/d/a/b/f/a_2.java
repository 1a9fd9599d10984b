package com.d.a.b.f;

/**
 * STAND-IN for the WeChat SDK's pay request (see com.d.a.b.g.a_2): c app id, d partner id, e prepay
 * id, f nonce, g time stamp, h package, i sign.
 */
public class a_2 extends com.d.a.b.d.a_2 {
    public String c;
    public String d;
    public String e;
    public String f;
    public String g;
    public String h;
    public String i;
}
