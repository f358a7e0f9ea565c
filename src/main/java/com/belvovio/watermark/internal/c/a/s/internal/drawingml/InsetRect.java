/*
 * Reads and writes an element whose children l, t, r and b each become a Ratio, one per side.
 * parseContent reads no attributes and walks the children until the closing node named like the
 * element. writeElement writes all four sides in l, t, r, b order.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;

/**
 * XML insets rectangle helper class.
 */
public class InsetRect extends XmlElementBase {
    /**
     * Left ratio.
     */
    private Ratio left;

    /**
     * Top ratio.
     */
    private Ratio top;

    /**
     * Right ratio.
     */
    private Ratio right;

    /**
     * Bottom ratio.
     */
    private Ratio bottom;

    @Override
    protected void parseContent(XmlReader reader) {
        String parentName = reader.getLocalName();

        // No attributes are read, so the reader stays on the element for the isEmptyElement check.
        skipAttributes(reader);
        if (reader.isEmptyElement()) {
            return;
        }

        boolean doRead = false;
        // After skip the reader is already on the next node, so doRead keeps read() from being
        // called and passing over it.
        while ((doRead && reader.isEof() == false) || reader.read()) {
            doRead = false;
            if (reader.getNodeType() != 15 || !StringHelper.equals(reader.getLocalName(), parentName)) {
                if (reader.getNodeType() == 1) {
                    // Indexes follow the sideKeys order; a side given twice keeps only the later
                    // Ratio, and any other child is skipped whole.
                    switch (sideKeys.indexOf(reader.getLocalName())) {
                        case 0:
                            left = new Ratio(reader);
                            break;

                        case 1:
                            top = new Ratio(reader);
                            break;

                        case 2:
                            right = new Ratio(reader);
                            break;

                        case 3:
                            bottom = new Ratio(reader);
                            break;

                        default:
                            reader.skip();
                            doRead = true;
                            break;
                    }
                }
            } else {
                break;
            }
        }
    }

    // This element has no attributes to read.
    private void skipAttributes(XmlReader reader) {
    }

    /**
     * Deserialization constructor.
     */
    public InsetRect(XmlReader reader) {
        initFromReader(reader);
    }

    /**
     * Default constructor.
     */
    public InsetRect() {
        initEmpty();
    }

    /**
     * Init stub.
     */
    @Override
    protected void initDefaults() {

    }

    @Override
    protected void initDelegates() {

    }

    /**
     * Sets empty data if required.
     */
    @Override
    protected void initEmptyState() {
        // Each side starts as an empty Ratio, so an instance built by the default constructor has
        // an object for every side when writeElement runs.
        left = new Ratio();
        top = new Ratio();
        right = new Ratio();
        bottom = new Ratio();
    }

    /**
     * Writes the current XML instance.
     */
    @Override
    public void writeElement(String prefix, XmlWriter writer, String localName) {
        writer.writeStartElement(prefix, localName, null);
        // Sides are written with the a prefix in this fixed order, whatever order they had in the
        // input.
        left.writeElement("a", writer, "l");
        top.writeElement("a", writer, "t");
        right.writeElement("a", writer, "r");
        bottom.writeElement("a", writer, "b");
        writer.writeEndElement();
    }

    private static final NameTable sideKeys = new NameTable(
            "l",
            "t",
            "r",
            "b"
    );
}
