package com.google.android.gms.common;

final class ey extends fi {
    ey(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected byte[] b() {
        return i.a("");
    }
}
