/*
 * Carries a single relationship-id string that is read from the r:id attribute and written back
 * under the same name. Parsing reads the attributes, returns on a self-closing tag, and otherwise
 * skips each child element up to the matching end tag. No default is set, so relId stays null
 * until it is read or set.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.system.StringExtensions;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

public class RelIdElement extends XmlElementBase {
    private String relId;
    /**
     * Holds the qualified name "r:id" rather than a local name, because readAttributes matches
     * attributes on reader.getName().
     */
    private static final NameTable attrNames = new NameTable("r:id");

    @Override
    protected void parseContent(final XmlReader reader) {
        final String elementLocalName = reader.getLocalName();
        this.readAttributes(reader);
        if (reader.isEmptyElement()) {
            return;
        }
        boolean skip = false;
        // Node type 1 is a start element, 15 an end element; after a skip the reader already stands on the next node.
        while (((skip && !reader.isEof()) || reader.read()) && (reader.getNodeType() != 15 || !StringExtensions.equals(reader.getLocalName(), elementLocalName))) {
            skip = false;
            if (reader.getNodeType() == 1) {
                switch (RelIdElement.attrNames.indexOf(reader.getLocalName())) {
                    default: {
                        reader.skip();
                        skip = true;
                    }
                }
            }
        }
    }

    private void readAttributes(final XmlReader reader) {
        while (reader.moveToNextAttribute()) {
            if ("xmlns".equals(reader.getPrefix())) {
                continue;
            }
            // Because the match is on the qualified name, only an attribute written with the
            // prefix r is picked up; the same attribute under another prefix, such as rel:id, is
            // ignored. parseContent queries this table with local names, but every child falls to
            // default and is skipped whatever the result.
            switch (RelIdElement.attrNames.indexOf(reader.getName())) {
                case 0: {
                    this.relId = reader.getValue();
                    break;
                }
            }
        }
        reader.moveToElement();
    }

    public RelIdElement(final XmlReader reader) {
        super();
        this.initFromReader(reader);
    }

    public RelIdElement() {
        super();
        this.initEmpty();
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
    public void writeElement(final String ns, final XmlWriter writer, final String elementName) {
        writer.writeStartElement(ns, elementName, null);
        // The attribute is written on every call with whatever relId holds, including null when
        // nothing was read or set.
        writer.writeAttributeString("r:id", this.relId);
        writer.writeEndElement();
    }

    public final String getRelId() {
        return this.relId;
    }

    public final void setRelId(final String relId) {
        this.relId = relId;
    }

    public abstract static class Base extends Delegate {
    }

    public abstract static class Factory extends Delegate {
        public abstract RelIdElement create();
    }
}
