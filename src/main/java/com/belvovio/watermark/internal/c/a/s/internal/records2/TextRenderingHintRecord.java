/*
 * Decodes a text rendering hint stored in the header flags, read through getFlagsLowByte. toString
 * prints the hint by name through EnumHelper over TextRenderingHint.
 */
package com.belvovio.watermark.internal.c.a.s.internal.records2;

import com.belvovio.watermark.internal.gdiplus.constants.TextRenderingHint;
import com.belvovio.watermark.internal.system.EnumHelper;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

public class TextRenderingHintRecord extends AbstractRecord {

    public TextRenderingHintRecord() {
        // New records get type code 0x401f; the copy constructor keeps the source record's header
        // instead.
        this.setType((short) 0x401f);
    }

    public TextRenderingHintRecord(BaseRecord record) {
        super(record);
    }

    public final byte getTextRenderingHint() {
        // No field backs the hint, so each call reflects the current flags.
        return this.getFlagsLowByte();
    }

    public String toString() {
        return StringHelper.format("{0}, TextRenderingHint: {1}", super.toString(), EnumHelper.getName(TextRenderingHint.class, this.getTextRenderingHint()));
    }
}
