/*
 * Reads and writes a plot area element made of an optional plotSurface, any number of series and
 * an optional extension list. parseContent dispatches child elements by local name to the
 * PlotSurface, ChartSeries and ExtensionListParser constructors, and each of these consumes its
 * own subtree. Series accumulate in a list, while a repeated plotSurface or extLst replaces the
 * earlier one. writeElement always emits plotSurface, then all series, then extLst under the cx
 * prefix, so the output order does not depend on the input order. initDelegates builds six
 * delegates, and each only returns a fixed identifier.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

import java.util.Iterator;

public class PlotArea extends XmlElementBase {
    private PlotSurface plotSurface;
    /**
     * Created in initDefaults and appended to during parsing; the list order is the order in which
     * series appear in the input.
     */
    private GenericList<ChartSeries> series;
    private ExtensionListParser extLst;

    /**
     * Positions 0, 1 and 2 here are the case labels used in parseContent.
     */
    private static final NameTable names = new NameTable("plotSurface", "series", "extLst");

    @Override
    protected void parseContent(XmlReader r) {
        String elem = r.getName();
        parseAttributes(r);
        if (r.isEmptyElement()) {
            return;
        }
        // after skipNode the reader already stands on the next node, so it is not read again
        boolean skipRead = false;
        // The walk ends at end of input or at a type 15 node named like this element. After a
        // skip, the current node is checked before reading on.
        while ((skipRead && !r.isAtEndElement() || r.readNext()) && (r.getNodeType() != 15 || !StringHelper
                .equals(r.getName(), elem))) {
            skipRead = false;
            if (r.getNodeType() == 1) {
                // Matching by local name lets prefixed tags such as cx:series reach these cases.
                switch (names.indexOf(r.getLocalName())) {
                    case 0: {
                        // A second plotSurface child replaces the first, so only the last one read
                        // is written back.
                        this.plotSurface = new PlotSurface(r);
                        break;
                    }
                    case 1: {
                        // Each series child adds a new entry; entries are neither merged nor
                        // deduplicated.
                        ChartSeries x = new ChartSeries(r);
                        this.series.addItem(x);
                        break;
                    }
                    case 2: {
                        // A later extLst overwrites an earlier one, so only the last is written
                        // back.
                        this.extLst = new ExtensionListParser(r);
                        break;
                    }
                    default: {
                        // Unknown children are skipped whole, and skipRead stops the next loop
                        // test from reading past the node skipNode left the reader on.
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

    public PlotArea(XmlReader r) {
        initFromReader(r);
    }

    public PlotArea() {
        initEmpty();
    }

    @Override
    protected void initDefaults() {
        // Only the list needs a default. plotSurface and extLst stay null until parsed, and
        // writeElement treats null as absent.
        this.series = new GenericList<ChartSeries>();
    }

    @Override
    protected void initDelegates() {
        plotSurfaceAdd = new PlotSurface.AddDelegate() {

            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_PlotAreaRegionElementData.AddPlotSurfaceInternal()";
            }
        };
        plotSurfaceSet = new PlotSurface.SetDelegate() {

            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_PlotAreaRegionElementData.SetPlotSurfaceInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_PlotSurfaceElementData)";
            }
        };
        seriesAdd = new ChartSeries.SeriesBase() {

            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_PlotAreaRegionElementData.AddSeriesInternal()";
            }
        };
        seriesSet = new ChartSeries.SeriesExtBase() {

            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_PlotAreaRegionElementData.AppendSeriesInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_SeriesElementData)";
            }
        };
        extLstAdd = new ExtensionListParser.AddExtLstDelegate() {

            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_PlotAreaRegionElementData.AddExtLstInternal()";
            }
        };
        extLstSet = new ExtensionListParser.SetExtLstDelegate() {

            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_PlotAreaRegionElementData.SetExtLstInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_ExtensionListElementData)";
            }
        };
    }

    @Override
    protected void initEmptyState() {
    }

    private PlotSurface.AddDelegate plotSurfaceAdd;
    private PlotSurface.SetDelegate plotSurfaceSet;
    private ChartSeries.SeriesBase seriesAdd;
    private ChartSeries.SeriesExtBase seriesSet;
    private ExtensionListParser.AddExtLstDelegate extLstAdd;
    private ExtensionListParser.SetExtLstDelegate extLstSet;

    @Override
    public void writeElement(String ns, XmlWriter w, String name) {
        w.writeStartElement(ns, name, null);
        if (this.plotSurface != null) {
            this.plotSurface.writeElement("cx", w, "plotSurface");
        }
        // The iterator is disposed in the finally block when it implements Disposable, even if
        // writing a series throws.
        Iterator it = series.getEnumerator();
        try {
            while (it.hasNext()) {
                ChartSeries x = (ChartSeries) it.next();
                // Series are written in list order, each as a series element under cx regardless
                // of ns.
                x.writeElement("cx", w, "series");
            }
        } finally {
            if (TypeUtils.isInstanceOf(it, Disposable.class)) {
                ((Disposable) it).dispose();
            }
        }
        // extLst comes last, after all series, whatever its position in the input.
        if (this.extLst != null) {
            this.extLst.writeElement("cx", w, "extLst");
        }
        w.writeEndElement();
    }
}
