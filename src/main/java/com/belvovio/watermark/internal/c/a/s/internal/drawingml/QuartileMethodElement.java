/*
 * Holds a single quartileMethod attribute as an int code from QuartileMethodConverter, with 0
 * meaning the attribute was absent. readAttributes fills in the code while parsing. parseContent
 * then skips every child element, because the name table holds no child names. writeElement writes
 * an empty element that carries the attribute only when the code is non-zero.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;

/**
 * Element carrying an optional quartileMethod attribute.
 */
public class QuartileMethodElement extends XmlElementBase {
    /**
     * Converter code for the attribute; 0 is the default set in initDefaults and makes
     * writeElement leave the attribute out.
     */
    private int quartileMethod;

    private static final NameTable attributeNames = new NameTable("quartileMethod");

    @Override
    protected void parseContent(final XmlReader reader) {
        final String name = reader.getLocalName();

        this.readAttributes(reader);
        final boolean isElementEmpty = reader.isEmptyElement();
        if (isElementEmpty) {
            return;
        }
        boolean newAttribute = false;

        // after skip() the reader already stands on the next node, so it is not read again;
        // node type 1 is an element, 15 an end element
        while ((newAttribute && !reader.isEof()) || reader.read()) {
            newAttribute = false;
            if (reader.getNodeType() == 1) {
                // The table lists only the attribute name, so no child matches a case and every
                // child is skipped whole.
                switch (attributeNames.indexOf(reader.getLocalName())) {
                    default:
                        newAttribute = true;
                        reader.skip();
                        break;
                }
            } else if (reader.getNodeType() == 15
                    && StringHelper.equals(reader.getLocalName(), name)) {
                break;
            }
        }
    }

    /**
     * Visits every attribute of the start tag and ignores namespace declarations. moveToElement
     * then returns the reader to the element itself, so the isEmptyElement check and the child
     * loop that follow see the element and not its last attribute.
     */
    private void readAttributes(final XmlReader reader) {
        while (reader.moveToNextAttribute()) {
            if ("xmlns".equals(reader.getPrefix())) {
                continue;
            }
            switch (attributeNames.indexOf(this.readLocalName(reader))) {
                case 0:
                    this.quartileMethod = QuartileMethodConverter.parse(reader.getValue());
                    break;
            }
        }
        reader.moveToElement();
    }

    public QuartileMethodElement(final XmlReader reader) {
        super();
        this.initFromReader(reader);
    }

    public QuartileMethodElement() {
        super();
        this.initEmpty();
    }

    @Override
    protected void initDefaults() {
        this.quartileMethod = 0;
    }

    @Override
    protected void initDelegates() {
    }

    @Override
    protected void initEmptyState() {
    }

    @Override
    public void writeElement(final String prefix, final XmlWriter writer, final String name) {
        writer.writeStartElement(prefix, name, null);
        // Any parsed value that the converter maps to 0 is dropped on write, just like an absent
        // attribute.
        if (this.quartileMethod != 0) {
            writer.writeAttributeString("quartileMethod", QuartileMethodConverter.format(this.quartileMethod));
        }
        writer.writeEndElement();
    }

    public abstract static class AddHandler extends Delegate {
    }

    public abstract static class SetHandler extends Delegate {
    }

}
