package com.google.android.gms.common;

final class v {
    static final i[] a = {
            new w(i.a("")),
            new x(i.a("")),
    };
}
