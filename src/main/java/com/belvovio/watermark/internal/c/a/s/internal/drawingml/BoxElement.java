/*
 * Stores one shape-type code that ShapeTypes parses from the val attribute, with the code for
 * "box" as the default. Parsing reads the attributes, stops at a self-closing tag, and otherwise
 * skips all child elements up to the matching end tag. Writing drops val whenever the value equals
 * that default, so reading val="box" and writing again yields an element with no val attribute.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.system.StringExtensions;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

public class BoxElement extends XmlElementBase {
    private int value;
    /**
     * The static block assigns this from ShapeTypes.parse("box") before any instance exists, so
     * initDefaults can always read it.
     */
    public static final int DEFAULT;
    private static final NameTable attrNames;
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
                switch (BoxElement.attrNames.indexOf(reader.getLocalName())) {
                    default: {
                        reader.skip();
                        skip = true;
                    }
                }
            }
        }
    }

    /**
     * Ignores xmlns-prefixed attributes and parses only val. It then returns the reader to the
     * element node before parseContent checks for an empty element.
     */
    private void readAttributes(final XmlReader reader) {
        while (reader.moveToNextAttribute()) {
            if ("xmlns".equals(reader.getPrefix())) {
                continue;
            }
            switch (BoxElement.attrNames.indexOf(readLocalName(reader))) {
                case 0: {
                    this.value = ShapeTypes.parse(reader.getValue());
                    break;
                }
            }
        }
        reader.moveToElement();
    }

    public BoxElement(final XmlReader reader) {
        super();
        this.initFromReader(reader);
    }

    public BoxElement() {
        super();
        this.initEmpty();
    }

    @Override
    protected void initDefaults() {
        // Starting from DEFAULT pairs with the check in writeElement: a value left here is written
        // with no val attribute.
        this.value = BoxElement.DEFAULT;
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
        // Only a code that differs from DEFAULT goes through ShapeTypes.format into val. A DEFAULT
        // value yields the start and end element with no attributes.
        if (this.value != BoxElement.DEFAULT) {
            writer.writeAttributeString("val", ShapeTypes.format(this.value));
        }
        writer.writeEndElement();
    }

    public final int getValue() {
        return this.value;
    }

    public final void setValue(final int value) {
        this.value = value;
    }

    public abstract static class Base extends Delegate {
    }

    public abstract static class Factory extends Delegate {
        public abstract BoxElement create();
    }
    static {
        // DEFAULT is assigned before attrNames, and neither changes after class initialization.
        DEFAULT = ShapeTypes.parse("box");
        attrNames = new NameTable("val");
    }
}
