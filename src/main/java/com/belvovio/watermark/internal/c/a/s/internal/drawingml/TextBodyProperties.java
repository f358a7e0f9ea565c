/*
 * Reads and writes a DrawingML text body properties element, turning XML attributes into typed
 * fields and up to five kinds of child element into child objects. parseContent reads the
 * attributes first through parseAttributes and then walks the child elements. writeElement emits
 * every attribute whose field differs from the sentinel set in initDefaults, then the children in
 * a fixed order. One shared NameTable maps both child and attribute names to the indices that the
 * parse and write switches use. Delegate objects built in initDelegates wrap the private add and
 * set methods so outside code can attach each child.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.exceptions.BaseException;
import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.system.DoubleExtensions;
import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.system.FloatExtensions;
import com.belvovio.watermark.internal.c.a.s.internal.support.MathUtils;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

/**
 * Holds one set of text body properties. Scalar fields use sentinels (NaN, -1, 0 or false) to mean
 * "attribute absent", and child objects stay null until read or added.
 */
public class TextBodyProperties extends XmlElementBase {

    /**
     * Parses attributes, then child elements up to the end tag carrying the same name as the start
     * tag. A self-closing element stops right after the attributes.
     */
    @Override
    protected void parseContent(XmlReader reader) {
        // Captured before any reading so the loop can recognise its own closing tag even when
        // children share other names.
        final String tagName = reader.getName();
        // Must run first, because parseAttributes ends with moveToElement, which leaves the reader
        // on the element for the isEmptyElement check and the child walk.
        parseAttributes(reader);
        if (reader.isEmptyElement())
            return;

        // Read child elements until the matching end tag is reached
        boolean needRead = false;
        // When needRead is set after a skip() and the reader is not at EOF, read() is bypassed so
        // the node the reader sits on after skipping is tested directly. Otherwise read()
        // advances. The loop ends at a node of type 15 whose name equals tagName, or when read()
        // returns false.
        while ((needRead && !reader.isEOF() || reader.read())
                && (reader.getNodeType() != 15 || !StringHelper.equals(reader.getName(), tagName))) {
            needRead = false;
            if (reader.getNodeType() == 1) {
                // Indices 0 to 7 are the child element names in attributeNames. The three autofit
                // kinds share one field, and so do the two 3D kinds, so a later sibling of the
                // same group replaces an earlier one without the once-only check in the add
                // methods.
                switch (attributeNames.indexOf(reader.getLocalName())) {
                    case 0:
                        presetTextWarp = new PresetGeometry2(reader);
                        break;

                    case 1:
                        textAutofit = ColorChoice2.create("noAutofit", new ChildlessElementParserA(reader));
                        break;

                    case 2:
                        textAutofit = ColorChoice2.create("normAutofit", new NormAutofit(reader));
                        break;

                    case 3:
                        textAutofit = ColorChoice2.create("spAutoFit", new ChildlessElementParserC(reader));
                        break;

                    case 4:
                        scene3d = new Scene3D(reader);
                        break;

                    case 5:
                        text3d = ColorChoice2.create("sp3d", new Shape3D2(reader));
                        break;

                    case 6:
                        text3d = ColorChoice2.create("flatTx", new FlatText(reader));
                        break;

                    case 7:
                        extLst = new ExtensionList3(reader);
                        break;

                    // Covers unknown children and also names that sit at attribute indices 8 to
                    // 26. skip() discards the subtree, and needRead stops the loop header from
                    // reading past the next node.
                    default:
                        reader.skip();
                        needRead = true;
                        break;
                }
            }
        }
    }

