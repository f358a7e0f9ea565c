/*
 * Models a shape properties element: an optional bwMode attribute plus optional children for
 * transform, geometry, fill, line, effects, 3D scene, 3D shape and extension list. Parsing walks
 * the reader's child nodes and builds each known child by passing the reader to that child's
 * constructor. writeElement emits the children back in a fixed order with prefix "a". Geometry,
 * fill and effects are each stored as a ColorChoice2 pairing an element name with its object, and
 * that name is mapped through the static childNames table both when building and when writing.
 * Delegates created in initDelegates let outside callers reach the private add and set methods,
 * and each add method permits at most one child of its kind.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.exceptions.BaseException;

/**
 * Shape properties element (spPr).
 */
public class ShapeProperties extends XmlElementBase {

    /**
     * Byte code for the bwMode attribute, where -1 means absent. writeElement omits the attribute
     * only when the value is -1, and initDefaults sets -1.
     */
    private byte blackWhiteMode; // Optional
    private Transform2D2 transform; // <xfrm> Optional
    /**
     * Holds either custGeom or prstGeom. The stored name decides which cast writeElement uses, so
     * the name and the value type must agree.
     */
    private ColorChoice2 geometry;
    /**
     * The name must be one of the six fill element names at childNames indexes 3 to 8; a fill
     * under any other name is not written.
     */
    private ColorChoice2 fill;
    private LineProperties lineProperties; // <ln> Optional
    /**
     * The name must be effectLst or effectDag for writeElement to output it.
     */
    private ColorChoice2 effects;
    private Scene3D scene3d; // <scene3d> Optional
    private Shape3D2 shape3d; // <sp3d> Optional
    private ExtensionList3 extensionList;

    /**
     * Assigned only in initDelegates; it stays null until that has run.
     */
    private Transform2D2.Transform2DCreator xfrmFactory;

    public final Transform2D2.Transform2DCreator getXfrmFactory() {

        return xfrmFactory;
    }

    private Transform2D2.Transform2DApplier xfrmSetter;

    /**
     * Creates the transform only when none exists; a second call throws BaseException.
     * parseContent assigns transform directly and so never goes through this check.
     */
    private Transform2D2 addXfrm() {
        if (transform != null)
            throw new BaseException("Only one <xfrm> element can be added.");

        return (transform = new Transform2D2());
    }

    /**
     * Replaces or clears the transform without the single-instance check that addXfrm applies.
     */
    private void setXfrm(Transform2D2 value) {
        this.transform = value;
    }

    private ColorChoice2.ElementFactory geometryFactory;

    public final ColorChoice2.ElementFactory getGeometryFactory() {

        return geometryFactory;
    }

    /**
     * Maps the element name through childNames. For example, "prstGeom" gives index 2 and a
     * PresetGeometryElement wrapped under that name, while "noFill" gives 3, falls to default and
     * throws "Wrong element: noFill". The method also throws when a geometry is already set.
     */
    private ColorChoice2 addGeometry(String elementName) {
        if (geometry != null)
            throw new BaseException("Geometry already is initialized.");
        switch (childNames.getIndex(elementName)) {
            case 1: // <custGeom>
                geometry = ColorChoice2.of("custGeom", new CustomGeometry());
                break;
            case 2: // <prstGeom>
                geometry = ColorChoice2.of("prstGeom", new PresetGeometryElement());
                break;
            default:
                throw new BaseException(StringHelper.concatAll("Wrong element: ", elementName));
        }

        return geometry;
    }

    /**
     * Forwards to addFill; assigned in initDelegates.
     */
    private ColorChoice2.ElementFactory fillFactory;

    /**
     * Accepts only names at childNames indexes 3 to 8; for example, "solidFill" gives 4 and wraps
     * a new ColorChoice3. Throws BaseException when a fill is already present or the name falls
     * outside that range.
     */
    private ColorChoice2 addFill(String elementName) {
        if (fill != null)
            throw new BaseException("FillProperties already is initialized.");
        switch (childNames.getIndex(elementName)) {
            case 3: // <noFill>
                fill = ColorChoice2.of("noFill", new NoFill());
                break;
            case 4: // <solidFill>
                fill = ColorChoice2.of("solidFill", new ColorChoice3());
                break;
            case 5: // <gradFill>
                fill = ColorChoice2.of("gradFill", new GradientFillProperties());
                break;
            case 6: // <blipFill>
                fill = ColorChoice2.of("blipFill", new BlipFillElement());
                break;
            case 7: // <pattFill>
                fill = ColorChoice2.of("pattFill", new PatternFill());
                break;
            case 8: // <grpFill>
                fill = ColorChoice2.of("grpFill", new GroupFill());
                break;
            default:
                throw new BaseException(StringHelper.concatAll("Wrong element: ", elementName));
        }

        return fill;
    }

