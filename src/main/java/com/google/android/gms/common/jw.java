package com.google.android.gms.common;

final class jw {

    static final i[] a = {
        new jx(i.a("")),
        new jy(i.a(""))
    };
}
