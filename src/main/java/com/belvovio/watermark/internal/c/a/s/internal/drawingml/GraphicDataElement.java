/*
 * Wraps a single graphicData child. Parsing builds a GraphicData from that child and rejects any
 * other child element. Writing emits this element around the child under the "a" prefix. When
 * built empty, initEmptyState supplies a fresh GraphicData so that writeElement has something to
 * write.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.exceptions.InvalidOperationException;
import com.belvovio.watermark.internal.util.StringSwitchMap;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

public class GraphicDataElement extends XmlElementBase {
    private GraphicData graphicData;

    private static final StringSwitchMap childNames = new StringSwitchMap("graphicData");

    @Override
    protected void parseContent(XmlReader reader) {
        final String localName = reader.getName();
        // There is no attribute step here, so any attributes on this element are ignored.
        if (reader.isEmpty())
            return;

        boolean needReadNext = false;
        while ((needReadNext && !reader.isEndOfElement()) || reader.hasMore()) {
            needReadNext = false;
            switch (reader.getNodeType()) {
                case 15: // endelement
                    if (StringHelper.equals(reader.getName(), localName))
                        return;
                    break;

                case 1: // start element
                    switch (childNames.indexOf(reader.getLocalName())) {
                        case 0: // graphicData
                            graphicData = new GraphicData(reader);
                            // Set only when the reader ends up on a node named like this element,
                            // which lets the loop condition look at that node without first
                            // calling hasMore.
                            needReadNext = StringHelper.equals(reader.getName(), localName);
                            break;

                        default:
                            // Unlike the other element classes here, an unrecognized child aborts
                            // parsing, and the exception message carries the child's name, instead
                            // of the child being skipped.
                            throw new InvalidOperationException(StringHelper.concatAll("Unknown element \"", reader.getName(), "\""));
                    }
                    break;
            }
        }
    }

    /**
     * Both constructors are package-private, so only classes in this package create instances.
     */
    GraphicDataElement(XmlReader reader) {
        initFromReader(reader);
    }

    GraphicDataElement() {
        initEmpty();
    }

    @Override
    protected void initDefaults() {
    }

    @Override
    protected void initDelegates() {
    }

    @Override
    protected void initEmptyState() {
        graphicData = new GraphicData();
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String localName) {
        writer.writeStartElement(prefix, localName, null);
        graphicData.writeElement("a", writer, "graphicData");
        writer.writeEndElement(); // localName
    }

    public final GraphicData getGraphicData() {
        return graphicData;
    }

}
