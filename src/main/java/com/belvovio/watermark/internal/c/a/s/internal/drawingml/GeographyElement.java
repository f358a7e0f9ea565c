/*
 * Reads and writes a geography element: five attributes (projection type, viewed region type,
 * culture language, culture region and attribution) plus an optional geoCache child. parseContent
 * calls readAttributes and then walks the children. Only geoCache is parsed, and every other child
 * is skipped. writeElement writes the two integer codes only when they are non-zero, asserts the
 * three strings before writing them, and then writes geoCache if it is present. initDelegates
 * stores two accessor objects for geoCache that carry only a fixed identifier string.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.c.a.s.internal.diagnostics.Trace;
import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

public class GeographyElement extends XmlElementBase
{
    /**
     * One table holds both kinds of name. Index 0 is the child element, which only parseContent
     * matches. Indexes 1 to 5 are attributes, which only readAttributes matches. Reordering the
     * table breaks both switches.
     */
    private static final NameTable NAMES = new NameTable("geoCache", "projectionType", "viewedRegionType", "cultureLanguage", "cultureRegion", "attribution");
    private GeoCache geoCache;
    private int projectionType;
    private int viewedRegionType;
    private String cultureLanguage;
    private String cultureRegion;
    private String attribution;
    
    @Override
    protected void parseContent(XmlReader reader)
    {
        // The root name lets the loop stop at this element's own end tag and not at an end tag of
        // a nested element.
        String rootName = reader.getLocalName();
        readAttributes(reader);
        if(reader.isEmptyElement()) return;
        // After skip() the reader already stands on the next node, so read() is not called again
        boolean skipped = false;
        // The loop runs until end of input or until an end node (type 15) carries the root's name.
        // After a skip, read() is not called, so the node the skip landed on is not lost.
        while ((skipped && !reader.isEof() || reader.read()) && (reader.getNodeType() != 15 || !StringHelper.equals(reader.getLocalName(), rootName)))
        {
            skipped = false;
            // Only element starts (type 1) are dispatched.
            if (reader.getNodeType() != 1) continue;
            String elementName = reader.getLocalName();
            switch (NAMES.indexOf(elementName))
            {
                case 0:
                    // The GeoCache constructor consumes the child from the reader. A second
                    // geoCache in the input replaces the first.
                    geoCache = new GeoCache(reader);
                    break;
                default:
                    // Unknown children are skipped with their whole subtree.
                    reader.skip();
                    skipped = true;
            }
        }
    }
    
    private void readAttributes(XmlReader reader)
    {
        while (reader.moveToNextAttribute())
        {
            // Namespace declarations are not data attributes.
            if ("xmlns".equals(reader.getPrefix()))
            {
                continue;
            }
            String name = readLocalName(reader);
            switch (NAMES.indexOf(name))
            {
                case 1:
                    // Both enum-like attributes go through their codecs, which turn text into the
                    // int codes that writeElement turns back into text.
                    projectionType = ProjectionTypeCodec.parse(reader.getValue());
                    break;
                case 2:
                    viewedRegionType = ViewedRegionTypeCodec.parse(reader.getValue());
                    break;
                case 3:
                    // A name at index 0 is a child element name, so as an attribute it has no case
                    // here and is ignored.
                    cultureLanguage = reader.getValue();
                    break;
                case 4:
                    cultureRegion = reader.getValue();
                    break;
                case 5:
                    attribution = reader.getValue();
                    break;
            }
        }
        // The reader returns to the element node so that parseContent's isEmptyElement check sees
        // the element itself.
        reader.moveToElement();
    }

    public GeographyElement(XmlReader reader)
    {
        initFromReader(reader);
    }

    public GeographyElement()
    {
        initEmpty();
    }

    @Override
    protected void initDefaults()
    {
        // Zero doubles as "not given". Example: if projectionType parses to 0, writeElement drops
        // the attribute, so absent and 0 look the same on output.
        projectionType = 0;
        viewedRegionType = 0;
    }

    @Override
    protected void initDelegates()
    {
        // These accessor objects override only getDelegateId with a fixed identifier string. They
        // do not call back into this element's fields.
        addAccessor = new GeoCache.AddAccessor()
        {
            @Override
            public String getDelegateId()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_GeographyElementData.AddGeoCacheInternal()";
            }
        };
        setAccessor = new GeoCache.SetAccessor()
        {
            @Override
            public String getDelegateId()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_GeographyElementData.SetGeoCacheInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_GeoCacheElementData)";
            }
        };
    }

    @Override
    protected void initEmptyState()
    {
    }

    @Override
    public void writeElement(final String prefix, XmlWriter writer, final String localName)
    {
        writer.writeStartElement(prefix, localName, null);
        // Each code is written only when it is non-zero, the default that initDefaults sets.
        if (projectionType != 0)
        {
            writer.writeAttribute("projectionType", ProjectionTypeCodec.format(projectionType));
        }
        if (viewedRegionType != 0)
        {
            writer.writeAttribute("viewedRegionType", ViewedRegionTypeCodec.format(viewedRegionType));
        }
        // The three strings are required. Each is asserted non-null just before it is written, so
        // writing a fresh empty instance hits these assertions.
        Trace.assertTrueWithMessage(cultureLanguage != null, "Required property \"CultureLanguage\" is uninitialized.");
        writer.writeAttribute("cultureLanguage", cultureLanguage);
        Trace.assertTrueWithMessage(cultureRegion != null, "Required property \"CultureRegion\" is uninitialized.");
        writer.writeAttribute("cultureRegion", cultureRegion);
        Trace.assertTrueWithMessage(attribution != null, "Required property \"Attribution\" is uninitialized.");
        writer.writeAttribute("attribution", attribution);
        // The optional geoCache child is written after all attributes with the "cx" prefix,
        // whatever prefix this element was written with.
        if (geoCache != null)
        {
            geoCache.writeElement("cx", writer, "geoCache");
        }
        writer.writeEndElement();
    }

    private GeoCache.AddAccessor addAccessor;
    private GeoCache.SetAccessor setAccessor;
    public static abstract class GeographySetter extends Delegate
    {
    }

    public static abstract class GeographyAdder extends Delegate
    {
    }
}
