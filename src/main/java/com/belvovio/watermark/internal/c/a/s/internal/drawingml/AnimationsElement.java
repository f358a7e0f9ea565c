package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.XmlReader;

/**
 * The animations of an ODF presentation page (anim:par): its timing attributes and its timed
 * children, kept as they stand.
 */
public class AnimationsElement extends AttributesElement {

    public AnimationsElement(XmlReader reader) {
        initFromReader(reader);
    }

    public AnimationsElement() {
        initEmpty();
    }
}
