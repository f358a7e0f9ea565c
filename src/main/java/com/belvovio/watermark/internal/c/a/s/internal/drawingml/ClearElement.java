/*
 * Holds the cleared results of up to four kinds of geographic query, one field per kind: location
 * results, data entity results, data point to entity results and child entity results.
 * parseContent walks the child elements and builds one typed object per recognised name, and a
 * later child of the same name replaces an earlier one. The element has no attributes of its own,
 * so readAttributes does nothing. writeElement emits the stored children under the cx prefix in a
 * fixed order and leaves out any that are null. initDelegates builds accessor objects that only
 * report identifier strings.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

public class ClearElement extends XmlElementBase {
    /**
     * Each field is null until a child of that name is read; when several children share a name,
     * only the last one is kept.
     */
    private GeoLocationQueryResultsElementData geoLocationQueryResults;
    private GeoDataEntityQueryResults geoDataEntityQueryResults;
    private GeoDataPointToEntityQueryResults geoDataPointToEntityQueryResults;
    private GeoChildEntitiesQueryResults geoChildEntitiesQueryResults;
    /**
     * Paired add and set accessors for each result kind, assigned in initDelegates; each overrides
     * only getDelegateId.
     */
    private GeoLocationQueryResultsElementData.GeoLocationQueryResultsBuilderBase addLocationResultsAccessor;
    private GeoLocationQueryResultsElementData.GeoLocationQueryResultsAppenderBase setLocationResultsAccessor;
    private GeoDataEntityQueryResults.AddDelegate addDataEntityResultsAccessor;
    private GeoDataEntityQueryResults.AppendDelegate setDataEntityResultsAccessor;
    private GeoDataPointToEntityQueryResults.AddDelegate addPointToEntityResultsAccessor;
    private GeoDataPointToEntityQueryResults.AppendDelegate setPointToEntityResultsAccessor;
    private GeoChildEntitiesQueryResults.GeoChildEntitiesQueryResultAddCallback addChildEntitiesResultsAccessor;
    private GeoChildEntitiesQueryResults.GeoChildEntitiesQueryResultAppendCallback setChildEntitiesResultsAccessor;

    /**
     * The index order drives the parse switch: 0 location, 1 data entity, 2 data point to entity,
     * 3 child entities.
     */
    private static final NameTable CHILD_NAMES = new NameTable(
            "geoLocationQueryResults",
            "geoDataEntityQueryResults",
            "geoDataPointToEntityQueryResults",
            "geoChildEntitiesQueryResults"
    );

    @Override
    protected void parseContent(XmlReader reader) {
        // Saved so the loop can tell this element's own closing node from the end of a nested
        // child.
        String elementName = reader.getName();
        readAttributes(reader);

        // An empty clear element leaves all four results null, and writeElement then emits just
        // the empty element.
        if (reader.isEmptyElement()) {
            return;
        }

        // Set after skip(), so the next loop test may look at the current node without advancing;
        // while it is set and hasNextChild() is false, moveToNextChild() is not called.
        boolean skip = false;

        // after skip() the reader already stands on the next node
        while ((skip && !reader.hasNextChild()) || reader.moveToNextChild()) {
            // Stops only on node type 15 whose name equals elementName; end nodes of nested
            // children carry other names and are passed over.
            if ((reader.getNodeType() != 15 || !StringHelper.equals(reader.getName(), elementName)) == false) {
                break;
            }

            skip = false;

            // Nodes of any type other than 1 are passed over without action.
            if (reader.getNodeType() == 1) {
                switch (CHILD_NAMES.indexOf(reader.getLocalName())) {
                    case 0:
                        geoLocationQueryResults = new GeoLocationQueryResultsElementData(reader);
                        break;
                    case 1:
                        geoDataEntityQueryResults = new GeoDataEntityQueryResults(reader);
                        break;
                    case 2:
                        geoDataPointToEntityQueryResults = new GeoDataPointToEntityQueryResults(reader);
                        break;
                    case 3:
                        geoChildEntitiesQueryResults = new GeoChildEntitiesQueryResults(reader);
                        break;
                    // Any child name outside the table is skipped together with its subtree.
                    default:
                        reader.skip();
                        skip = true;
                        break;
                }
            }
        }
    }


    /**
     * The element defines no attributes, so nothing is read here.
     */
    private void readAttributes(XmlReader reader) {
    }

    /**
     * Reads the element the reader stands on; the no-argument constructor below builds an empty
     * one.
     */
    public ClearElement(XmlReader reader) {
        initFromReader(reader);
    }

    public ClearElement() {
        initEmpty();
    }

    /**
     * With no attributes there are no defaults to set, and the result fields stay null.
     */
    @Override
    protected void initDefaults() {
    }

    @Override
    protected void initDelegates() {
        // Every accessor returns a fixed identifier and carries no behaviour beyond getDelegateId.
        this.addLocationResultsAccessor = new GeoLocationQueryResultsElementData.GeoLocationQueryResultsBuilderBase() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_ClearElementData.AddGeoLocationQueryResultsInternal()";
            }
        };
        this.setLocationResultsAccessor = new GeoLocationQueryResultsElementData.GeoLocationQueryResultsAppenderBase() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_ClearElementData.SetGeoLocationQueryResultsInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_GeoLocationQueryResultsElementData)";
            }
        };

        this.addDataEntityResultsAccessor = new GeoDataEntityQueryResults.AddDelegate() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_ClearElementData.AddGeoDataEntityQueryResultsInternal()";
            }
        };
        this.setDataEntityResultsAccessor = new GeoDataEntityQueryResults.AppendDelegate() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_ClearElementData.SetGeoDataEntityQueryResultsInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_GeoDataEntityQueryResultsElementData)";
            }
        };

        this.addPointToEntityResultsAccessor = new GeoDataPointToEntityQueryResults.AddDelegate() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_ClearElementData.AddGeoDataPointToEntityQueryResultsInternal()";
            }
        };
        this.setPointToEntityResultsAccessor = new GeoDataPointToEntityQueryResults.AppendDelegate() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_ClearElementData.SetGeoDataPointToEntityQueryResultsInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_GeoDataPointToEntityQueryResultsElementData)";
            }
        };

        this.addChildEntitiesResultsAccessor = new GeoChildEntitiesQueryResults.GeoChildEntitiesQueryResultAddCallback() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_ClearElementData.AddGeoChildEntitiesQueryResultsInternal()";
            }
        };
        this.setChildEntitiesResultsAccessor = new GeoChildEntitiesQueryResults.GeoChildEntitiesQueryResultAppendCallback() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_ClearElementData.SetGeoChildEntitiesQueryResultsInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_GeoChildEntitiesQueryResultsElementData)";
            }
        };
    }

    @Override
    protected void initEmptyState() {
    }

    /**
     * The write order is location, data entity, data point to entity, then child entities, which
     * may differ from the order the children were read in.
     */
    @Override
    public void writeElement(String prefix, XmlWriter writer, String localName) {
        writer.writeStartElement(prefix, localName, null);

        if (geoLocationQueryResults != null) {
            geoLocationQueryResults.writeElement("cx", writer, "geoLocationQueryResults");
        }

        if (geoDataEntityQueryResults != null) {
            geoDataEntityQueryResults.writeElement("cx", writer, "geoDataEntityQueryResults");
        }

        if (geoDataPointToEntityQueryResults != null) {
            geoDataPointToEntityQueryResults.writeElement("cx", writer, "geoDataPointToEntityQueryResults");
        }

        if (geoChildEntitiesQueryResults != null) {
            geoChildEntitiesQueryResults.writeElement("cx", writer, "geoChildEntitiesQueryResults");
        }

        // Closes the element even when no child was written, giving an empty element.
        writer.writeEndElement();
    }
}
