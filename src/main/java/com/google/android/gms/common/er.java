package com.google.android.gms.common;

final class er {
    static final i[] a = {new es(i.a("")), new et(i.a(""))};
}
