package com.google.android.gms.common;

final class hm {
    static final i[] a = {
		new hn(i.a("")),
		new ho(i.a(""))
	};
}