    public final ColorChoice2.ElementFactory getFillFactory() {

        return fillFactory;
    }

    private LineProperties.LinePropertiesCreator lnFactory;

    public final LineProperties.LinePropertiesCreator getLnFactory() {

        return lnFactory;
    }

    private LineProperties.LinePropertiesSetter lnSetter;

    public final LineProperties.LinePropertiesSetter getLnSetter() {

        return lnSetter;
    }

    /**
     * Applies the same single-instance rule as addXfrm, here for the line properties child.
     */
    private LineProperties addLn() {
        if (lineProperties != null)
            throw new BaseException("Only one <ln> element can be added.");

        return (lineProperties = new LineProperties());
    }

    private void setLn(LineProperties value) {
        lineProperties = value;
    }

    private ColorChoice2.ElementFactory effectFactory;

    public final ColorChoice2.ElementFactory getEffectFactory() {

        return effectFactory;
    }

    /**
     * Accepts only "effectLst" (index 10) or "effectDag" (index 11). Any other name, or an effects
     * value that is already set, throws BaseException.
     */
    private ColorChoice2 addEffect(String elementName) {
        if (effects != null)
            throw new BaseException("EffectProperties already is initialized.");
        switch (childNames.getIndex(elementName)) {
            case 10: // <effectLst>
                effects = ColorChoice2.of("effectLst", new EffectList());
                break;
            case 11: // <effectDag>
                effects = ColorChoice2.of("effectDag", new EffectContainer());
                break;
            default:
                throw new BaseException(StringHelper.concatAll("Wrong element: ", elementName));
        }

        return effects;
    }

    private Scene3D.Factory scene3dFactory;

    public final Scene3D.Factory getScene3dFactory() {

        return scene3dFactory;
    }

    private Scene3D.Applier scene3dSetter;

    public final Scene3D.Applier getScene3dSetter() {

        return scene3dSetter;
    }

    /**
     * Throws on a second call; otherwise stores and returns a new Scene3D.
     */
    private Scene3D addScene3d() {
        if (scene3d != null)
            throw new BaseException("Only one <scene3d> element can be added.");

        return (scene3d = new Scene3D());
    }

    private void setScene3d(Scene3D value) {
        this.scene3d = value;
    }


    private Shape3D2.Shape3DCreator sp3dFactory;

    public final Shape3D2.Shape3DCreator getSp3dFactory() {

        return sp3dFactory;
    }

    private Shape3D2.Shape3DApplier sp3dSetter;

    public final Shape3D2.Shape3DApplier getSp3dSetter() {

        return sp3dSetter;
    }

    /**
     * Throws on a second call; otherwise stores and returns a new Shape3D2.
     */
    private Shape3D2 addSp3d() {
        if (shape3d != null)
            throw new BaseException("Only one <sp3d> element can be added.");

        return (shape3d = new Shape3D2());
    }

    private void setSp3d(Shape3D2 value) {
        shape3d = value;
    }

    /**
     * Forwards to addExtLst; assigned in initDelegates.
     */
    private ExtensionListData.ExtLstFactory extLstFactory;

    private ExtensionListData.ExtLstSetter extLstSetter;

    public final ExtensionListData.ExtLstSetter getExtLstSetter() {

        return extLstSetter;
    }

    /**
     * Creates an ExtensionList3 but returns it typed as ExtensionListData; throws if an extension
     * list already exists.
     */
    private ExtensionListData addExtLst() {
        if (extensionList != null)
            throw new BaseException("Only one <extLst> element can be added.");

        return (extensionList = new ExtensionList3());
    }

    /**
     * Because of the cast, value must be an ExtensionList3 or null; any other ExtensionListData
     * subtype throws ClassCastException.
     */
    private void setExtLst(ExtensionListData value) {
        extensionList = (ExtensionList3) value;
    }

    private static final NameTable childNames;

    static {
        // Index positions drive parseContent, readAttributes, the add methods and writeElement, so
        // entries must not be reordered. The layout is 0 xfrm, 1-2 geometry, 3-8 fill, 9 ln, 10-11
        // effects, 12 scene3d, 13 sp3d, 14 extLst and 15 bwMode.
        childNames = new NameTable(

                // 0-2
                "xfrm",
                "custGeom",
                "prstGeom",

                // 3-8 - FillProperties
                "noFill",
                "solidFill",
                "gradFill",
                "blipFill",
                "pattFill",
                "grpFill",

                // 9 - LineProperties
                "ln",

                // 10-11 - EffectProperties
                "effectLst",
                "effectDag",

                "scene3d",
                "sp3d",
                "extLst",

                "bwMode"
        );
    }

