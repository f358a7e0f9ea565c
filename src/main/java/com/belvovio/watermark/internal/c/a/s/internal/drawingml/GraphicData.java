package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

/**
 * Graphic object data (graphicData): the uri attribute naming the kind of object (a chart, a
 * table, a diagram...) and the object's own elements, kept as raw XML and written back as they
 * stand. Reading leaves the reader on the node after the element.
 */
public class GraphicData extends XmlElementBase {
    private String uri;
    private String content;

    @Override
    protected void parseContent(XmlReader reader) {
        while (reader.moveToNextAttribute()) {
            if (StringHelper.equals(readLocalName(reader), "uri")) {
                uri = reader.getValue();
            }
        }
        reader.moveToElement();
        // The content is any element the uri's schema defines; it is kept whole.
        content = reader.readInnerXml();
    }

    public GraphicData(XmlReader reader) {
        initFromReader(reader);
    }

    public GraphicData() {
        initEmpty();
    }

    @Override
    protected void initDefaults() {
        content = StringHelper.empty;
    }

    @Override
    protected void initDelegates() {
    }

    @Override
    protected void initEmptyState() {
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String localName) {
        writer.writeStartElement(prefix, localName, null);
        if (uri != null) {
            writer.writeAttributeString("uri", uri);
        }
        if (content != null && content.length() > 0) {
            writer.writeRaw(content);
        }
        writer.writeEndElement();
    }

    public final String getUri() {
        return uri;
    }

    public final void setUri(String value) {
        uri = value;
    }

    public final String getContent() {
        return content;
    }

    public final void setContent(String value) {
        content = value;
    }
}
