package com.google.android.gms.common;

final class hv extends fi {
    hv(byte[] signatureBytes) {
        super(signatureBytes);
    }

    @Override
    protected byte[] b() {
        return i.a("");
    }
}
