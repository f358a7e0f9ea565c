/*
 * Keeps an ordered list of tab stops taken from tab children and writes them back in the same
 * order. parseContent appends a TabStop2 for each tab start tag and skips other children; the
 * adder delegate from initDelegates lets outside code append an empty stop and fill it afterwards.
 * The list is created in initDefaults, which must run before parseContent or createTabStop use it.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.system.StringExtensions;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

import java.util.Iterator;

public class TabStopList extends AnimationElement {

    /**
     * Insertion order is the order written; stops with the same position are kept as separate
     * entries.
     */
    private ResizableList<TabStop2> tabStops;

    @Override
    protected void parseContent(XmlReader reader) {
        String rootElement = reader.getLocalName();
        readAttributes(reader);
        // An empty element leaves the list empty but not null, and writeElement then emits only
        // the start and end tags.
        if (reader.isEmptyElement()) {
            return;
        }
        boolean skipNextRead = false;
        while ((skipNextRead && !reader.isEndElement()) || reader.hasNextNode()) {
            skipNextRead = false;
            // node type 15 is an end element, 1 a start element
            if (reader.getNodeType() == 15 && StringExtensions.equals(reader.getLocalName(), rootElement)) {
                break;
            }
            if (reader.getNodeType() == 1) {
                switch (elementNames.indexOf(reader.getLocalName())) {
                case 0:
                    // Each tab child becomes a new stop appended at the end, so document order is
                    // kept.
                    tabStops.addItem(new TabStop2(reader));
                    break;
                default:
                    reader.skipElement();
                    skipNextRead = true;
                    break;
                }
            }
        }
    }

    private void readAttributes(XmlReader reader) {
    }

    public TabStopList(XmlReader reader) {
        initFromReader(reader);
    }

    public TabStopList() {
        initEmpty();
    }

    @Override
    protected void initDefaults() {
        // Created here so that parseContent and createTabStop find a list to append to; without it
        // both would hit a null field.
        tabStops = new ResizableList<TabStop2>();
    }

    @Override
    protected void initDelegates() {
        // The delegate is bound to this instance, so stops created through it go into this list.
        tabStopAdder = new TabStop2.TabStopFactory() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TextTabStopListElementData.AddTabInternal()";
            }

            @Override
            public TabStop2 createInstance() {
                return TabStopList.this.createTabStop();
            }

        };
        tabStopSetter = new TabStop2.TabStopReader() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TextTabStopListElementData.AppendTabInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TextTabStopElementData)";
            }

        };
    }

    @Override
    protected void initEmptyState() {
    }

    @Override
    public void writeElement(String nsAlias, XmlWriter writer, String elementName) {
        writer.writeStartElement(nsAlias, elementName, null);
        // Every stop is written as "tab" with prefix "a", whatever alias was passed for the list
        // itself.
        Iterator iterator = tabStops.getIterator();
        try {
            while (iterator.hasNext()) {
                ((TabStop2) iterator.next()).writeElement("a", writer, "tab");
            }
        } finally {
            // The finally block disposes the iterator when it is Disposable, even if writing a
            // stop throws.
            if (TypeUtils.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        writer.writeEndElement();
    }

    private TabStop2.TabStopFactory tabStopAdder;

    private TabStop2.TabStopReader tabStopSetter;

    public final TabStop2.TabStopFactory getTabStopAdder() {
        return tabStopAdder;
    }

    private TabStop2 createTabStop() {
        // The stop is added before it is returned, so changes the caller makes through the
        // returned reference appear when the list is written.
        TabStop2 tabStop = new TabStop2();
        tabStops.addItem(tabStop);
        return tabStop;
    }

    public final TabStop2[] getTabStops() {
        return tabStops.toArray(new TabStop2[0]);
    }

    public static abstract class TabStopListFactory extends Delegate {
        public abstract TabStopList createInstance();
    }

    public static abstract class TabStopListReader extends Delegate {
    }


    static {
        elementNames = new NameTable(new String[]{
                "tab"});
    }


    private static final NameTable elementNames;
}
