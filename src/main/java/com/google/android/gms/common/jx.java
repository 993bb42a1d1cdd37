package com.google.android.gms.common;

final class jx extends fi {

    jx(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected byte[] b() {
        return i.a("");
    }
}
