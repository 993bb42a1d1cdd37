package com.google.android.gms.common;

final class ie extends fi {
    ie(byte[] bArr) {
        super(bArr);
    }

    @Override
    protected byte[] b() {
        return i.a("");
    }
}
