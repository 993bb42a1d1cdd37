package com.google.android.gms.common;

final class hu {
    static final i[] a = {new hv(i.a("")), new hw(i.a(""))};
}
