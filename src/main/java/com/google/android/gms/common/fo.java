package com.google.android.gms.common;

final class fo {
    static final i[] a = {
        new fp(i.a("")),
        new fq(i.a("")),
        new fr(i.a(""))
    };
}
