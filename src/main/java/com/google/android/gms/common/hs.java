package com.google.android.gms.common;

final class hs {
    static final i[] a = {new ht(i.a(""))};
}