    @Override
    protected void parseContent(XmlReader reader) {
        // Captured before the attributes are visited so the loop can recognise this element's own
        // closing node.
        String endTag = reader.getLocalName();
        readAttributes(reader);

        // A self-closing element has no children, so only its attributes apply.
        if (reader.isEmptyElement())
            return;

        // Read child nodes until the matching end tag; unknown elements are skipped.
        boolean wasRead = false;
        // When skip() has set wasRead, read() is bypassed so the node where skip() left the reader
        // is handled next; otherwise read() advances. The loop stops at end of input or at a node
        // of type 15 whose name equals endTag.
        while (((wasRead && !reader.isEof()) || reader.read())
                && !(reader.getNodeType() == 15 && StringHelper.equals(reader.getLocalName(), endTag))) {
            wasRead = false;

            // Only nodes of type 1 are dispatched; any other node is passed over by the next
            // read().
            if (reader.getNodeType() == 1) {
                int childNameId = childNames.getIndex(reader.getLocalName());

                // Each recognised child is built by its reader constructor and assigned directly.
                // A repeated child therefore replaces the earlier one without the add methods'
                // exception, and a later fill of a different kind also replaces an earlier fill.
                switch (childNameId) {
                    case 0:
                        transform = new Transform2D2(reader);
                        continue;
                    case 1:
                        geometry = ColorChoice2.of("custGeom", new CustomGeometry(reader));
                        continue;
                    case 2:
                        geometry = ColorChoice2.of("prstGeom", new PresetGeometryElement(reader));
                        continue;
                    case 3:
                        fill = ColorChoice2.of("noFill", new NoFill(reader));
                        continue;
                    case 4:
                        fill = ColorChoice2.of("solidFill", new ColorChoice3(reader));
                        continue;
                    case 5:
                        fill = ColorChoice2.of("gradFill", new GradientFillProperties(reader));
                        continue;
                    case 6:
                        fill = ColorChoice2.of("blipFill", new BlipFillElement(reader));
                        continue;
                    case 7:
                        fill = ColorChoice2.of("pattFill", new PatternFill(reader));
                        continue;
                    case 8:
                        fill = ColorChoice2.of("grpFill", new GroupFill(reader));
                        continue;
                    case 9:
                        lineProperties = new LineProperties(reader);
                        continue;
                    case 10:
                        effects = ColorChoice2.of("effectLst", new EffectList(reader));
                        continue;
                    case 11:
                        effects = ColorChoice2.of("effectDag", new EffectContainer(reader));
                        continue;
                    case 12:
                        scene3d = new Scene3D(reader);
                        continue;
                    case 13:
                        shape3d = new Shape3D2(reader);
                        continue;
                    case 14:
                        extensionList = new ExtensionList3(reader);
                        continue;
                    // Unknown names are skipped together with their content, and so is "bwMode"
                    // (index 15) when it appears as an element.
                    default:
                        wasRead = true;
                        reader.skip();
                        continue;
                }
            }
        }
    }

    private void readAttributes(XmlReader reader) {
        while (reader.moveToNextAttribute()) {
            if ("xmlns".equals(reader.getPrefix()))
                continue;

            // Attributes are looked up in the same table as children, and only index 15 (bwMode)
            // is kept. An attribute named like a child element, such as "ln", is therefore
            // ignored.
            int attrNameId = childNames.getIndex(readLocalName(reader));

            switch (attrNameId) {
                case 15:
                    // BlackWhiteMode.parse turns the attribute text into the byte code that
                    // writeElement turns back into text with BlackWhiteMode.format.
                    blackWhiteMode = BlackWhiteMode.parse(reader.getValue());
                    break;
                default:
                    break;
            }
        }
        // Returns to the element so that the isEmptyElement check in parseContent applies to the
        // element and not to an attribute.
        reader.moveToElement();
    }

    /**
     * Constructs from provided XmlReader
     *
     * @param reader XmlReader
     */
    public ShapeProperties(XmlReader reader) {
        super();
        initFromReader(reader);
    }

    /**
     * Constructs default ShapeProperties
     */
    public ShapeProperties() {
        super();
        initEmpty();
    }


    @Override
    protected void initDefaults() {

        // Marks bwMode as absent; writeElement relies on -1 to leave the attribute out.
        blackWhiteMode = -1;
    }

