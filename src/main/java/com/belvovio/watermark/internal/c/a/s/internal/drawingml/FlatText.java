/*
 * Maps one numeric attribute, z, between its integer form in the XML and a point value held in a
 * double. Parsing reads z from the attributes and skips every child element. Writing emits the
 * element with z converted back, or with no attribute when the value is zero. getValue and
 * setValue read and replace the point value directly.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.c.a.s.internal.support.MathUtils;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.util.TypeUtils;

public class FlatText extends XmlElementBase
{
    /**
     * Held in points. A value of 0.0 is indistinguishable from an absent attribute, since
     * writeElement omits z at zero.
     */
    private double z;
    /**
     * Used here only for attribute lookup; parseContent matches no child name against it.
     */
    private static final NameTable NAMES = new NameTable("z");

    @Override
    protected void parseContent(XmlReader namedXmlReader)
    {
        String localName = namedXmlReader.getLocalName();
        readAttributes(namedXmlReader);
        if (namedXmlReader.isEmptyElement())
            return;
        boolean object_IsRead = false;
        while ((object_IsRead && !namedXmlReader.isComplete()) || namedXmlReader.hasNextNode())
        {
            object_IsRead = false;
            if (namedXmlReader.getNodeType() == 15 && StringHelper.equals(namedXmlReader.getLocalName(), localName))
                break;
            if (namedXmlReader.getNodeType() == 1)
            {

                // Only the default branch exists, so every child element is skipped and nothing
                // from it is kept.
                switch (NAMES.indexOf(namedXmlReader.getLocalName()))
                {
                    default:
                        namedXmlReader.skip();
                        object_IsRead = true;
                        break;
                }
            }
        }
    }

    private void readAttributes(XmlReader namedXmlReader)
    {
        while (namedXmlReader.hasNextAttribute())
        {
            // Namespace declarations are passed over before the name lookup.
            if ("xmlns".equals(namedXmlReader.getAttributeName()))
                continue;


            switch (NAMES.indexOf(readLocalName(namedXmlReader)))
            {
                case 0:
                    // EMU to points
                    z = LongConverter.parseLong(namedXmlReader.getAttributeValue()) / 12700.0;
                    break;
            }
        }
        namedXmlReader.close();
    }

    public FlatText(XmlReader namedXmlReader)
    {
        initFromReader(namedXmlReader);
    }

    public FlatText()
    {
        initEmpty();
    }

    @Override
    protected void initDefaults()
    {
        // Zero matches what writeElement treats as unset, so an instance that is never given a
        // value writes no z.
        this.z = 0.0;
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
    public void writeElement(String str, XmlWriter xmlWriter, String str2)
    {
        xmlWriter.writeStartElement(str, str2, null);


        if (this.z != 0.0)
        {
            // points back to EMU
            xmlWriter.writeAttribute("z", LongConverter.toString(TypeUtils.toLong(MathUtils.roundToEven(this.z * 12700.0), 14)));
        }
        xmlWriter.writeEndElement();
    }

    public final double getValue()
    {
        return z;
    }

    public final void setValue(double dValue)
    {
        // No conversion is done here, so the argument must already be in points. Setting 0.0 drops
        // z on the next write.
        this.z = dValue;
    }

    public static abstract class Factory extends Delegate
    {

        /**
         * Abstract creator for FlatText instances; each subclass decides how a new instance is
         * built and where it is attached.
         */
        public abstract FlatText createFlatText();

    }
}
