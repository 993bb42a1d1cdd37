package com.google.android.gms.common;

final class ef extends fi {
    ef(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected byte[] b() {
        return i.a("");
    }
}
