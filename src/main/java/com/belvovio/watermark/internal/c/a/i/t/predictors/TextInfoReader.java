package com.belvovio.watermark.internal.c.a.i.t.predictors;

import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Color;
import com.belvovio.watermark.internal.thirdparty.engine.graphics.internals.psdimage.Container2;
import com.belvovio.watermark.internal.thirdparty.engine.graphics.internals.psdimage.Slot;

/**
 * Reads the text of a PSD text layer: its font, its fill colour and its text.
 */
public abstract class TextInfoReader {
    protected final Slot layer;
    protected final Container2 document;

    protected TextInfoReader(Slot layer, Container2 document) {
        this.layer = layer;
        this.document = document;
    }

    public abstract FontInfo getFontInfo();

    public abstract Color getFillColor();

    public abstract String getInnerText();
}
