package com.google.android.gms.common;

final class fm extends fi {
    fm(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected byte[] b() {
        return i.a("");
    }
}
