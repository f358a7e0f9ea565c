/*
 * Reads and writes an XML element that has an optional "array" flag, taken from an attribute, and
 * a text value kept as a string. Parsing fills both fields from an XmlReader, and writeElement
 * emits them back, leaving the flag out while it is false.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.Delegate;

public class ArrayFormula extends XmlElementBase {
    private boolean array;
    private String text;

    public static abstract class ArrayFormulaVisitor extends Delegate {
    }

    public static abstract class ArrayFormulaHandler extends Delegate {
    }


    /**
     * Maps attribute local names to the case numbers used in readAttributes; "array" is at
     * position 0.
     */
    private static final NameTable attributeKeys;

    @Override
    protected void parseContent(XmlReader reader) {
        reader.getName();
        readAttributes(reader);
        if (reader.isEmptyElement()) {
            return;
        }


        reader.hasNextChild();

        // Reached only for a non-empty element, after hasNextChild has advanced the reader; an
        // empty element returns earlier and leaves text unset.
        text = reader.getAttributeValue();
    }

    private void readAttributes(XmlReader reader) {
        while (reader.hasNextAttribute()) {


            if (!"xmlns".equals(reader.getAttributeName())) {


                switch (attributeKeys.indexOf(readLocalName(reader))) {

                    case 0:
                        // Overwrites the false default from initDefaults, so a repeated attribute
                        // keeps its last value.
                        array = LongConverter.toBoolean(reader.getAttributeValue());
                        break;
                    default:
                        break;
                }
            }
        }

        reader.finishAttributes();
    }


    public ArrayFormula(XmlReader reader) {
        super();
        initFromReader(reader);
    }


    public ArrayFormula() {
        super();
        initEmpty();
    }


    @Override
    protected void initDefaults() {
        array = false;
    }

    @Override
    protected void initDelegates() {
    }

    @Override
    protected void initEmptyState() {
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String tag) {

        writer.writeStartElement(prefix, tag, null);

        // Only a true flag gets here, so the ternary always yields "1"; false is left implicit.
        if (array) {
            writer.writeAttribute("array", array ? "1" : "0");
        }

        writer.writeText(text);

        writer.writeEndElement();
    }

    static {

        attributeKeys = new NameTable
                (
                        new String[]
                                {
                                        "array"
                                }
                );
    }
}
