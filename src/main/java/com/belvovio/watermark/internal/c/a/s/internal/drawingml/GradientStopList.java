/*
 * Models an ordered list of gradient stops. parseContent adds one GradientStop for each gs child
 * and skips every other child. The factory from getGsProvider adds a new empty stop at the end and
 * returns it. writeElement writes each stop as an a:gs element in list order, so the order of
 * stops in the document and the order of adding are kept.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

import java.util.Iterator;

public class GradientStopList extends XmlElementBase {
    /**
     * The list is created in initDefaults. Its order is the order in which stops were parsed or
     * added, and it is the order in which they are written.
     */
    private ResizableList<GradientStop> gradientStops;
    private GradientStop.Factory gsProvider;
    private GradientStop.Base gsSetter;
    private static final NameTable names = new NameTable("gs");

    @Override
    protected void parseContent(XmlReader reader) {
        String startName = reader.getName();
        this.readAttributes(reader);
        if (reader.isEmptyElement()) {
            return;
        }
        boolean stop = false;
        // node type 1 starts a child element, node type 15 ends an element
        while ((stop && !reader.isEndElement()) || reader.hasMore()) {
            if (reader.getNodeType() == 15 && StringHelper.equals(reader.getName(), startName)) {
                return;
            }
            stop = false;
            if (reader.getNodeType() == 1) {
                switch (names.indexOf(reader.getLocalName())) {
                    case 0:
                        GradientStop stop1 = new GradientStop(reader);
                        // Stops are appended as they are read. They are not sorted by pos, and
                        // duplicates are kept.
                        this.gradientStops.addItem(stop1);
                        break;
                    default:
                        reader.skipElement();
                        stop = true;
                }
            }
        }
    }

    /**
     * The list element carries no attributes that are read, so nothing is done here.
     */
    private void readAttributes(XmlReader reader) {
    }

    public GradientStopList(XmlReader reader) {
        this.initFromReader(reader);
    }

    public GradientStopList() {
        this.initEmpty();
    }

    @Override
    protected void initDefaults() {
        this.gradientStops = new ResizableList<>();
    }

    @Override
    protected void initDelegates() {
        this.gsProvider = new GradientStop.Factory() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_GradientStopListElementData.AddGsInternal()";
            }

            @Override
            public GradientStop create() {
                return GradientStopList.this.createGs();
            }
        };
        this.gsSetter = new GradientStop.Base() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_GradientStopListElementData.AppendGsInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_GradientStopElementData)";
            }
        };
    }

    @Override
    protected void initEmptyState() {
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String localName) {
        writer.writeStartElement(prefix, localName, null);
        Iterator iterator = this.gradientStops.getEnumerator();

        // The finally block disposes the iterator even when writing a stop throws.
        try {
            while (iterator.hasNext()) {
                GradientStop gradientStop = (GradientStop) iterator.next();
                gradientStop.writeElement("a", writer, "gs");
            }
        } finally {
            if (TypeUtils.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }

        }

        writer.writeEndElement();
    }

    public final GradientStop.Factory getGsProvider() {
        return this.gsProvider;
    }

    /**
     * Unlike the single-value parts of a fill, stops have no limit: each call adds another one.
     */
    private GradientStop createGs() {
        GradientStop gradientStop = new GradientStop();
        this.gradientStops.addItem(gradientStop);
        return gradientStop;
    }

    public final GradientStop[] getGsArray() {
        // The returned array holds the stops in list order.
        return this.gradientStops.toArray(new GradientStop[0]);
    }

    public abstract static class Base extends Delegate {
    }

    public abstract static class Factory extends Delegate {

        public abstract GradientStopList create();

        /** Callers name the same call createGsList. */
        public GradientStopList createGsList() {
            return create();
        }
    }
}
