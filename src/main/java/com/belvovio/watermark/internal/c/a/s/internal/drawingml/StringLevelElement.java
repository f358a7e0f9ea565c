/*
 * Models a level with a ptCount attribute, an optional name attribute and a list of pt children.
 * readAttributes reads the two attributes, and parseContent builds a StringPointElement for each
 * pt child, appends it to points and skips anything else. writeElement writes ptCount, then name
 * when set, then each point as a pt element in the cx prefix. ptCount is kept as read and is not
 * checked against the number of pt children.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.util.TypeUtils;

import java.util.Iterator;

/**
 * Element with ptCount and optional name attributes and a list of pt children.
 */
public class StringLevelElement extends XmlElementBase {
    /**
     * Unsigned 32-bit count held in a long; it stays 0 when the attribute is absent and is still
     * written, as "0".
     */
    private long pointCount;
    /**
     * Value of the name attribute, or null when absent, in which case writeElement omits it.
     */
    private String name;
    private ResizableList<StringPointElement> points;

    /**
     * Index 0 is the pt child name; 1 and 2 are attribute names handled only in readAttributes.
     */
    private static final NameTable attributeNames = new NameTable("pt", "ptCount", "name");

    @Override
    protected void parseContent(final XmlReader reader) {
        // This local hides the name field: it holds the element's tag name, used to find the
        // closing tag, not the name attribute.
        final String name = reader.getLocalName();

        this.readAttributes(reader);
        final boolean isElementEmpty = reader.isEmptyElement();
        if (isElementEmpty) {
            return;
        }
        boolean newAttribute = false;

        // after skip() the reader already stands on the next node, so it is not read again;
        // node type 1 is an element, 15 an end element
        while ((newAttribute && !reader.isEof()) || reader.read()) {
            newAttribute = false;
            if (reader.getNodeType() == 1) {
                switch (attributeNames.indexOf(reader.getLocalName())) {
                    case 0:
                        final StringPointElement point = new StringPointElement(reader);
                        // Points are appended in document order, and points with the same idx are
                        // kept side by side.
                        this.points.addItem(point);
                        break;
                    default:
                        newAttribute = true;
                        reader.skip();
                        break;
                }
            } else if (reader.getNodeType() == 15
                    && StringHelper.equals(reader.getLocalName(), name)) {
                break;
            }
        }
    }

    private void readAttributes(final XmlReader reader) {
        while (reader.moveToNextAttribute()) {
            if ("xmlns".equals(reader.getPrefix())) {
                continue;
            }
            switch (attributeNames.indexOf(this.readLocalName(reader))) {
                case 1:
                    // stored as an unsigned 32-bit value
                    this.pointCount = LongConverter.parse(reader.getValue()) & 0xffffffffL;
                    break;
                case 2:
                    this.name = reader.getValue();
                    break;
            }
        }
        reader.moveToElement();
    }

    public StringLevelElement(final XmlReader reader) {
        super();
        this.initFromReader(reader);
    }

    public StringLevelElement() {
        super();
        this.initEmpty();
    }

    @Override
    protected void initDefaults() {
        this.points = new ResizableList<StringPointElement>();
    }

    @Override
    protected void initDelegates() {
        // Both handlers only override getDelegateId to return a fixed identifier string.
        this.addPointHandler = new StringPointElement.AddHandler() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_StringLevelElementData.AddPtInternal()";
            }
        };
        this.appendPointHandler = new StringPointElement.SetHandler() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_StringLevelElementData.AppendPtInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_StringValueElementData)";
            }
        };
    }

    private StringPointElement.AddHandler addPointHandler;

    private StringPointElement.SetHandler appendPointHandler;

    @Override
    protected void initEmptyState() {
    }

    @Override
    public void writeElement(String prefix, final XmlWriter writer, final String name) {
        writer.writeStartElement(prefix, name, null);
        // ptCount is always written, even when no ptCount attribute was read.
        writer.writeAttributeString("ptCount", LongConverter.format(this.pointCount));
        if (this.name != null) {
            writer.writeAttributeString("name", this.name);
        }
        // Points are written in list order, and the iterator is disposed in finally even if
        // writing a point throws.
        final Iterator<StringPointElement> iterator_points = this.points.getEnumerator();
        try {
            while (iterator_points.hasNext()) {
                final StringPointElement item = iterator_points.next();
                item.writeElement("cx", writer, "pt");
            }
        } finally {
            if (TypeUtils.isInstance(iterator_points, Disposable.class)) {
                ((Disposable) iterator_points).dispose();
            }
        }

        writer.writeEndElement();
    }

    public abstract static class SetHandler extends Delegate {
    }

    public abstract static class AddHandler extends Delegate {
    }

}
