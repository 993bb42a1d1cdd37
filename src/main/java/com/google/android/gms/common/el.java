package com.google.android.gms.common;

final class el {
    static final i[] a = {new em(i.a("")), new en(i.a(""))};
}
