package com.google.android.gms.common;

final class y {
    static final i[] a = {
            new z(i.a("")),
            new aa(i.a("")),
    };
}
