/*
 * Holds one function name taken from the table:function attribute and writes it back as an empty
 * element carrying that attribute. Parsing stores the attribute, then skips every child element,
 * because the child switch has only its default branch. DataPilotSubtotals creates one of these
 * for each subtotal child and writes them back through writeElement.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;

public class TableFunction extends AnimationElement {
    private String name;
    /**
     * The single entry serves the attribute lookup. In the child switch it matches no case.
     */
    private static final NameTable NAMES = new NameTable(new String[]{"table:function"});

    @Override
    protected void parseContent(XmlReader reader) {
        String elementName = reader.getName();
        readAttributes(reader);
        if (reader.isEmptyElement()) {
            return;
        }
        boolean atLeastOneElement = false;
        // Node type 1 starts a child element, 15 ends this element.
        while (true) {
            if ((atLeastOneElement && !reader.isEndReached()) || reader.hasPendingContent()) {
                if (reader.getNodeType() == 15 && StringHelper.equals(reader.getName(), elementName)) {
                    return;
                }
                atLeastOneElement = false;
                if (reader.getNodeType() == 1) {
                    // The child lookup uses the full name, and every result goes to default, so
                    // each child subtree is skipped.
                    switch (NAMES.indexOf(reader.getName())) {
                        default:
                            reader.skipElement();
                            atLeastOneElement = true;
                            break;
                    }
                }
            } else {
                return;
            }
        }
    }

    private void readAttributes(XmlReader reader) {
        while (reader.moveToNextAttribute()) {
            if (!"xmlns".equals(reader.getAttributeName())) {
                // The attribute is matched by its prefixed name, so it must be spelled
                // table:function to be stored. Otherwise name stays null, since initDefaults sets
                // nothing.
                switch (NAMES.indexOf(reader.getName())) {
                    case 0:
                        this.name = reader.getAttributeValue();
                        break;
                }
            }
        }
        // Returns the reader to the element node so parseContent can check isEmptyElement.
        reader.moveToElement();
    }

    public TableFunction(XmlReader reader) {
        initFromReader(reader);
    }

    public TableFunction() {
        initEmpty();
    }

    @Override
    protected void initDefaults() {
    }

    @Override
    protected void initDelegates() {
    }

    @Override
    protected void initEmptyState() {
    }

    @Override
    public void writeElement(String nsPrefix, XmlWriter writer, String elementName) {
        writer.writeStartElement(nsPrefix, elementName, null);
        // The attribute is written on every call, even when name was never set. No content
        // follows, so the element is always empty.
        writer.writeAttributeString("table:function", this.name);
        writer.writeEndElement();
    }

    public abstract static class AppendDelegate extends Delegate {
    }

    public abstract static class AddDelegate extends Delegate {
    }
}
