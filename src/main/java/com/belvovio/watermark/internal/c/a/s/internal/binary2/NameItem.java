/*
 * Key-value item whose name is always "Name", written as Name=value.
 */
package com.belvovio.watermark.internal.c.a.s.internal.binary2;

class NameItem extends KeyValueItem {
    public NameItem(String value) {
        super(value);
    }

    @Override
    public String getName() {
        return "Name";
    }
}
