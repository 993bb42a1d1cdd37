package com.google.android.gms.common;

//инициализация класса массивом объектов i
final class hd {
    static final i[] a = new i[] {
            new he(i.a("")),
            new hf(i.a(""))
    };
}
