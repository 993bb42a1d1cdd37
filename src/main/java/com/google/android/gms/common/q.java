package com.google.android.gms.common;

final class q extends fi {
    q(byte[] data) {
        super(data);
    }

    @Override
    protected byte[] b() {
        return i.a("");
    }
}
