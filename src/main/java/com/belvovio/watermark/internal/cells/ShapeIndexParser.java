package com.belvovio.watermark.internal.cells;

import com.belvovio.watermark.internal.c.a.s.internal.xml.XmlDocument;
import com.belvovio.watermark.internal.c.a.s.internal.xml.XmlElement;
import com.belvovio.watermark.internal.c.a.s.internal.xml.XmlNode;

/**
 * Reads the drawables of each sheet of a Numbers index: the children of a workspace's drawables
 * element (sf:drawables), each kept by its element's local name on the sheet of that workspace.
 */
class ShapeIndexParser {
    private final NumbersContext context;

    ShapeIndexParser(NumbersContext context) {
        this.context = context;
    }

    void parse(XmlDocument index) {
        visit(index, null);
    }

    private void visit(XmlNode node, NumbersSheet sheet) {
        for (XmlNode child : node.getChildNodes()) {
            if (!(child instanceof XmlElement)) {
                continue;
            }
            String name = child.getLocalName();
            if ("workspace".equals(name)) {
                visit(child, context.findSheet(IndexNames.attribute((XmlElement) child, "workspace-name")));
            } else if ("drawables".equals(name) && sheet != null) {
                for (XmlNode drawable : child.getChildNodes()) {
                    if (drawable instanceof XmlElement) {
                        sheet.getShapes().add(drawable.getLocalName());
                    }
                }
            } else {
                visit(child, sheet);
            }
        }
    }
}
