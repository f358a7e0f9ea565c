/*
 * Holds one query result with up to two optional children: geoChildEntitiesQuery, parsed into a
 * GeoChildEntitiesQueryParser, and geoChildEntities, parsed into a GeoChildEntities. parseContent
 * sets each field when its child appears and skips anything else. A repeated child replaces the
 * earlier object, so the last one wins. writeElement writes back only the fields that are
 * non-null, always the query first and both with prefix cx. initDelegates fills four callback
 * fields, and each of them only supplies an identifier string.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.Delegate;

public class GeoChildEntitiesQueryResult extends AnimationElement {
    // Element Parsed field declarations
    private GeoChildEntitiesQueryParser childEntitiesQuery;
    private GeoChildEntities childEntities;
    // Element Parser infrastructure
    private GeoChildEntitiesQueryParser.AddGeoChildTypesDelegate addChildQueryCallback;
    private GeoChildEntitiesQueryParser.SetGeoChildTypesDelegate setChildQueryCallback;
    private GeoChildEntities.AddAccessor addChildCallback;
    private GeoChildEntities.SetAccessor setChildCallback;
    /**
     * Ids follow argument order: geoChildEntitiesQuery maps to 0 and geoChildEntities maps to 1,
     * which matches the cases in parseContent.
     */
    private static final NameTable nameTable = new NameTable("geoChildEntitiesQuery", "geoChildEntities");

    // Parser for element: Element 'content' order: unordered

    @Override
    protected void parseContent(XmlReader reader) {
        String elementName = reader.getName();
        int level;
        final int level_Element = 1;
        final int level_EndOfElement = 0;
        final int level_BeforeElement = 2;
        // readHeader has an empty body, so attributes on this element are not stored.
        readHeader(reader);
        if (reader.isEmptyElement()) {
            return;
        }
        level = level_EndOfElement;

        // A node reached through skip() is examined without another read(); otherwise read()
        // advances, and a false result ends the loop.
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
                    switch (nameTable.getId(reader.getName())) {
                        case 0:
                            // The child object parses its element from the shared reader;
                            // level_BeforeElement then lets the next pass read on past it.
                            childEntitiesQuery = new GeoChildEntitiesQueryParser(reader);
                            level = level_BeforeElement;
                            break;
                        case 1:
                            // Overwrites any geoChildEntities parsed earlier within this element.
                            childEntities = new GeoChildEntities(reader);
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

    // Header parser for element type: cx_CT_GeoChildEntitiesQueryResultElementData
    private void readHeader(XmlReader reader) {
    }

    // cx_CT_GeoChildEntitiesQueryResultElementData

    public abstract static class SetCallback extends Delegate {
    }

    public abstract static class AddCallback extends Delegate {
    }

    public GeoChildEntitiesQueryResult(XmlReader reader)
    {
        initFromReader(reader);
    }

    public GeoChildEntitiesQueryResult()
    {
        initEmpty();
    }

    /**
     * There is nothing to set: both child fields stay null until a child element is parsed, and
     * writeElement treats null as not present.
     */
    @Override
    protected void initDefaults()
    {
    }

    @Override
    protected void initDelegates()
    {
        // Each anonymous subclass overrides only getDelegateId and returns a fixed identifier
        // formed from a type name, a dot and a method name.
        addChildQueryCallback = new GeoChildEntitiesQueryParser.AddGeoChildTypesDelegate() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_GeoChildEntitiesQueryResultElementData" + "." + "AddGeoChildEntitiesQueryInternal()";
            }
        };
        setChildQueryCallback = new GeoChildEntitiesQueryParser.SetGeoChildTypesDelegate() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_GeoChildEntitiesQueryResultElementData" + "." + "SetGeoChildEntitiesQueryInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_GeoChildEntitiesQueryElementData)";
            }
        };
        addChildCallback = new GeoChildEntities.AddAccessor() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_GeoChildEntitiesQueryResultElementData" + "." + "AddGeoChildEntitiesInternal()";
            }
        };
        setChildCallback = new GeoChildEntities.SetAccessor() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_GeoChildEntitiesQueryResultElementData" + "." + "SetGeoChildEntitiesInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_GeoChildEntitiesElementData)";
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
        // Example: input that holds geoChildEntities before geoChildEntitiesQuery comes out with
        // the query first, because the order below is fixed.
        xtw.writeStartElement(pfPrefix, elName, null);
// Start write for element: Element 'content' order: unordered
        if (childEntitiesQuery != null) {
            childEntitiesQuery.writeElement("cx", xtw, "geoChildEntitiesQuery");
        }
        // A null field, such as one whose child never appeared during parsing, produces no child
        // element.
        if (childEntities != null) {
            childEntities.writeElement("cx", xtw, "geoChildEntities");
        }
        xtw.writeEndElement();
    }
}
