package com.belvovio.watermark.internal.c.a.s.internal.binary2;

/**
 * Key-value item named "GC": the encoded visibility state of the project (MS-OVBA 2.3.1, ProjectVisibilityState).
 */
class GcItem extends KeyValueItem {
    public GcItem(String value) {
        super(value);
    }

    @Override
    public String getName() {
        return "GC";
    }
}
