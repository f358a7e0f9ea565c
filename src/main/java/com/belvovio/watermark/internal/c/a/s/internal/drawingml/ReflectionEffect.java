/*
 * Reads and writes a reflection effect described only by attributes: blur, start and end alpha and
 * position, distance, direction, fade direction, scale, skew, alignment and a rotate-with-shape
 * flag. readAttributes turns each stored integer into a float or double by dividing by a fixed
 * scale, and writeElement multiplies it back. writeElement writes an attribute only when its value
 * differs from the default set by initDefaults. Child elements are skipped. Each default and its
 * comparison in writeElement must change together, or attributes will be dropped from or added to
 * the output.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.c.a.s.internal.support.MathUtils;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

public class ReflectionEffect extends AnimationElement {
    /**
     * Alignment code for "b"; initDefaults uses it as the default, and writeElement leaves algn
     * out when alignment equals it.
     */
    public static final byte DEFAULT_ALIGNMENT = RectAlignment.indexOf("b");
    /**
     * Indexes follow this order, from 0 for blurRad to 13 for rotWithShape, and readAttributes
     * switches on these numbers.
     */
    private static final NameTable EFFECT_NAMES = new NameTable(  "blurRad", "stA", "stPos", "endA", "endPos", "dist", "dir", "fadeDir", "sx", "sy", "kx", "ky", "algn", "rotWithShape");
    /**
     * Held as the blurRad value divided by 12700, the same scale as distance.
     */
    private double blurRadius;
    /**
     * startAlpha, startPos, endAlpha, endPos, scaleX and scaleY are held as the attribute value
     * divided by 1000, so stA="50000" is 50.0.
     */
    private float startAlpha;
    private float startPos;
    private float endAlpha;
    private float endPos;
    private double distance;
    /**
     * direction, fadeDirection, skewX and skewY are held as the attribute value divided by 60000,
     * so dir="5400000" is 90.0.
     */
    private float direction;
    private float fadeDirection;
    private float scaleX;
    private float scaleY;
    private float skewX;
    private float skewY;
    private byte alignment;
    private boolean rotateWithShape;

    @Override
    protected void parseContent(XmlReader reader) {
        String rootName = reader.getName();
        readAttributes(reader);

        if (reader.isEmptyElement())
            return;

        boolean skip = false;

        // runs until node type 15 with the root element's name is reached
        while ((skip && !reader.isEndElement() || reader.hasMore())
                && (reader.getNodeType() != 15 || !StringHelper.equals(reader.getName(), rootName))) {
            skip = false;
            if (reader.getNodeType() != 1)
                continue;

            // No attribute name is treated as a child here, so every child element is skipped.
            switch (EFFECT_NAMES.indexOf(reader.getName())) {
                default:
                    reader.skipElement();
                    skip = true;
                    break;
            }
        }
    }

    private void readAttributes(XmlReader reader) {
        while (reader.moveNextAttribute()) {
            String attrName = reader.getAttributeName();
            if ("xmlns".equals(attrName))
                continue;
            switch (EFFECT_NAMES.indexOf(readLocalName(reader))) {
                case 0:
                    blurRadius = LongConverter.parseLong(reader.getAttributeValue()) / 12700.0;
                    break;
                case 1:
                    // Two forms give the same scale: a value ending in '%' is parsed as a decimal
                    // without the sign, so "50%" gives 50.0, and a plain integer is divided by
                    // 1000, so "50000" also gives 50.0.
                    startAlpha = reader.getAttributeValue().charAt(reader.getAttributeValue().length() - 1) == '%' ? (float) LongConverter.parseDouble(StringHelper.substringLength(reader.getAttributeValue(), 0, reader.getAttributeValue().length() - 1)) : LongConverter.parseInt(reader.getAttributeValue()) / 1000.0F;
                    break;
                case 2:
                    startPos = reader.getAttributeValue().charAt(reader.getAttributeValue().length() - 1) == '%' ? (float) LongConverter.parseDouble(StringHelper.substringLength(reader.getAttributeValue(), 0, reader.getAttributeValue().length() - 1)) : LongConverter.parseInt(reader.getAttributeValue()) / 1000.0F;
                    break;
                case 3:
                    endAlpha = reader.getAttributeValue().charAt(reader.getAttributeValue().length() - 1) == '%' ? (float) LongConverter.parseDouble(StringHelper.substringLength(reader.getAttributeValue(), 0, reader.getAttributeValue().length() - 1)) : LongConverter.parseInt(reader.getAttributeValue()) / 1000.0F;
                    break;
                case 4:
                    endPos = reader.getAttributeValue().charAt(reader.getAttributeValue().length() - 1) == '%' ? (float) LongConverter.parseDouble(StringHelper.substringLength(reader.getAttributeValue(), 0, reader.getAttributeValue().length() - 1)) : LongConverter.parseInt(reader.getAttributeValue()) / 1000.0F;
                    break;
                case 5:
                    distance = LongConverter.parseLong(reader.getAttributeValue()) / 12700.0;
                    break;
                case 6:
                    direction = LongConverter.parseInt(reader.getAttributeValue()) / 60000.0F;
                    break;
                case 7:
                    fadeDirection = LongConverter.parseInt(reader.getAttributeValue()) / 60000.0F;
                    break;
                case 8:
                    // Uses the same two-form parsing as the alpha values; sx="-100000" gives
                    // -100.0, which differs from the default and is written back.
                    scaleX = reader.getAttributeValue().charAt(reader.getAttributeValue().length() - 1) == '%' ? (float) LongConverter.parseDouble(StringHelper.substringLength(reader.getAttributeValue(), 0, reader.getAttributeValue().length() - 1)) : LongConverter.parseInt(reader.getAttributeValue()) / 1000.0F;
                    break;
                case 9:
                    scaleY = reader.getAttributeValue().charAt(reader.getAttributeValue().length() - 1) == '%' ? (float) LongConverter.parseDouble(StringHelper.substringLength(reader.getAttributeValue(), 0, reader.getAttributeValue().length() - 1)) : LongConverter.parseInt(reader.getAttributeValue()) / 1000.0F;
                    break;
                case 10:
                    // Skew angles use the same scale as directions, so kx="600000" becomes 10.0.
                    skewX = LongConverter.parseInt(reader.getAttributeValue()) / 60000.0F;
                    break;
                case 11:
                    skewY = LongConverter.parseInt(reader.getAttributeValue()) / 60000.0F;
                    break;
                case 12:
                    alignment = RectAlignment.indexOf(reader.getAttributeValue());
                    break;
                case 13:
                    rotateWithShape = LongConverter.parseBoolean(reader.getAttributeValue());
                    break;
            }
        }
        reader.finishAttributes();
    }

    public ReflectionEffect(XmlReader reader) {
        initFromReader(reader);
    }

    public ReflectionEffect() {
        initEmpty();
    }

    @Override
    protected void initDefaults() {
        blurRadius = 0d;
        // Start opacity 100 and end opacity 0, with positions from 0 to 100; writeElement compares
        // against these exact values.
        startAlpha = 100f;
        startPos = 0;
        endAlpha = 0;
        endPos = 100f;
        distance = 0d;
        direction = 0;
        // 90 matches fadeDir="5400000", so writeElement leaves out an attribute with exactly that
        // value.
        fadeDirection = 90f;
        scaleX = 100f;
        scaleY = 100f;
        skewX = 0;
        skewY = 0;
        alignment = DEFAULT_ALIGNMENT;
        // Because the default is true, only a false value is ever written.
        rotateWithShape = true;
    }

    @Override
    protected void initDelegates() {
    }

    @Override
    protected void initEmptyState() {
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String rootName) {
        writer.writeStartElement(prefix, rootName, null);

        if (blurRadius != 0d)
            writer.writeAttribute("blurRad", LongConverter.formatLong(TypeUtils.toLong(MathUtils.roundToEven(blurRadius * 12700.0), 14)));
        if (startAlpha != 100f)
            writer.writeAttribute("stA", LongConverter.formatInt(TypeUtils.toInt32(MathUtils.roundToEven(startAlpha * 1000.0F), 14)));
        if (startPos != 0f)
            writer.writeAttribute("stPos", LongConverter.formatInt(TypeUtils.toInt32(MathUtils.roundToEven(startPos * 1000.0F), 14)));
        if (endAlpha != 0f)
            writer.writeAttribute("endA", LongConverter.formatInt(TypeUtils.toInt32(MathUtils.roundToEven(endAlpha * 1000.0F), 14)));
        if (endPos != 100f)
            writer.writeAttribute("endPos", LongConverter.formatInt(TypeUtils.toInt32(MathUtils.roundToEven(endPos * 1000.0F), 14)));
        if (distance != 0d)
            writer.writeAttribute("dist", LongConverter.formatLong(TypeUtils.toLong(MathUtils.roundToEven(distance * 12700.0), 14)));
        if (direction != 0f)
            writer.writeAttribute("dir", LongConverter.formatInt(TypeUtils.toInt32(MathUtils.roundToEven(direction * 60000.0F), 14)));
        if (fadeDirection != 90f)
            writer.writeAttribute("fadeDir", LongConverter.formatInt(TypeUtils.toInt32(MathUtils.roundToEven(fadeDirection * 60000.0F), 14)));
        if (scaleX != 100f)
            writer.writeAttribute("sx", LongConverter.formatInt(TypeUtils.toInt32(MathUtils.roundToEven(scaleX * 1000.0F), 14)));
        if (scaleY != 100f)
            writer.writeAttribute("sy", LongConverter.formatInt(TypeUtils.toInt32(MathUtils.roundToEven(scaleY * 1000.0F), 14)));
        if (skewX != 0f)
            writer.writeAttribute("kx", LongConverter.formatInt(TypeUtils.toInt32(MathUtils.roundToEven(skewX * 60000.0F), 14)));
        if (skewY != 0f)
            writer.writeAttribute("ky", LongConverter.formatInt(TypeUtils.toInt32(MathUtils.roundToEven(skewY * 60000.0F), 14)));
        if (alignment != DEFAULT_ALIGNMENT)
            writer.writeAttribute("algn", RectAlignment.nameOf(alignment));
        // This line runs only when rotateWithShape is false, so the value written here is "0".
        if (!rotateWithShape)
            writer.writeAttribute("rotWithShape", rotateWithShape ? "1" : "0");

        writer.writeEndElement();
    }

    public final double getBlurRadius() {
        return blurRadius;
    }

    /**
     * The setters take the converted units, not raw attribute values; setBlurRadius(2.0) leads
     * writeElement to write blurRad="25400".
     */
    public final void setBlurRadius(double value) {
        blurRadius = value;
    }

    public final float getStartAlpha() {
        return startAlpha;
    }

    public final void setStartAlpha(float value) {
        startAlpha = value;
    }

    public final float getStartPos() {
        return startPos;
    }

    public final void setStartPos(float value) {
        startPos = value;
    }

    public final float getEndAlpha() {
        return endAlpha;
    }

    public final void setEndAlpha(float value) {
        endAlpha = value;
    }

    public final float getEndPos() {
        return endPos;
    }

    public final void setEndPos(float value) {
        endPos = value;
    }

    public final double getDistance() {
        return distance;
    }

    public final void setDistance(double value) {
        distance = value;
    }

    public final float getDirection() {
        return direction;
    }

    public final void setDirection(float value) {
        direction = value;
    }

    public final float getFadeDirection() {
        return fadeDirection;
    }

    public final void setFadeDirection(float value) {
        fadeDirection = value;
    }

    public final float getScaleX() {
        return scaleX;
    }

    public final void setScaleX(float value) {
        scaleX = value;
    }

    public final float getScaleY() {
        return scaleY;
    }

    public final void setScaleY(float value) {
        scaleY = value;
    }

    public final float getSkewX() {
        return skewX;
    }

    public final void setSkewX(float value) {
        skewX = value;
    }

    public final float getSkewY() {
        return skewY;
    }

    public final void setSkewY(float value) {
        skewY = value;
    }

    public final byte getAlignment() {
        return alignment;
    }

    public final void setAlignment(byte value) {
        // Takes a RectAlignment code; setting DEFAULT_ALIGNMENT means algn is left out of the
        // output.
        alignment = value;
    }

    public final boolean isRotateWithShape() {
        return rotateWithShape;
    }

    public final void setRotateWithShape(boolean value) {
        rotateWithShape = value;
    }

    public static abstract class ReflectionEffectLoader extends Delegate {
    }

    public static abstract class ReflectionEffectFactory extends Delegate {
        public abstract ReflectionEffect create();
    }
}
