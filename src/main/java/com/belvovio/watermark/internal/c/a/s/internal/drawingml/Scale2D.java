/*
 * Reads and writes an element with two Ratio children, sx and sy, kept as scaleX and scaleY.
 * parseContent walks the child nodes up to the matching end tag, builds a Ratio from each
 * recognised child and skips any other child. writeElement emits both children under the "a"
 * prefix in sx, sy order.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;

public class Scale2D extends AnimationElement {
    private Ratio scaleX;
    private Ratio scaleY;

    @Override
    protected void parseContent(XmlReader reader) {
        String elementEnd = reader.getName();
        readAttributes(reader);

        if (reader.isEmptyElement())
            return;

        boolean isElementEmpty = false;
        // After skipCurrent sets isElementEmpty, the short-circuit test looks at the node the skip
        // left the reader on instead of calling hasNext, so that node is not passed over. A
        // repeated sx or sy child replaces the Ratio read before it.
        while ((isElementEmpty && !reader.isComplete()) || reader.hasNext()) {
            isElementEmpty = false;
            // node type 15: end element
            if (reader.getNodeType() == 15
                    && com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper.equals(reader.getName(), elementEnd)) {
                break;
            }
            // node type 1: start element
            if (reader.getNodeType() == 1) {
                switch (scaleNames.indexOf(reader.getLocalName())) {
                    case 0:
                        scaleX = new Ratio(reader);
                        break;

                    case 1:
                        scaleY = new Ratio(reader);
                        break;

                    default:
                        reader.skipCurrent();
                        isElementEmpty = true;
                        continue;
                }
            }
        }
    }

    private void readAttributes(XmlReader reader) {
    }

    public Scale2D(XmlReader source) {
        initFromReader(source);
    }

    public Scale2D() {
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
        scaleX = new Ratio();
        scaleY = new Ratio();
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String nodeName) {
        writer.writeStartElement(prefix, nodeName, null);
        scaleX.writeElement("a", writer, "sx");
        scaleY.writeElement("a", writer, "sy");
        writer.writeEndElement();
    }

    private static final NameTable scaleNames = new NameTable("sx", "sy");

    public final Ratio getScaleX() {
        return scaleX;
    }

    public final Ratio getScaleY() {
        return scaleY;
    }
}
