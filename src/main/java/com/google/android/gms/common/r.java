package com.google.android.gms.common;

final class r extends fi {
    r(byte[] data) {
        super(data);
    }

    @Override
    protected byte[] b() {
        return i.a("");
    }
}
