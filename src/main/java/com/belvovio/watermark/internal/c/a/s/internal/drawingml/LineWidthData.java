/*
 * Holds one float, read from and written to the val attribute of an element whose children are not
 * kept. readAttributes divides a plain integer value by 1000 but stores a value ending in '%' as
 * its number, and writeElement multiplies by 1000 and rounds to an integer. The float is NaN until
 * an attribute or a setter gives it a value.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.c.a.s.internal.support.MathUtils;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

public class LineWidthData extends XmlElementBase {
    private static final NameTable valTags;
    /**
     * Stored scaled down: an attribute val of 50000 is held as 50.0f.
     */
    private float width;

    static {
        valTags = new NameTable("val");
    }

    public LineWidthData(XmlReader reader) {
        super();
        initFromReader(reader);
    }

    public LineWidthData() {
        initEmpty();
    }

    @Override
    protected void parseContent(XmlReader reader) {
        String name = reader.getLocalName();
        readAttributes(reader);
        if (reader.isEmptyElement()) {
            return;
        }

        // after skip() the reader already stands on the next node, so it is only read when nothing was skipped;
        // node type 1 is an element start, 15 an element end
        boolean needsNextNode = false;
        while ((needsNextNode && !reader.isEof() || reader.read())
                && (reader.getNodeType() != 15 || !StringHelper.equals(reader.getLocalName(), name))) {
            needsNextNode = false;
            if (reader.getNodeType() == 1) {
                // The name table lists only the attribute name and the switch has only a default
                // branch, so every child element is skipped.
                switch (valTags.indexOf(reader.getLocalName())) {
                    default:
                        reader.skip();
                        needsNextNode = true;
                        break;
                }
            }
        }
    }

    @Override
    protected void initDefaults() {
        // Stays NaN until an attribute is parsed or setWidth is called.
        width = Float.NaN;
    }

    @Override
    protected void initDelegates() {

    }

    @Override
    protected void initEmptyState() {

    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String elementName) {

        writer.writeStartElement(prefix, elementName, null);
        // Multiplies by 1000 and rounds half to even before the integer conversion; for example a
        // width of 12.5f is written as val 12500. val is written on every call.
        writer.writeAttributeString("val", LongConverter.toXmlString(TypeUtils.toInt32(MathUtils.roundToEven(getWidth() * 1000), 14)));
        writer.writeEndElement();
    }

    private void readAttributes(XmlReader reader) {

        while (reader.moveToNextAttribute()) {

            if ("xmlns".equals(reader.getPrefix())) {
                continue;
            }

            switch (valTags.indexOf(readLocalName(reader))) {
                case 0:
                    // a trailing '%' is cut off before parsing; other values are stored divided by 1000
                    if (reader.getValue().charAt(reader.getValue().length() - 1) == '%') {
                        setWidth((float)LongConverter.toDouble(StringHelper.substringLength(reader.getValue(), 0, reader.getValue().length() - 1)));
                    } else {
                        setWidth(LongConverter.toInt(reader.getValue()) / 1000.0f);
                    }
                    break;
                default:
                    break;
            }
        }
        reader.moveToElement();
    }

    public final float getWidth() {
        return width;
    }

    public final void setWidth(float value) {
        width = value;
    }

    /** The val attribute under the name the colour transforms (a:alpha, a:lumOff) are set by: setWidth. */
    public final void setValue(float value) {
        setWidth(value);
    }
}
