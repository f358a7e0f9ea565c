package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.util.DoubleHelper;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.c.a.s.internal.diagnostics.Trace;
import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.Delegate;

public class GeoData extends AnimationElement {
    // Element Parsed field declarations
    private String entityName;
    private String entityId;
    private double east;
    private double west;
    private double north;
    private double south;
    private GeoPolygons geoPolygons;
    private CopyrightListElement copyrights;
    // Element Parser infrastructure
    private GeoPolygons.AddDelegate addPolygonsCallback;
    private GeoPolygons.SetDelegate setPolygonsCallback;
    private CopyrightListElement.Factory addCopyrightsCallback;
    private CopyrightListElement.Mutator setCopyrightsCallback;
    /**
     * Ids follow argument order: 0 and 1 are the child elements and 2 to 7 are the attributes; for
     * example, east is 4.
     */
    private static final NameTable keyTable = new NameTable("geoPolygons", "copyrights", "entityName", "entityId", "east", "west", "north", "south");

    // Parser for element: Element 'content' order: unordered

    @Override
    protected void parseContent(XmlReader reader) {
        String elementName = reader.getName();
        int level;
        final int level_Element = 1;
        final int level_EndOfElement = 0;
        final int level_BeforeElement = 2;
        // Attributes are read before the empty-element test, so a self-closing element still gets
        // its six values.
        readHeader(reader);
        if (reader.isEmptyElement()) {
            return;
        }
        level = level_EndOfElement;

        while ((level == level_Element && !reader.isEndOfElement()) ||
                reader.read()) {
            level = level_EndOfElement;
            switch (reader.getNodeType()) {
                case 15: // end element
                    if (StringHelper.equals(reader.getName(), elementName)) {
                        return;
                    }
                    break;

                case 1: // element
                    // Only ids 0 and 1 count here: a child element named east, for example, gets
                    // id 4 and is skipped like an unknown name.
                    switch (keyTable.getId(reader.getName())) {
                        case 0:
                            geoPolygons = new GeoPolygons(reader);
                            level = level_BeforeElement;
                            break;
                        case 1:
                            copyrights = new CopyrightListElement(reader);
                            level = level_BeforeElement;
                            break;
                        default:
                            // skip() already moves the reader to the next node
                            reader.skip();
                            level = level_Element;
                            break;
                    }
                    break;

                default:
                    level = level_BeforeElement;
                    break;
            }
        }
    }

    // Header parser for element type: cx_CT_GeoDataElementData
    private void readHeader(XmlReader reader) {
// Parse 6 attributes.    
        while (reader.moveToNextAttribute()) {
            String localName;
            // A name that is exactly xmlns is passed over, so a default namespace declaration is
            // never matched against keyTable.
            if ("xmlns".equals(reader.getAttributeName())) {
                // namespace declarations are not attributes of the element
            }
            else 
            {
                localName = readLocalName(reader);
                switch (keyTable.getId(localName)) {
                    case 2:
                        entityName = reader.getAttributeValue();
                        break;

                    case 3:
                        entityId = reader.getAttributeValue();
                        break;

                    case 4:
                        // parseDouble converts the attribute text; a coordinate attribute that
                        // never appears is not assigned here.
                        east = parseDouble(reader.getAttributeValue());
                        break;

                    case 5:
                        west = parseDouble(reader.getAttributeValue());
                        break;

                    case 6:
                        north = parseDouble(reader.getAttributeValue());
                        break;

                    case 7:
                        south = parseDouble(reader.getAttributeValue());
                        break;

                }
            }
        }
        // Returns the reader from the last attribute to the element itself, so the isEmptyElement
        // test and the child loop in parseContent see the element node.
        reader.moveToElement();
    }

    // cx_CT_GeoDataElementData

    public abstract static class SetCallback extends Delegate {
    }

    public abstract static class AddCallback extends Delegate {
    }

    public GeoData(XmlReader reader)
    {
        initFromReader(reader);
    }

    public GeoData()
    {
        initEmpty();
    }

    /**
     * NaN marks a coordinate as not yet set, because a primitive double cannot be null and any
     * ordinary number could be a real value.
     */
    @Override
    protected void initDefaults()
    {
// Element Parsed field initialization
        east = Double.NaN;
        west = Double.NaN;
        north = Double.NaN;
        south = Double.NaN;
    }

    @Override
    protected void initDelegates()
    {
        // The four callbacks each override only getDelegateId and return a fixed identifier
        // string.
        addPolygonsCallback = new GeoPolygons.AddDelegate() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_GeoDataElementData" + "." + "AddGeoPolygonsInternal()";
            }
        };
        setPolygonsCallback = new GeoPolygons.SetDelegate() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_GeoDataElementData" + "." + "SetGeoPolygonsInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_GeoPolygonsElementData)";
            }
        };
        addCopyrightsCallback = new CopyrightListElement.Factory() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_GeoDataElementData" + "." + "AddCopyrightsInternal()";
            }
        };
        setCopyrightsCallback = new CopyrightListElement.Mutator() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_GeoDataElementData" + "." + "SetCopyrightsInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_CopyrightsElementData)";
            }
        };
    }

    @Override
    protected void initEmptyState()
    {
    }

    @Override
    public void writeElement(String pfPrefix, XmlWriter xtw, String elName)
    {
        // Each required value below is checked through Trace before it is written: a null string
        // or a NaN coordinate fails its check, and the message names the property.
        xtw.writeStartElement(pfPrefix, elName, null);
// Write 6 attributes.
        Trace.assertTrueWithMessage(entityName != null, "Required property \"EntityName\" is uninitialized.");
        xtw.writeStringValue("entityName", entityName);
        Trace.assertTrueWithMessage(entityId != null, "Required property \"EntityId\" is uninitialized.");
        xtw.writeStringValue("entityId", entityId);
        Trace.assertTrueWithMessage(!DoubleHelper.isNaN(east), "Required property \"East\" is uninitialized.");
        // LongConverter.formatDouble turns the number into the text that is written.
        xtw.writeStringValue("east", LongConverter.formatDouble(east));
        Trace.assertTrueWithMessage(!DoubleHelper.isNaN(west), "Required property \"West\" is uninitialized.");
        xtw.writeStringValue("west", LongConverter.formatDouble(west));
        Trace.assertTrueWithMessage(!DoubleHelper.isNaN(north), "Required property \"North\" is uninitialized.");
        xtw.writeStringValue("north", LongConverter.formatDouble(north));
        Trace.assertTrueWithMessage(!DoubleHelper.isNaN(south), "Required property \"South\" is uninitialized.");
        xtw.writeStringValue("south", LongConverter.formatDouble(south));
// Start write for element: Element 'content' order: unordered
        if (geoPolygons != null) {
            geoPolygons.writeElement("cx", xtw, "geoPolygons");
        }
        if (copyrights != null) {
            copyrights.writeElement("cx", xtw, "copyrights");
        }
        xtw.writeEndElement();
    }
}
