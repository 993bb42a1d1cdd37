package com.google.android.gms.common;

final class hp {
    static final i[] a = {
		new hq(i.a("")),
		new hr(i.a(""))
	};
}
