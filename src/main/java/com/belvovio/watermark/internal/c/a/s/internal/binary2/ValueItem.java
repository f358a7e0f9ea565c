/*
 * Key-value item whose name is the one given at construction, so it writes a name=value line.
 */
package com.belvovio.watermark.internal.c.a.s.internal.binary2;

class ValueItem extends KeyValueItem {
    private final String name;

    public ValueItem(String value, String name) {
        super(value);
        this.name = name;
    }

    @Override
    public String getName() {
        return name;
    }

}
