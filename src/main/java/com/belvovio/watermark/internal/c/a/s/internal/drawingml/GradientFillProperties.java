/*
 * Models a gradient fill: a flip axis, a three-state rotWithShape, a list of gradient stops, one
 * shade (linear or path) and a tile rectangle. parseContent reads the flip and rotWithShape
 * attributes, then the gsLst, lin, path and tileRect children. If a child repeats, the later one
 * replaces the earlier. initDelegates sets up factories through which building code can create the
 * stop list, the shade and the tile rectangle, each at most once. writeElement writes attributes
 * only when they are set, then the children in a fixed order: gsLst, then the shade, then
 * tileRect.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.exceptions.BaseException;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

public class GradientFillProperties extends XmlElementBase {
    private int flip;
    /**
     * rotWithShape has three states: -1 means absent, and on output 1 is written as "1" and any
     * other value as "0".
     */
    private byte rotWithShape;
    private GradientStopList gsLst;
    private ColorChoice2 shadeProperties;
    private Margins tileRect;
    private GradientStopList.Factory gsLstProvider;
    private GradientStopList.Base gsLstSetter;
    private ColorChoice2.ElementFactory shadePropertiesProvider;
    private Margins.MarginsCreator tileRectProvider;
    private Margins.MarginsApplier tileRectSetter;
    /**
     * Indexes 0 to 3 are child names and 4 to 5 are attributes. The shade names lin (1) and path
     * (2) are also used by createShadeProperties and writeElement, so their positions must not
     * move.
     */
    private static final NameTable names = new NameTable("gsLst", "lin", "path", "tileRect", "flip", "rotWithShape");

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
                // Children are matched by local name. A second gsLst, tileRect or shade child
                // replaces the one stored before, and lin and path share the one shadeProperties
                // slot.
                switch (names.indexOf(reader.getLocalName())) {
                    case 0:
                        this.gsLst = new GradientStopList(reader);
                        break;
                    case 1:
                        this.shadeProperties = ColorChoice2.create("lin", new LinearShade(reader));
                        break;
                    case 2:
                        this.shadeProperties = ColorChoice2.create("path", new FillRectData(reader));
                        break;
                    case 3:
                        this.tileRect = new Margins(reader);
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
                case 4:
                    // AxisSet.parse turns the flip text into an int code, and writeElement turns
                    // it back with AxisSet.nameOf. -1 is kept as the absent value.
                    this.flip = AxisSet.parse(reader.getAttributeValue());
                    break;
                case 5:
                    this.rotWithShape = this.parseBoolean(reader.getAttributeValue());
            }
        }
        reader.moveToElement();
    }

    public GradientFillProperties(XmlReader reader) {
        this.initFromReader(reader);
    }

    public GradientFillProperties() {
        this.initEmpty();
    }

    @Override
    protected void initDefaults() {
        // -1 in both fields means the attribute was not present, so writeElement leaves it out and
        // a round trip does not add attributes.
        this.flip = -1;
        this.rotWithShape = -1;
    }

    @Override
    protected void initDelegates() {
        this.gsLstProvider = new GradientStopList.Factory() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_GradientFillPropertiesElementData.AddGsLstInternal()";
            }

            @Override
            public GradientStopList create() {
                return GradientFillProperties.this.createGsLst();
            }
        };
        this.gsLstSetter = new GradientStopList.Base() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_GradientFillPropertiesElementData.SetGsLstInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_GradientStopListElementData)";
            }
        };
        this.shadePropertiesProvider = new ColorChoice2.ElementFactory() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_GradientFillPropertiesElementData.AddShadePropertiesInternal(System.String)";
            }

            @Override
            public ColorChoice2 createElement(String elementName) {
                return GradientFillProperties.this.createShadeProperties(elementName);
            }
        };
        this.tileRectProvider = new Margins.MarginsCreator() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_GradientFillPropertiesElementData.AddTileRectInternal()";
            }

            @Override
            public Margins createMargins() {
                return GradientFillProperties.this.createTileRect();
            }
        };
        this.tileRectSetter = new Margins.MarginsApplier() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_GradientFillPropertiesElementData.SetTileRectInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_RelativeRectElementData)";
            }
        };
    }

    @Override
    protected void initEmptyState() {
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String localName) {
        writer.writeStartElement(prefix, localName, null);
        if (this.flip != -1) {
            writer.writeAttribute("flip", AxisSet.nameOf(this.flip));
        }

        // Example: rotWithShape 1 writes "1", 0 writes "0", and -1 writes nothing.
        if (this.rotWithShape != -1) {
            writer.writeAttribute("rotWithShape", this.rotWithShape == 1 ? "1" : "0");
        }

        if (this.gsLst != null) {
            this.gsLst.writeElement("a", writer, "gsLst");
        }

        if (this.shadeProperties != null) {
            // The stored name chooses the cast: "lin" holds a LinearShade and "path" holds a
            // FillRectData. Any other name writes no shade.
            switch (names.indexOf(this.shadeProperties.getName())) {
                case 1:
                    ((LinearShade) this.shadeProperties.getElement()).writeElement("a", writer, this.shadeProperties.getName());
                    break;
                case 2:
                    ((FillRectData) this.shadeProperties.getElement()).writeElement("a", writer, this.shadeProperties.getName());
            }
        }

        if (this.tileRect != null) {
            this.tileRect.writeElement("a", writer, "tileRect");
        }

        writer.writeEndElement();
    }

    public final GradientStopList.Factory getGsLstProvider() {
        return this.gsLstProvider;
    }

    private GradientStopList createGsLst() {
        // The check also fires when parsing has already filled gsLst, so the factory cannot add a
        // second list next to a parsed one.
        if (this.gsLst != null) {
            throw new BaseException("Only one <gsLst> element can be added.");
        }
        this.gsLst = new GradientStopList();
        return this.gsLst;
    }

    public final Margins.MarginsCreator getTileRectProvider() {
        return this.tileRectProvider;
    }

    private Margins createTileRect() {
        // Like gsLst, only one tileRect is allowed, whether it came from parsing or from an
        // earlier call.
        if (this.tileRect != null) {
            throw new BaseException("Only one <tileRect> element can be added.");
        }
        this.tileRect = new Margins();
        return this.tileRect;
    }

    public final ColorChoice2.ElementFactory getShadePropertiesProvider() {
        return this.shadePropertiesProvider;
    }

    private ColorChoice2 createShadeProperties(String elementName) {
        if (this.shadeProperties != null) {
            throw new BaseException("ShadeProperties already is initialized.");
        }
        // Only lin and path are accepted. A name such as "gsLst" or "tileRect" is in the table but
        // falls to default and throws.
        switch (names.indexOf(elementName)) {
            case 1:
                this.shadeProperties = ColorChoice2.create("lin", new LinearShade());
                break;
            case 2:
                this.shadeProperties = ColorChoice2.create("path", new FillRectData());
                break;
            default:
                throw new BaseException(StringHelper.concatAll("Wrong element: ", elementName));
        }
        return this.shadeProperties;
    }

    public final int getFlip() {
        return this.flip;
    }

    public final void setFlip(int value) {
        this.flip = value;
    }

    public final byte getRotWithShape() {
        return this.rotWithShape;
    }

    public final void setRotWithShape(byte value) {
        this.rotWithShape = value;
    }

    public final GradientStopList getGsLst() {
        return this.gsLst;
    }

    public final ColorChoice2 getShadeProperties() {
        return this.shadeProperties;
    }

    public final Margins getTileRect() {
        return this.tileRect;
    }
}
