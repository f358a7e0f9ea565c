/*
 * Reads and writes a container element that keeps one geoLocationQuery child, parsed as
 * GeoLocation2, and one geoLocations child, parsed as GeoLocationsElementData. The element's own
 * attributes are not read. Children are dispatched by local name, each nested parser consumes its
 * own subtree, and any other child is skipped. writeElement emits the stored children in a fixed
 * order, query first, under the cx prefix whatever ns the caller passes.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

public class GeoLocationQueryResult extends XmlElementBase {
    /**
     * Stays null until a geoLocationQuery child is parsed; writeElement skips null children.
     */
    private GeoLocation2 geoLocationQuery;
    private GeoLocationsElementData geoLocations;

    /**
     * The table order fixes the case numbers in parseContent: 0 is geoLocationQuery and 1 is
     * geoLocations.
     */
    private static final NameTable names = new NameTable("geoLocationQuery", "geoLocations");

    @Override
    protected void parseContent(XmlReader r) {
        String elem = r.getName();
        parseAttributes(r);
        if (r.isEmptyElement()) {
            return;
        }
        // after skipNode the reader already stands on the next node, so it is not read again
        boolean skipRead = false;
        while ((skipRead && !r.isAtEndElement() || r.readNext()) && (r.getNodeType() != 15 || !StringHelper
                .equals(r.getName(), elem))) {
            skipRead = false;
            if (r.getNodeType() == 1) {
                // Local names are compared, so a prefixed tag such as cx:geoLocations still
                // matches.
                switch (names.indexOf(r.getLocalName())) {
                    case 0: {
                        // The child constructor reads the whole subtree, so the loop's next
                        // readNext continues after it; a second occurrence replaces the first.
                        this.geoLocationQuery = new GeoLocation2(r);
                        break;
                    }
                    case 1: {
                        this.geoLocations = new GeoLocationsElementData(r);
                        break;
                    }
                    default: {
                        // Unknown children are skipped whole, and skipRead keeps the next test
                        // from reading past the node skipNode left the reader on.
                        r.skipNode();
                        skipRead = true;
                        break;
                    }
                }
            }
        }
    }

    /**
     * No attributes are read, so any attributes on this element are not carried into the output.
     */
    private void parseAttributes(XmlReader r) {
    }

    public GeoLocationQueryResult(XmlReader r) {
        initFromReader(r);
    }

    public GeoLocationQueryResult() {
        initEmpty();
    }

    @Override
    protected void initDefaults() {
    }

    @Override
    protected void initDelegates() {
        // Each of the four delegates overrides only getDelegateId and returns a fixed identifier
        // string.
        geoLocationQueryAdd = new GeoLocation2.AddDelegate() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_GeoLocationQueryResultElementData.AddGeoLocationQueryInternal()";
            }
        };
        geoLocationQuerySet = new GeoLocation2.SetDelegate() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_GeoLocationQueryResultElementData.SetGeoLocationQueryInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_GeoLocationQueryElementData)";
            }
        };
        geoLocationsAdd = new GeoLocationsElementData.GeoLocationsBuilderBase() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_GeoLocationQueryResultElementData.AddGeoLocationsInternal()";
            }
        };
        geoLocationsSet = new GeoLocationsElementData.GeoLocationsAppenderBase() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_GeoLocationQueryResultElementData.SetGeoLocationsInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_GeoLocationsElementData)";
            }
        };
    }

    @Override
    protected void initEmptyState() {
    }

    /**
     * Assigned in initDelegates; Java allows these fields to be declared after the method that
     * sets them.
     */
    private GeoLocation2.AddDelegate geoLocationQueryAdd;
    private GeoLocation2.SetDelegate geoLocationQuerySet;
    private GeoLocationsElementData.GeoLocationsBuilderBase geoLocationsAdd;
    private GeoLocationsElementData.GeoLocationsAppenderBase geoLocationsSet;

    @Override
    public void writeElement(String ns, XmlWriter w, String name) {
        w.writeStartElement(ns, name, null);
        if (this.geoLocationQuery != null) {
            // Children always go under the cx prefix, while ns applies only to the outer element.
            this.geoLocationQuery.writeElement("cx", w, "geoLocationQuery");
        }
        if (this.geoLocations != null) {
            this.geoLocations.writeElement("cx", w, "geoLocations");
        }
        // If neither child is set, the element is written with no content.
        w.writeEndElement();
    }

    public abstract static class AddGeoLocationQueryResultFactory extends Delegate {
    }

    public abstract static class AppendGeoLocationQueryResultSetter extends Delegate {
    }
}
