/*
 * Pairs a CustomLineCap target with a numeric handle and compares and hashes on both; each field
 * can be set but not read back.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawing;

import com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper;

public class ObjectReference extends ObjectBase {

    public ObjectReference() {
    }

    private CustomLineCap target;

    public final void setTarget(CustomLineCap value) {
        target = value;
    }

    private long handle;

    public final void setHandle(long value) {
        handle = value;
    }

    protected final boolean isEqualTo(ObjectReference other) {
        return ObjectHelper.equalsNullSafe(target, other.target) && handle == other.handle;
    }

    @Override
    public boolean equals(Object obj) {
        if (ObjectHelper.referenceEquals(null, obj)) return false;
        if (ObjectHelper.referenceEquals(this, obj)) return true;
        return ObjectHelper.typeOf(obj) == ObjectHelper.typeOf(this) && isEqualTo((ObjectReference) obj);
    }

    @Override
    public int hashCode() {
        // The handle is cast to int, so only its low 32 bits count: a null target and handle
        // 0x1_0000_0005 give 0 * 397 ^ 5 = 5.
        return (target != null ? target.hashCode() : 0) * 397 ^ (int) handle;
    }
}
