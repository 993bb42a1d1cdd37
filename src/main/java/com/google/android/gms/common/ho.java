package com.google.android.gms.common;

final class ho extends fi {
    ho(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected byte[] b() {
        return i.a("");
    }
}
