/*
 * A RecordGroup whose getTypeIds returns {61762, Integer.MAX_VALUE}, the same array ReferenceGroup
 * uses.
 */
package com.belvovio.watermark.internal.c.a.s.internal.path;

public class SubRecordGroup extends RecordGroup {
    private final static int[] typeIds = {61762, Integer.MAX_VALUE};

    @Override
    protected int[] getTypeIds() {
        return typeIds;
    }
}
