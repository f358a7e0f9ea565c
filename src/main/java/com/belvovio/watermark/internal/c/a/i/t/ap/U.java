package com.belvovio.watermark.internal.c.a.i.t.ap;

import com.belvovio.watermark.internal.dotnet.ms.system.TypeInfo;

/** A type as a value, usable as a dictionary key: two are equal when their classes are. */
public class U extends TypeInfo {
    public U(Class<?> javaClass) {
        super(javaClass);
    }
}
