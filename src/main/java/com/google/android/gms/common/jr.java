package com.google.android.gms.common;

final class jr {

    static final i[] a = {
        new js(i.a(""))
    };
}
