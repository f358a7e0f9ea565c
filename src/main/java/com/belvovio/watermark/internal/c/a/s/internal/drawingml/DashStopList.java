/*
 * Keeps an ordered list of dash stops. Parsing turns each ds child element into a DashStop read
 * from the same reader, and writing emits the stops in list order as ds children. Stops can also
 * be added through the factory delegate, which appends a new empty stop and returns it for the
 * caller to fill. The element reads no attributes of its own.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

import java.util.Iterator;

/// <summary>
/// Represents the line dash parameters list
/// </summary>
public class DashStopList extends XmlElementBase {
    /**
     * Created by initDefaults; parseContent and addDashStop both append to it, so it has to exist
     * before either of them runs.
     */
    private ResizableList<DashStop> dashStops;
    private DashStop.DashStopFactory factory;
    private DashStop.DashStopAppender appender;
    private static final NameTable dashStopNames = new NameTable("ds");

    @Override
    protected void parseContent(XmlReader reader) {
        String startName = reader.getLocalName();
        readAttributes(reader);
        if (reader.isEmptyElement())
            return;

        boolean wasSkipped = false;
        while ((wasSkipped && !(reader.wasSkipped())) || (reader.hasNextNode())) {
            if ((reader.getNodeType() == 15) && StringHelper.equals(reader.getLocalName(), startName))
                break;

            wasSkipped = false;
            if (reader.getNodeType() == 1) {
                switch (dashStopNames.indexOf(reader.getLocalName())) {
                    case 0: {
                        // A DashStop built from the reader at this ds element is appended, so the
                        // stops keep document order.
                        DashStop dashStop = new DashStop(reader);
                        dashStops.addItem(dashStop);
                        break;
                    }

                    default:
                        // Children other than ds are skipped and not stored, so writeElement does
                        // not write them back.
                        reader.skipNode();
                        wasSkipped = true;
                        break;
                }
            }
        }
        return;
    }

    /**
     * No attributes are read, so any that the element carries are not written back.
     */
    private void readAttributes(XmlReader reader) {
    }

    public DashStopList(XmlReader reader) {
        initFromReader(reader);
    }

    public DashStopList() {
        initEmpty();
    }

    @Override
    protected void initDefaults() {
        this.dashStops = new ResizableList<DashStop>();
    }

    @Override
    protected void initDelegates() {
        // The factory's createDashStop calls addDashStop, so each call appends to this list and
        // returns the new stop; its identifier string is fixed.
        this.factory = new DashStop.DashStopFactory() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_DashStopListElementData.AddDsInternal()";
            }

            @Override
            public DashStop createDashStop() {
                return addDashStop();
            }
        };
        // The appender supplies only a fixed identifier and does not touch the list.
        this.appender = new DashStop.DashStopAppender() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_DashStopListElementData.AppendDsInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_DashStopElementData)";
            }
        };
    }

    @Override
    protected void initEmptyState() {
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String localName) {
        writer.writeStartElement(prefix, localName, null);
        Iterator<DashStop> enumerator = dashStops.getEnumerator();
        try {
            while (enumerator.hasNext()) {
                DashStop child = enumerator.next();
                // Every stop is written with prefix a and local name ds, whatever prefix this
                // element itself uses.
                child.writeElement("a", writer, "ds");
            }
        }
        finally {
            // In finally, the enumerator is disposed only when it implements Disposable, also when
            // a child write throws.
            if (TypeUtils.isInstance(enumerator, Disposable.class))
                ((Disposable) enumerator).dispose();

        }

        writer.writeEndElement();
        return;
    }

    public final DashStop.DashStopFactory getFactory() {
        return factory;
    }

    private DashStop addDashStop() {
        DashStop dashStop = new DashStop();
        dashStops.addItem(dashStop);
        return dashStop;
    }

    /**
     * Returns the stops as an array in list order.
     */
    public final DashStop[] getDashStops() {
        return dashStops.toArray(new DashStop[0]);
    }

}
