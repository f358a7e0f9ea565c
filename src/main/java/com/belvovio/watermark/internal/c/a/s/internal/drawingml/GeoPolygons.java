/*
 * Reads and writes a list element whose only kept children are geoPolygon elements, parsed into
 * GeoPolygon objects in document order. initDefaults creates the list that parseContent appends
 * to. writeElement writes the items back in the same order under the cx prefix and disposes the
 * iterator when it supports disposal. Other child elements are skipped, and attributes are
 * ignored.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;
import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

import java.util.Iterator;

public class GeoPolygons extends XmlElementBase {
    /**
     * The list is only assigned in initDefaults. parseContent calls addItem on it, so it must
     * exist before parsing starts, or a NullPointerException follows.
     */
    private GenericList<GeoPolygon> geoPolygons;

    private static final NameTable names = new NameTable("geoPolygon");

    @Override
    protected void parseContent(XmlReader r) {
        String elem = r.getName();
        parseAttributes(r);
        if (r.isEmptyElement()) {
            return;
        }
        // after skipNode the reader already stands on the next node, so it is not read again
        boolean skipRead = false;
        // The walk stops at end of input or at the end node named elem. After a skip, the current
        // node is tested without reading on.
        while ((skipRead && !r.isAtEndElement() || r.readNext()) && (r.getNodeType() != 15 || !StringHelper
                .equals(r.getName(), elem))) {
            skipRead = false;
            if (r.getNodeType() == 1) {
                // Matched by local name, so prefixed geoPolygon tags are collected too.
                switch (names.indexOf(r.getLocalName())) {
                    case 0: {
                        // Each occurrence adds one entry and duplicates are kept, so three
                        // geoPolygon children give a list of three.
                        GeoPolygon x = new GeoPolygon(r);
                        geoPolygons.addItem(x);
                        break;
                    }
                    default: {
                        r.skipNode();
                        skipRead = true;
                        break;
                    }
                }
            }
        }
    }

    private void parseAttributes(XmlReader r) {
    }

    public GeoPolygons(XmlReader r) {
        initFromReader(r);
    }

    public GeoPolygons() {
        initEmpty();
    }

    @Override
    protected void initDefaults() {
        geoPolygons = new GenericList<GeoPolygon>();
    }

    @Override
    protected void initDelegates() {
        // Both delegates override only getDelegateId and return a fixed identifier string.
        addDelegate = new GeoPolygon.AddDelegate() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_GeoPolygonsElementData.AddGeoPolygonInternal()";
            }
        };
        setDelegate = new GeoPolygon.SetDelegate() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_GeoPolygonsElementData.AppendGeoPolygonInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_GeoPolygonElementData)";
            }
        };
    }

    @Override
    protected void initEmptyState() {
    }

    /**
     * Typed by GeoPolygon's nested delegate, not by the like-named nested class declared just
     * below.
     */
    private GeoPolygon.AddDelegate addDelegate;
    public abstract static class AddDelegate extends Delegate {
    }

    private GeoPolygon.SetDelegate setDelegate;
    public abstract static class SetDelegate extends Delegate {
    }

    @Override
    public void writeElement(String ns, XmlWriter w, String name) {
        w.writeStartElement(ns, name, null);
        // getEnumerator yields a plain Iterator. The finally block disposes it when it also
        // implements Disposable, even if a child write throws.
        Iterator it = geoPolygons.getEnumerator();
        try {
            while (it.hasNext()) {
                GeoPolygon x = (GeoPolygon) it.next();
                // Each item is written as geoPolygon under cx whatever ns is; an empty list
                // produces the element with no children.
                x.writeElement("cx", w, "geoPolygon");
            }
        } finally {
            if (TypeUtils.isInstanceOf(it, Disposable.class)) {
                ((Disposable) it).dispose();
            }
        }
        w.writeEndElement();
    }
}
