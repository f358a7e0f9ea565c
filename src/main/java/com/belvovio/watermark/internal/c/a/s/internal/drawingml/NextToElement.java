/*
 * Represents an element carrying one enumeration value in its val attribute, with "nextTo" as the
 * default. Parsing reads the attributes and then skips any child elements. Writing emits the
 * element and adds val only when the value is not the default, so a default value produces an
 * element with no attributes.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

public class NextToElement extends XmlElementBase
{
    private int value;
    /**
     * Index 0 is val. No child element name has its own case, so every child is skipped.
     */
    private static final NameTable valAttrNames = new NameTable("val");

    public static final int NEXT_TO_VALUE = EnumStringParser.parse("nextTo");

    @Override
    protected void parseContent(XmlReader reader)
    {
        String nodeName = reader.getName();
        this.readAttributes(reader);
        if (reader.isEmpty()) {
            return;
        }

        // A skipped child has already moved the reader, so it is not advanced again.
        boolean isEmpty = false;
        // After a skip, the left operand keeps the loop on the current node without calling
        // hasNext, unless that node ends an element; otherwise hasNext advances.
        while (isEmpty && !reader.isEndOfElement() || reader.hasNext()) {
            isEmpty = false;
            // Leaves the loop at the end tag bearing the name recorded on entry.
            if (reader.getNodeType() == 15 && StringHelper.equals(reader.getName(), nodeName)) {
                break;
            }

            if (reader.getNodeType() == 1) {
                switch (valAttrNames.indexOf(reader.getName())) {
                default:
                    reader.skipElement();
                    isEmpty = true;
                }
            }
        }

    }

    private void readAttributes(XmlReader reader)
    {
        while (reader.moveToNextAttribute()) {
            // xmlns-prefixed attributes are namespace declarations and are ignored. Without a val
            // attribute, value keeps what it held.
            if (!"xmlns".equals(reader.getPrefix())) {
                switch (valAttrNames.indexOf(this.readLocalName(reader))) {
                case 0:
                    this.value = EnumStringParser.parse(reader.getValue());
                    break;
                default:
                    break;
                }
            }
        }

        // Puts the reader back on the element after the attribute scan, so the following isEmpty
        // check applies to the element.
        reader.moveToElement();
    }

    public NextToElement(XmlReader reader)
    {
        this.initFromReader(reader);
    }

    public NextToElement()
    {
        this.initEmpty();
    }

    @Override
    protected void initDefaults()
    {
        this.value = NEXT_TO_VALUE;
    }

    @Override
    protected void initDelegates()
    {
    }

    @Override
    protected void initEmptyState()
    {
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String name)
    {
        writer.writeStartElement(prefix, name, null);
        // Example: value equal to NEXT_TO_VALUE writes an element with no attributes; any other
        // value is converted with EnumStringParser.format.
        if (this.value != NEXT_TO_VALUE) {
            writer.writeAttribute("val", EnumStringParser.format(this.value));
        }

        writer.writeEndElement();
    }

    public final int getValue()
    {
        return this.value;
    }

    public final void setValue(int value)
    {
        this.value = value;
    }

    public abstract static class Factory extends Delegate
    {
        public abstract NextToElement create();
    }

    public abstract static class Reader extends Delegate
    {
    }
}
