package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.XmlReader;

/**
 * A part of a graphic as an animation target (graphicEl): its one child, a diagram element (dgm,
 * with its id and build step) or a chart element (chart, with its series and category indexes and
 * build step), kept whole.
 */
public class GraphicElement extends AttributesElement {

    public GraphicElement(XmlReader reader) {
        initFromReader(reader);
    }

    public GraphicElement() {
        initEmpty();
    }
}
