package com.google.android.gms.common;

final class fq extends fi {
    fq(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected byte[] b() {
        return i.a("");
    }
}
