package com.google.android.gms.common;

final class hx {
    static final i[] a;

    hx() {
    }

    static {
        a = new i[]{new hy(i.a("")), new hz(i.a(""))};
    }
}
