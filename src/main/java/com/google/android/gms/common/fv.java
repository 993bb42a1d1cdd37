package com.google.android.gms.common;

final class fv {
    static final i[] a = {
        new fw(i.a("")),
        new fx(i.a(""))
    };
}
