/*
 * A RecordGroup whose findReference looks up BodyRecord children by handle.
 */
package com.belvovio.watermark.internal.c.a.s.internal.path;

import com.belvovio.watermark.internal.util.TypeUtils;

public class ReferenceGroup extends RecordGroup {
    private static final int[] typeIds = {61762, Integer.MAX_VALUE};

    public BodyRecord findReference(int handle) {
        // The handle is narrowed to short, so values past 32767 wrap and 65537 searches for 1. A
        // missing match, or one that is not a BodyRecord, gives null.
        MetafileRecord record = findRecord(TypeUtils.castToInt(Integer.valueOf(61762), 9), (short) handle);
        return record instanceof BodyRecord ? (BodyRecord) record : null;
    }

    @Override
    protected int[] getTypeIds() {
        return typeIds;
    }
}
