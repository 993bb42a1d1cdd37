package com.google.android.gms.common;

import com.google.android.gms.common.internal.bn;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;

abstract class i {
    // Hash of the constructor data, reused by hashCode()
    private int a;

    abstract byte[] a();

    protected i(byte[] bArr) {
        bn.b(bArr.length == 25, "cert hash data has incorrect length");
        this.a = Arrays.hashCode(bArr);
    }

    protected static byte[] a(String str) {
        try {
            return str.getBytes("ISO-8859-1");
        } catch (UnsupportedEncodingException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public boolean equals(Object obj) {
        boolean z = false;
        if (obj != null && (obj instanceof i)) {
            z = Arrays.equals(a(), ((i) obj).a());
        }
        return z;
    }

    @Override
    public int hashCode() {
        return this.a;
    }
}
