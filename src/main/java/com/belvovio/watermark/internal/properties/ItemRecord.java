/*
 * Holds one int that getValue and getItemIndex both return.
 */
package com.belvovio.watermark.internal.properties;

public class ItemRecord extends BaseRecord {
    private int value;

    public ItemRecord(Record record) {
        super(record);
    }

    public final int getValue() {
        return value;
    }

    /**
     * Zero until this is called, because the copying constructor leaves it unset.
     */
    public final void setValue(int value_) {
        value = value_;
    }

    public final int getItemIndex() {
        return getValue();
    }
}
