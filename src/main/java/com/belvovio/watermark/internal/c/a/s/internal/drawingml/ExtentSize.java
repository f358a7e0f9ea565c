package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.c.a.s.internal.support.MathUtils;
import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.system.Delegate;

/**
 * XML extent size helper class.
 */
public class ExtentSize extends XmlElementBase {
    /**
     * Gets or sets Extent X field.
     */

    private double extentX;

    public final double getExtentX() {
        return extentX;
    }

    public final void setExtentX(double value) {
        extentX = value;
    }

    /** Sets the width (= setExtentX), by the name of its attribute (@cx), in points. */
    public final void setCx(double value) {
        setExtentX(value);
    }

    /** Sets the height (= setExtentY), by the name of its attribute (@cy), in points. */
    public final void setCy(double value) {
        setExtentY(value);
    }

    /**
     * Gets or sets Extent Y field.
     */

    private double extentY;

    public final double getExtentY() {
        return extentY;
    }

    public final void setExtentY(double value) {
        extentY = value;
    }

    /**
     * Reads the cx and cy attributes. Child elements carry nothing kept here and are skipped up to
     * this element's own type-15 node.
     */
    @Override
    protected void parseContent(XmlReader reader) {
        String parentName = reader.getLocalName();

        readExtents(reader);
        if (reader.isEmptyElement()) {
            return;
        }

        boolean doRead = false;
        // After skip() the reader is already on the next node, so doRead prevents a second read()
        // from stepping past it. The EOF check ends the loop at the end of input.
        while ((doRead && reader.isEof() == false) || reader.read()) {
            doRead = false;
            if (reader.getNodeType() != 15 || !StringHelper.equals(reader.getLocalName(), parentName)) {
                if (reader.getNodeType() == 1) {
                    switch (axisKeys.indexOf(reader.getLocalName())) {
                        default:
                            reader.skip();
                            doRead = true;
                            break;
                    }
                }
            } else {
                break;
            }
        }
    }

    /**
     * Unlisted attributes are ignored, and a repeated cx or cy overwrites the earlier one. For
     * example, cx="914400" yields extentX = 72.0 points.
     */
    private void readExtents(XmlReader reader) {
        while (reader.moveToNextAttribute()) {
            if ("xmlns".equals(reader.getPrefix())) {
                continue;
            }

            // Attribute values are in EMUs (12700 per point).
            switch (axisKeys.indexOf(readLocalName(reader))) {
                case 0:
                    extentX = LongConverter.parse(reader.getValue()) / 12700.0;
                    break;

                case 1:
                    extentY = LongConverter.parse(reader.getValue()) / 12700.0;
                    break;
            }
        }
        // Returns the reader to the element so the empty-element check and the child loop see the
        // element itself.
        reader.moveToElement();
    }

    /**
     * Deserialization constructor.
     */
    public ExtentSize(XmlReader reader) {
        initFromReader(reader);
    }

    /**
     * Default constructor.
     */
    public ExtentSize() {
        initEmpty();
    }

    /**
     * Initializes the extents to NaN.
     */
    @Override
    protected void initDefaults() {
        // NaN means the extent was never read or set.
        extentX = Double.NaN;
        extentY = Double.NaN;
    }

    @Override
    protected void initDelegates() {

    }

    /**
     * Sets empty data if required.
     */
    @Override
    protected void initEmptyState() {

    }

    /**
     * Writes the current XML instance.
     */
    @Override
    public void writeElement(String prefix, XmlWriter writer, String localName) {
        writer.writeStartElement(prefix, localName, null);
        // Points are multiplied back into EMUs and rounded half to even. For example, extentX =
        // 10.0 is written as 127000.
        writer.writeAttributeString("cx", LongConverter.format(TypeUtils.toLong(MathUtils.roundToEven(12700.0 * extentX), 14)));
        writer.writeAttributeString("cy", LongConverter.format(TypeUtils.toLong(MathUtils.roundToEven(12700.0 * extentY), 14)));
        writer.writeEndElement();
    }

    private static final NameTable axisKeys = new NameTable(
            "cx",
            "cy"
    );

    public static abstract class ExtentFactory extends Delegate {
        public abstract ExtentSize create();

        /** Adds the element (= create), the name the element builders call. */
        public final ExtentSize add() {
            return create();
        }

        /**
         * The element the factory adds, as create gives it.
         */
        public ExtentSize getExtentSize() {
            return create();
        }
    }

    public static abstract class ExtentBase extends Delegate {
    }
}
