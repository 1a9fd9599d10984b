package com.d.a.b.g;

/**
 * STAND-IN for the WeChat SDK's event handler (see a_2).
 */
public interface b_2 {

    void a(com.d.a.b.d.a_2 req);

    void a(com.d.a.b.d.b_2 resp);
}
