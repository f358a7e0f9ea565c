/*
 * Reads one XML element with two optional attributes into an AnnotationItem and an int, and writes
 * them back. parseContent overrides the base-class hook: it first reads the attributes through
 * readAttributes, then walks the element's content until it meets the closing tag of the same
 * name, skipping each child element. writeElement writes only the attributes that differ from
 * their unset state. Its start tag is followed directly by the end tag, so child content read in
 * is never written out.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;

public class AnnotationElement extends XmlElementBase {
    /**
     * Set from the "i" attribute and null when that attribute is missing; writeElement leaves "i"
     * out while this is null.
     */
    private AnnotationItem item;
    /**
     * Zero stands for unset, so a parsed value of 0 is dropped on write just like a missing
     * attribute.
     */
    private int annotation;
    private static final NameTable ATTRIBUTE_NAMES = new NameTable("i", "annotation");

    @Override
    protected void parseContent(XmlReader reader) {
        String elementName = reader.getName();
        this.readAttributes(reader);
        if (reader.isEmptyElement()) {
            return;
        }
        // isValid is set once skipping an unknown element has already moved the reader on
        for (boolean isValid = false; isValid && !reader.isEndOfElement() || reader.hasMoreContent(); ) {
            if (reader.getNodeType() == 15 && StringHelper.equals(reader.getName(), elementName)) {
                return;
            }
            isValid = false;
            if (reader.getNodeType() == 1) {
                // No case matches here, so each child element falls to default and is skipped, and
                // nothing from the content is kept.
                switch (ATTRIBUTE_NAMES.indexOf(reader.getName())) {
                    default: {
                        reader.skipUnknownElement();
                        isValid = true;
                        continue;
                    }
                }
            }
        }
    }

    private void readAttributes(XmlReader reader) {
        while (reader.moveToNextAttribute()) {
            if ("xmlns".equals(reader.getAttributeName())) {
                continue;
            }
            // Names pass through readLocalName before the lookup: index 0 builds item from the
            // reader and index 1 parses annotation. Any other name matches no case and is passed
            // over.
            switch (ATTRIBUTE_NAMES.indexOf(readLocalName(reader))) {
                case 0: {
                    this.item = new AnnotationItem(reader);
                    continue;
                }
                case 1: {
                    this.annotation = IntConverter.parse(reader.getAttributeValue());
                    continue;
                }
            }
        }
        // Puts the reader back on the element node from its last attribute, so that parseContent's
        // isEmptyElement check and content walk act on the element itself.
        reader.moveToElement();
    }

    public AnnotationElement(XmlReader reader) {
        this.initFromReader(reader);
    }

    public AnnotationElement() {
        this.initEmpty();
    }

    @Override
    protected void initDefaults() {
        this.annotation = 0;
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
        if (this.item != null) {
            writer.writeAttributeString("i", this.item.getValue());
        }
        // Example: annotation 0 writes no "annotation" attribute, while annotation 3 writes the
        // text IntConverter.format gives for 3.
        if (this.annotation != 0) {
            writer.writeAttributeString("annotation", IntConverter.format(this.annotation));
        }
        writer.writeEndElement();
    }
}
