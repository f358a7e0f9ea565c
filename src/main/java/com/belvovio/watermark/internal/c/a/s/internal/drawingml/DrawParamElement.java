/*
 * Holds a name and value read from the draw:name and draw:value attributes and writes them back as
 * an element with those two attributes. Child content is never kept, because parseContent skips
 * every child element.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

public class DrawParamElement extends AnimationElement {
    private String name;
    private String value;
    /**
     * Index 0 is draw:name and index 1 is draw:value; only parseAttributes relies on these
     * indices.
     */
    private static final NameTable attributeNames = new NameTable("draw:name", "draw:value");


    @Override
    protected void parseContent(XmlReader reader) {
        String rootName = reader.getName();
        this.parseAttributes(reader);

        if (reader.isEmptyElement()) {
            return;
        }

        boolean returnFrame = false;
        // after skipNode() the reader already stands on the next node, so it is only read on when at its end
        while (returnFrame && !reader.isAtNodeEnd() || reader.readNext()) {

            if ((reader.getNodeType() == 15) && StringHelper.equals(reader.getName(), rootName)) {
                return;
            }

            returnFrame = false;
            if (reader.getNodeType() == 1) {
                // The switch has only a default branch, so every child element is skipped whatever
                // the lookup returns.
                switch (attributeNames.indexOf(reader.getName())) {
                    default:
                        reader.skipNode();
                        returnFrame = true;
                        break;
                }
            }
        }

    }

    private void parseAttributes(XmlReader reader) {
        while (reader.moveToNextAttribute()) {
            if ("xmlns".equals(reader.getAttributeName())) {
				continue;
			}

            // Matched on the qualified name, so the draw prefix must appear exactly as in the
            // table.
            switch (attributeNames.indexOf(reader.getName())) {
                case 0:
                    this.name = reader.getAttributeValue();
                    break;
                case 1:
                    this.value = reader.getAttributeValue();
                    break;
                default:
                    break;
            }
        }
        reader.endAttributes();
    }

    public DrawParamElement(XmlReader reader) {
        initFromReader(reader);
    }

    public DrawParamElement() {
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
    public void writeElement(String name, XmlWriter writer, String elementLocalName) {
        writer.writeStartElement(name, elementLocalName, null); {
            // draw:name is passed to the writer unconditionally, while draw:value is left out when
            // it is null.
            writer.writeAttributeString("draw:name", this.name);
            if (this.value != null) {
                writer.writeAttributeString("draw:value", this.value);
            }
        }
        writer.writeEndElement();
    }

    /**
     * Delegate subclasses with no members of their own, shaped like those in DrawNamedElement.
     */
    public abstract static class AppendDelegate extends Delegate {
    }

    public abstract static class AddDelegate extends Delegate {
    }
}