    /**
     * Visits each attribute in turn and stores it by its index in attributeNames. Names with no
     * matching case, including the child names at indices 0 to 7, are ignored without error.
     */
    private void parseAttributes(XmlReader reader) {
        do {
            if (!reader.moveToNextAttribute())
                break;

            // Namespace declarations carry the xmlns prefix and are not properties, so they never
            // reach the switch.
            if ("xmlns".equals(reader.getPrefix()))
                continue;

            switch (attributeNames.indexOf(readLocalName(reader))) {
                case 8:
                    // stored in 60000ths of a degree
                    rotation = LongConverter.toInt32(reader.getValue()) / 60000.0f;
                    break;

                case 9:
                    // Tri-state flags are stored as bytes. writeElement treats -1 as absent,
                    // writes "1" only for the value 1, and writes any other value as "0".
                    firstLastParagraphSpacing = parseBoolean(reader.getValue());
                    break;

                case 10:
                    vertOverflow = VertOverflowCodec.parse(reader.getValue());
                    break;

                case 11:
                    horzOverflow = OverflowType.parse(reader.getValue());
                    break;

                case 12:
                    vert = TextDirectionCodec.parse(reader.getValue());
                    break;

                case 13:
                    wrap = WrapCodec.parse(reader.getValue());
                    break;

                case 14:
                    // EMUs to points
                    leftInset = LongConverter.toInt64(reader.getValue()) / 12700.0d;
                    break;

                case 15:
                    topInset = LongConverter.toInt64(reader.getValue()) / 12700.0d;
                    break;

                case 16:
                    rightInset = LongConverter.toInt64(reader.getValue()) / 12700.0d;
                    break;

                case 17:
                    bottomInset = LongConverter.toInt64(reader.getValue()) / 12700.0d;
                    break;

                // Stored as a plain count with no unit conversion. A parsed value of 0 equals the
                // default and is therefore not written back.
                case 18:
                    numCol = LongConverter.toInt32(reader.getValue());
                    break;

                case 19:
                    spacingColumn = LongConverter.toInt64(reader.getValue()) / 12700.0d;
                    break;

                case 20:
                    rtlCol = parseBoolean(reader.getValue());
                    break;

                case 21:
                    fromWordArt = parseBoolean(reader.getValue());
                    break;

                case 22:
                    anchor = TextAnchor.parse(reader.getValue());
                    break;

                case 23:
                    anchorCenter = parseBoolean(reader.getValue());
                    break;

                case 24:
                    forceAntiAlias = parseBoolean(reader.getValue());
                    break;

                case 25:
                    // Unlike the other flags, this one is a plain boolean, so only true survives a
                    // write.
                    upright = LongConverter.toBoolean(reader.getValue());
                    break;

                case 26:
                    compatLineSpacing = parseBoolean(reader.getValue());
                    break;

            }
        } while (true);

        // Returns the reader from the last attribute to the element node, which parseContent
        // relies on for isEmptyElement and for reading children.
        reader.moveToElement();
    }

    /**
     * Passes the reader to the inherited initFromReader. This class supplies parseContent,
     * initDefaults and initDelegates as its overrides.
     */
    public TextBodyProperties(XmlReader reader) {
        initFromReader(reader);
    }
    public TextBodyProperties() {
        initEmpty();
    }

    /**
     * Each sentinel here is what writeElement tests to decide whether to omit an attribute.
     * Changing a default therefore changes which attributes appear in the output.
     */
    @Override
    protected void initDefaults() {
        // NaN marks an absent angle or length, because 0 is a real value that must still be
        // written.
        rotation = Float.NaN;
        firstLastParagraphSpacing = -1;
        vertOverflow = -1;
        horzOverflow = -1;
        vert = -1;
        // wrap and numCol use 0 as "absent", so an explicit 0 cannot be written out.
        wrap = 0;
        leftInset = Double.NaN;
        topInset = Double.NaN;
        rightInset = Double.NaN;
        bottomInset = Double.NaN;
        numCol = 0;
        spacingColumn = Double.NaN;
        rtlCol = -1;
        fromWordArt = -1;
        anchor = -1;
        anchorCenter = -1;
        forceAntiAlias = -1;
        upright = false;
        compatLineSpacing = -1;
    }
    @Override
    protected void initDelegates() {
        // Each anonymous object forwards to a private add or set method. This lets outside code
        // create or attach a child through the getters below without those methods being public.
        // getDelegateId returns a fixed identifier string for each one.
        presetTextWarpAdder = new PresetGeometry2.PresetGeometryFactory() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TextBodyPropertiesElementData.AddPrstTxWarpInternal()";
            }

