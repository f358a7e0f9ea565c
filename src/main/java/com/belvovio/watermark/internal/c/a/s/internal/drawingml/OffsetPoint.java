package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.c.a.s.internal.support.MathUtils;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.system.Delegate;

/**
 * XML offset point helper class.
 */
public class OffsetPoint extends XmlElementBase {
    /**
     * Gets or sets Offset X field.
     */

    private double offsetX;

    public final double getOffsetX() {
        return offsetX;
    }

    public final void setOffsetX(double value) {
        offsetX = value;
    }

    /** Sets the x offset (= setOffsetX), by the name of its attribute (@x), in points. */
    public final void setX(double value) {
        setOffsetX(value);
    }

    /** Sets the y offset (= setOffsetY), by the name of its attribute (@y), in points. */
    public final void setY(double value) {
        setOffsetY(value);
    }

    /**
     * Gets or sets Offset Y field.
     */

    private double offsetY;

    public final double getOffsetY() {
        return offsetY;
    }

    public final void setOffsetY(double value) {
        offsetY = value;
    }

    /**
     * Reads the x and y attributes, then skips every child element. The element's name is captured
     * first because reading attributes moves the reader onto each attribute in turn.
     */
    @Override
    protected void parseContent(XmlReader reader) {
        String parentName = reader.getLocalName();

        readOffsets(reader);
        if (reader.isEmptyElement()) {
            return;
        }

        boolean doRead = false;
        // After skip() the reader already sits on the next node, so doRead suppresses one read()
        // call so that node is not lost. The EOF check ends the loop if skip() reached the end of
        // input.
        while ((doRead && reader.isEof() == false) || reader.read()) {
            doRead = false;
            // The loop stops on the type-15 node that carries the parent's name, so a nested
            // element with another name does not end parsing early.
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
     * Attribute names not in axisKeys fall through the switch and are ignored. A repeated
     * attribute overwrites the earlier value. For example, x="914400" gives offsetX = 72.0 points.
     */
    private void readOffsets(XmlReader reader) {
        while (reader.moveToNextAttribute()) {
            if ("xmlns".equals(reader.getPrefix())) {
                continue;
            }

            // Attribute values are in EMUs (12700 per point).
            switch (axisKeys.indexOf(readLocalName(reader))) {
                case 0:
                    offsetX = LongConverter.parse(reader.getValue()) / 12700.0;
                    break;

                case 1:
                    offsetY = LongConverter.parse(reader.getValue()) / 12700.0;
                    break;
            }
        }
        // Returns from the last attribute to the element itself, so isEmptyElement and the child
        // loop inspect the element rather than an attribute.
        reader.moveToElement();
    }

    /**
     * Deserialization constructor.
     */
    public OffsetPoint(XmlReader reader) {
        initFromReader(reader);
    }

    /**
     * Default constructor.
     */
    public OffsetPoint() {
        initEmpty();
    }

    /**
     * Initializes the coordinates to NaN.
     */
    @Override
    protected void initDefaults() {
        // NaN marks a coordinate that no attribute has set.
        offsetX = Double.NaN;
        offsetY = Double.NaN;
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
        // Converts points back to EMUs, with halfway cases rounding to the even neighbour. For
        // example, offsetX = 1.5 is written as 19050.
        writer.writeAttributeString("x", LongConverter.format(TypeUtils.toLong(MathUtils.roundToEven(12700.0 * offsetX), 14)));
        writer.writeAttributeString("y", LongConverter.format(TypeUtils.toLong(MathUtils.roundToEven(12700.0 * offsetY), 14)));
        writer.writeEndElement();
    }

    private static final NameTable axisKeys = new NameTable(
            "x",
            "y"
    );

    public static abstract class OffsetFactory extends Delegate {
        public abstract OffsetPoint create();

        /** Adds the element (= create), the name the element builders call. */
        public final OffsetPoint add() {
            return create();
        }

        /**
         * The element the factory adds, as create gives it.
         */
        public OffsetPoint getOffsetPoint() {
            return create();
        }
    }

    public static abstract class OffsetBase extends Delegate {
    }
}
