package com.google.android.gms.common;

//инициализация класса массивом объектов i
final class hg {
    static final i[] a = new i[] {
            new hh(i.a("")),
            new hi(i.a(""))
    };
}