            @Override
            public PresetGeometry2 create() {
                return addPresetTextWarp();
            }
        };
        // This loader only overrides getDelegateId and forwards to no method of this class.
        presetTextWarpSetter = new PresetGeometry2.PresetGeometryLoader() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TextBodyPropertiesElementData.SetPrstTxWarpInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_PresetTextShapeElementData)";
            }
        };

        // Its createElement takes the element name and passes it to addTextAutofit, which accepts
        // only the three autofit names.
        textAutofitAdder = new ColorChoice2.ElementFactory() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TextBodyPropertiesElementData.AddTextAutofitInternal(System.String)";
            }

            @Override
            public ColorChoice2 createElement(String s) {
                return addTextAutofit(s);
            }
        };

        scene3dAdder = new Scene3D.Factory() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TextBodyPropertiesElementData.AddScene3dInternal()";
            }

            @Override
            public Scene3D create() {
                return addScene3d();
            }
        };
        // Replaces scene3d directly, with no once-only check, unlike scene3dAdder.
        scene3dSetter = new Scene3D.Applier() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TextBodyPropertiesElementData.SetScene3dInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_Scene3DElementData)";
            }

            @Override
            public void apply(Scene3D scene3d) {
                setScene3d(scene3d);
            }
        };
        text3dAdder = new ColorChoice2.ElementFactory() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TextBodyPropertiesElementData.AddText3DInternal(System.String)";
            }

            @Override
            public ColorChoice2 createElement(String s) {
                return addText3d(s);
            }
        };
        extLstAdder = new ExtensionListData.ExtLstFactory() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TextBodyPropertiesElementData.AddExtLstInternal()";
            }

            @Override
            public ExtensionListData createExtLst() {
                return addExtLst();
            }
        };
        extLstSetter = new ExtensionListData.ExtLstSetter() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TextBodyPropertiesElementData.SetExtLstInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.BaseCT_ExtensionListElementData)";
            }

            @Override
            public void applyExtLst(ExtensionListData extensionListData) {
                setExtLst(extensionListData);
            }
        };
    }

    /**
     * No extra state to set up for an empty instance beyond the defaults and delegates.
     */
    @Override
    protected void initEmptyState() {

    }

    /**
     * Writes the start tag with the given prefix and name, then the attributes in table order,
     * then the children prstTxWarp, autofit, scene3d, 3D text and extLst, each under prefix "a".
     */
    @Override
    public void writeElement(String namespacePrefix, XmlWriter writer, String elementName) {
        writer.writeStartElement(namespacePrefix, elementName, null);
        {
            // Example: rotation 90.0f is multiplied by 60000 and rounded to 5400000, and written
            // as rot="5400000".
            if (!FloatExtensions.isNaN(rotation))
                writer.writeAttributeString("rot", LongConverter.toString(TypeUtils.toInt32(MathUtils.round(rotation * 60000.0f), 14)));

            if (firstLastParagraphSpacing != -1)
                writer.writeAttributeString("spcFirstLastPara", firstLastParagraphSpacing == 1 ? "1" : "0");

            if (vertOverflow != -1)
                writer.writeAttributeString("vertOverflow", VertOverflowCodec.toString(vertOverflow));

            if (horzOverflow != -1)
                writer.writeAttributeString("horzOverflow", OverflowType.toString(horzOverflow));

            if (vert != -1)
                writer.writeAttributeString("vert", TextDirectionCodec.toString(vert));

            if (wrap != 0)
                writer.writeAttributeString("wrap", WrapCodec.toString(wrap));

            if (!DoubleExtensions.isNaN(leftInset))
                writer.writeAttributeString("lIns", LongConverter.toString(TypeUtils.toInt64(MathUtils.round(leftInset * 12700.0d), 14)));

            if (!DoubleExtensions.isNaN(topInset))
                writer.writeAttributeString("tIns", LongConverter.toString(TypeUtils.toInt64(MathUtils.round(topInset * 12700.0d), 14)));

            if (!DoubleExtensions.isNaN(rightInset))
                writer.writeAttributeString("rIns", LongConverter.toString(TypeUtils.toInt64(MathUtils.round(rightInset * 12700.0d), 14)));

            if (!DoubleExtensions.isNaN(bottomInset))
                writer.writeAttributeString("bIns", LongConverter.toString(TypeUtils.toInt64(MathUtils.round(bottomInset * 12700.0d), 14)));

            if (numCol != 0)
                writer.writeAttributeString("numCol", LongConverter.toString(numCol));

            if (!DoubleExtensions.isNaN(spacingColumn))
                writer.writeAttributeString("spcCol", LongConverter.toString(TypeUtils.toInt64(MathUtils.round(spacingColumn * 12700.0d), 14)));

            if (rtlCol != -1)
                writer.writeAttributeString("rtlCol", rtlCol == 1 ? "1" : "0");

            if (fromWordArt != -1)
                writer.writeAttributeString("fromWordArt", fromWordArt == 1 ? "1" : "0");

            if (anchor != -1)
                writer.writeAttributeString("anchor", TextAnchor.toString(anchor));

            if (anchorCenter != -1)
                writer.writeAttributeString("anchorCtr", anchorCenter == 1 ? "1" : "0");

            if (forceAntiAlias != -1)
                writer.writeAttributeString("forceAA", forceAntiAlias == 1 ? "1" : "0");

            // Only true is written, as "1". A false value and the default look the same in the
            // output.
            if (upright)
                writer.writeAttributeString("upright", upright ? "1" : "0");

            if (compatLineSpacing != -1)
                writer.writeAttributeString("compatLnSpc", compatLineSpacing == 1 ? "1" : "0");

            // Child order is fixed here regardless of the order the children were parsed or added
            // in.
            if (presetTextWarp != null)
                presetTextWarp.writeElement("a", writer, "prstTxWarp");

            if (textAutofit != null) {
                // Dispatch uses the choice's stored name. Only indices 1 to 3 write anything, so a
                // choice carrying another name is silently dropped from the output.
                switch (attributeNames.indexOf(textAutofit.getName())) {
                    case 1:
                        ((ChildlessElementParserA) textAutofit.getValue()).writeElement("a", writer, textAutofit.getName());
                        break;
                    case 2:
                        ((NormAutofit) textAutofit.getValue()).writeElement("a", writer, textAutofit.getName());
                        break;
                    case 3:
                        ((ChildlessElementParserC) textAutofit.getValue()).writeElement("a", writer, textAutofit.getName());
                        break;
                }
            }
            if (scene3d != null)
                scene3d.writeElement("a", writer, "scene3d");
            if (text3d != null) {
                // Only "sp3d" (index 5) and "flatTx" (index 6) are written. A choice set through
                // setText3d with any other name produces no element.
                switch (attributeNames.indexOf(text3d.getName())) {
                    case 5:
                        ((Shape3D2) text3d.getValue()).writeElement("a", writer, text3d.getName());
                        break;
                    case 6:
                        ((FlatText) text3d.getValue()).writeElement("a", writer, text3d.getName());
                        break;
                }
            }
            if (extLst != null)
                extLst.writeElement("a", writer, "extLst");


        }
        writer.writeEndElement();
    }


    /**
     * Positions matter: indices 0 to 7 are child element names and 8 to 26 are attribute names.
     * The case labels in parseContent, parseAttributes, writeElement and the add methods all
     * depend on this order, so inserting an entry shifts every index after it.
     */
    private static final NameTable attributeNames = new NameTable(
            "prstTxWarp",
            "noAutofit",
            "normAutofit",
            "spAutoFit",
            "scene3d",
            "sp3d",
            "flatTx",
            "extLst",
            "rot",
            "spcFirstLastPara",
            "vertOverflow",
            "horzOverflow",
            "vert",
            "wrap",
            "lIns",
            "tIns",
            "rIns",
            "bIns",
            "numCol",
            "spcCol",
            "rtlCol",
            "fromWordArt",
            "anchor",
            "anchorCtr",
            "forceAA",
            "upright",
            "compatLnSpc");

    private PresetGeometry2 presetTextWarp;
    public final PresetGeometry2.PresetGeometryFactory getPresetTextWarpAdder() { return presetTextWarpAdder; }

    private PresetGeometry2.PresetGeometryFactory presetTextWarpAdder;
    private PresetGeometry2.PresetGeometryLoader presetTextWarpSetter;
    /**
     * Allows one warp per instance by throwing if the field is already set. It returns a new empty
     * child for the caller to fill.
     */
    private PresetGeometry2 addPresetTextWarp() {
        if (presetTextWarp != null)
            throw new BaseException("Only one <prstTxWarp> element can be added.");
        presetTextWarp = new PresetGeometry2();
        return presetTextWarp;
    }

    /**
     * Holds one of noAutofit, normAutofit or spAutoFit, paired with its element name so
     * writeElement can choose the cast.
     */
    private ColorChoice2 textAutofit;

    private Scene3D scene3d;
    public final Scene3D.Applier getScene3dSetter() { return scene3dSetter; }

    private Scene3D.Factory scene3dAdder;
    private Scene3D.Applier scene3dSetter;
    private Scene3D addScene3d() {
        if (scene3d != null)
            throw new BaseException("Only one <scene3d> element can be added.");
        scene3d = new Scene3D();
        return scene3d;
    }

    /**
     * Overwrites any existing scene3d, including one added through addScene3d.
     */
    private void setScene3d(Scene3D valueData) {
        scene3d = valueData;
    }

    private ColorChoice2 text3d;
    private ColorChoice2.ElementFactory text3dAdder;

    private ExtensionList3 extLst;
    public final ExtensionListData.ExtLstSetter getExtLstSetter() { return extLstSetter; }

    private ExtensionListData.ExtLstFactory extLstAdder;
    private ExtensionListData.ExtLstSetter extLstSetter;
    private ExtensionListData addExtLst() {
        if (extLst != null)
            throw new BaseException("Only one <extLst> element can be added.");
        extLst = new ExtensionList3();
        return extLst;
    }

    /**
     * The cast throws ClassCastException if the value is an ExtensionListData of any other
     * subtype.
     */
    private void setExtLst(ExtensionListData valueData) {
        extLst = (ExtensionList3)valueData;
    }

    /**
     * Example: the name "sp3d" looks up index 5 and creates an empty Shape3D2. "flatTx" creates
     * FlatText. Any other name, or a second call once text3d is set, throws BaseException.
     */
    private ColorChoice2 addText3d(String name) {
        if (text3d != null)
            throw new BaseException("Text3D already is initialized.");
        switch (attributeNames.indexOf(name)) {
            case 5:
                text3d = ColorChoice2.create("sp3d", new Shape3D2());
                break;
            case 6:
                text3d = ColorChoice2.create("flatTx", new FlatText());
                break;
            default:
                throw new BaseException(StringHelper.concatAll("Wrong element: ", name));
        }
        return text3d;
    }

    public final ColorChoice2.ElementFactory getTextAutofitAdder() { return textAutofitAdder; }

    private ColorChoice2.ElementFactory textAutofitAdder;
    /**
     * Works like addText3d, but for indices 1 to 3: "normAutofit" creates an empty NormAutofit,
     * and an unknown name or a second call throws.
     */
    private ColorChoice2 addTextAutofit(String name) {
        if (textAutofit != null)
            throw new BaseException("TextAutofit already is initialized.");
        switch (attributeNames.indexOf(name)) {
            case 1:
                textAutofit = ColorChoice2.create("noAutofit", new ChildlessElementParserA());
                break;
            case 2:
                textAutofit = ColorChoice2.create("normAutofit", new NormAutofit());
                break;
            case 3:
                textAutofit = ColorChoice2.create("spAutoFit", new ChildlessElementParserC());
                break;
            default:
                throw new BaseException(StringHelper.concatAll("Wrong element: ", name));
        }
        return textAutofit;
    }
    /**
     * Rotation in degrees, or NaN when absent. The setters below store values as given, so writing
     * any non-NaN value emits rot.
     */
    private float rotation;
    public final float getRotation() { return rotation; }

    public final void setRotation(float value) { rotation = value; }
    /**
     * -1 means absent, 1 means true, and any other value is written as false.
     */
    private byte firstLastParagraphSpacing;
    public final byte getFirstLastParagraphSpacing() { return firstLastParagraphSpacing; }

    public final void setFirstLastParagraphSpacing(byte value) { firstLastParagraphSpacing = value; }
    private byte vertOverflow;
    public final byte getVertOverflow() { return vertOverflow; }

    public final void setVertOverflow(byte value) { vertOverflow = value; }
    private byte horzOverflow;
    public final byte getHorzOverflow() { return horzOverflow; }

    public final void setHorzOverflow(byte value) { horzOverflow = value; }
    private byte vert;
    public final byte getVert() { return vert; }

    public final void setVert(byte value) { vert = value; }
    /**
     * 0 means absent. Other values are converted to text by WrapCodec.
     */
    private int wrap;
    public final int getWrap() { return wrap; }

    public final void setWrap(int value) { wrap = value; }
    /**
     * Insets and column spacing are held in points, converted from and to EMUs at 12700 per point
     * on read and write.
     */
    private double leftInset;
    public final double getLeftInset() { return leftInset; }

    public final void setLeftInset(double value) { leftInset = value; }
    private double topInset;
    public final double getTopInset() { return topInset; }

    public final void setTopInset(double value) { topInset = value; }
    private double rightInset;
    public final double getRightInset() { return rightInset; }

    public final void setRightInset(double value) { rightInset = value; }
    private double bottomInset;
    public final double getBottomInset() { return bottomInset; }

    public final void setBottomInset(double value) { bottomInset = value; }
    private int numCol;
    public final int getNumCol() { return numCol; }

    public final void setNumCol(int value) { numCol = value; }
    private double spacingColumn;
    public final double getSpacingColumn() { return spacingColumn; }

    public final void setSpacingColumn(double value) { spacingColumn = value; }
    private byte rtlCol;
    public final byte getRtlCol() { return rtlCol; }

    public final void setRtlCol(byte value) { rtlCol = value; }
    private byte fromWordArt;
    public final byte getFromWordArt() { return fromWordArt; }

    public final void setFromWordArt(byte value) { fromWordArt = value; }
    private byte anchor;
    public final byte getAnchor() { return anchor; }

    public final void setAnchor(byte value) { anchor = value; }
    private byte anchorCenter;
    public final byte getAnchorCenter() { return anchorCenter; }

    public final void setAnchorCenter(byte value) { anchorCenter = value; }
    private byte forceAntiAlias;
    public final byte getForceAntiAlias() { return forceAntiAlias; }

    public final void setForceAntiAlias(byte value) { forceAntiAlias = value; }
    private boolean upright;
    public final boolean getUpright() { return upright; }

    public final void setUpright(boolean value) { upright = value; }
    private byte compatLineSpacing;
    public final byte getCompatLineSpacing() { return compatLineSpacing; }

    public final void setCompatLineSpacing(byte value) { compatLineSpacing = value; }

    public final PresetGeometry2 getPresetTextWarp() {
        return presetTextWarp;
    }

    public final ColorChoice2 getTextAutofit() {
        return textAutofit;
    }

    public final Scene3D getScene3d() {
        return scene3d;
    }

    public final ColorChoice2 getText3d() {
        return text3d;
    }

    /**
     * Sets the choice directly without the once-only check in addText3d. Its name must be "sp3d"
     * or "flatTx" for writeElement to emit it.
     */
    public final void setText3d(ColorChoice2 value) {
        text3d = value;
    }

    public final ExtensionListData getExtLst() {
        return extLst;
    }

    /**
     * Empty abstract subclasses of Delegate with no members of their own.
     */
    public abstract static class SetDelegate
            extends Delegate {

    }

    public abstract static class GetDelegate
            extends Delegate {

    }


}
