/*
 * Tags a node payload, which may be any ObjectBase, with a long type code. Equality and hashing
 * use both, and toString names the type through RegionNodeDataType.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawing;

import com.belvovio.watermark.internal.system.EnumHelper;
import com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.gdiplus.constants.RegionNodeDataType;

public class RegionNodeDescriptor extends ObjectBase {

    public RegionNodeDescriptor() {
    }

    /**
     * Accepts any ObjectBase; nothing here checks that the payload agrees with the type code.
     */
    private ObjectBase regionNodeData;

    public final void setRegionNodeData(ObjectBase value) {
        regionNodeData = value;
    }

    private long type;

    public final long getType() {
        return type;
    }

    public final void setType(long value) {
        type = value;
    }

    protected final boolean isEqualTo(RegionNodeDescriptor other) {
        return ObjectHelper.equalsNullSafe(regionNodeData, other.regionNodeData)
                && type == other.type;
    }

    @Override
    public boolean equals(Object obj) {
        if (ObjectHelper.referenceEquals(null, obj)) return false;
        if (ObjectHelper.referenceEquals(this, obj)) return true;
        return ObjectHelper.typeOf(obj) == ObjectHelper.typeOf(this) && isEqualTo((RegionNodeDescriptor) obj);
    }

    @Override
    public int hashCode() {
        // The type keeps only its low 32 bits here; a null payload and type 3 give 3.
        return (regionNodeData != null ? regionNodeData.hashCode() : 0) * 397 ^ (int) type;
    }

    @Override
    public String toString() {
        // The placeholders pick arguments by index, so the type name, passed second, fills {1} and
        // prints before the payload.
        return StringHelper.format("[Type: {1}, RegionNodeData: {0}]", regionNodeData,
                EnumHelper.nameOf(RegionNodeDataType.class, type));
    }
}
