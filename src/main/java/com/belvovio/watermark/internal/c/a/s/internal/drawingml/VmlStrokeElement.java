/*
 * Holds the attributes and five edge sub-elements of a stroke element, read from an XML reader and
 * written back to an XML writer. readAttributes matches attributes by qualified name against the
 * static attributeNames table and turns enumerated values into codes through parse helpers.
 * parseContent stores the left, top, right, bottom and column children as StrokeFill objects.
 * writeElement emits every attribute that differs from its absent marker, followed by those
 * children. initDefaults sets the markers writeElement tests: -1 for the byte-coded styles, 0 for
 * the int-coded values and null for strings. Getters and setters expose part of this state.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

public class VmlStrokeElement extends XmlElementBase {
    private String shapeId;

    /**
     * Int-coded on flag from BooleanConverter; 0 means absent, and the attribute is then not
     * written.
     */
    private int onMode;

    private String weight;

    private String color;

    private String opacity;

    /**
     * Byte code from LineStyle.parse; -1, set by initDefaults, means absent. joinStyle and endCap
     * below use the same marker.
     */
    private byte lineStyle;

    private String miterLimit;

    private byte joinStyle;

    private byte endCap;

    private String dashStyle;

    /**
     * Int code from FillType.parse; 0 means absent, as for the other int-coded fields.
     */
    private int fillType;

    private String imageSource;

    private int imageAspect;

    private String imageSize;

    private int imageAlignShape;

    private String color2;

    /**
     * The arrow fields hold codes from ArrowType, ArrowSizeConverter and ArrowLength; 0 counts as
     * not set when writing.
     */
    private int startArrow;

    private int startArrowWidth;

    private int startArrowLength;

    private int endArrow;

    private int endArrowWidth;

    private int endArrowLength;

    private String hrefUrl;

    private String altHref;

    private String title;

    private int forceDash;

    /**
     * Raw relationship id text, written back under r:id.
     */
    private String relationId;

    private int insetPen;

    private String oRelId;

    /**
     * Edge children; each holds the last occurrence of its element and is written only when
     * non-null.
     */
    private StrokeFill leftElement;

    private StrokeFill topElement;

    private StrokeFill rightElement;

    private StrokeFill bottomElement;

    private StrokeFill columnElement;

    /**
     * Indexes 0 to 4 are child element names and 5 to 33 are attribute names, so one table serves
     * both switches.
     */
    private static final NameTable attributeNames;

    /**
     * Attributes are matched by reader.getName(), the qualified name, so prefixed entries such as
     * o:href or r:id match only when they carry exactly those prefixes.
     */
    private void readAttributes(XmlReader reader) {
        while (reader.moveToNextAttribute()) {
            if (!("xmlns".equals(reader.getPrefix()))) {
                // Names at indexes 0 to 4, or names not in the table, have no case and are
                // ignored; namespace declarations are passed over before the lookup.
                switch (attributeNames.indexOf(reader.getName())) {

                    case 5:
                        this.shapeId = reader.getValue();
                        break;

                    case 6:
                        // Enumerated attributes are stored as the codes their parse helpers
                        // return, and the same helper's format turns them back into text in
                        // writeElement.
                        this.onMode = BooleanConverter.parse(reader.getValue());
                        break;

                    case 7:
                        this.weight = reader.getValue();
                        break;

                    case 8:
                        this.color = reader.getValue();
                        break;

                    case 9:
                        this.opacity = reader.getValue();
                        break;

                    case 10:
                        this.lineStyle = LineStyle.parse(reader.getValue());
                        break;

                    case 11:
                        this.miterLimit = reader.getValue();
                        break;

                    case 12:
                        this.joinStyle = JoinStyle2.parse(reader.getValue());
                        break;

                    case 13:
                        this.endCap = EndCap.parse(reader.getValue());
                        break;

                    case 14:
                        this.dashStyle = reader.getValue();
                        break;

                    case 15:
                        this.fillType = FillType.parse(reader.getValue());
                        break;

                    case 16:
                        this.imageSource = reader.getValue();
                        break;

                    case 17:
                        this.imageAspect = ImageAspect.parse(reader.getValue());
                        break;

                    case 18:
                        this.imageSize = reader.getValue();
                        break;

                    case 19:
                        this.imageAlignShape = BooleanConverter.parse(reader.getValue());
                        break;

                    case 20:
                        this.color2 = reader.getValue();
                        break;

                    case 21:
                        this.startArrow = ArrowType.parse(reader.getValue());
                        break;

                    case 22:
                        this.startArrowWidth = ArrowSizeConverter.parse(reader.getValue());
                        break;

                    case 23:
                        this.startArrowLength = ArrowLength.parse(reader.getValue());
                        break;

                    case 24:
                        this.endArrow = ArrowType.parse(reader.getValue());
                        break;

                    case 25:
                        this.endArrowWidth = ArrowSizeConverter.parse(reader.getValue());
                        break;

                    case 26:
                        this.endArrowLength = ArrowLength.parse(reader.getValue());
                        break;

                    case 27:
                        this.hrefUrl = reader.getValue();
                        break;

                    case 28:
                        this.altHref = reader.getValue();
                        break;

                    case 29:
                        this.title = reader.getValue();
                        break;

                    case 30:
                        this.forceDash = IntConverter.parse(reader.getValue());
                        break;

                    case 31:
                        this.relationId = reader.getValue();
                        break;

                    case 32:
                        this.insetPen = BooleanConverter.parse(reader.getValue());
                        break;

                    case 33:
                        this.oRelId = reader.getValue();
                        break;

                }
            }
        }
        // Returns to the element node so parseContent can test isEmptyElement.
        reader.moveToElement();
    }

    @Override
    protected void initEmptyState() {
    }

    @Override
    protected void initDefaults() {
        // These values are the absent markers writeElement checks; a parse helper that returns the
        // same value makes the attribute vanish on write, so a lineStyle of -1 is never written.
        this.onMode = 0;
        this.lineStyle = (byte) -1;
        this.joinStyle = (byte) -1;
        this.endCap = (byte) -1;
        this.fillType = 0;
        this.imageAspect = 0;
        this.imageAlignShape = 0;
        this.startArrow = 0;
        this.startArrowWidth = 0;
        this.startArrowLength = 0;
        this.endArrow = 0;
        this.endArrowWidth = 0;
        this.endArrowLength = 0;
        this.forceDash = 0;
        this.insetPen = 0;
    }

    @Override
    protected void parseContent(XmlReader reader) {
        // Saved to find this element's own end tag; child names are matched by local name here,
        // unlike attributes.
        String elementName = reader.getLocalName();
        readAttributes(reader);
        if (reader.isEmptyElement()) {
            return;
        }
        boolean skipRead = false;
        // after a skipped child the reader already stands on the next node; stop at the matching end element
        while ((skipRead && !reader.isEof() || reader.read())
                && (reader.getNodeType() != 15 || !StringHelper.equals(reader.getLocalName(), elementName))) {
            skipRead = false;
            if (reader.getNodeType() == 1) {
                // Indexes 5 to 33 are attribute names, so a child element with such a name reaches
                // default and is skipped.
                switch (attributeNames.indexOf(reader.getLocalName())) {

                    case 0:
                        // A repeated left child replaces the earlier one, so only the last is
                        // kept; the same holds for the other four.
                        this.leftElement = new StrokeFill(reader);
                        break;

                    case 1:
                        this.topElement = new StrokeFill(reader);
                        break;

                    case 2:
                        this.rightElement = new StrokeFill(reader);
                        break;

                    case 3:
                        this.bottomElement = new StrokeFill(reader);
                        break;

                    case 4:
                        this.columnElement = new StrokeFill(reader);
                        break;

                    default:
                        // skip() consumes the whole unknown subtree and stops on the following
                        // node, which skipRead tells the loop to examine without another read.
                        reader.skip();
                        skipRead = true;
                        break;

                }
            }
        }
    }

    @Override
    protected void initDelegates() {
        // Ten delegates, one factory and one appender for each edge child; each only returns a
        // fixed identifier string.
        this.addLeftDelegate = new StrokeFill.StrokeFactory() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.v_CT_StrokeElementData.AddLeftInternal()";
            }
        };
        this.setLeftDelegate = new StrokeFill.StrokeAppender() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.v_CT_StrokeElementData.SetLeftInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.o_CT_StrokeChildElementData)";
            }
        };
        this.addTopDelegate = new StrokeFill.StrokeFactory() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.v_CT_StrokeElementData.AddTopInternal()";
            }
        };
        this.setTopDelegate = new StrokeFill.StrokeAppender() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.v_CT_StrokeElementData.SetTopInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.o_CT_StrokeChildElementData)";
            }
        };
        this.addRightDelegate = new StrokeFill.StrokeFactory() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.v_CT_StrokeElementData.AddRightInternal()";
            }
        };
        this.setRightDelegate = new StrokeFill.StrokeAppender() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.v_CT_StrokeElementData.SetRightInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.o_CT_StrokeChildElementData)";
            }
        };
        this.addBottomDelegate = new StrokeFill.StrokeFactory() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.v_CT_StrokeElementData.AddBottomInternal()";
            }
        };
        this.setBottomDelegate = new StrokeFill.StrokeAppender() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.v_CT_StrokeElementData.SetBottomInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.o_CT_StrokeChildElementData)";
            }
        };
        this.addColumnDelegate = new StrokeFill.StrokeFactory() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.v_CT_StrokeElementData.AddColumnInternal()";
            }
        };
        this.setColumnDelegate = new StrokeFill.StrokeAppender() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.v_CT_StrokeElementData.SetColumnInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.o_CT_StrokeChildElementData)";
            }
        };
    }

    private StrokeFill.StrokeFactory addLeftDelegate;

    private StrokeFill.StrokeAppender setLeftDelegate;

    private StrokeFill.StrokeFactory addTopDelegate;

    private StrokeFill.StrokeAppender setTopDelegate;

    private StrokeFill.StrokeFactory addRightDelegate;

    private StrokeFill.StrokeAppender setRightDelegate;

    private StrokeFill.StrokeFactory addBottomDelegate;

    private StrokeFill.StrokeAppender setBottomDelegate;

    private StrokeFill.StrokeFactory addColumnDelegate;

    private StrokeFill.StrokeAppender setColumnDelegate;

    public VmlStrokeElement(XmlReader reader) {
        super();
        initFromReader(reader);
    }

    public VmlStrokeElement() {
        super();
        initEmpty();
    }

    @Override
    public void writeElement(String nsPrefix, XmlWriter xmlWriter, String elementName) {
        // Attributes are written in a fixed order regardless of input order, each only when it
        // differs from its absent marker.
        xmlWriter.writeStartElement(nsPrefix, elementName, null);
        if (this.shapeId != null) {
            xmlWriter.writeAttributeString("id", this.shapeId);
        }
        // With onMode 0 nothing is written; any other code is written as on through
        // BooleanConverter.format.
        if (this.onMode != 0) {
            xmlWriter.writeAttributeString("on", BooleanConverter.format(this.onMode));
        }
        if (this.weight != null) {
            xmlWriter.writeAttributeString("weight", this.weight);
        }
        if (this.color != null) {
            xmlWriter.writeAttributeString("color", this.color);
        }
        if (this.opacity != null) {
            xmlWriter.writeAttributeString("opacity", this.opacity);
        }
        // Here -1 means unset, so a lineStyle of 0 is still written, unlike the int-coded fields,
        // where 0 is skipped.
        if (this.lineStyle != (byte) -1) {
            xmlWriter.writeAttributeString("linestyle", LineStyle.format(this.lineStyle));
        }
        if (this.miterLimit != null) {
            xmlWriter.writeAttributeString("miterlimit", this.miterLimit);
        }
        if (this.joinStyle != (byte) -1) {
            xmlWriter.writeAttributeString("joinstyle", JoinStyle2.format(this.joinStyle));
        }
        if (this.endCap != (byte) -1) {
            xmlWriter.writeAttributeString("endcap", EndCap.format(this.endCap));
        }
        if (this.dashStyle != null) {
            xmlWriter.writeAttributeString("dashstyle", this.dashStyle);
        }
        if (this.fillType != 0) {
            xmlWriter.writeAttributeString("filltype", FillType.format(this.fillType));
        }
        if (this.imageSource != null) {
            xmlWriter.writeAttributeString("src", this.imageSource);
        }
        if (this.imageAspect != 0) {
            xmlWriter.writeAttributeString("imageaspect", ImageAspect.format(this.imageAspect));
        }
        if (this.imageSize != null) {
            xmlWriter.writeAttributeString("imagesize", this.imageSize);
        }
        if (this.imageAlignShape != 0) {
            xmlWriter.writeAttributeString("imagealignshape", BooleanConverter.format(this.imageAlignShape));
        }
        if (this.color2 != null) {
            xmlWriter.writeAttributeString("color2", this.color2);
        }
        if (this.startArrow != 0) {
            xmlWriter.writeAttributeString("startarrow", ArrowType.format(this.startArrow));
        }
        if (this.startArrowWidth != 0) {
            xmlWriter.writeAttributeString("startarrowwidth", ArrowSizeConverter.format(this.startArrowWidth));
        }
        if (this.startArrowLength != 0) {
            xmlWriter.writeAttributeString("startarrowlength", ArrowLength.format(this.startArrowLength));
        }
        if (this.endArrow != 0) {
            xmlWriter.writeAttributeString("endarrow", ArrowType.format(this.endArrow));
        }
        if (this.endArrowWidth != 0) {
            xmlWriter.writeAttributeString("endarrowwidth", ArrowSizeConverter.format(this.endArrowWidth));
        }
        if (this.endArrowLength != 0) {
            xmlWriter.writeAttributeString("endarrowlength", ArrowLength.format(this.endArrowLength));
        }
        if (this.hrefUrl != null) {
            // The qualified name is passed as one string with its prefix, matching the prefixed
            // names in attributeNames.
            xmlWriter.writeAttributeString("o:href", this.hrefUrl);
        }
        if (this.altHref != null) {
            xmlWriter.writeAttributeString("o:althref", this.altHref);
        }
        if (this.title != null) {
            xmlWriter.writeAttributeString("o:title", this.title);
        }
        if (this.forceDash != 0) {
            xmlWriter.writeAttributeString("o:forcedash", IntConverter.format(this.forceDash));
        }
        if (this.relationId != null) {
            xmlWriter.writeAttributeString("r:id", this.relationId);
        }
        if (this.insetPen != 0) {
            xmlWriter.writeAttributeString("insetpen", BooleanConverter.format(this.insetPen));
        }
        if (this.oRelId != null) {
            xmlWriter.writeAttributeString("o:relid", this.oRelId);
        }
        // Children follow the attributes in the order left, top, right, bottom, column, each with
        // the o prefix, whatever order they were read in.
        if (this.leftElement != null) {
            this.leftElement.writeElement("o", xmlWriter, "left");
        }
        if (this.topElement != null) {
            this.topElement.writeElement("o", xmlWriter, "top");
        }
        if (this.rightElement != null) {
            this.rightElement.writeElement("o", xmlWriter, "right");
        }
        if (this.bottomElement != null) {
            this.bottomElement.writeElement("o", xmlWriter, "bottom");
        }
        if (this.columnElement != null) {
            this.columnElement.writeElement("o", xmlWriter, "column");
        }
        xmlWriter.writeEndElement();
    }

    /**
     * Returns the int code as stored; 0 means the attribute is absent.
     */
    public final int getOnMode() {
        return this.onMode;
    }

    /** The on attribute (= getOnMode), as the VML geometry reader names it. */
    public final int getOn() {
        return this.onMode;
    }

    /**
     * Any int is accepted; 0 makes writeElement leave the on attribute out.
     */
    public final void setOnMode(int value) {
        this.onMode = value;
    }

    public final String getWeight() {
        return this.weight;
    }

    /**
     * Null removes the weight attribute from the output.
     */
    public final void setWeight(String value) {
        this.weight = value;
    }

    /**
     * Raw color text, null when the attribute was absent.
     */
    public final String getColor() {
        return this.color;
    }

    public final void setColor(String value) {
        this.color = value;
    }

    /**
     * Read-only: this class has no setter for opacity.
     */
    public final String getOpacity() {
        return this.opacity;
    }

    public final byte getLineStyle() {
        return this.lineStyle;
    }

    /**
     * Passing -1 clears the line style so writeElement leaves it out; the joinStyle and endCap
     * setters below work the same way.
     */
    public final void setLineStyle(byte value) {
        this.lineStyle = value;
    }

    public final String getMiterLimit() {
        return this.miterLimit;
    }

    /**
     * Kept as text, not parsed; null leaves miterlimit out on write.
     */
    public final void setMiterLimit(String value) {
        this.miterLimit = value;
    }

    public final byte getJoinStyle() {
        return this.joinStyle;
    }

    public final void setJoinStyle(byte value) {
        this.joinStyle = value;
    }

    public final byte getEndCap() {
        return this.endCap;
    }

    public final void setEndCap(byte value) {
        this.endCap = value;
    }

    public final String getDashStyle() {
        return this.dashStyle;
    }

    /**
     * Stored and written as raw text; null leaves dashstyle out.
     */
    public final void setDashStyle(String value) {
        this.dashStyle = value;
    }

    public final int getFillType() {
        return this.fillType;
    }

    /**
     * 0 clears the fill type so it is not written.
     */
    public final void setFillType(int value) {
        this.fillType = value;
    }

    public final String getColor2() {
        return this.color2;
    }

    /**
     * Null leaves color2 out on write.
     */
    public final void setColor2(String value) {
        this.color2 = value;
    }

    static {
        // Reordering shifts the case numbers in readAttributes and parseContent, and the prefixed
        // entries must match the qualified names the reader returns.
        attributeNames = new NameTable("left", "top", "right",
                "bottom", "column", "id", "on", "weight",
                "color", "opacity", "linestyle", "miterlimit", "joinstyle", "endcap",
                "dashstyle", "filltype", "src",
                "imageaspect", "imagesize", "imagealignshape", "color2",
                "startarrow", "startarrowwidth", "startarrowlength",
                "endarrow", "endarrowwidth", "endarrowlength",
                "o:href", "o:althref", "o:title", "o:forcedash", "r:id", "insetpen", "o:relid");
    }

    // Accessors the chart and presentation converters read the element through.
    public final String getShapeId() {
        return shapeId;
    }

    /**
     * Sets the value written as the id attribute; null leaves id out.
     */
    public final void setShapeId(String value) {
        shapeId = value;
    }
}
