package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.XmlReader;

/**
 * The image count field of an ODF paragraph (text:image-count): its number format attributes and
 * the text shown.
 */
public class ImageCount extends AttributesElement {

    public ImageCount(XmlReader reader) {
        initFromReader(reader);
    }

    public ImageCount() {
        initEmpty();
    }

    @Override
    protected boolean keepsText() {
        return true;
    }
}
