package com.google.android.gms.common;

final class hn extends fi {
    hn(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected byte[] b() {
        return i.a("");
    }
}
