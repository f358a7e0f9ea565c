package com.belvovio.watermark.internal.c.a.s.internal.binary2;

/**
 * Key-value item named "ID": the project's class identifier (MS-OVBA 2.3.1, ProjectId).
 */
class IdItem extends KeyValueItem {
    public IdItem(String value) {
        super(value);
    }

    @Override
    public String getName() {
        return "ID";
    }
}
