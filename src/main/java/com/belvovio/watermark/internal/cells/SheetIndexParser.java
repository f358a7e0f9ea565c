/*
 * Walks an index document depth-first and appends one NumbersSheet to the context's document for
 * each workspace element, in document order.
 */
package com.belvovio.watermark.internal.cells;

import com.belvovio.watermark.internal.c.a.s.internal.xml.XmlDocument;
import com.belvovio.watermark.internal.c.a.s.internal.xml.XmlElement;
import com.belvovio.watermark.internal.c.a.s.internal.xml.XmlNode;

/**
 * Reads the sheets of a Numbers index: each workspace element (ls:workspace) is a sheet, named by
 * its workspace-name attribute.
 */
class SheetIndexParser {
    private final NumbersContext context;

    SheetIndexParser(NumbersContext context) {
        this.context = context;
    }

    void parse(XmlDocument index) {
        visit(index);
    }

    private void visit(XmlNode node) {
        for (XmlNode child : node.getChildNodes()) {
            // Text, comments and other non-element nodes are skipped.
            if (!(child instanceof XmlElement)) {
                continue;
            }
            // A workspace's own children are not searched further.
            if ("workspace".equals(child.getLocalName())) {
                String name = IndexNames.attribute((XmlElement) child, "workspace-name");
                if (name == null) {
                    // An unnamed workspace is named one past the sheets already added, so with two
                    // sheets present it becomes "Sheet 3".
                    name = "Sheet " + (context.getDocument().getWorksheets().size() + 1);
                }
                context.getDocument().getWorksheets().add(new NumbersSheet(name));
            } else {
                visit(child);
            }
        }
    }
}
