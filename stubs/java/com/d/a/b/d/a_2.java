package com.d.a.b.d;

/**
 * STAND-IN for the WeChat SDK's base request (see com.d.a.b.g.a_2).
 */
public class a_2 {
}
