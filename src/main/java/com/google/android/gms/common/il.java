package com.google.android.gms.common;

final class il {
    static final i[] a;

    il() {
    }

    static {
        a = new i[]{new im(i.a("")), new in(i.a(""))};
    }
}
