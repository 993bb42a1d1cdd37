package com.google.android.gms.common;

final class ee extends fi {
    ee(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected byte[] b() {
        return i.a("");
    }
}
