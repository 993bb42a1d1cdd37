package com.google.android.gms.common;

//Расширяет класс fi
final class hk extends fi {
    hk(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected byte[] b() {
        return i.a("");
    }
}
