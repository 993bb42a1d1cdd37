package com.google.android.gms.common;

final class id {
    static final i[] a;

    id() {
    }

    static {
        a = new i[]{new ie(i.a("")), new if_(i.a(""))};
    }
}
