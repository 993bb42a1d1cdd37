package com.google.android.gms.common;

final class jq extends fi {

    jq(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected byte[] b() {
        return i.a("");
    }
}
