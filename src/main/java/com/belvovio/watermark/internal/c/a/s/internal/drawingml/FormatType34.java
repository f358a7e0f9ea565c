/*
 * Holds an ordered list of line property children, reads each ln child from XML into that list and
 * writes them back. parseContent and createLine both append to the list made in initDefaults.
 * writeElement emits every entry with prefix a and name ln, in the order the list's enumerator
 * gives.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.system.StringExtensions;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

import java.util.Iterator;

public class FormatType34 extends XmlElementBase {
    /**
     * Created in initDefaults. parseContent and createLine both add to it, so it must exist before
     * either runs, and duplicate entries are kept.
     */
    private ResizableList<LineProperties> lines;
    private LineProperties.LinePropertiesCreator lnFactory;
    private LineProperties.Handler lnAppender;
    private static final NameTable CHILD_NAMES = new NameTable("ln");

    @Override
    protected void parseContent(XmlReader reader) {
        String closingTag = reader.getLocalName();
        this.readAttributes(reader);
        if (!reader.isEmpty()) {
            // set when the reader already stands past the child just handled
            boolean endElement = false;
            while ((endElement && !reader.isEof() || reader.hasNext()) && (reader.getNodeType() != 15 || !StringExtensions.equals(reader.getLocalName(), closingTag))) {
                endElement = false;
                if (reader.getNodeType() == 1) {
                    switch(CHILD_NAMES.indexOf(reader.getLocalName())) {
                        case 0:
                            // Each ln child adds its own entry, so three ln children give three
                            // entries in the order they appear.
                            LineProperties line = new LineProperties(reader);
                            this.lines.addItem(line);
                            break;
                        default:
                            // Any other child is discarded and so is absent when the element is
                            // written back.
                            reader.skip();
                            endElement = true;
                    }
                }
            }

        }
    }

    private void readAttributes(XmlReader reader) {
    }

    public FormatType34(XmlReader reader) {
        this.initFromReader(reader);
    }

    public FormatType34() {
        this.initEmpty();
    }

    @Override
    protected void initDefaults() {
        this.lines = new ResizableList<>();
    }

    @Override
    protected void initDelegates() {
        this.lnFactory = new LineProperties.LinePropertiesCreator() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_LineStyleListElementData.AddLnInternal()";
            }

            @Override
            public LineProperties createLineProperties() {
                return FormatType34.this.createLine();
            }
        };
        // Supplies only an identifier string; entries are added through parsing or through
        // lnFactory.
        this.lnAppender = new LineProperties.Handler() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_LineStyleListElementData.AppendLnInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_LinePropertiesElementData)";
            }
        };
    }

    @Override
    protected void initEmptyState() {
    }

    @Override
    public void writeElement(String ns, XmlWriter writer, String localName) {
        writer.writeStartElement(ns, localName, null);
        Iterator iterator = this.lines.getEnumerator();
        try {
            while(iterator.hasNext()) {
                ((LineProperties)iterator.next()).writeElement("a", writer, "ln");
            }
        } finally {
            // Runs in finally, so an iterator that is Disposable is released even when writing a
            // line throws.
            if (TypeUtils.isInstance(iterator, Disposable.class)) {
                ((Disposable)iterator).dispose();
            }
        }

        writer.writeEndElement();
    }

    public final LineProperties.LinePropertiesCreator getLnFactory() {
        return this.lnFactory;
    }

    /**
     * There is no one-only limit here: each call appends a new empty LineProperties and returns it
     * for the caller to fill.
     */
    private LineProperties createLine() {
        LineProperties line = new LineProperties();
        this.lines.addItem(line);
        return line;
    }

    public final LineProperties[] getLines() {
        return this.lines.toArray(new LineProperties[0]);
    }
}
