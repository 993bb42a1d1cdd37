package com.google.android.gms.common;

final class ez {
    static final i[] a = {new fa(i.a("")), new fb(i.a(""))};
}
