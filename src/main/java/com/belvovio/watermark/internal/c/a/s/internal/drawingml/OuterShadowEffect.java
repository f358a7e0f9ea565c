/*
 * Models an outer shadow: blur, distance, direction, scale, skew, alignment and rotate-with-shape
 * attributes, plus an optional colour child of one of six kinds. Reading turns each integer
 * attribute into a float or double through a fixed divisor. Writing multiplies by the same factor,
 * rounds with MathHelper.roundToEven and leaves out any attribute still equal to its initDefaults
 * value. The colour is held as a ColorChoice2 that pairs the element name with the parsed object.
 * One shared name table drives the choice of colour class when reading, writing and in addNew.
 * addNew, reached through colorFactory, creates an empty colour and refuses to add a second.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.exceptions.BaseException;
import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.dotnet.ms.system.MathHelper;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.Convert;
import com.belvovio.watermark.internal.util.StringSwitchMap;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

public class OuterShadowEffect extends XmlElementBase {
    /**
     * The attribute value divided by 12700; blurRad="38100" becomes 3.0.
     */
    private double blurRadius;

    public final double getBlurRadius() {
        return this.blurRadius;
    }

    public final void setBlurRadius(double value) {
        this.blurRadius = value;
    }

    /**
     * Uses the same divisor as blurRadius; dist="25400" becomes 2.0.
     */
    private double distance;

    public final double getDistance() {
        return this.distance;
    }

    public final void setDistance(double value) {
        this.distance = value;
    }

    /**
     * The attribute value divided by 60000; dir="5400000" becomes 90.0.
     */
    private float direction;

    public final float getDirection() {
        return this.direction;
    }

    public final void setDirection(float value) {
        this.direction = value;
    }

    /**
     * Defaults to 100. A plain value is divided by 1000, so sx="50000" gives 50.0. A value ending
     * in '%' goes through parsePercent with no further division.
     */
    private float scaleX;

    public final float getScaleX() {
        return this.scaleX;
    }

    public final void setScaleX(float value) {
        this.scaleX = value;
    }

    private float scaleY;

    public final float getScaleY() {
        return this.scaleY;
    }

    public final void setScaleY(float value) {
        this.scaleY = value;
    }

    /**
     * Divided by 60000 like direction; kx="-600000" gives -10.0.
     */
    private float skewX;

    public final float getSkewX() {
        return this.skewX;
    }

    public final void setSkewX(float value) {
        this.skewX = value;
    }

    private float skewY;

    public final float getSkewY() {
        return this.skewY;
    }

    public final void setSkewY(float value) {
        this.skewY = value;
    }

    /**
     * A RectAlignment index, defaulting to the index of "b".
     */
    private byte alignment;

    public final byte getAlignment() {
        return this.alignment;
    }

    public final void setAlignment(byte value) {
        this.alignment = value;
    }

    private boolean rotateWithShape;

    public final boolean isRotateWithShape() {
        return this.rotateWithShape;
    }

    public final void setRotateWithShape(boolean value) {
        this.rotateWithShape = value;
    }

    /**
     * Null until a colour child is read or addNew runs. Its key is the element name that
     * writeElement uses to choose the cast.
     */
    private ColorChoice2 color;

    public final ColorChoice2 getColor() {
        return this.color;
    }

    private ColorChoice2.ElementFactory colorFactory;

    public final ColorChoice2.ElementFactory getColorFactory() {
        return this.colorFactory;
    }

    /**
     * These values are exactly the ones writeElement treats as absent, so a shadow read without
     * these attributes writes none of them back.
     */
    @Override
    protected void initDefaults() {
        this.blurRadius = 0d;
        this.distance = 0d;
        this.direction = 0f;
        this.scaleX = 100f;
        this.scaleY = 100f;
        this.skewX = 0f;
        this.skewY = 0f;
        this.alignment = defaultAlignment;
        this.rotateWithShape = true;
    }

    @Override
    protected void initDelegates() {
        this.colorFactory = new ColorChoice2.ElementFactory() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_OuterShadowEffectElementData.AddColorInternal(System.String)";
            }

            @Override
            public ColorChoice2 createElement(String elementName) {
                return addNew(elementName);
            }
        };
    }

    /**
     * Positions 0 to 5 are colour element names, matched against children, ColorChoice2 keys and
     * addNew's argument. Positions 6 to 14 are attribute names matched in parseAttributes.
     * Reordering the list shifts every case number in all of these switches.
     */
    private static final StringSwitchMap attributeNames = new StringSwitchMap((String[]) new String[]{"scrgbClr",
            "srgbClr",
            "hslClr",
            "sysClr",
            "schemeClr",
            "prstClr",
            "blurRad",
            "dist",
            "dir",
            "sx",
            "sy",
            "kx",
            "ky",
            "algn",
            "rotWithShape"});

    private void parseAttributes(XmlReader reader) {
        while (reader.moveToNextAttribute()) {
            if ("xmlns".equals(reader.getPrefix()))
                continue;

            // Names at positions 0 to 5 have no case here, so an attribute spelled like a colour
            // element is ignored.
            switch (attributeNames.indexOf(readLocalName(reader))) {
                case 6: {
                    // Parsed as a long and divided in double arithmetic, so blurRad="6350" keeps
                    // its fraction as 0.5.
                    setBlurRadius(LongConverter.parseLong(reader.getValue()) / (double) 12700);
                    break;
                }
                case 7: {
                    setDistance(LongConverter.parseLong(reader.getValue()) / (double) 12700);
                    break;
                }
                case 8: {
                    // Integer parse, then float division; dir="2700000" gives 45.0.
                    setDirection(LongConverter.parseInt(reader.getValue()) / 60000f);
                    break;
                }
                case 9: {
                    // Looks at the last character. "50%" has the '%' removed and "50" goes to
                    // parsePercent, while "50000" is parsed as an int and divided by 1000 to give
                    // 50.0.
                    setScaleX(reader.getValue().charAt(reader.getValue().length() - 1) == '%'
                            ? (float) LongConverter.parsePercent(
                            StringHelper.substring(reader.getValue(), 0, reader.getValue().length() - 1))
                            : ((float) LongConverter.parseInt(reader.getValue())
                            / 1000f));
                    break;
                }
                case 10: {
                    setScaleY(reader.getValue().charAt(reader.getValue().length() - 1) == '%'
                            ? (float) LongConverter.parsePercent(
                            StringHelper.substring(reader.getValue(), 0, reader.getValue().length() - 1))
                            : ((float) LongConverter.parseInt(reader.getValue())
                            / 1000f));
                    break;
                }
                case 11: {
                    setSkewX(LongConverter.parseInt(reader.getValue()) / 60000f);
                    break;
                }
                case 12: {
                    setSkewY(LongConverter.parseInt(reader.getValue()) / 60000f);
                    break;
                }
                case 13: {
                    // RectAlignment.indexOf turns the alignment name into the byte index stored
                    // here.
                    setAlignment(RectAlignment.indexOf(reader.getValue()));
                    break;
                }
                case 14: {
                    // LongConverter.parseBoolean turns the attribute text into the flag.
                    setRotateWithShape(LongConverter.parseBoolean(reader.getValue()));
                    break;
                }
            }
        }
        reader.moveToElement();
    }

    @Override
    protected void parseContent(XmlReader reader) {
        String tagName = reader.getLocalName();

        parseAttributes(reader);

        if (reader.isEmptyElement()) return;

        boolean needNext = false;

        // After a skipped child the reader already stands on the next node, so it is not read again.
        while ((needNext == true && reader.isEof() == false || reader.read()) && (reader.getNodeType() != 15 || StringHelper.equals(reader.getLocalName(), tagName) == false)) {
            needNext = false;
            if (reader.getNodeType() == 1) {

                // A later colour child overwrites an earlier one, because reading does not apply
                // addNew's single-colour check.
                switch (attributeNames.indexOf(reader.getLocalName())) {
                    case 0: {
                        // scrgbClr is read with SrgbColor2 and srgbClr with SrgbColor;
                        // writeElement casts back to the same pair.
                        color = ColorChoice2.create("scrgbClr", new SrgbColor2(reader));
                        break;
                    }
                    case 1: {
                        color = ColorChoice2.create("srgbClr", new SrgbColor(reader));
                        break;
                    }
                    case 2: {
                        color = ColorChoice2.create("hslClr", new HslColorElement(reader));
                        break;
                    }
                    case 3: {
                        color = ColorChoice2.create("sysClr", new SystemColor(reader));
                        break;
                    }
                    case 4: {
                        color = ColorChoice2.create("schemeClr", new SchemeColor(reader));
                        break;
                    }
                    case 5: {
                        color = ColorChoice2.create("prstClr", new PresetColor(reader));
                        break;
                    }
                    default: {
                        reader.skip();
                        needNext = true;
                        break;
                    }
                }
            }
        }
    }

    /**
     * Computed once when the class loads, before any instance runs initDefaults. Both initDefaults
     * and the algn check in writeElement compare against it.
     */
    public static final byte defaultAlignment = RectAlignment.indexOf("b");

    public OuterShadowEffect(XmlReader reader) {
        initFromReader(reader);
    }

    public OuterShadowEffect() {
        initEmpty();
    }

    @Override
    protected void initEmptyState() {
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String localName) {
        writer.writeStartElement(prefix, localName, null);

        // Written only when non-zero. A blurRadius of 3.0 is multiplied back to 38100, rounded and
        // formatted as a long.
        if (getBlurRadius() != 0)
            writer.writeAttribute("blurRad",
                    LongConverter.formatLong(Convert.toInt64(MathHelper.roundToEven(getBlurRadius() * 12700), 14)));

        if (getDistance() != 0)
            writer.writeAttribute("dist",
                    LongConverter.formatLong(Convert.toInt64(MathHelper.roundToEven(getDistance() * 12700), 14)));

        if (getDirection() != 0)
            writer.writeAttribute("dir",
                    LongConverter.formatInt(Convert.toInt32(MathHelper.roundToEven(getDirection() * 60000), 14)));

        // Written in thousandths without a '%' suffix, even if the value was read in percent form.
        if (getScaleX() != 100)
            writer.writeAttribute("sx",
                    LongConverter.formatInt(Convert.toInt32(MathHelper.roundToEven(getScaleX() * 1000), 14)));

        if (getScaleY() != 100)
            writer.writeAttribute("sy",
                    LongConverter.formatInt(Convert.toInt32(MathHelper.roundToEven(getScaleY() * 1000), 14)));

        if (getSkewX() != 0)
            writer.writeAttribute("kx",
                    LongConverter.formatInt(Convert.toInt32(MathHelper.roundToEven(getSkewX() * 60000), 14)));

        if (getSkewY() != 0)
            writer.writeAttribute("ky",
                    LongConverter.formatInt(Convert.toInt32(MathHelper.roundToEven(getSkewY() * 60000), 14)));

        // algn is written as a name, and only when it differs from the "b" default.
        if (getAlignment() != defaultAlignment)
            writer.writeAttribute("algn", RectAlignment.nameOf(getAlignment()));

        // Written only when the flag is false, so the value emitted is always "0".
        if (isRotateWithShape() == false)
            writer.writeAttribute("rotWithShape", isRotateWithShape() ? "1" : "0");

        // The stored key picks both the cast and the element name. A key outside positions 0 to 5
        // writes no colour.
        if (getColor() != null)
            switch (attributeNames.indexOf(getColor().getKey())) {
                case 0: {
                    ((SrgbColor2) getColor().getValue()).writeElement("a", writer, getColor().getKey());
                    break;
                }
                case 1: {
                    ((SrgbColor) getColor().getValue()).writeElement("a", writer, getColor().getKey());
                    break;
                }
                case 2: {
                    ((HslColorElement) getColor().getValue()).writeElement("a", writer, getColor().getKey());
                    break;
                }
                case 3: {
                    ((SystemColor) getColor().getValue()).writeElement("a", writer, getColor().getKey());
                    break;
                }
                case 4: {
                    ((SchemeColor) getColor().getValue()).writeElement("a", writer, getColor().getKey());
                    break;
                }
                case 5: {
                    ((PresetColor) getColor().getValue()).writeElement("a", writer, getColor().getKey());
                    break;
                }
            }

        writer.writeEndElement();
    }

    /**
     * Rejects a second colour, whether it came from parsing or from an earlier call. Otherwise it
     * builds an empty element of the named kind. A name outside the six colour names throws,
     * including an attribute name like "dist", whose index is 7.
     */
    private ColorChoice2 addNew(String elName) {
        if (this.getColor() != null)
            throw new BaseException("Color already is initialized.");

        switch (attributeNames.indexOf(elName)) {
            case 0: {
                color = ColorChoice2.create("scrgbClr", new SrgbColor2());
                break;
            }
            case 1: {
                color = ColorChoice2.create("srgbClr", new SrgbColor());
                break;
            }
            case 2: {
                color = ColorChoice2.create("hslClr", new HslColorElement());
                break;
            }
            case 3: {
                color = ColorChoice2.create("sysClr", new SystemColor());
                break;
            }
            case 4: {
                color = ColorChoice2.create("schemeClr", new SchemeColor());
                break;
            }
            case 5: {
                color = ColorChoice2.create("prstClr", new PresetColor());
                break;
            }
            default:
                throw new BaseException(StringHelper.concatAll("Wrong element: ", elName));
        }

        return this.getColor();
    }

    public abstract static class ShadowBase extends Delegate {
    }

    /**
     * A delegate type whose implementations return a new OuterShadowEffect from createInstance.
     */
    public abstract static class ShadowFactory extends Delegate {
        public abstract OuterShadowEffect createInstance();
    }
}
