/*
 * Holds a single variable declaration element with two attributes, text:name and
 * office:value-type. readAttributes reads them and writeElement writes them back. Every child
 * element is skipped, and the defaults, delegates and empty-state hooks do nothing.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

public class VariableDecl extends AnimationElement {

    private String textName;
    private String valueType;

    @Override
    protected void parseContent(XmlReader reader) {
        String name0 = reader.getName();
        boolean skipReading = false;
        readAttributes(reader);
        if (reader.isEmptyElement()) {
            return;
        }

        // Read child nodes until the closing node (type 15) of this element.
        while ((skipReading && !reader.isEof() || reader.hasNext())
                && (reader.getNodeType() != 15 || !StringHelper.areEqual(reader.getName(), name0))) {
            skipReading = false;
            if (reader.getNodeType() == 1) {
                // The switch has only a default case, so every child element is skipped whatever
                // its name.
                switch (attributeNames.indexOf(reader.getName())) {
                    default:
                        reader.skipElement();
                        skipReading = true;
                        break;
                }
            }
        }
    }
    /**
     * Holds prefixed names, and both switches compare them against getName, the qualified name.
     * The attributes therefore match only when the document uses the text and office prefixes
     * exactly.
     */
    private static final NameTable attributeNames = new NameTable(
            "text:name", "office:value-type");

    private void readAttributes(XmlReader reader) {
        while (reader.hasNextAttribute()) {
            if ("xmlns".equals(reader.getAttributeName())) {
            } else {
                switch (attributeNames.indexOf(reader.getName())) {
                    case 0:
                        this.textName = reader.getAttributeValue();
                        break;

                    case 1:
                        this.valueType = reader.getAttributeValue();
                        break;

                    default:
                        break;
                }
            }
        }
        reader.finishAttributes();
    }

    public VariableDecl(XmlReader reader) {
        initFromReader(reader);
    }

    public VariableDecl() {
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
    public void writeElement(String ns, XmlWriter writer, String name) {
        writer.writeStartElement(ns, name, null);
        // Both attributes are written every time, whether or not they were read or set.
        writer.writeAttributeString("text:name", this.textName);
        writer.writeAttributeString("office:value-type", this.valueType);
        writer.writeEndElement();
    }

    /**
     * The two nested delegate types only extend Delegate and declare nothing of their own.
     */
    public static abstract class VariableDeclAppender extends Delegate {
    }

    public static abstract class VariableDeclFactory extends Delegate {
    }
}
