/*
 * Holds at most one geoLocation child element. parseContent stores the child it finds and skips
 * any other child. writeElement writes the child with the cx prefix only when one is set, so
 * without it just an empty wrapper element is written. The two delegates built in initDelegates
 * only return fixed identifier strings.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

public class GeoLocationsElementData extends XmlElementBase
{
    public static abstract class GeoLocationsBuilderBase
        extends Delegate
    {
    }


    public static abstract class GeoLocationsAppenderBase
        extends Delegate
    {
    }


    /**
     * Null until a geoLocation child is parsed. A second geoLocation replaces the first, so only
     * the last one is kept.
     */
    private GeoLocation geoLocationElement;
    private GeoLocation.AddDelegate addGeoLocationFactory;
    private GeoLocation.SetDelegate setGeoLocationSetter;
    private static final NameTable TAG_NAMES = new NameTable("geoLocation");

    //<summary>
    // Parses content of the XML element.
    //</summary>
    //<param name="reader">Xml reader to use.</param>
    @Override
    protected void parseContent(XmlReader reader)
    {
        String startElement = reader.getLocalName();
        readAttributes(reader);
        // A self-closing element leaves geoLocationElement null.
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
                switch (TAG_NAMES.indexOf(reader.getLocalName()))
                {
                    // parse geoLocation element
                    case 0:
                        geoLocationElement = new GeoLocation(reader);
                        break;
                    default:
                        // Children with any other name are skipped together with their subtree.
                        reader.skip();
                        emptyElement = true;
                        break;
                }
            }
        }
    }

    private void readAttributes(XmlReader reader)
    {
    }


    public GeoLocationsElementData(XmlReader reader)
    {
        initFromReader(reader);
    }


    public GeoLocationsElementData()
    {
        initEmpty();
    }

    /**
     * No defaults are needed: the field starts null, and writeElement checks for that.
     */
    @Override
    protected void initDefaults()
    {
    }

    @Override
    protected void initDelegates()
    {
        addGeoLocationFactory = new GeoLocation.AddDelegate()
        {
            @Override
            public String getDelegateId()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_GeoLocationsElementData.AddGeoLocationInternal()";
            }
        };
        setGeoLocationSetter = new GeoLocation.SetDelegate()
        {
            @Override
            public String getDelegateId()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_GeoLocationsElementData.SetGeoLocationInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_GeoLocationElementData)";
            }
        };
    }

    @Override
    protected void initEmptyState()
    {
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String localName)
    {
        writer.writeStartElement(prefix, localName, null);

        // A null child is left out, which gives an empty wrapper with no content.
        if (geoLocationElement != null)
            geoLocationElement.writeElement("cx", writer, "geoLocation");

        writer.writeEndElement();
    }
}
