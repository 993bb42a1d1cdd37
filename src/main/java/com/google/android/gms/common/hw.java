package com.google.android.gms.common;

final class hw extends fi {
    hw(byte[] bArr) {
        super(bArr);
    }

    @Override
    protected byte[] b() {
        return i.a("");
    }
}
