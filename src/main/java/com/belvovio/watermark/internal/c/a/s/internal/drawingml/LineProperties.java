/*
 * Reads and writes DrawingML line properties: the width, cap, compound and alignment attributes,
 * plus at most one fill, one dash and one join choice, the head and tail ends and an extension
 * list. parseContent reads the attributes first, then the children up to this element's end tag.
 * Each choice group is stored as a ColorChoice2 that pairs the element name with its parsed
 * object, and writeElement switches on that name to cast the object back and write it. Absent
 * attributes are marked by sentinels, NaN for the width and -1 for the byte codes, and are omitted
 * on write. Private create methods, reached through the delegate factories, build empty children
 * in code and refuse to overwrite one that already exists.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.support.MathUtils;
import com.belvovio.watermark.internal.util.NumberHelper;
import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.exceptions.BaseException;

public class LineProperties extends XmlElementBase {
    /**
     * Line width in points. The w attribute, in EMUs, is divided by 12700 on read and multiplied
     * by 12700 on write; NaN means there is no w attribute.
     */
    private double width;
    /**
     * Holds the code from CapTypeCodec.parse; compound and alignment hold codes from CompoundCodec
     * and PenAlignmentCodec. In all three, -1 means the attribute is absent.
     */
    private byte cap;
    private byte compound;
    private byte alignment;
    /**
     * fill, dash and join each hold one member of a choice group, tagged with the element name it
     * came from. That name selects the cast in writeElement.
     */
    private ColorChoice2 fill;
    private ColorChoice2 dash;
    private ColorChoice2 join;
    private ShapeDimensions headEnd;
    private ShapeDimensions tailEnd;
    private ExtensionList3 extLst;
    private ColorChoice2.ElementFactory fillFactory;
    private ColorChoice2.ElementFactory dashFactory;
    private ColorChoice2.ElementFactory joinFactory;
    private ShapeDimensions.TypeFactory headEndFactory;
    private ShapeDimensions.TypeBase headEndSetter;
    private ShapeDimensions.TypeFactory tailEndFactory;
    private ShapeDimensions.TypeBase tailEndSetter;
    private ExtensionListData.ExtLstFactory extLstFactory;
    private ExtensionListData.ExtLstSetter extLstSetter;

    /**
     * Indices 0 to 3 are fill names, 4 and 5 dash names, 6 to 8 join names, 9 to 11 the other
     * children, and 12 to 15 attributes. Every case label in this class is an index into this
     * order.
     */
    private static final NameTable names = new NameTable("noFill", "solidFill", "gradFill", "pattFill", "prstDash", "custDash", "round", "bevel", "miter", "headEnd", "tailEnd", "extLst", "w", "cap", "cmpd", "algn");

    public LineProperties(XmlReader reader) {
        this.initFromReader(reader);
    }

    public LineProperties() {
        this.initEmpty();
    }

    @Override
    protected void initDefaults() {
        // Sentinels for absent attributes; writeElement skips each value that is still at its
        // sentinel. Passing NaN or -1 to the matching setter removes the attribute again.
        width = Double.NaN;
        cap = -1;
        compound = -1;
        alignment = -1;
    }

    @Override
    protected void initDelegates() {
        // The fill, dash and join factories pass the requested element name to the matching
        // private create method, which validates it.
        fillFactory = new ColorChoice2.ElementFactory() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_LinePropertiesElementData.AddLineFillPropertiesInternal(System.String)";
            }

            @Override
            public ColorChoice2 createElement(String name) {
                return createLineFill(name);
            }
        };
        dashFactory = new ColorChoice2.ElementFactory() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_LinePropertiesElementData.AddLineDashPropertiesInternal(System.String)";
            }

            @Override
            public ColorChoice2 createElement(String name) {
                return createLineDash(name);
            }
        };
        joinFactory = new ColorChoice2.ElementFactory() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_LinePropertiesElementData.AddLineJoinPropertiesInternal(System.String)";
            }

            @Override
            public ColorChoice2 createElement(String name) {
                return createLineJoin(name);
            }
        };
        // The head and tail end factories create empty ShapeDimensions through createHeadEnd and
        // createTailEnd. The matching setters override only getDelegateId.
        headEndFactory = new ShapeDimensions.TypeFactory() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_LinePropertiesElementData.AddHeadEndInternal()";
            }

            @Override
            public ShapeDimensions createInstance() {
                return createHeadEnd();
            }
        };
        headEndSetter = new ShapeDimensions.TypeBase() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_LinePropertiesElementData.SetHeadEndInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_LineEndPropertiesElementData)";
            }
        };
        tailEndFactory = new ShapeDimensions.TypeFactory() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_LinePropertiesElementData.AddTailEndInternal()";
            }

            @Override
            public ShapeDimensions createInstance() {
                return createTailEnd();
            }
        };
        tailEndSetter = new ShapeDimensions.TypeBase() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_LinePropertiesElementData.SetTailEndInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_LineEndPropertiesElementData)";
            }
        };
        extLstFactory = new ExtensionListData.ExtLstFactory() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_LinePropertiesElementData.AddExtLstInternal()";
            }

            @Override
            public ExtensionListData createExtLst() {
                return LineProperties.this.createExtLst();
            }
        };
        extLstSetter = new ExtensionListData.ExtLstSetter() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_LinePropertiesElementData.SetExtLstInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.BaseCT_ExtensionListElementData)";
            }

            @Override
            public void applyExtLst(ExtensionListData value) {
                LineProperties.this.applyExtLst(value);
            }
        };
    }

    @Override
    protected void initEmptyState() {
    }

    @Override
    protected void parseContent(XmlReader reader) {
        String name = reader.getName();
        parseAttributes(reader);

        if (reader.isEmptyElement()) {
            return;
        }

        // after a skipped child the reader already stands on the next node; stop at this element's end tag (15)
        boolean empty = false;
        while ((empty && !reader.isEof() || reader.read())
                && (reader.getNodeType() != 15 || !StringHelper.equals(reader.getName(), name))) {
            empty = false;
            if (reader.getNodeType() != 1) {
                continue;
            }

            // The local name picks both the group and the concrete type. A later member of a group
            // overwrites an earlier one: noFill followed by solidFill leaves fill as solidFill.
            switch (names.indexOf(reader.getLocalName())) {
                case 0:
                    fill = ColorChoice2.create("noFill", new NoFill(reader));
                    break;
                case 1:
                    fill = ColorChoice2.create("solidFill", new ColorChoice3(reader));
                    break;
                case 2:
                    fill = ColorChoice2.create("gradFill", new GradientFillProperties(reader));
                    break;
                case 3:
                    fill = ColorChoice2.create("pattFill", new PatternFill(reader));
                    break;
                case 4:
                    dash = ColorChoice2.create("prstDash", new PrstDashProperties(reader));
                    break;
                case 5:
                    dash = ColorChoice2.create("custDash", new DashStopList(reader));
                    break;
                case 6:
                    // Joins are stored as EmptyShape, EmptyEffect and PercentLimit. writeElement
                    // and createLineJoin must use these same types for each name, or the casts
                    // fail.
                    join = ColorChoice2.create("round", new EmptyShape(reader));
                    break;
                case 7:
                    join = ColorChoice2.create("bevel", new EmptyEffect(reader));
                    break;
                case 8:
                    join = ColorChoice2.create("miter", new PercentLimit(reader));
                    break;
                case 9:
                    headEnd = new ShapeDimensions(reader);
                    break;
                case 10:
                    tailEnd = new ShapeDimensions(reader);
                    break;
                case 11:
                    extLst = new ExtensionList3(reader);
                    break;

                // Unrecognised children are skipped here, including elements whose local name
                // matches an attribute entry such as w.
                default:
                    reader.skip();
                    empty = true;
                    break;
            }
        }
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String localName) {
        writer.writeStartElement(prefix, localName, null);

        // The product is rounded with MathUtils.roundToEven before conversion. Example: width 1.5
        // gives 1.5 * 12700 = 19050, written as w of 19050.
        if (!NumberHelper.isNaN(width)) {
            writer.writeAttribute("w", LongConverter.formatLong(TypeUtils.toLong(MathUtils.roundToEven(width * 12700), 14)));
        }

        // Each code is turned back into attribute text by the same codec that parsed it.
        if (cap != (byte) -1) {
            writer.writeAttribute("cap", CapTypeCodec.format(cap));
        }

        if (compound != (byte) -1) {
            writer.writeAttribute("cmpd", CompoundCodec.format(compound));
        }

        if (alignment != (byte) -1) {
            writer.writeAttribute("algn", PenAlignmentCodec.format(alignment));
        }

        // fill is only ever set in parseContent and createLineFill, so its name is always one of
        // indices 0 to 3. A name outside those cases would write nothing.
        if (fill != null) {
            switch (names.indexOf(fill.getName())) {
                case 0:
                    ((NoFill) fill.getElement()).writeElement("a", writer, fill.getName());
                    break;
                case 1:
                    ((ColorChoice3) fill.getElement()).writeElement("a", writer, fill.getName());
                    break;
                case 2:
                    ((GradientFillProperties) fill.getElement()).writeElement("a", writer, fill.getName());
                    break;

                case 3:
                    ((PatternFill) fill.getElement()).writeElement("a", writer, fill.getName());
                    break;
            }
        }

        if (dash != null) {
            switch (names.indexOf(dash.getName())) {
                case 4:
                    ((PrstDashProperties) dash.getElement()).writeElement("a", writer, dash.getName());
                    break;
                case 5:
                    ((DashStopList) dash.getElement()).writeElement("a", writer, dash.getName());
                    break;
            }
        }

        if (join != null) {
            switch (names.indexOf(join.getName())) {
                case 6:
                    ((EmptyShape) join.getElement()).writeElement("a", writer, join.getName());
                    break;
                case 7:
                    ((EmptyEffect) join.getElement()).writeElement("a", writer, join.getName());
                    break;
                case 8:
                    ((PercentLimit) join.getElement()).writeElement("a", writer, join.getName());
                    break;
            }
        }

        // Children are always written in this fixed order, fill, dash, join, headEnd, tailEnd and
        // extLst, whatever order they were read in.
        if (headEnd != null) {
            headEnd.writeElement("a", writer, "headEnd");
        }

        if (tailEnd != null) {
            tailEnd.writeElement("a", writer, "tailEnd");
        }

        if (extLst != null) {
            extLst.writeElement("a", writer, "extLst");
        }

        writer.writeEndElement();
    }

    public final ShapeDimensions.TypeFactory getHeadEndFactory() {
        return headEndFactory;
    }

    /**
     * Backs headEndFactory. It throws if a head end was already parsed or created, so a second
     * creation cannot drop the first; createTailEnd follows the same rule.
     */
    private ShapeDimensions createHeadEnd() {
        if (headEnd != null) {
            throw new BaseException("Only one <headEnd> element can be added.");
        }

        headEnd = new ShapeDimensions();
        return headEnd;
    }

    public final ShapeDimensions.TypeFactory getTailEndFactory() {
        return tailEndFactory;
    }

    private ShapeDimensions createTailEnd() {
        if (tailEnd != null) {
            throw new BaseException("Only one <tailEnd> element can be added.");
        }

        tailEnd = new ShapeDimensions();
        return tailEnd;
    }

    /**
     * Same single-instance rule as the head end. The setter below bypasses it and replaces any
     * existing list.
     */
    private ExtensionListData createExtLst() {
        if (extLst != null) {
            throw new BaseException("Only one <extLst> element can be added.");
        }

        extLst = new ExtensionList3();
        return extLst;
    }

    private void applyExtLst(ExtensionListData value) {
        // A value that is not an ExtensionList3 fails this cast; null clears the list.
        extLst = (ExtensionList3) value;
    }

    public final ColorChoice2.ElementFactory getDashFactory() {
        return dashFactory;
    }

    /**
     * Backs dashFactory. It checks for an existing dash before it validates the name, so a
     * repeated call fails with the already-initialized message even for a bad name. Example:
     * prstDash is index 4 and gives a new PrstDashProperties; noFill is index 0, reaches the
     * default branch and throws.
     */
    private ColorChoice2 createLineDash(String name) {
        if (dash != null) {
            throw new BaseException("LineDashProperties already is initialized.");
        }

        switch (names.indexOf(name)) {
            case 4:
                dash = ColorChoice2.create("prstDash", new PrstDashProperties());
                break;
            case 5:
                dash = ColorChoice2.create("custDash", new DashStopList());
                break;
            default:
                throw new BaseException(StringHelper.concatAll("Wrong element: ",  name));
        }

        return dash;
    }

    public final ColorChoice2.ElementFactory getFillFactory() {
        return fillFactory;
    }

    /**
     * Accepts only noFill, solidFill, gradFill or pattFill, and builds an empty element of the
     * same type that parsing would create for that name.
     */
    private ColorChoice2 createLineFill(String name) {
        if (fill != null) {
            throw new BaseException("LineFillProperties already is initialized.");
        }

        switch (names.indexOf(name)) {
            case 0:
                fill = ColorChoice2.create("noFill", new NoFill());
                break;
            case 1:
                fill = ColorChoice2.create("solidFill", new ColorChoice3());
                break;
            case 2:
                fill = ColorChoice2.create("gradFill", new GradientFillProperties());
                break;
            case 3:
                fill = ColorChoice2.create("pattFill", new PatternFill());
                break;

            default:
                throw new BaseException(StringHelper.concatAll("Wrong element: ", name));
        }

        return fill;
    }

    public final ColorChoice2.ElementFactory getJoinFactory() {
        return joinFactory;
    }

    /**
     * round, bevel and miter map to EmptyShape, EmptyEffect and PercentLimit. Any other name
     * throws, with the name in the message.
     */
    private ColorChoice2 createLineJoin(String name) {
        if (join != null) {
            throw new BaseException("LineJoinProperties already is initialized.");
        }

        switch (names.indexOf(name)) {
            case 6:
                join = ColorChoice2.create("round", new EmptyShape());
                break;
            case 7:
                join = ColorChoice2.create("bevel", new EmptyEffect());
                break;
            case 8:
                join = ColorChoice2.create("miter", new PercentLimit());
                break;
            default:
                throw new BaseException(StringHelper.concatAll("Wrong element: ", name));
        }

        return join;
    }

    private void parseAttributes(XmlReader reader) {
        while (reader.moveToNextAttribute()) {
            if ("xmlns".equals(reader.getAttributeName())) {
                continue;
            }

            // The name comes from the inherited readLocalName; only indices 12 to 15 are handled,
            // and all other attributes are ignored.
            switch (names.indexOf(readLocalName(reader))) {
                case 12:
                    // Example: a w of 12700 gives width 1.0. A w of 0 gives 0, which, unlike NaN,
                    // is still written back.
                    width = LongConverter.toDouble(reader.getAttributeValue()) / 12700;
                    break;
                case 13:
                    cap = CapTypeCodec.parse(reader.getAttributeValue());
                    break;
                case 14:
                    compound = CompoundCodec.parse(reader.getAttributeValue());
                    break;
                case 15:
                    alignment = PenAlignmentCodec.parse(reader.getAttributeValue());
                    break;
            }
        }

        reader.finishAttributes();
    }

    public final double getWidth() {
        return width;
    }

    /**
     * NaN removes the w attribute on write; any other value, negatives included, is scaled and
     * written.
     */
    public final void setWidth(double value) {
        width = value;
    }

    public final byte getCap() {
        return cap;
    }

    /**
     * Takes a code that CapTypeCodec.format understands, or -1 to omit cap; compound and alignment
     * work the same way with their codecs.
     */
    public final void setCap(byte value) {
        cap = value;
    }

    public final byte getCompound() {
        return compound;
    }

    public final void setCompound(byte value) {
        compound = value;
    }

    public final byte getAlignment() {
        return alignment;
    }

    public final void setAlignment(byte value) {
        alignment = value;
    }

    /**
     * fill, dash, join, headEnd and tailEnd have no setters. They change only through parsing or
     * the create factories.
     */
    public final ColorChoice2 getFill() {
        return fill;
    }

    public final ColorChoice2 getDash() {
        return dash;
    }

    public final ColorChoice2 getJoin() {
        return join;
    }

    public final ShapeDimensions getHeadEnd() {
        return headEnd;
    }

    public final ShapeDimensions getTailEnd() {
        return tailEnd;
    }

    /**
     * Abstract delegate types whose implementations supply or receive a LineProperties. Handler
     * adds nothing beyond Delegate.
     */
    public static abstract class Appender extends Delegate {
        public abstract LineProperties createLineProperties();
    }

    public static abstract class Handler extends Delegate {
    }

    public static abstract class LinePropertiesSetter extends Delegate {
        public abstract void apply(LineProperties lineProperties);
    }

    public static abstract class LinePropertiesCreator extends com.belvovio.watermark.internal.system.Delegate
    {
        public abstract LineProperties createLineProperties();
    }
}
