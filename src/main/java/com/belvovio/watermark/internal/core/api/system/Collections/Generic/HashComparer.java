package com.belvovio.watermark.internal.core.api.system.Collections.Generic;

/** Equality and hashing of keys (.NET IEqualityComparer), as a hash table asks them. */
public interface HashComparer {
    boolean equals(Object x, Object y);

    int hashCode(Object obj);

    boolean equalsT(Object x, Object y);

    int hashCodeT(Object obj);
}
