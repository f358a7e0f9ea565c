/*
 * Holds a single integer carried in an element's "val" attribute, with 100 as the default. Reading
 * takes "val" from the attributes, then skips any child elements until the end tag matching the
 * element's own local name. Writing emits the element with "val" only when the value, cast to
 * short, differs from 100.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

public class IntValueElement4 extends XmlElementBase
{
    public static abstract class Factory extends com.belvovio.watermark.internal.system.Delegate
    {
        public abstract IntValueElement4 create();
    }

    public static abstract class Delegate extends com.belvovio.watermark.internal.system.Delegate
    {
    }

    private int value;
    /**
     * "val" sits at index 0, so a matching attribute name lands in case 0 of readAttributes.
     */
    private static final NameTable attrNames = new NameTable("val");

    @Override
    protected void parseContent(XmlReader r)
    {
        // Captured before the reader moves through attributes, so the closing tag can be matched
        // by name later.
        String localName = r.getLocalName();
        readAttributes(r);

        // A self-closing element has no content and no end tag, so reading further would run into
        // the next sibling.
        if (r.isEmptyElement())
        {
            return;
        }

        boolean needRead = false;
        // After skip() the reader already rests on the next node, so needRead makes the loop
        // handle that node without calling read() again, unless the reader is at EOF.
        while (needRead && !r.isEof() || r.read())
        {
            needRead = false;
            switch (r.getNodeType())
            {
                case 1: // element start
                    switch (attrNames.indexOf(r.getLocalName()))
                    {
                        // Each child element is skipped whole, and nothing from it is kept.
                        default:
                            r.skip();
                            needRead = true;
                    }
                    break;
                case 15: // element end
                    // An end tag with another name, such as a nested one, leaves the loop running.
                    if (StringHelper.equals(r.getLocalName(), localName))
                    {
                        return;
                    }

                    break;
            }
        }
    }

    private void readAttributes(XmlReader r)
    {
        while (r.moveToNextAttribute())
        {
            if ("xmlns".equals(r.getPrefix()))
            {
                // namespace declarations are skipped
            }
            else
            {
                switch (attrNames.indexOf(readLocalName(r)))
                {
                    case 0:
                        value = LongConverter.parseInt(r.getValue());
                        break;
                }
            }
        }

        // Returns the reader from the last attribute to the element node, so the isEmptyElement
        // check in parseContent sees the element.
        r.moveToElement();
    }

    public IntValueElement4(XmlReader r)
    {
        load(r);
    }

    public IntValueElement4()
    {
        initialize();
    }

    @Override
    protected void initDefaults()
    {
        value = 100;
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
    public void writeElement(String nsPrefix, XmlWriter w, String localName)
    {
        w.writeStartElement(nsPrefix, localName, null);

        // the default value 100 is not written
        if ((short) value != 100)
        {
            // For example, 250 is written as val="250", while 100 gives a bare empty element.
            w.writeAttributeString("val", LongConverter.toString(value));
        }

        w.writeEndElement();
    }

    public final int getValue()
    {
        return value;
    }

    public final void setValue(int value)
    {
        this.value = value;
    }
}
