/*
 * Reads and writes an inner shadow effect. The blur radius, distance and direction come from
 * attributes, and a color comes from one of six child color elements. parseContent reads the
 * attributes, then walks the children until this element's closing tag, wrapping each recognized
 * color in a ColorChoice2 tagged with its element name. writeElement writes the non-default
 * attributes and then uses that tag to pick the matching color type to write. A color can also be
 * created empty through colorFactory, which refuses once a color is set.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.exceptions.BaseException;
import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.c.a.s.internal.support.MathUtils;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

public class InnerShadowEffect extends XmlElementBase {
    /**
     * Stored as the attribute value divided by 12700; for example blurRad="63500" gives 5.0.
     */
    private double blurRadius;
    private double distance;
    /**
     * Degrees, from the dir attribute divided by 60000.
     */
    private float direction;
    private ColorChoice2 color;

    @Override
    protected void parseContent(XmlReader reader) {
        String startName = reader.getName();

        parseAttributes(reader);
        // A self-closing element has no children, so only attributes are read.
        if (reader.isEmptyElement()) return;

        boolean moved = false;
        // After skipElement, moved lets the next pass start on !reader.isEnd() alone, without
        // calling hasMoreNodes.
        while ((moved && !reader.isEnd()) || reader.hasMoreNodes()) {
            moved = false;
            int elementNode = reader.getNodeType();
            // stop at the closing tag of this element
            if (elementNode == 15 && StringHelper.equals(reader.getName(), startName)) return;

            if (elementNode != 1) continue;
            // Each color case overwrites color, so when several color children appear the last one
            // is kept. The tag passed to ColorChoice2.create is the name writeElement later
            // dispatches on.
            switch (elementNames.indexOf(reader.getLocalName())) {
                case 0: {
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
                // Unknown children are skipped whole, including a child named like an attribute
                // entry at indexes 6 to 8.
                default:
                    reader.skipElement();
                    moved = true;
                    break;
            }
        }
    }

    private void parseAttributes(XmlReader reader) {
        while (reader.hasNextAttribute()) {
            if ("xmlns".equals(reader.getAttributeName())) continue;

            switch (elementNames.indexOf(readLocalName(reader))) {
                case 6: {
                    // The long is divided by 12700.0; for example dist="25400" gives 2.0, and
                    // writeElement applies the reverse scale.
                    blurRadius = LongConverter.parseLong(reader.getAttributeValue()) / 12700.0;
                    break;
                }
                case 7: {
                    distance = LongConverter.parseLong(reader.getAttributeValue()) / 12700.0;
                    break;
                }
                case 8: {
                    // For example dir="10800000" gives 180.0 degrees.
                    direction = (float) (LongConverter.parseInt(reader.getAttributeValue()) / 60000.0f);
                    break;
                }
            }
        }

        reader.finishAttributes();
    }

    public InnerShadowEffect(XmlReader reader) {
        initFromReader(reader);
    }

    public InnerShadowEffect() {
        initEmpty();
    }

    @Override
    protected void initDefaults() {
        // These are the values writeElement leaves out, so a missing attribute reads back as zero.
        this.blurRadius = 0.0;
        this.distance = 0.0;
        this.direction = 0.0f;
    }

    @Override
    protected void initDelegates() {
        // createElement forwards to createColor, so a color built through this factory is also
        // stored in this effect.
        this.colorFactory = new ColorChoice2.ElementFactory() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_InnerShadowEffectElementData.AddColorInternal(System.String)";
            }

            @Override
            public ColorChoice2 createElement(String elementName) {
                return InnerShadowEffect.this.createColor(elementName);
            }
        };
    }

    @Override
    protected void initEmptyState() {
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String localName) {
        writer.writeStartElement(prefix, localName, null);

        // Each attribute is written only when non-zero and before the color child, so it lands on
        // this element's start tag.
        if (this.blurRadius != 0.0) {
            // The value is scaled back and rounded to a long; for example 5.0 becomes 63500.
            writer.writeAttribute("blurRad", LongConverter.formatLong(TypeUtils.toLong(MathUtils.roundToEven(this.blurRadius * 12700), 14)));
        }
        if (this.distance != 0.0) {
            writer.writeAttribute("dist", LongConverter.formatLong(TypeUtils.toLong(MathUtils.roundToEven(this.distance * 12700), 14)));
        }
        if (this.direction != 0.0f) {
            writer.writeAttribute("dir", LongConverter.formatInt(TypeUtils.toInt32(MathUtils.roundToEven(this.direction * 60000), 14)));
        }

        if (color != null) {
            // Dispatches on the tag's index in elementNames. Each cast matches the type created
            // for that tag in parseContent and createColor. A tag outside indexes 0 to 5 matches
            // no case, and no color is written.
            switch (elementNames.indexOf(color.getName())) {
                case 0: {
                    ((SrgbColor2) color.getDelegate()).writeElement("a", writer, color.getName());
                    break;
                }
                case 1: {
                    ((SrgbColor) color.getDelegate()).writeElement("a", writer, color.getName());
                    break;
                }
                case 2: {
                    ((HslColorElement) color.getDelegate()).writeElement("a", writer, color.getName());
                    break;
                }
                case 3: {
                    ((SystemColor) color.getDelegate()).writeElement("a", writer, color.getName());
                    break;
                }
                case 4: {
                    ((SchemeColor) color.getDelegate()).writeElement("a", writer, color.getName());
                    break;
                }
                case 5: {
                    ((PresetColor) color.getDelegate()).writeElement("a", writer, color.getName());
                    break;
                }
            }
        }

        writer.writeEndElement();
    }

    private ColorChoice2.ElementFactory colorFactory;

    /**
     * Returns null until initDelegates has assigned the factory.
     */
    public final ColorChoice2.ElementFactory getColorFactory() {
        return this.colorFactory;
    }

    /**
     * Throws BaseException if a color is already set, whether parsed or created. A name not among
     * the six color names falls out of the switch and throws "Wrong element", leaving color
     * unchanged.
     */
    private ColorChoice2 createColor(String elementName) {
        if (color != null) {
            throw new BaseException("Color already is initialized.");
        }
        switch (elementNames.indexOf(elementName)) {
            case 0:
                color = ColorChoice2.create("scrgbClr", new SrgbColor2());
                return color;
            case 1:
                color = ColorChoice2.create("srgbClr", new SrgbColor());
                return color;
            case 2:
                color = ColorChoice2.create("hslClr", new HslColorElement());
                return color;
            case 3:
                color = ColorChoice2.create("sysClr", new SystemColor());
                return color;
            case 4:
                color = ColorChoice2.create("schemeClr", new SchemeColor());
                return color;
            case 5:
                color = ColorChoice2.create("prstClr", new PresetColor());
                return color;
        }
        throw new BaseException(StringHelper.concatAll("Wrong element: ", elementName));
    }

    public final double getBlurRadius() {
        return this.blurRadius;
    }

    public final void setBlurRadius(double value) {
        // No range check is made; the value is multiplied by 12700 and rounded only when written.
        this.blurRadius = value;
    }

    public final double getDistance() {
        return this.distance;
    }

    public final void setDistance(double value) {
        this.distance = value;
    }

    public final float getDirection() {
        return this.direction;
    }

    public final void setDirection(float value) {
        this.direction = value;
    }

    public final ColorChoice2 getColor() {
        // Null when no color child was parsed or created.
        return this.color;
    }

    /**
     * Indexes 0 to 5 are color element names, used by parseContent, createColor and writeElement.
     * Indexes 6 to 8 are attribute names. All the switch cases depend on this order.
     */
    private static final NameTable elementNames = new NameTable(
            "scrgbClr",
            "srgbClr",
            "hslClr",
            "sysClr",
            "schemeClr",
            "prstClr",
            "blurRad",
            "dist",
            "dir"
    );

    public static abstract class Holder extends Delegate {
    }

    public static abstract class Factory extends Delegate {
        public abstract InnerShadowEffect create();
    }
}
