/*
 * Reads and writes a wrapper element that keeps only one kind of child: the child with local name
 * "frame", held as a DrawFrameElement. parseContent walks the children until this element's own
 * end tag. It builds the frame from the reader when it meets that child and skips every other
 * child. writeElement emits the wrapper start tag, then the frame under prefix "draw" and name
 * "frame", then the end tag.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.NameTable;

public class FrameElement4 extends XmlElementBase {
    /**
     * writeElement uses this with no null check, so it must be set before writing. If "frame"
     * appears more than once, the last one read replaces the earlier ones.
     */
    private DrawFrameElement frame;
    private static final NameTable FRAME = new NameTable("frame"
    );

    @Override
    protected void parseContent(XmlReader reader) {
        String node = reader.getName();
        readAttributes(reader);
        if (reader.isEmptyElement()) {
            return;
        }
        boolean skipReading = false;
        // After reader.skip() the flag makes the condition test only isEnd. The node the reader
        // now sits on is then examined without another moveNext.
        while ((skipReading && !reader.isEnd()) || reader.moveNext()) {
            skipReading = false;
            // node type 15 is the end tag that closes this element
            if (reader.getNodeType() == 15 && StringHelper.equals(reader.getName(), node)) {
                break;
            }
            if (reader.getNodeType() == 1) {
                switch (FRAME.indexOf(reader.getLocalName())) {
                    case 0: {
                        frame = new DrawFrameElement(reader);
                        break;
                    }
                    default: {
                        reader.skip();
                        skipReading = true;
                        break;
                    }
                }
            }
        }
    }

    /**
     * No attributes are kept for this element, so the attribute step does nothing.
     */
    private void readAttributes(XmlReader reader) {
    }

    public FrameElement4(XmlReader reader) {
        initFromReader(reader);
    }

    public FrameElement4() {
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
        frame = new DrawFrameElement();
    }

    @Override
    public void writeElement(String nsPrefix, XmlWriter writer, String name) {
        writer.writeStartElement(nsPrefix, name, null);
        frame.writeElement("draw", writer, "frame");
        writer.writeEndElement();
    }
}
