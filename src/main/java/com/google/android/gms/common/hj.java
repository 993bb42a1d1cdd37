package com.google.android.gms.common;

//инициализация класса массивом объектов i
final class hj {
    static final i[] a = new i[] {
            new hk(i.a("")),
            new hl(i.a(""))
    };
}
