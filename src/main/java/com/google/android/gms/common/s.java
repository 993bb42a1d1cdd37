package com.google.android.gms.common;

final class s {
    static final i[] a = {
            new t(i.a("")),
            new u(i.a("")),
    };
}
