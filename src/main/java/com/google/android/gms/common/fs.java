package com.google.android.gms.common;

final class fs {
    static final i[] a = {
        new ft(i.a("")),
        new fu(i.a(""))
    };
}
