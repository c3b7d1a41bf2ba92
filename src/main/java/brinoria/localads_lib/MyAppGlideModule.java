package brinoria.localads_lib;

import p.c.a.p.a_2;

public final class MyAppGlideModule extends a_2 {}
