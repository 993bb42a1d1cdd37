package com.google.android.gms.common;

//Расширяет класс fi
final class hb extends fi {
    hb(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected byte[] b() {
        return i.a("");
    }
}
