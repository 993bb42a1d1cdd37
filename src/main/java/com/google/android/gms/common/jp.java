package com.google.android.gms.common;

final class jp extends fi {

    jp(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected byte[] b() {
        return i.a("");
    }
}
