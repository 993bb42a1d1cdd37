package com.google.android.gms.common;

final class jt {

    static final i[] a = {
        new ju(i.a("")),
        new jv(i.a(""))
    };
}
