/*
 * Holds one enum-valued attribute, val, as an int. readAttributes turns the attribute text into
 * the int through EnumValueConverter.parse, and writeElement turns it back through
 * EnumValueConverter.format. The attribute is left out of the output whenever the value equals
 * DEFAULT_VALUE, and child elements are skipped without being kept.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

public class ValElement extends XmlElementBase {
    private int value;
    /**
     * The parsed form of "r". initDefaults assigns it, and writeElement leaves the attribute out
     * whenever the value equals it.
     */
    public static final int DEFAULT_VALUE = EnumValueConverter.parse("r");

    @Override
    protected void parseContent(XmlReader reader) {
        String nodeName = reader.getName();
        readAttributes(reader);
        if (reader.isEmptyElement()) {
            return;
        }

        /*
         * true after an unknown child element was skipped
         */
        boolean elementProcessed = false;
        // node type 15: end element; stop at the end tag of this element
        while (((elementProcessed == true && reader.isEndElement() == false) || reader.hasMore())
                && (reader.getNodeType() != 15 || !StringHelper.areEqual(reader.getName(), nodeName))) {
            elementProcessed = false;
            // node type 1: element
            if (reader.getNodeType() == 1) {
                    // The switch has only a default branch, so every child element is skipped and
                    // nothing from it is stored.
                    switch (attributeNames.getIndex(reader.getName())) {
                        default:
                            reader.skipElement();
                            elementProcessed = true;
                            break;
                    }
            }
        }
    }

    /*
     * read attributes that belongs to CT_ValElement
     */
    private void readAttributes(XmlReader reader) {
        while (reader.moveToNextAttribute()) {
            // Namespace declarations arrive as attributes with the xmlns prefix and are passed
            // over, so they never reach the name lookup.
            if ("xmlns".equals(reader.getAttributePrefix())) {
                continue;
            }

            // Index 0 is "val". Any other attribute name falls to the default branch and is
            // ignored.
            switch (attributeNames.getIndex(readLocalName(reader))) {


                case 0: {
                    {
                        this.value = EnumValueConverter.parse(reader.getAttributeValue());
                    }

                    break;
                }

                default:

                    break;

            }
        }

        // Called once, after the loop has visited every attribute, including the skipped ones.
        reader.finishAttributes();
    }

    private static final NameTable attributeNames = new NameTable(

            "val"
    );


    public ValElement(XmlReader reader) {
        initFromReader(reader);
    }

    public ValElement() {
        initEmpty();
    }

    @Override
    protected void initDefaults() {
        {
            value = DEFAULT_VALUE;
        }
    }

    @Override
    protected void initDelegates() {
    }

    @Override
    protected void initEmptyState() {
    }

    @Override
    public void writeElement(String nsPrefix, XmlWriter writer, String name) {
        writer.writeStartElement(nsPrefix, name, null);

        // For example, an element read with val="r" holds DEFAULT_VALUE and is written back with
        // no attribute. Any other value is formatted back to text.
        if (this.value != ValElement.DEFAULT_VALUE) {
            writer.writeAttribute("val", EnumValueConverter.format(this.value));
        }


        writer.writeEndElement();
    }

    public static abstract class ValElementBase extends Delegate {
    }

    public static abstract class ValElementFactory extends Delegate {
        public abstract ValElement createElement();
    }

    public final int getValue() {
        return this.value;
    }

    public final void setValue(int value) {
        this.value = value;
    }


}
