/*
 * Holds one integer carried in the val attribute of an XML element, converted between text and int
 * by LongConverter. Parsing reads val, passes over xmlns and any other attribute, and skips every
 * child element. Writing omits val when the low 16 bits of the value equal 100, so the default is
 * left implicit in the output.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

/**
 * Element with an integer {@code val} attribute that defaults to 100.
 */
public class IntValueElement2 extends XmlElementBase
{
    public abstract static class Parser extends Delegate
    {
    }

    public abstract static class Factory extends Delegate
    {
        public abstract IntValueElement2 create();
    }

    /**
     * Value of the {@code val} attribute.
     */
    private int value;

    private static final NameTable VAL_KEY = new NameTable("val");

    @Override
    protected void parseContent(XmlReader reader)
    {
        String parentName = reader.getName();
        readAttributes(reader);
        // A self-closing element ends parsing once its attributes are read.
        if (reader.isEmptyElement()) return;
        boolean fastForward = false;
        while ((fastForward && !reader.isEof()) || reader.read())
        {
            fastForward = false;
            // end element
            if (reader.getNodeType() == 15)
            {
                if (StringHelper.equals(reader.getName(), parentName))
                {
                    break;
                }
            }
            // element
            if (reader.getNodeType() == 1)
            {
                // No case is defined for any name, so every child element is skipped with its
                // content.
                switch (VAL_KEY.indexOf(reader.getName()))
                {
                    default:
                        reader.skip();
                        fastForward = true;
                        break;
                }
            }
        }
    }

    private void readAttributes(XmlReader reader)
    {
        while (reader.moveToNextAttribute())
        {
            if ("xmlns".equals(reader.getAttributeName()))
                continue;
            switch (VAL_KEY.indexOf(readLocalName(reader)))
            {
                case 0:
                    // The attribute text goes through LongConverter.parse and the result is stored
                    // in the int field; attributes with other names are ignored.
                    this.value = LongConverter.parse(reader.getAttributeValue());
                    break;
                default:
                    break;
            }
        }
        reader.finishAttributes();
    }

    public IntValueElement2(XmlReader reader)
    {
        super();
        initFromReader(reader);
    }

    public IntValueElement2()
    {
        super();
        initEmpty();
    }

    @Override
    protected void initDefaults()
    {
        // 100 is the default, the same value writeElement compares against when deciding to leave
        // val out.
        this.value = 100;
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
    public void writeElement(String prefix, XmlWriter writer, String nodeName)
    {
        writer.writeStartElement(prefix, nodeName, null);
        // Only the low 16 bits take part in the comparison: a value of 100 gives a bare element,
        // while 150 is written as val="150".
        if ((this.value & 0xFFFF) != 100)
        {
            writer.writeAttribute("val", LongConverter.format(this.value));
        }
        writer.writeEndElement();
    }

    //Properties
    public final int getValue()
    {
    return this.value;
    }

    /**
     * Stores any int without a range check; whether val appears in the output is decided later by
     * the masked comparison in writeElement.
     */
    public final void setValue(int value)
    {
    this.value = value;
    }


}
