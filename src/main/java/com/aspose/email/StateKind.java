/*
 * Provides a closed set of six StateKind values, each holding a Guid, behind static getters; the
 * private constructor means no other instances can be made outside this class. kindB is built in
 * its own field initializer and the other five in the static block. Java runs these in textual
 * order, so kindB exists before the block runs. Equality and hashing use the Guid value, while
 * toString picks its text by identity with the six fields.
 */
package com.aspose.email;

public final class StateKind {
    /**
     * Each instance gets its own Guid object, which the constructor fills with copyTo from the
     * argument instead of keeping the argument reference.
     */
    private final com.belvovio.watermark.internal.c.a.s.internal.guid.Guid value = new com.belvovio.watermark.internal.c.a.s.internal.guid.Guid();
    private static StateKind kindA;
    private static StateKind kindB = new StateKind(new com.belvovio.watermark.internal.c.a.s.internal.guid.Guid(StringDecoder.decode(new byte[] {})));
    private static StateKind kindC;
    private static StateKind kindD;
    private static StateKind kindE;
    private static StateKind kindF;
    
    static {
        kindA = new StateKind(new com.belvovio.watermark.internal.c.a.s.internal.guid.Guid(StringDecoder.decode(new byte[] {})));
        kindC = new StateKind(new com.belvovio.watermark.internal.c.a.s.internal.guid.Guid(StringDecoder.decode(new byte[] {})));
        kindE = new StateKind(new com.belvovio.watermark.internal.c.a.s.internal.guid.Guid(StringDecoder.decode(new byte[] {})));
        kindF = new StateKind(new com.belvovio.watermark.internal.c.a.s.internal.guid.Guid(StringDecoder.decode(new byte[] {})));
        // kindD is built from a copy of Guid.Empty rather than from a decoded string.
        kindD = new StateKind(com.belvovio.watermark.internal.c.a.s.internal.guid.Guid.Empty.copy());
    }

    private StateKind(com.belvovio.watermark.internal.c.a.s.internal.guid.Guid value) {
        value.copyTo(this.value);
    }

    public static StateKind getKindF() {
        return kindF;
    }

    public static StateKind getKindE() {
        return kindE;
    }

    public static StateKind getKindB() {
        return kindB;
    }

    public static StateKind getKindD() {
        return kindD;
    }

    public static StateKind getKindA() {
        return kindA;
    }

    public static StateKind getKindC() {
        return kindC;
    }

    @Override
    public boolean equals(Object obj) {
        // When as gives null, which includes a non-StateKind argument, equals returns false
        // without touching value.
        final StateKind casted = com.belvovio.watermark.internal.util.TypeUtils.as(obj, StateKind.class);
        return casted == null ? false : com.belvovio.watermark.internal.c.a.s.internal.guid.Guid.isEqual(value, casted.value);
    }

    @Override
    public int hashCode() {
        // Based on the same Guid as equals, so equal kinds produce equal hash codes.
        return value.hashCode();
    }

    @Override
    public String toString() {
        // These are reference comparisons, so the final concat line runs only for an instance that
        // is none of the six static fields.
        if (this == kindC) {
            return StringDecoder.decode(new byte[] {});
        }
        if (this == kindB) {
            return StringDecoder.decode(new byte[] {});
        }
        if (this == kindA) {
            return StringDecoder.decode(new byte[] {});
        }
        if (this == kindD) {
            return StringDecoder.decode(new byte[] {});
        }
        if (this == kindE) {
            return StringDecoder.decode(new byte[] {});
        }
        if (this == kindF) {
            return StringDecoder.decode(new byte[] {});
        }
        return com.belvovio.watermark.internal.system.Strings.concat(new Object[] {});
    }
}
