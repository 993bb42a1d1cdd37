package com.google.android.gms.common;

final class ia {
    static final i[] a;

    ia() {
    }

    static {
        a = new i[]{new ib(i.a("")), new ic(i.a(""))};
    }
}
