/*
 * Holds one double taken from the val attribute of an XML element and writes it back as that
 * attribute. parseContent reads the attributes first and then skips every child element, because
 * its switch has only a default case. The value starts as NaN to mean "not set", and writeElement
 * asserts that it was set before writing it.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.diagnostics.Trace;
import com.belvovio.watermark.internal.util.DoubleHelper;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

public class DoubleValueElementData extends XmlElementBase
{
    /**
     * NaN until a val attribute is read, because initDefaults assigns it.
     */
    private double value;
    /**
     * Used to match the val attribute. parseContent also looks up child names in this table, but
     * every child still goes to default.
     */
    private static final NameTable TAG_NAMES = new NameTable("val");

    //<summary>
    // Parses content of the XML element.
    //</summary>
    //<param name="reader">Xml reader to use.</param>
    @Override
    protected void parseContent(XmlReader reader)
    {
        String startElement = reader.getLocalName();
        readValue(reader);
        if (reader.isEmptyElement())
            return;
        // node type 15 is the end element; stop at the end of this element
        for (boolean emptyElement = false; ((emptyElement && !reader.isEof()) || reader.read())
                && (reader.getNodeType() != 15 || !StringHelper.equals(reader.getLocalName(), startElement)); )
        {
            emptyElement = false;
            // watch for case of empty elements; node type 1 is an element
            if (reader.getNodeType() == 1)
            {
                // The switch has only a default case, so every child element, even one named val,
                // is skipped.
                switch (TAG_NAMES.indexOf(reader.getLocalName()))
                {
                    default:
                        reader.skip();
                        emptyElement = true;
                        break;
                }
            }
        }
    }

    private void readValue(XmlReader reader)
    {
        // Namespace declarations (prefix xmlns) are ignored. Any other attribute is matched by
        // local name, so only val sets the value, and if val appears under more than one prefix
        // the last one read wins.
        while (reader.moveToNextAttribute())
        {
            if ("xmlns".equals(reader.getPrefix()))
                continue;
            switch (TAG_NAMES.indexOf(getAttributeLocalName(reader)))
            {
                // read val attribute
                case 0:
                    value = parseDouble(reader.getValue());
                    break;
            }
        }
        // Moves the reader from the last attribute back to the element node, so that
        // isEmptyElement and the child loop in parseContent work on the element itself.
        reader.moveToElement();
    }

    public DoubleValueElementData(XmlReader reader)
    {
        initFromReader(reader);
    }


    public DoubleValueElementData()
    {
        initEmpty();
    }

    @Override
    protected void initDefaults()
    {
        value = Double.NaN;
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
    public void writeElement(String prefix, XmlWriter writer, String localName)
    {
        writer.writeStartElement(prefix, localName, null);

        // Checks through Trace that a value was parsed or assigned, since NaN means it never was.
        Trace.assertTrueWithMessage(!DoubleHelper.isNaN(value), "Required property \"Val\" is uninitialized.");
        writer.writeAttributeString("val", LongConverter.toXmlString(value));

        writer.writeEndElement();
    }
}
