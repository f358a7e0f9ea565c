/*
 * A ContainerBase created with key 61743 and attribute version 15, whose getters find the child
 * records keyed 61752 and 61738 and cast them.
 */
package com.belvovio.watermark.internal.c.a.s.internal.path;

import com.belvovio.watermark.internal.util.TypeUtils;

public class RootTable extends ContainerBase {

    private static final int[] typeIds = {61752, Integer.MAX_VALUE, 61738, Integer.MAX_VALUE};

    public RootTable() {
        super(TypeUtils.castToInt(Integer.valueOf(61743), 9));
        getAttributes().setAttributeVersion((byte) 15);
    }

    public ColorRecord getColorRecord() {
        // A null passes the cast unchanged, while a child of another class under this key throws
        // ClassCastException.
        return (ColorRecord) findChild(TypeUtils.castToInt(61752, 9));
    }

    public ResourceLoader getPathRecord() {
        return (ResourceLoader) findChild(TypeUtils.castToInt(61738, 9));
    }

    @Override
    protected int[] getTypeIds() {
        return typeIds;
    }
}
