package com.google.android.gms.common;

final class hl extends fi {
    hl(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected byte[] b() {
        return i.a("");
    }
}
