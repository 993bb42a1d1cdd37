package com.google.android.gms.common;

final class eo {
    static final i[] a = {new ep(i.a("")), new eq(i.a(""))};
}
