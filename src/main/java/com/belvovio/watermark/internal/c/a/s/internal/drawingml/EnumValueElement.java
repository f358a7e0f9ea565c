/*
 * Holds one enumerated value carried in the val attribute of an XML element, converted between
 * text and int codes by EnumConverter. Parsing reads val, passes over xmlns and any other
 * attribute, and skips every child element. Writing omits val when the value equals ZERO, so an
 * element holding the default is written back as a bare element.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

/**
 * Element with an enumerated {@code val} attribute that defaults to "zero".
 */
public class EnumValueElement extends XmlElementBase
{
    public abstract static class Parser extends Delegate
    {
    }

    public abstract static class Factory extends Delegate
    {
        public abstract EnumValueElement create();
    }

    /**
     * Value of the {@code val} attribute.
     */
    private int value;

    /**
     * Int code that EnumConverter gives for the text "zero"; it serves both as the default and as
     * the value writeElement leaves out.
     */
    public static final int ZERO;
    static
    {
        ZERO = EnumConverter.parse("zero");

    }
    private static final NameTable VAL_KEY = new NameTable("val");

    @Override
    protected void parseContent(XmlReader reader)
    {
        String parentName = reader.getName();
        readAttributes(reader);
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
                // The table is consulted but no case is defined, so every child element, whatever
                // its name, is skipped with its content.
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
            // A default namespace declaration is passed over and never matched against val.
            if ("xmlns".equals(reader.getAttributeName()))
                continue;
            switch (VAL_KEY.indexOf(readLocalName(reader)))
            {
                case 0:
                    // The attribute text is converted to its int code here; attributes with other
                    // names are ignored by the default branch.
                    this.value = EnumConverter.parse(reader.getAttributeValue());
                    break;
                default:
                    break;
            }
        }
        // Ends attribute reading once every attribute has been visited, before parseContent goes
        // on to isEmptyElement and the children.
        reader.finishAttributes();
    }

    public EnumValueElement(XmlReader reader)
    {
        super();
        initFromReader(reader);
    }

    public EnumValueElement()
    {
        super();
        initEmpty();
    }

    @Override
    protected void initDefaults()
    {
        // ZERO is the default, the same value writeElement treats as not worth writing.
        this.value = ZERO;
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
        // A value equal to ZERO gives a bare element with no val; any other code is written as the
        // text EnumConverter.format returns for it.
        if (this.value != ZERO)
        {
            writer.writeAttribute("val", EnumConverter.format(this.value));
        }
        writer.writeEndElement();
    }

    //Properties
    public final int getValue()
    {
    return this.value;
    }

    public final void setValue(int value)
    {
    this.value = value;
    }


}
