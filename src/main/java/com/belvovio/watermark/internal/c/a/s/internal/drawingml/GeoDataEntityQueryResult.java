/*
 * Holds one entity query result with an optional geoDataEntityQuery child, parsed into a
 * GeoHierarchyEntity, and an optional geoData child, parsed into a GeoData. parseContent sets each
 * field from the shared reader when its child appears, replacing any earlier one, and skips
 * unknown children. writeElement writes the non-null fields back, query first, with prefix cx.
 * readHeader is empty, so the element itself keeps no attributes. initDelegates builds four
 * callbacks, and each only reports an identifier string.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.Delegate;

public class GeoDataEntityQueryResult extends AnimationElement {
    // Element Parsed field declarations
    private GeoHierarchyEntity dataEntityQuery;
    private GeoData geoData;
    // Element Parser infrastructure
    private GeoHierarchyEntity.AddAccessor addQueryCallback;
    private GeoHierarchyEntity.SetAccessor setQueryCallback;
    private GeoData.AddCallback addDataCallback;
    private GeoData.SetCallback setDataCallback;
    /**
     * geoDataEntityQuery maps to id 0 and geoData to id 1, which are the two cases handled in
     * parseContent.
     */
    private static final NameTable nameTable = new NameTable("geoDataEntityQuery", "geoData");

    // Parser for element: Element 'content' order: unordered

    @Override
    protected void parseContent(XmlReader reader) {
        String elementName = reader.getName();
        int level;
        final int level_Element = 1;
        final int level_EndOfElement = 0;
        final int level_BeforeElement = 2;
        readHeader(reader);
        // A self-closing element leaves both fields null, so writeElement then emits an element
        // with no children.
        if (reader.isEmptyElement()) {
            return;
        }
        level = level_EndOfElement;

        // A node reached through skip() is handled without another read(); otherwise read()
        // advances, and a false result ends parsing.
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
                            // The query child is parsed as a GeoHierarchyEntity from the same
                            // reader; a second occurrence replaces the first.
                            dataEntityQuery = new GeoHierarchyEntity(reader);
                            level = level_BeforeElement;
                            break;
                        case 1:
                            // GeoData reads its own attributes and children; level_BeforeElement
                            // then lets the next pass read on past the child.
                            geoData = new GeoData(reader);
                            level = level_BeforeElement;
                            break;
                        default:
                            // skip() already moves the reader to the next node
                            reader.skip();
                            // This level stops the next loop test from reading, because skip() has
                            // already left the reader on the following node.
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

    // Header parser for element type: cx_CT_GeoDataEntityQueryResultElementData
    private void readHeader(XmlReader reader) {
    }

    // cx_CT_GeoDataEntityQueryResultElementData

    public abstract static class SetCallback extends Delegate {
    }

    public abstract static class AddCallback extends Delegate {
    }

    public GeoDataEntityQueryResult(XmlReader reader)
    {
        initFromReader(reader);
    }

    public GeoDataEntityQueryResult()
    {
        initEmpty();
    }

    /**
     * Both fields default to null, which writeElement treats as not present.
     */
    @Override
    protected void initDefaults()
    {
    }

    @Override
    protected void initDelegates()
    {
        // Each callback supplies only getDelegateId and returns a fixed string made of a type
        // name, a dot and a method name.
        addQueryCallback = new GeoHierarchyEntity.AddAccessor() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_GeoDataEntityQueryResultElementData" + "." + "AddGeoDataEntityQueryInternal()";
            }
        };
        setQueryCallback = new GeoHierarchyEntity.SetAccessor() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_GeoDataEntityQueryResultElementData" + "." + "SetGeoDataEntityQueryInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_GeoDataEntityQueryElementData)";
            }
        };
        addDataCallback = new GeoData.AddCallback() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_GeoDataEntityQueryResultElementData" + "." + "AddGeoDataInternal()";
            }
        };
        setDataCallback = new GeoData.SetCallback() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_GeoDataEntityQueryResultElementData" + "." + "SetGeoDataInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_GeoDataElementData)";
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
        // Uses the caller's prefix and name for this element; the children below always use prefix
        // cx and fixed names.
        xtw.writeStartElement(pfPrefix, elName, null);
// Start write for element: Element 'content' order: unordered
        if (dataEntityQuery != null) {
            dataEntityQuery.writeElement("cx", xtw, "geoDataEntityQuery");
        }
        // Example: a result parsed with only geoData present writes just the geoData child, since
        // dataEntityQuery stayed null.
        if (geoData != null) {
            geoData.writeElement("cx", xtw, "geoData");
        }
        xtw.writeEndElement();
    }

    public static abstract class GeoDataEntityQueryAddCallback extends com.belvovio.watermark.internal.system.Delegate
    {
    }

    public static abstract class GeoDataEntityQuerySetCallback extends com.belvovio.watermark.internal.system.Delegate
    {
    }
}
