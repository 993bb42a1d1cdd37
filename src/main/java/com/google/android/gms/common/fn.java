package com.google.android.gms.common;

final class fn extends fi {
    fn(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected byte[] b() {
        return i.a("");
    }
}
