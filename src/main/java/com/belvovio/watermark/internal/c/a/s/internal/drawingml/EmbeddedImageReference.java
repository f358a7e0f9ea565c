/*
 * Holds a reference to an embedded image as an XML element with r:embed, name and builtIn
 * attributes. The reader constructor hands off to initFromReader, and parseContent reads the
 * attributes before looking at children. Every child element is skipped, so only the attributes
 * carry data. writeElement writes the element again: it always writes r:embed, leaves out name
 * when it is empty, and leaves out builtIn when it is false.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

public class EmbeddedImageReference extends XmlElementBase {
    private String embedId;
    private String name;
    private boolean builtIn;
    /**
     * The position of each name is the case number in readAttributes: r:embed is 0, name is 1 and
     * builtIn is 2. Reordering the names changes which field gets which value.
     */
    private static final NameTable names = new NameTable("r:embed", "name", "builtIn");

    @Override
    protected void parseContent(XmlReader reader) {
        String startName = reader.getName();
        this.readAttributes(reader);
        if (reader.isEmptyElement()) {
            return;
        }
        // stop is set right after skipElement has moved the reader. While stop is set and the
        // reader is not on an end element, the loop runs again without calling hasMore, so the
        // node after the skipped element is looked at directly.
        boolean stop = false;
        // node type 1 starts a child element, node type 15 ends an element
        while ((stop && !reader.isEndElement()) || reader.hasMore()) {
            // The loop ends only on an end tag whose qualified name equals this element's start
            // name, so an end tag of a nested element with another name does not stop it.
            if (reader.getNodeType() == 15 && StringHelper.equals(reader.getName(), startName)) {
                return;
            }
            stop = false;
            if (reader.getNodeType() == 1) {
                // No child names are in the table, so every child element falls to default and is
                // skipped.
                switch (names.indexOf(reader.getName())) {
                    default:
                        reader.skipElement();
                        stop = true;
                }
            }
        }
    }

    private void readAttributes(XmlReader reader) {
        while (reader.moveToNextAttribute()) {
            // Namespace declarations are passed over so they are never matched against the
            // attribute table.
            if ("xmlns".equals(reader.getAttributeName())) {
                continue;
            }
            switch (names.indexOf(reader.getName())) {
                case 0:
                    this.embedId = reader.getAttributeValue();
                    break;
                case 1:
                    this.name = reader.getAttributeValue();
                    break;
                case 2:
                    this.builtIn = LongConverter.parseBool(reader.getAttributeValue());
            }
        }
        // This moves the reader from the last attribute back to the element, so the isEmptyElement
        // check in parseContent looks at the element itself.
        reader.moveToElement();
    }

    public EmbeddedImageReference(XmlReader reader) {
        this.initFromReader(reader);
    }

    public EmbeddedImageReference() {
        this.initEmpty();
    }

    @Override
    protected void initDefaults() {
        // An empty name is treated by writeElement as no name, so no name attribute is written.
        this.name = "";
        this.builtIn = false;
    }

    @Override
    protected void initDelegates() {
    }

    @Override
    protected void initEmptyState() {
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String localName) {
        writer.writeStartElement(prefix, localName, null);
        // r:embed is written whatever embedId holds, while name and builtIn below are written only
        // when they differ from their defaults.
        writer.writeAttribute("r:embed", this.embedId);
        if (!"".equals(this.name)) {
            writer.writeAttribute("name", this.name);
        }

        if (this.builtIn) {
            writer.writeAttribute("builtIn", this.builtIn ? "1" : "0");
        }

        writer.writeEndElement();
    }

    public final String getEmbedId() {
        return this.embedId;
    }

    public final void setEmbedId(String value) {
        this.embedId = value;
    }

    public final String getName() {
        return this.name;
    }

    public final void setName(String value) {
        this.name = value;
    }

    public final boolean isBuiltIn() {
        return this.builtIn;
    }

    public final void setBuiltIn(boolean value) {
        this.builtIn = value;
    }

    public abstract static class Base extends Delegate {
    }

    public abstract static class Factory extends Delegate {
    }
}
