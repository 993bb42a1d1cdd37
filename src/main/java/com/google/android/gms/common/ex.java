package com.google.android.gms.common;

final class ex {
    static final i[] a = {new ey(i.a(""))};
}
