package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.system.xml.XmlReader;

/**
 * A document's common styles (office:styles): its default styles, styles, list, number and
 * other styles, kept as they stand.
 */
public class StylesElement extends AttributesElement {

    public StylesElement(XmlReader reader) {
        initFromReader(reader);
    }

    public StylesElement() {
        initEmpty();
    }

    public abstract static class StylesAdder extends Delegate {
        public abstract StylesElement createStyles();
    }

    public abstract static class StylesSetter extends Delegate {
    }
}
