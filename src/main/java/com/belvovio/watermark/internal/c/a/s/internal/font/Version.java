/*
 * Holds a major and minor version pair, built from a packed 32-bit value by fromPacked. copyTo,
 * copy and both clone methods make field-by-field copies, and equals compares the two fields.
 */
package com.belvovio.watermark.internal.c.a.s.internal.font;

import com.belvovio.watermark.internal.system.ChartComponent;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper;

class Version extends ChartComponent {
    public int major;

    public int minor;

    public Version() {
    }

    public static Version fromPacked(long packed) {
        Version v = new Version();
        v.minor = TypeUtils.castToInt(packed, 10);
        // Major comes from the value shifted right by 16 bits; callers mask both fields with 65535
        // before comparing, so only the low 16 bits matter.
        v.major = TypeUtils.castToInt(TypeUtils.mask(TypeUtils.mask(packed, 10) >> 16, 10), 10);
        return v;
    }

    public void copyTo(Version target) {
        target.major = major;
        target.minor = minor;
    }

    public Version copy() {
        Version res = new Version();
        copyTo(res);
        return res;
    }

    @Override
    public Object clone() {
        return copy();
    }

    private boolean equalsVersion(Version other) {
        return other.major == major && other.minor == minor;
    }

    @Override
    public boolean equals(Object obj) {
        // Null and non-Version arguments give false, and the same reference gives true before any
        // fields are compared.
        if (ObjectHelper.referenceEquals(null, obj)) {
            return false;
        }


        if (ObjectHelper.referenceEquals(this, obj)) {
            return true;
        }


        if (!(obj instanceof Version)) {
            return false;
        }


        return equalsVersion((Version) obj);
    }

    @Override
    public Object Clone() {
        return copy();
    }
}
