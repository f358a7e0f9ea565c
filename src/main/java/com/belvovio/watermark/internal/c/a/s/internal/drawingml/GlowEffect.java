/*
 * Models a glow effect, made of a radius and at most one color taken from six color kinds.
 * parseContent reads the rad attribute, turning EMU into points, and then wraps whichever color
 * child it meets in a ColorChoice2. If there are several color children, the last one wins. Code
 * that builds a glow instead uses getColorProvider, whose factory creates one empty color of a
 * named kind and refuses a second one. writeElement turns the radius back into EMU, omitting it
 * when it is zero, and writes the stored color under the "a" prefix.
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

public class GlowEffect extends XmlElementBase {
    private double radius;
    private ColorChoice2 colorChoice;
    private ColorChoice2.ElementFactory colorChoiceProvider;
    /**
     * One table serves both the six color child names (indexes 0 to 5) and the rad attribute
     * (index 6). parseContent, readAttributes, writeElement and createColor all switch on these
     * indexes, so inserting a name shifts every one of them.
     */
    private static final NameTable colorNames = new NameTable("scrgbClr", "srgbClr", "hslClr", "sysClr", "schemeClr", "prstClr", "rad");

    @Override
    protected void parseContent(XmlReader reader) {
        String startName = reader.getName();
        this.readAttributes(reader);
        if (reader.isEmptyElement()) {
            return;
        }
        boolean stop = false;
        // node type 1 starts a child element, node type 15 ends an element
        while ((stop && !reader.isEndElement()) || reader.hasMore()) {
            if (reader.getNodeType() == 15 && StringHelper.equals(reader.getName(), startName)) {
                return;
            }
            stop = false;
            if (reader.getNodeType() == 1) {
                // Children are matched by local name, so the namespace prefix does not matter.
                // Each case stores its color object together with the tag name, and writeElement
                // later uses that name to choose the cast.
                switch (colorNames.indexOf(reader.getLocalName())) {
                    case 0:
                        this.colorChoice = ColorChoice2.create("scrgbClr", new SrgbColor2(reader));
                        break;
                    case 1:
                        this.colorChoice = ColorChoice2.create("srgbClr", new SrgbColor(reader));
                        break;
                    case 2:
                        this.colorChoice = ColorChoice2.create("hslClr", new HslColorElement(reader));
                        break;
                    case 3:
                        this.colorChoice = ColorChoice2.create("sysClr", new SystemColor(reader));
                        break;
                    case 4:
                        this.colorChoice = ColorChoice2.create("schemeClr", new SchemeColor(reader));
                        break;
                    case 5:
                        this.colorChoice = ColorChoice2.create("prstClr", new PresetColor(reader));
                        break;
                    default:
                        reader.skipElement();
                        stop = true;
                }
            }
        }
    }

    private void readAttributes(XmlReader reader) {
        while (reader.moveToNextAttribute()) {
            if ("xmlns".equals(reader.getAttributeName())) {
                continue;
            }
            // readLocalName lets a prefixed rad attribute still match index 6. Any other attribute
            // matches no case and is ignored.
            switch (colorNames.indexOf(this.readLocalName(reader))) {
                // Example: rad="63500" gives 63500 / 12700.0 = 5.0 points.
                case 6:
                    // radius is stored in EMU, 12700 EMU per point
                    this.radius = LongConverter.parseLong(reader.getAttributeValue()) / 12700.0;
            }
        }
        reader.moveToElement();
    }

    public GlowEffect(XmlReader reader) {
        this.initFromReader(reader);
    }

    public GlowEffect() {
        this.initEmpty();
    }

    @Override
    protected void initDefaults() {
        // A radius of 0.0 is also the value writeElement treats as unset, so a glow with no rad
        // attribute writes none back.
        this.radius = 0.0;
    }

    @Override
    protected void initDelegates() {
        // The anonymous factory forwards to the private createColor, so outside code can add a
        // color through getColorProvider. Its delegate id is a fixed string.
        this.colorChoiceProvider = new ColorChoice2.ElementFactory() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_GlowEffectElementData.AddColorInternal(System.String)";
            }

            @Override
            public ColorChoice2 createElement(String elementName) {
                return GlowEffect.this.createColor(elementName);
            }
        };
    }

    @Override
    protected void initEmptyState() {
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String localName) {
        writer.writeStartElement(prefix, localName, null);
        // Example: a radius of 5.0 points gives 5.0 * 12700.0 = 63500 EMU. roundToEven sends an
        // exact half to the even neighbour, so 2.5 EMU would become 2.
        if (this.radius != 0.0) {
            writer.writeAttribute("rad", LongConverter.formatLong(TypeUtils.toLong(MathUtils.roundToEven(this.radius * 12700.0), 14)));
        }

        if (this.colorChoice != null) {
            // The cast chosen here must match the class that parseContent or createColor stored
            // under the same name; a mismatch throws ClassCastException. A name outside indexes 0
            // to 5 writes no color.
            switch (colorNames.indexOf(this.colorChoice.getName())) {
                case 0:
                    ((SrgbColor2) this.colorChoice.getElement()).writeElement("a", writer, this.colorChoice.getName());
                    break;
                case 1:
                    ((SrgbColor) this.colorChoice.getElement()).writeElement("a", writer, this.colorChoice.getName());
                    break;
                case 2:
                    ((HslColorElement) this.colorChoice.getElement()).writeElement("a", writer, this.colorChoice.getName());
                    break;
                case 3:
                    ((SystemColor) this.colorChoice.getElement()).writeElement("a", writer, this.colorChoice.getName());
                    break;
                case 4:
                    ((SchemeColor) this.colorChoice.getElement()).writeElement("a", writer, this.colorChoice.getName());
                    break;
                case 5:
                    ((PresetColor) this.colorChoice.getElement()).writeElement("a", writer, this.colorChoice.getName());
            }
        }

        writer.writeEndElement();
    }

    public final ColorChoice2.ElementFactory getColorProvider() {
        return this.colorChoiceProvider;
    }

    private ColorChoice2 createColor(String elementName) {
        // A glow keeps one color only. A second call throws, and so does a call after parsing has
        // already set a color.
        if (this.colorChoice != null) {
            throw new BaseException("Color already is initialized.");
        }
        switch (colorNames.indexOf(elementName)) {
            case 0:
                this.colorChoice = ColorChoice2.create("scrgbClr", new SrgbColor2());
                break;
            case 1:
                this.colorChoice = ColorChoice2.create("srgbClr", new SrgbColor());
                break;
            case 2:
                this.colorChoice = ColorChoice2.create("hslClr", new HslColorElement());
                break;
            case 3:
                this.colorChoice = ColorChoice2.create("sysClr", new SystemColor());
                break;
            case 4:
                this.colorChoice = ColorChoice2.create("schemeClr", new SchemeColor());
                break;
            case 5:
                this.colorChoice = ColorChoice2.create("prstClr", new PresetColor());
                break;
            default:
                // Any name outside the six color names throws here. That includes "rad": it is in
                // the table at index 6 but has no case.
                throw new BaseException(StringHelper.concatAll("Wrong element: ", elementName));
        }
        return this.colorChoice;
    }

    public final double getRadius() {
        return this.radius;
    }

    public final void setRadius(double value) {
        this.radius = value;
    }

    public final ColorChoice2 getColorChoice() {
        return this.colorChoice;
    }

    public abstract static class Base extends Delegate {
    }

    public abstract static class Factory extends Delegate {

        public abstract GlowEffect create();
    }
}
