/*
 * Holds a point with x, y and z coordinates kept in points and stored in XML as whole EMU
 * attributes. parseContent reads the three attributes through readOffsets, dividing each by 12700,
 * then skips any child elements up to the element's closing node. writeElement multiplies back by
 * 12700, rounds and writes all three attributes. For example x="25400" is read as 2.0 and written
 * again as "25400", and 0.5 points is written as "6350".
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.c.a.s.internal.support.MathUtils;
import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.util.TypeUtils;

/**
 * XML offset point class with X, Y and Z coordinates.
 */

public class OffsetPoint3D extends XmlElementBase {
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
     * Gets or sets Offset Z field.
     */

    private double offsetZ;

    public final double getOffsetZ() {
        return offsetZ;
    }

    public final void setOffsetZ(double value) {
        offsetZ = value;
    }

    @Override
    protected void parseContent(XmlReader reader) {
        String parentName = reader.getLocalName();

        // Attributes are read first; readOffsets ends by moving back to the element, so the empty
        // check applies to the element itself.
        readOffsets(reader);
        if (reader.isEmptyElement()) {
            return;
        }

        boolean doRead = false;
        // doRead keeps read() from running right after skip, since skip already moved the reader
        // to the next node.
        while ((doRead && reader.isEof() == false) || reader.read()) {
            doRead = false;
            if (reader.getNodeType() != 15 || !StringHelper.equals(reader.getLocalName(), parentName)) {
                if (reader.getNodeType() == 1) {
                    // The switch has no cases, so every child element is skipped whole with its
                    // own children.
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

    private void readOffsets(XmlReader reader) {
        // Namespace declarations with the xmlns prefix are passed over; a name other than x, y or
        // z matches no case and is ignored, and an attribute absent from the input leaves its
        // field unchanged.
        while (reader.moveToNextAttribute()) {
            if ("xmlns".equals(reader.getPrefix())) {
                continue;
            }

            // Attribute values are in EMUs (12700 per point).
            switch (axisKeys.indexOf(readLocalName(reader))) {
                case 0:
                    // Dividing by 12700.0 makes the division floating-point, so 6350 gives 0.5
                    // rather than 0.
                    offsetX = LongConverter.parse(reader.getValue()) / 12700.0;
                    break;

                case 1:
                    offsetY = LongConverter.parse(reader.getValue()) / 12700.0;
                    break;

                case 2:
                    offsetZ = LongConverter.parse(reader.getValue()) / 12700.0;
                    break;
            }
        }
        reader.moveToElement();
    }

    /**
     * Deserialization constructor.
     */
    public OffsetPoint3D(XmlReader reader) {
        initFromReader(reader);
    }

    /**
     * Default constructor.
     */
    public OffsetPoint3D() {
        initEmpty();
    }

    /**
     * Initializes the coordinates to NaN.
     */
    @Override
    protected void initDefaults() {
        // NaN rather than 0 keeps an unset coordinate apart from one that is zero.
        offsetX = Double.NaN;
        offsetY = Double.NaN;
        offsetZ = Double.NaN;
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
        // Each value is scaled to EMUs and rounded with MathUtils.roundToEven before conversion,
        // so no fraction of an EMU is written; all three attributes are written with no check on
        // the fields.
        writer.writeAttributeString("x", LongConverter.format(TypeUtils.toLong(MathUtils.roundToEven(12700.0 * offsetX), 14)));
        writer.writeAttributeString("y", LongConverter.format(TypeUtils.toLong(MathUtils.roundToEven(12700.0 * offsetY), 14)));
        writer.writeAttributeString("z", LongConverter.format(TypeUtils.toLong(MathUtils.roundToEven(12700.0 * offsetZ), 14)));
        writer.writeEndElement();
    }

    /**
     * The order of names sets the switch indexes: 0 for x, 1 for y, 2 for z.
     */
    private static final NameTable axisKeys = new NameTable(
            "x",
            "y",
            "z"
    );
}
