package com.google.android.gms.common;

final class hr extends fi {
    hr(byte[] signatureBytes) {
        super(signatureBytes);
    }

    @Override
    protected byte[] b() {
        return i.a("");
    }
}
