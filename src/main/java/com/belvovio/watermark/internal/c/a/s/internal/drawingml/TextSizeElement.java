/*
 * Reads and writes an XML element that holds a text size in the sz attribute and an autoAdjust
 * flag, and keeps no children. sz is read as a percentage when it ends in '%', and otherwise as an
 * integer scaled down by 1000. writeElement scales size back up by 1000. autoAdjust defaults to
 * true and is written only when false.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.diagnostics.Trace;
import com.belvovio.watermark.internal.system.FloatExtensions;
import com.belvovio.watermark.internal.c.a.s.internal.support.MathUtils;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

public class TextSizeElement extends XmlElementBase {
    /**
     * NaN until set; writeElement asserts that it has been set before writing sz.
     */
    private float size;
    private boolean autoAdjust;


    /// <summary>Reads the attributes and skips any child elements.</summary>
    @Override
    protected void parseContent(XmlReader reader) {
        // Kept so the loop can recognise the end node that carries this element's own name.
        String callerName = reader.getLocalName();
        parseAttributes(reader);
        if (reader.isEmptyElement()) {
            return;
        }

        // After a skip the reader already stands on the next node, so read only when nothing was skipped.
        boolean endOfElement = false;
        while ((endOfElement && !reader.isEOF()) || reader.read()) {
            endOfElement = false;
            switch (reader.getNodeType()) {
                case 15:
                    if (StringHelper.equals(reader.getLocalName(), callerName)) {
                        return;
                    }
                    break;
                case 1:
                    // The table holds only attribute names, so every child element falls to the
                    // default and is skipped.
                    switch (attributeNames.indexOf(reader.getLocalName())) {
                        default:
                            reader.skip();
                            endOfElement = true;
                            continue;
                    }
            }
        }
    }

    private static final NameTable attributeNames = new NameTable("sz", "autoAdjust");

    /// <summary>Parses element's attributes.</summary>
    private void parseAttributes(XmlReader reader) {
        while (reader.moveToNextAttribute()) {
            if ("xmlns".equals(reader.getPrefix())) {
                continue;
            }
            // Unlike the other elements, this one passes the name through readLocalName before the
            // table lookup.
            switch (attributeNames.indexOf(readLocalName(reader))) {
                // Example: sz="1800" gives 1800 / 1000 = 1.8, and sz="50%" gives 50.0 from the
                // text before the '%'. An empty value makes charAt throw
                // StringIndexOutOfBoundsException.
                case 0:
                    // a trailing '%' marks a percentage, otherwise the value is in thousandths
                    size = reader.getValue().charAt(reader.getValue().length() - 1) == '%'
                            ? (float) LongConverter.toDouble(
                            StringHelper.substringLength(reader.getValue(), 0, reader.getValue().length() - 1))
                            : LongConverter.toInt(reader.getValue()) / 1000f;
                    break;
                case 1:
                    autoAdjust = LongConverter.toBoolean(reader.getValue());
                    break;
            }
        }
        reader.moveToElement();
    }

    public TextSizeElement(XmlReader reader) {
        initFromReader(reader);
    }

    public TextSizeElement() {
        initEmpty();
    }

    @Override
    protected void initDefaults() {
        // NaN marks the size as unset, and autoAdjust starts as true, the value writeElement does
        // not write.
        size = Float.NaN;
        autoAdjust = true;
    }

    @Override
    protected void initDelegates() {
    }

    @Override
    protected void initEmptyState() {
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String name) {
        writer.writeStartElement(prefix, name, null);
        Trace.assertTrueWithMessage(!FloatExtensions.isNaN(size), "Required property \"Sz\" is uninitialized.");
        // Example: a size of 1.8 gives 1.8 * 1000 = 1800, which is rounded and written as
        // sz="1800".
        writer.writeAttribute("sz", LongConverter.intToString(TypeUtils.castToInt32(MathUtils.roundToEven(size * 1000f), 14)));
        if (autoAdjust == false) {
            // This line is reached only when autoAdjust is false, so the value written is always
            // "0".
            writer.writeAttribute("autoAdjust", autoAdjust ? "1" : "0");
        }

        writer.writeEndElement();
    }

    public final float getSize() {
        return size;
    }

    public final void setSize(float value) {
        this.size = value;
    }

    public final boolean isAutoAdjust() {
        return autoAdjust;
    }

    public final void setAutoAdjust(boolean value) {
        autoAdjust = value;
    }
}
