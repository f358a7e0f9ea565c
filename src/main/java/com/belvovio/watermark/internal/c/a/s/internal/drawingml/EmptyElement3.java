/*
 * Reads and writes an XML element that carries no data of its own. parseContent consumes and
 * discards any children up to the matching closing tag, so the reader ends past this element.
 * writeElement emits just a start tag and an end tag with the caller's prefix and local name.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

public class EmptyElement3 extends XmlElementBase {
    private static final NameTable emptyNames = new NameTable(
            ""
    );

    @Override
    protected void parseContent(XmlReader context) {
        String elementName = context.getName();
        // Leaves the reader where it is because readAttributes reads nothing. The isEmptyElement
        // test that follows therefore applies to this element's start tag.
        readAttributes(context);

        if (context.isEmptyElement())
            return;

        boolean bNoNext = false;
        // Walk the child nodes up to the matching end tag, skipping unknown elements
        while ((bNoNext && !context.isEndOfElement() || context.hasNextNode())
                && (context.getNodeType() != 15 || !StringHelper.equals(context.getName(), elementName))) {

            bNoNext = false;
            if (context.getNodeType() == 1) {
                int index = emptyNames.indexOf(context.getName());
                // The switch has only a default branch, so each element child is skipped whatever
                // index the lookup returns.
                switch (index) {
                    default:

                        context.skip();
                        // Setting the flag makes the next loop test use isEndOfElement instead of
                        // hasNextNode. As a result, the node that skip() left the reader on is
                        // examined rather than stepped over.
                        bNoNext = true;
                        break;
                }
            }
        }
    }

    private void readAttributes(XmlReader context) {

    }

    public EmptyElement3(XmlReader context) {

        this.initFromReader(context);
    }

    public EmptyElement3() {
        this.initEmpty();
    }

    @Override
    protected void initDelegates() {
    }


    @Override
    protected void initDefaults() {
    }

    @Override
    protected void initEmptyState() {
    }

    @Override
    public void writeElement(String prefix, XmlWriter output, String localName) {
        String ns = null;
        output.writeStartElement(prefix, localName, ns);
        output.writeEndElement();
    }
}
