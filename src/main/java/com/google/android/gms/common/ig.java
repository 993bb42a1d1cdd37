package com.google.android.gms.common;

final class ig {
    static final i[] a;

    ig() {
    }

    static {
        a = new i[]{new ih(i.a("")), new ii(i.a("")), new ij(i.a("")), new ik(i.a(""))};
    }
}
