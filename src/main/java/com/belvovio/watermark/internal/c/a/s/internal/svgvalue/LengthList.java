package com.belvovio.watermark.internal.c.a.s.internal.svgvalue;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.encoding.TextBuilder;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

/**
 * A resizable list of LengthValue whose text form joins each length's toString with ", ".
 */
public class LengthList extends ResizableList<LengthValue> {
    public LengthList() {
    }

    public LengthList(LengthValue length) {
        addItem(length);
    }

    @Override
    public String toString() {
        final TextBuilder sb = new TextBuilder();
        for (LengthValue lengthValue : this) {
            // Example: lengths printing as "1" and "2px" give "1, 2px", and an empty list gives an
            // empty string.
            sb.appendFormat("{0}, ", lengthValue);
        }
        // Drop the trailing ", " separator
        return sb.getLength() > 0 ? sb.toString(0, sb.getLength() - 2) : StringHelper.empty;
    }
}
