/*
 * Models an element whose only content is an integer val attribute. Parsing reads val through
 * IntValueConverter, ignores other attributes and namespace declarations, and skips every child
 * element. Writing emits only the start tag with val and the end tag, so any children in the input
 * are lost on output.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

public class ChartExValElement extends XmlElementBase
{
    private int value;

    public final int getValue()
    {
        return value;
    }

    public final void setValue(int value)
    {
        this.value = value;
    }

    public ChartExValElement(XmlReader reader)
    {
        initFromReader(reader);
    }

    /**
     * The same table serves attribute matching, where index 0 is val, and the child lookup in
     * parseContent.
     */
    private static final NameTable valNames = new NameTable("val");

    public ChartExValElement()
    {
        initEmpty();
    }

    @Override
    protected void parseContent(XmlReader reader)
    {
        String name = reader.getLocalName();
        readAttributes(reader);

        // A self-closing element has no end tag to search for, so the child loop is not entered.
        if (reader.isEmptyElement())
            return;

        boolean read = false;

        // Skips child elements until the end element (node type 15) of this element
        for (; (read || reader.read()) && !reader.isEof(); read = false)
        {
            if (reader.getNodeType() == 15 && (StringHelper.equals(reader.getLocalName(), name)))
                break;

            // Node type 1: start of a child element
            if (reader.getNodeType() == 1)
            {
                // The switch has only a default branch, so every child, even one named val, is
                // skipped; the value comes only from the attribute.
                switch (valNames.indexOf(reader.getLocalName()))
                {
                    default:
                        reader.skip();
                        read = true;
                        break;
                }
            }
        }
    }

    private void readAttributes(XmlReader reader)
    {
        // This loop leaves the reader on an attribute, so moveToElement at the end puts it back on
        // the element before isEmptyElement and the child loop run.
        while (reader.moveToNextAttribute())
        {
            // Namespace declarations are not attributes of the element
            if ("xmlns".equals(reader.getPrefix()))
                continue;

            switch (valNames.indexOf(readLocalName(reader)))
            {
                case 0:
                    // When no val attribute is present, value is not assigned here and keeps
                    // whatever it held before.
                    value = IntValueConverter.parse(reader.getValue());
                    break;
                default:
                    break;
            }
        }
        reader.moveToElement();
    }

    @Override
    protected void initDefaults()
    {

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
    public void writeElement(String lcNamespace, XmlWriter writer, String lcName)
    {
        writer.writeStartElement(lcNamespace, lcName, null);
        // val is always written, even when the input had no val attribute, so such an element
        // comes out carrying its current value.
        writer.writeAttributeString("val", IntValueConverter.format(value));
        writer.writeEndElement();
    }

    public abstract static class ValSetterBase extends Delegate
    {
    }

    public abstract static class ValCreatorBase extends Delegate
    {
        public abstract ChartExValElement newInstance();
    }
}
