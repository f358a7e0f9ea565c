/*
 * Reads two float offsets from a media feature's value when that value is a list, taking its first
 * and third items.
 */
package com.belvovio.watermark.internal.c.a.i.t.layout;

import com.belvovio.watermark.internal.drawing.graphics.imaging.core.media.MediaFeature;
import com.belvovio.watermark.internal.util.TypeHelper;
import com.belvovio.watermark.internal.core.engine.imaging.toolkit.values.CssPrimitiveValue;
import com.belvovio.watermark.internal.drawing.graphics.imaging.core.values.StyleValue;
import com.belvovio.watermark.internal.core.engine.imaging.toolkit.values.CssValueList;

public class CoordinatePair extends MediaFeature {
    private float offsetX;
    private float offsetY;

    public CoordinatePair(final String name, final StyleValue value) {
        super(name, value);
        final CssValueList list = TypeHelper.asType(value, CssValueList.class);
        if (list != null) {
            // Items 0 and 2 are read and item 1 is skipped. When asType yields null because the
            // value isn't a CssValueList, both offsets stay 0.
            this.offsetX = ((CssPrimitiveValue) list.getItem(0)).getFloatValue((short) 1);
            this.offsetY = ((CssPrimitiveValue) list.getItem(2)).getFloatValue((short) 1);
        }
    }
}
