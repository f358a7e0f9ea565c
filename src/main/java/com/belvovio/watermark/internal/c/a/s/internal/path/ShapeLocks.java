/*
 * Flag property with fixed id 255 whose is-methods each test one bit of the value. Each test
 * passes the value and the mask through TypeUtils.castToUInt32, ANDs them, and compares the result
 * with the mask. With a single-bit mask, that asks whether the bit is set.
 */
package com.belvovio.watermark.internal.c.a.s.internal.path;

import com.belvovio.watermark.internal.util.TypeUtils;

public class ShapeLocks extends FlagProperty {
    public ShapeLocks(long flags) {
        super(255, false, flags);
    }

    public ShapeLocks() {
        super(255, false, 0);
    }

    /**
     * Bit 268435456 (0x10000000). For example, value 0x10000020 passes this test and also
     * isLockedH's bit 32.
     */
    public boolean isLocked() {
        return TypeUtils.castToUInt32(Long.valueOf(TypeUtils.castToUInt32(Long.valueOf(getValue()), 10) & TypeUtils.castToUInt32(Long.valueOf(268435456L), 10)), 10) == TypeUtils.castToUInt32(Long.valueOf(268435456L), 10);
    }

    /**
     * The remaining tests use the same pattern with masks 67108864, 2097152, 1048576, 524288,
     * 16384, 4096, 1024, 32, 16 and 8, in method order. A value of 0 fails every one.
     */
    public boolean isLockedA() {
        return TypeUtils.castToUInt32(Long.valueOf(TypeUtils.castToUInt32(Long.valueOf(getValue()), 10) & TypeUtils.castToUInt32(Long.valueOf(67108864L), 10)), 10) == TypeUtils.castToUInt32(Long.valueOf(67108864L), 10);
    }

    public boolean isLockedB() {
        return TypeUtils.castToUInt32(Long.valueOf(TypeUtils.castToUInt32(Long.valueOf(getValue()), 10) & TypeUtils.castToUInt32(Long.valueOf(2097152L), 10)), 10) == TypeUtils.castToUInt32(Long.valueOf(2097152L), 10);
    }

    public boolean isLockedC() {
        return TypeUtils.castToUInt32(Long.valueOf(TypeUtils.castToUInt32(Long.valueOf(getValue()), 10) & TypeUtils.castToUInt32(Long.valueOf(1048576L), 10)), 10) == TypeUtils.castToUInt32(Long.valueOf(1048576L), 10);
    }

    public boolean isLockedD() {
        return TypeUtils.castToUInt32(Long.valueOf(TypeUtils.castToUInt32(Long.valueOf(getValue()), 10) & TypeUtils.castToUInt32(Long.valueOf(524288L), 10)), 10) == TypeUtils.castToUInt32(Long.valueOf(524288L), 10);
    }

    public boolean isLockedE() {
        return TypeUtils.castToUInt32(Long.valueOf(TypeUtils.castToUInt32(Long.valueOf(getValue()), 10) & TypeUtils.castToUInt32(Long.valueOf(16384L), 10)), 10) == TypeUtils.castToUInt32(Long.valueOf(16384L), 10);
    }

    public boolean isLockedF() {
        return TypeUtils.castToUInt32(Long.valueOf(TypeUtils.castToUInt32(Long.valueOf(getValue()), 10) & TypeUtils.castToUInt32(Long.valueOf(4096L), 10)), 10) == TypeUtils.castToUInt32(Long.valueOf(4096L), 10);
    }

    public boolean isLockedG() {
        return TypeUtils.castToUInt32(Long.valueOf(TypeUtils.castToUInt32(Long.valueOf(getValue()), 10) & TypeUtils.castToUInt32(Long.valueOf(1024L), 10)), 10) == TypeUtils.castToUInt32(Long.valueOf(1024L), 10);
    }

    public boolean isLockedH() {
        return TypeUtils.castToUInt32(Long.valueOf(TypeUtils.castToUInt32(Long.valueOf(getValue()), 10) & TypeUtils.castToUInt32(Long.valueOf(32L), 10)), 10) == TypeUtils.castToUInt32(Long.valueOf(32L), 10);
    }

    public boolean isLockedI() {
        return TypeUtils.castToUInt32(Long.valueOf(TypeUtils.castToUInt32(Long.valueOf(getValue()), 10) & TypeUtils.castToUInt32(Long.valueOf(16L), 10)), 10) == TypeUtils.castToUInt32(Long.valueOf(16L), 10);
    }

    public boolean isLockedJ() {
        return TypeUtils.castToUInt32(Long.valueOf(TypeUtils.castToUInt32(Long.valueOf(getValue()), 10) & TypeUtils.castToUInt32(Long.valueOf(8L), 10)), 10) == TypeUtils.castToUInt32(Long.valueOf(8L), 10);
    }
}
