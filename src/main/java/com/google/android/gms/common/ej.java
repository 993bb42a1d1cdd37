package com.google.android.gms.common;

final class ej {
    static final i[] a = {new ek(i.a(""))};
}
