package com.google.android.gms.common;

//Расширяет класс fi
final class hc extends fi {
    hc(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected byte[] b() {
        return i.a("");
    }
}
