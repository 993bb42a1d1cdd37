package com.google.android.gms.common;

final class if_ extends fi {
    if_(byte[] bArr) {
        super(bArr);
    }

    @Override
    protected byte[] b() {
        return i.a("");
    }
}