    @Override
    protected void initDelegates() {

        // Each delegate returns a fixed identifier string from getDelegateId and forwards its
        // single call to a private add or set method of this instance. Callers holding a delegate
        // therefore hit the same single-instance and name checks as the methods themselves.
        xfrmFactory = new Transform2D2.Transform2DCreator() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_ShapePropertiesElementData.AddXfrmInternal()";
            }

            @Override
            public Transform2D2 create() {
                return addXfrm();
            }
        };
        xfrmSetter = new Transform2D2.Transform2DApplier() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_ShapePropertiesElementData.SetXfrmInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_Transform2DElementData)";
            }

            @Override
            public void apply(Transform2D2 value) {
                setXfrm(value);
            }
        };
        // createElement receives an element name and follows the addGeometry rules: only custGeom
        // or prstGeom, once.
        geometryFactory = new ColorChoice2.ElementFactory() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_ShapePropertiesElementData.AddGeometryInternal(System.String)";
            }

            @Override
            public ColorChoice2 createElement(String geometryName) {
                return addGeometry(geometryName);
            }
        };
        // Follows the addFill rules: one fill, named by an index 3-8 entry.
        fillFactory = new ColorChoice2.ElementFactory() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_ShapePropertiesElementData.AddFillPropertiesInternal(System.String)";
            }

            @Override
            public ColorChoice2 createElement(String colorName) {
                return addFill(colorName);
            }
        };
        lnFactory = new LineProperties.LinePropertiesCreator() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_ShapePropertiesElementData.AddLnInternal()";
            }

            @Override
            public LineProperties createLineProperties() {
                return addLn();
            }
        };
        lnSetter = new LineProperties.LinePropertiesSetter() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_ShapePropertiesElementData.SetLnInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_LinePropertiesElementData)";
            }

            @Override
            public void apply(LineProperties value) {
                setLn(value);
            }
        };
        // Follows the addEffect rules: one effects value, effectLst or effectDag.
        effectFactory = new ColorChoice2.ElementFactory() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_ShapePropertiesElementData.AddEffectPropertiesInternal(System.String)";
            }

            @Override
            public ColorChoice2 createElement(String effectName) {
                return addEffect(effectName);
            }
        };
        scene3dFactory = new Scene3D.Factory() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_ShapePropertiesElementData.AddScene3dInternal()";
            }

            @Override
            public Scene3D create() {
                return addScene3d();
            }
        };
        scene3dSetter = new Scene3D.Applier() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_ShapePropertiesElementData.SetScene3dInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_Scene3DElementData)";
            }

            @Override
            public void apply(Scene3D value) {
                setScene3d(value);
            }
        };
        sp3dFactory = new Shape3D2.Shape3DCreator() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_ShapePropertiesElementData.AddSp3dInternal()";
            }

            @Override
            public Shape3D2 createShape3D() {
                return addSp3d();
            }
        };
        sp3dSetter = new Shape3D2.Shape3DApplier() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_ShapePropertiesElementData.SetSp3dInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_Shape3DElementData)";
            }

            @Override
            public void apply(Shape3D2 value) {
                setSp3d(value);
            }
        };
        // Returns the ExtensionList3 created by addExtLst, typed as ExtensionListData.
        extLstFactory = new ExtensionListData.ExtLstFactory() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_ShapePropertiesElementData.AddExtLstInternal()";
            }

            @Override
            public ExtensionListData createExtLst() {
                return addExtLst();
            }
        };
        extLstSetter = new ExtensionListData.ExtLstSetter() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_ShapePropertiesElementData.SetExtLstInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.BaseCT_ExtensionListElementData)";
            }

            @Override
            public void applyExtLst(ExtensionListData value) {
                setExtLst(value);
            }
        };
    }

    @Override
    protected void initEmptyState() {

    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String nameForce) {
        // The start tag uses the caller's prefix and name, while every child below is written with
        // prefix "a" and a fixed local name.
        writer.writeStartElement(prefix, nameForce, null);
        // A value of -1 marks an absent mode, so no bwMode attribute is written.
        if (blackWhiteMode != -1) {
            writer.writeAttributeString("bwMode", BlackWhiteMode.format(blackWhiteMode));
        }

        // Children are always written in the order xfrm, geometry, fill, ln, effects, scene3d,
        // sp3d, extLst, whatever order they were read in.
        if (transform != null)
            transform.writeElement("a", writer, "xfrm");

        if (geometry != null) {
            // The stored name selects the cast: "custGeom" (1) writes a CustomGeometry and
            // "prstGeom" (2) a PresetGeometryElement. Any other name writes nothing, and a value
            // whose type does not match its name throws ClassCastException.
            switch (childNames.getIndex(geometry.getName())) {
                case 1:
                    ((CustomGeometry) geometry.getValue()).writeElement("a", writer, geometry.getName());
                    break;
                case 2:
                    ((PresetGeometryElement) geometry.getValue()).writeElement("a", writer, geometry.getName());
                    break;
            }
        }

        if (fill != null) {
            // Uses the same name-driven dispatch for indexes 3 to 8; for example, a fill named
            // "gradFill" (5) is cast to GradientFillProperties and written under that name.
            switch (childNames.getIndex(fill.getName())) {
                case 3:
                    ((NoFill) fill.getValue()).writeElement("a", writer, fill.getName());
                    break;
                case 4:
                    ((ColorChoice3) fill.getValue()).writeElement("a", writer, fill.getName());
                    break;
                case 5:
                    ((GradientFillProperties) fill.getValue()).writeElement("a", writer, fill.getName());
                    break;
                case 6:
                    ((BlipFillElement) fill.getValue()).writeElement("a", writer, fill.getName());
                    break;
                case 7:
                    ((PatternFill) fill.getValue()).writeElement("a", writer, fill.getName());
                    break;
                case 8:
                    ((GroupFill) fill.getValue()).writeElement("a", writer, fill.getName());
                    break;
            }
        }

        if (lineProperties != null)
            lineProperties.writeElement("a", writer, "ln");

        if (effects != null) {
            // Only effectLst (10) and effectDag (11) are written; an effects value under any other
            // name is dropped.
            switch (childNames.getIndex(effects.getName())) {
                case 10:
                    ((EffectList) effects.getValue()).writeElement("a", writer, effects.getName());
                    break;
                case 11:
                    ((EffectContainer) effects.getValue()).writeElement("a", writer, effects.getName());
                    break;
            }
        }

        if (scene3d != null)
            scene3d.writeElement("a", writer, "scene3d");

        if (shape3d != null)
            shape3d.writeElement("a", writer, "sp3d");

        if (extensionList != null)
            extensionList.writeElement("a", writer, "extLst");

        // Closes the element opened by writeStartElement once all children have been written.
        writer.writeEndElement();
    }

    public static abstract class ShapePropertiesFactory extends Delegate {

        public abstract ShapeProperties create();
    }

    public static abstract class ShapePropertiesSetter extends Delegate {

        public abstract void apply(ShapeProperties value);
    }

    /**
     * Returns the raw byte code, which is -1 after initDefaults when no bwMode was read or set.
     */
    public final byte getBlackWhiteMode() {
        return blackWhiteMode;
    }

    public final void setBlackWhiteMode(byte value) {
        blackWhiteMode = value;
    }

    public final Transform2D2 getXfrm() {
        return transform;
    }

    public final ColorChoice2 getGeometry() {
        return geometry;
    }

    /**
     * No check ties the name to the value type or to indexes 1-2; writeElement relies on both
     * matching.
     */
    public final void setGeometry(ColorChoice2 value) {
        geometry = value;
    }

    public final ColorChoice2 getFill() {
        return fill;
    }

    /**
     * The name must be an index 3-8 entry whose type matches the value, or the fill is not written
     * or the cast fails.
     */
    public final void setFill(ColorChoice2 value) {
        fill = value;
    }

    public final LineProperties getLn() {
        return lineProperties;
    }

    public final ColorChoice2 getEffects() {
        return effects;
    }

    /**
     * The name must be effectLst or effectDag with a matching value type for writeElement to
     * output it.
     */
    public final void setEffects(ColorChoice2 value) {
        effects = value;
    }

    public final Scene3D getScene3d() {
        return scene3d;
    }

    public final Shape3D2 getSp3d() {
        return shape3d;
    }

    /**
     * Returns the list typed as ExtensionListData, although the field always holds an
     * ExtensionList3 or null.
     */
    public final ExtensionListData getExtLst() {
        return extensionList;
    }

    /**
     * Abstract delegate whose create() supplies a ShapeProperties instance to the caller holding
     * it.
     */
    public static abstract class Factory extends com.belvovio.watermark.internal.system.Delegate
    {
        public abstract ShapeProperties create();
    }

    /**
     * Abstract delegate that receives a ShapeProperties through set().
     */
    public static abstract class Setter extends com.belvovio.watermark.internal.system.Delegate
    {
        public abstract void set(ShapeProperties value);
    }
}
