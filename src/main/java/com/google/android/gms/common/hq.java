package com.google.android.gms.common;

final class hq extends fi {
    hq(byte[] signatureBytes) {
        super(signatureBytes);
    }

    @Override
    protected byte[] b() {
        return i.a("");
    }
}
