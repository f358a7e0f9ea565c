/*
 * Models one gradient stop: a position in percent and at most one color taken from six color
 * kinds. parseContent reads the pos attribute, which may be written either with a percent sign or
 * in thousandths, then wraps the last color child it meets in a ColorChoice2. getColorProvider
 * gives building code a factory that creates one empty color of a named kind and refuses a second
 * one. writeElement always writes pos back in thousandths of a percent, then writes the color
 * under the "a" prefix.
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

public class GradientStop extends XmlElementBase {
    private float pos;
    private ColorChoice2 color;
    private ColorChoice2.ElementFactory colorProvider;
    /**
     * The color names take indexes 0 to 5 and pos takes 6. The switches in parseContent,
     * readAttributes, writeElement and createColor all depend on this order.
     */
    private static final NameTable names = new NameTable("scrgbClr", "srgbClr", "hslClr", "sysClr", "schemeClr", "prstClr", "pos");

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
                // Children are matched by local name. A later color child replaces an earlier one,
                // because there is a single color slot.
                switch (names.indexOf(reader.getLocalName())) {
                    case 0:
                        this.color = ColorChoice2.create("scrgbClr", new SrgbColor2(reader));
                        break;
                    case 1:
                        this.color = ColorChoice2.create("srgbClr", new SrgbColor(reader));
                        break;
                    case 2:
                        this.color = ColorChoice2.create("hslClr", new HslColorElement(reader));
                        break;
                    case 3:
                        this.color = ColorChoice2.create("sysClr", new SystemColor(reader));
                        break;
                    case 4:
                        this.color = ColorChoice2.create("schemeClr", new SchemeColor(reader));
                        break;
                    case 5:
                        this.color = ColorChoice2.create("prstClr", new PresetColor(reader));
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
            switch (names.indexOf(this.readLocalName(reader))) {
                // Examples: "50%" has its last character removed and parses to 50.0, while "50000"
                // parses to 50000 / 1000 = 50.0. An empty value makes charAt(-1) throw
                // StringIndexOutOfBoundsException.
                case 6:
                    // either a percentage ("50%") or thousandths of a percent ("50000")
                    this.pos = reader.getAttributeValue().charAt(reader.getAttributeValue().length() - 1) == '%' ? (float) LongConverter.parseDouble(StringHelper.substringLength(reader.getAttributeValue(), 0, reader.getAttributeValue().length() - 1)) : LongConverter.parseFloat(reader.getAttributeValue()) / 1000.0F;
            }
        }
        reader.moveToElement();
    }

    public GradientStop(XmlReader reader) {
        this.initFromReader(reader);
    }

    public GradientStop() {
        this.initEmpty();
    }

    @Override
    protected void initDefaults() {
        // NaN marks a position that has not been read or set.
        this.pos = Float.NaN;
    }

    @Override
    protected void initDelegates() {
        this.colorProvider = new ColorChoice2.ElementFactory() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_GradientStopElementData.AddColorInternal(System.String)";
            }

            @Override
            public ColorChoice2 createElement(String elementName) {
                return GradientStop.this.createColor(elementName);
            }
        };
    }

    @Override
    protected void initEmptyState() {
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String localName) {
        writer.writeStartElement(prefix, localName, null);
        // pos is written even when unset. Example: 12.3456 * 1000 = 12345.6, which rounds to
        // 12346.
        writer.writeAttribute("pos", LongConverter.formatInt(TypeUtils.toInt32(MathUtils.roundToEven(this.pos * 1000.0F), 14)));
        if (this.color != null) {
            // The cast chosen here must match the class stored under the same name by parseContent
            // or createColor.
            switch (names.indexOf(this.color.getName())) {
                case 0:
                    ((SrgbColor2) this.color.getElement()).writeElement("a", writer, this.color.getName());
                    break;
                case 1:
                    ((SrgbColor) this.color.getElement()).writeElement("a", writer, this.color.getName());
                    break;
                case 2:
                    ((HslColorElement) this.color.getElement()).writeElement("a", writer, this.color.getName());
                    break;
                case 3:
                    ((SystemColor) this.color.getElement()).writeElement("a", writer, this.color.getName());
                    break;
                case 4:
                    ((SchemeColor) this.color.getElement()).writeElement("a", writer, this.color.getName());
                    break;
                case 5:
                    ((PresetColor) this.color.getElement()).writeElement("a", writer, this.color.getName());
            }
        }

        writer.writeEndElement();
    }

    public final ColorChoice2.ElementFactory getColorProvider() {
        return this.colorProvider;
    }

    private ColorChoice2 createColor(String elementName) {
        // A stop keeps one color only. A second call throws, and so does a call after parsing has
        // set a color.
        if (this.color != null) {
            throw new BaseException("Color already is initialized.");
        }
        switch (names.indexOf(elementName)) {
            case 0:
                this.color = ColorChoice2.create("scrgbClr", new SrgbColor2());
                break;
            case 1:
                this.color = ColorChoice2.create("srgbClr", new SrgbColor());
                break;
            case 2:
                this.color = ColorChoice2.create("hslClr", new HslColorElement());
                break;
            case 3:
                this.color = ColorChoice2.create("sysClr", new SystemColor());
                break;
            case 4:
                this.color = ColorChoice2.create("schemeClr", new SchemeColor());
                break;
            case 5:
                this.color = ColorChoice2.create("prstClr", new PresetColor());
                break;
            default:
                // Unknown names throw, including "pos": it is at index 6 in the table but has no
                // case.
                throw new BaseException(StringHelper.concatAll("Wrong element: ", elementName));
        }
        return this.color;
    }

    public final float getPos() {
        return this.pos;
    }

    public final void setPos(float value) {
        this.pos = value;
    }

    public final ColorChoice2 getColor() {
        return this.color;
    }

    public abstract static class Base extends Delegate {
    }

    public abstract static class Factory extends Delegate {

        /**
         * GradientStopList supplies the implementation, which appends a new empty stop to its
         * list.
         */
        public abstract GradientStop create();

        /** Callers name the same call createStop. */
        public GradientStop createStop() {
            return create();
        }
    }
}
