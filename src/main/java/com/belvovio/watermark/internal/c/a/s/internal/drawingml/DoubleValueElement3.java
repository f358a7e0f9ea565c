/*
 * Holds one floating-point number taken from the val attribute of an element and writes it back as
 * an element that carries only that attribute. The reader constructor hands the reader to the base
 * class's initFromReader. parseContent reads the attributes and then skips every child, so the
 * attribute is the only source of the value. The no-argument constructor goes through initEmpty,
 * and callers set the number with setValue.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

public class DoubleValueElement3 extends XmlElementBase {
    private double value;

    ///#region Constructors
    public DoubleValueElement3(XmlReader reader) {
        initFromReader(reader);
    }

    public DoubleValueElement3() {
        initEmpty();
    }
    ///#endregion

    ///#region Methods
    @Override
    protected void initDefaults() {
        // NaN means the value was never given; if the element has no val attribute, nothing in
        // parseContent replaces it.
        value = Double.NaN;
    }

    @Override
    protected void initDelegates() {
    }

    @Override
    protected void initEmptyState() {
    }

    @Override
    protected void parseContent(XmlReader reader) {
        String tagName = reader.getName();
        readAttributes(reader);
        // A self-closing element has no children and no end tag, so returning here keeps the loop
        // from reading past it.
        if (reader.isEmptyElement())
            return;
        // after skip() the reader already stands on the next node, so no further read is needed
        boolean skipped = false;
        // node type 15 is an end element, 1 a start element
        while ((skipped && !reader.isEof() || reader.read())
                && (reader.getNodeType() != 15 || !StringHelper.equals(reader.getName(), tagName))) {
            skipped = false;
            if (reader.getNodeType() == 1)
                switch (valueNames.indexOf(reader.getName())) {
                    // Every child element is dropped: the name table lists only the attribute
                    // name, and the switch has no case for children.
                    default:
                        reader.skip();
                        skipped = true;
                        break;
                }
        }
    }

    @Override
    public void writeElement(String nsPrefix, XmlWriter writer, String tagName) {
        writer.writeStartElement(nsPrefix, tagName, null);
        // The attribute is written even when the value is still NaN, in whatever form formatDouble
        // gives it.
        writer.writeAttributeString("val", LongConverter.formatDouble(value));
        writer.writeEndElement();
    }

    private void readAttributes(XmlReader reader) {
        while (reader.moveToNextAttribute()) {
            // Namespace declarations are not data attributes, so they are kept out of the name
            // lookup.
            if ("xmlns".equals(reader.getPrefix()))
                continue;
            switch (valueNames.indexOf(readLocalName(reader))) {
                case 0:
                    value = parseDouble(reader.getValue());
                    break;
            }
        }
        // Moving back to the element node is required because parseContent checks isEmptyElement
        // right after this call.
        reader.moveToElement();
    }
    ///#endregion

    ///#region Properties
    public final double getValue() {
        return value;
    }

    public final void setValue(double value) {
        this.value = value;
    }
    ///#endregion

    ///#region Nested Types
    public static abstract class DoubleValueHandler extends Delegate {
    }

    public static abstract class DoubleValueFactory extends Delegate {
        public abstract DoubleValueElement3 create();
    }
    ///#endregion

    private static final NameTable valueNames = new NameTable(
            "val"
    );
}
