/*
 * Decodes a text contrast value held in the low 12 bits of the header flags; the record has no
 * payload field.
 */
package com.belvovio.watermark.internal.c.a.s.internal.records2;

import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

public class TextContrastRecord extends AbstractRecord {

    public TextContrastRecord() {
        this.setType((short) 0x4020);
    }

    public TextContrastRecord(BaseRecord record) {
        super(record);
    }

    /**
     * Flags 0x1234 give 0x234, which is 564; the result always lies in 0-4095.
     */
    public final short getTextContrast() {
        return (short) (this.getFlags() & 0xfff);
    }

    @Override
    public String toString() {
        return StringHelper.format("{0}, TextContrast: {1}", super.toString(), getTextContrast());
    }
}
