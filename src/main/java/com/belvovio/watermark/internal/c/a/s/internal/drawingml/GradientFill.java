/*
 * Models a gradient definition as XML attributes: a name, an optional display name, a style code,
 * a centre, an angle, a border, and start and end colors and intensities. Every field except style
 * and angle is kept as a raw string. parseContent reads the attributes into fields and skips any
 * child elements, and writeElement writes them back in a fixed order. Name and style are always
 * written. Every other attribute is written only when its field is non-null or, for angle,
 * non-zero, so unset values never appear in the output. Accessors let callers read or change
 * fields between parsing and writing.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

public class GradientFill extends XmlElementBase {
    private String name;
    private String displayName;
    /**
     * Shape code read and formatted by GradientShape. It is written even while it still holds the
     * default zero from initDefaults.
     */
    private int style;
    private String cx;
    private String cy;
    /**
     * Signed angle from LongConverter.parseInt. Zero also means not set, so an explicit angle of 0
     * in the input is not written back.
     */
    private int angle;
    private String border;
    private String startColor;
    private String endColor;
    private String startIntensity;
    private String endIntensity;
    private static final NameTable GRADIENT_ATTRS =  new NameTable (
        "draw:name",
        "draw:display-name",
        "draw:style",
        "draw:cx",
        "draw:cy",
        "draw:angle",
        "draw:border",
        "draw:start-color",
        "draw:end-color",
        "draw:start-intensity",
        "draw:end-intensity");

    @Override
    protected void parseContent(XmlReader reader) {
        // Saved so the loop stops at this element's matching end tag and not at an earlier one.
        String elementName = reader.getName();
        parseAttributes(reader);
        // A self-closing element has no children to walk after its attributes.
        if (reader.isEmpty())
        {
            return;
        }
        boolean skipNext = false;
        // after a skipped child the reader already stands on the next node
        while (skipNext && !reader.isEof() || reader.moveNext())
        {
            skipNext = false;
            // node type 15 closes an element, 1 opens one
            if (reader.getNodeType() == 15 && StringHelper.equals(reader.getName(), elementName))
            {

                break;
            }

            if (reader.getNodeType() != 1)
            {
                continue;
            }

            // The table lists only attribute names, so every child element goes to default and is
            // skipped whole.
            switch (GRADIENT_ATTRS.indexOf(reader.getName()))
            {
                default:
                    reader.skipElement();
                    skipNext = true;
                    break;
            }
        }
    }

    private void parseAttributes(XmlReader reader) {
        // The position of each attribute in GRADIENT_ATTRS picks the field it sets; for example,
        // draw:style at index 2 goes through GradientShape.parse. Unknown names match no case and
        // leave every field unchanged.
        while (reader.hasNextAttribute())
        {
            if ("xmlns".equals(reader.getAttributeName()))
            {
                continue;
            }

            switch (GRADIENT_ATTRS.indexOf(reader.getName()))
            {

                case 0:
                    name = reader.getAttributeValue();
                    break;

                case 1:
                    displayName = reader.getAttributeValue();
                    break;

                case 2:
                    style = GradientShape.parse(reader.getAttributeValue());
                    break;

                case 3:
                    cx = reader.getAttributeValue();
                    break;

                case 4:
                    cy = reader.getAttributeValue();
                    break;

                case 5:
                    // Stored as returned, with no unsigned mask, because the angle is a signed
                    // int.
                    angle = LongConverter.parseInt(reader.getAttributeValue());
                    break;

                case 6:
                    border = reader.getAttributeValue();
                    break;

                case 7:
                    startColor = reader.getAttributeValue();
                    break;

                case 8:
                    endColor = reader.getAttributeValue();
                    break;

                case 9:
                    startIntensity = reader.getAttributeValue();
                    break;

                case 10:
                    endIntensity = reader.getAttributeValue();
                    break;

            }
        }

        // Closes attribute reading before parseContent checks isEmpty and walks the children.
        reader.finishAttributes();
    }

    public GradientFill(XmlReader reader) {
        super();
        initFromReader(reader);
    }

    public GradientFill() {
        super();
        initEmpty();
    }

    @Override
    protected void initDefaults() {
        // Both start at zero, and writeElement then treats an angle of zero as absent.
        style = 0;
        angle = 0;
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
        // Written unconditionally, even when name is still null.
        writer.writeAttribute("draw:name", name);
        if (displayName != null)
        {
            writer.writeAttribute("draw:display-name", displayName);
        }

        // Style is written on every call, unlike the optional attributes that follow.
        writer.writeAttribute("draw:style", GradientShape.format(style));
        if (cx != null)
        {
            writer.writeAttribute("draw:cx", cx);
        }

        if (cy != null)
        {
            writer.writeAttribute("draw:cy", cy);
        }

        // An angle of 0, whether parsed or set through setAngle(0), leaves draw:angle out; any
        // other value, such as 300, is written through formatInt.
        if (angle != 0)
        {
            writer.writeAttribute("draw:angle", LongConverter.formatInt(angle));
        }

        if (border != null)
        {
            writer.writeAttribute("draw:border", border);
        }

        if (startColor != null)
        {
            writer.writeAttribute("draw:start-color", startColor);
        }

        if (endColor != null)
        {
            writer.writeAttribute("draw:end-color", endColor);
        }

        if (startIntensity != null)
        {
            writer.writeAttribute("draw:start-intensity", startIntensity);
        }

        if (endIntensity != null)
        {
            writer.writeAttribute("draw:end-intensity", endIntensity);
        }

        writer.writeEndElement();
    }

    /**
     * The accessors below read and assign fields directly with no checks. displayName has only a
     * setter, and the two intensity fields have no accessors, so only parsing changes them.
     */
    public final String getName() {
        return name;
    }

    public final void setName(String value) {
        name = value;
    }

    public final void setDisplayName(String value) {
        displayName = value;
    }

    public final int getStyle() {
        return style;
    }

    public final void setStyle(int value) {
        style = value;
    }

    public final String getCx() {
        return cx;
    }

    public final void setCx(String value) {
        cx = value;
    }

    public final String getCy() {
        return cy;
    }

    public final void setCy(String value) {
        cy = value;
    }

    public final int getAngle() {
        return angle;
    }

    public final void setAngle(int value) {
        angle = value;
    }

    public final String getBorder() {
        return border;
    }

    public final void setBorder(String value) {
        border = value;
    }

    public final String getStartColor() {
        return startColor;
    }

    public final void setStartColor(String value) {
        startColor = value;
    }

    public final String getEndColor() {
        return endColor;
    }

    public final void setEndColor(String value) {
        endColor = value;
    }
}
