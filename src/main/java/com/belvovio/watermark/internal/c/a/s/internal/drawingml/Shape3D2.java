/*
 * Reads and writes an element with three length attributes (z, extrusionH, contourW), a preset
 * material attribute and up to five child elements: two bevels, two colors and an extension list.
 * parseContent fills the fields from a reader, taking attributes through readAttributes and
 * building each known child as its own object from the reader. writeElement emits the values again
 * and omits zero lengths, the default material and absent children. Lengths are stored divided by
 * 12700 and multiplied back on output. The ten delegate objects built in initDelegates let outside
 * code add each child through the add methods, which refuse a second child of the same kind.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.exceptions.BaseException;
import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.c.a.s.internal.support.MathUtils;
import com.belvovio.watermark.internal.system.StringExtensions;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

public class Shape3D2 extends XmlElementBase {
    /**
     * Holds the z attribute divided by 12700, so "25400" reads as 2.0. extrusionHeight and
     * contourWidth use the same scale.
     */
    private double depth;
    private double extrusionHeight;
    private double contourWidth;
    /**
     * Material as the int returned by PresetMaterialType.parse. It starts at DEFAULT_MATERIAL,
     * which writeElement does not write.
     */
    private int material;

    /**
     * Each child stays null while absent. writeElement skips null children and the getters return
     * the null as is.
     */
    private PresetGeometry bevelTop;
    private PresetGeometry bevelBottom;
    private ColorChoice extrusionColor;
    private ColorChoice contourColor;
    private ExtensionList3 extLst;

    /**
     * Built once in initDelegates. Each creator forwards to the matching add method of this
     * instance.
     */
    private PresetGeometry.Factory bevelTopCreator;
    private PresetGeometry.Base bevelTopSetter;
    private PresetGeometry.Factory bevelBottomCreator;
    private PresetGeometry.Base bevelBottomSetter;
    private ColorChoice.ColorChoiceFactory extrusionColorCreator;
    private ColorChoice.ColorChoiceHolder extrusionColorSetter;
    private ColorChoice.ColorChoiceFactory contourColorCreator;
    private ColorChoice.ColorChoiceHolder contourColorSetter;
    private ExtensionListData.ExtLstFactory extLstCreator;
    private ExtensionListData.ExtLstSetter extLstSetter;

    /**
     * Delegate type whose implementations return a new Shape3D2. Shape3DApplier receives one
     * through apply.
     */
    public static abstract class Shape3DCreator extends Delegate {
        public abstract Shape3D2 createShape3D();
    }

    public static abstract class Shape3DApplier extends Delegate {
        public abstract void apply(Shape3D2 value);
    }

    /**
     * Computed once at class load from the name "warmMatte", so initDefaults and writeElement
     * compare against the same value.
     */
    public static final int DEFAULT_MATERIAL;

    static {
        DEFAULT_MATERIAL = PresetMaterialType.parse("warmMatte");
    }

    @Override
    protected void parseContent(XmlReader reader) {
        final String parentTagName = reader.getLocalName();

        // Attributes are read, and the reader returned to the element, before the empty-element
        // check, since a self-closing element has only attributes.
        readAttributes(reader);
        if (reader.isEmptyElement()) {
            return;
        }

        // Set after reader.skip(), which already leaves the reader on the next node, so the loop
        // tests that node instead of reading past it.
        boolean mustSkip = false;
        // node type 15 is an end element, 1 is an element
        while (((mustSkip && !reader.isEof()) || reader.read())
                && (reader.getNodeType() != 15 || !StringExtensions.equals(reader.getLocalName(), parentTagName))) {
            mustSkip = false;
            if (reader.getNodeType() == 1) {
                // CHILD_NAMES also lists the attribute names. A child element named, for example,
                // z has no element case and is skipped like any unknown element.
                final int elementType = CHILD_NAMES.indexOf(reader.getLocalName());
                switch (elementType) {
                    case ELEMENT_BEVELT: {
                        // A repeated child during parsing replaces the earlier one. The duplicate
                        // check in the add methods plays no part here.
                        bevelTop = new PresetGeometry(reader);
                        break;
                    }
                    case ELEMENT_BEVELB: {
                        bevelBottom = new PresetGeometry(reader);
                        break;
                    }
                    case ELEMENT_EXTRUSIONCLR: {
                        extrusionColor = new ColorChoice(reader);
                        break;
                    }
                    case ELEMENT_CONTOURCLR: {
                        contourColor = new ColorChoice(reader);
                        break;
                    }
                    case ELEMENT_EXTLST: {
                        extLst = new ExtensionList3(reader);
                        break;
                    }
                    default: {
                        reader.skip();
                        mustSkip = true;
                        break;
                    }
                }
            }
        }
    }

    private void readAttributes(XmlReader reader) {
        while (reader.moveToNextAttribute()) {
            if ("xmlns".equals(reader.getPrefix())) {
                continue;
            }

            final String localName = readLocalName(reader);
            // Element names in the shared table match no attribute case, so an attribute named
            // bevelT is ignored, as are unknown names.
            final int attrType = CHILD_NAMES.indexOf(localName);
            switch (attrType) {
                case ATTRIBUTE_Z: {
                    // parseLong followed by division by 12700d keeps the fraction, so "6350" gives
                    // 0.5 rather than an integer quotient.
                    depth = LongConverter.parseLong(reader.getValue()) / 12700d;
                    break;
                }
                case ATTRIBUTE_EXTRUSIONH: {
                    extrusionHeight = LongConverter.parseLong(reader.getValue()) / 12700d;
                    break;
                }
                case ATTRIBUTE_CONTOURW: {
                    contourWidth = LongConverter.parseLong(reader.getValue()) / 12700d;
                    break;
                }
                case ATTRIBUTE_PRSTMATERIAL: {
                    // An absent prstMaterial attribute leaves the default set by initDefaults.
                    material = PresetMaterialType.parse(reader.getValue());
                    break;
                }
            }
        }

        reader.moveToElement();
    }

    public Shape3D2(final XmlReader reader) {
        initFromReader(reader);
    }

    public Shape3D2() {
        initEmpty();
    }

    @Override
    protected void initDefaults() {
        depth = 0.0;
        extrusionHeight = 0.0;
        contourWidth = 0.0;
        // These defaults are the values writeElement omits, so a new empty instance writes an
        // element with no attributes.
        material = DEFAULT_MATERIAL;
    }

    @Override
    protected void initDelegates() {
        // Each creator reports a fixed id string through getDelegateId and, when create is called,
        // forwards to addBevelTop. The creators below follow the same pattern for their own
        // fields.
        bevelTopCreator = new PresetGeometry.Factory() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_Shape3DElementData.AddBevelTInternal()";
            }

            @Override
            public PresetGeometry create() {
                return addBevelTop();
            }
        };

        // The bevel and color setters override only getDelegateId and forward nothing to this
        // instance.
        bevelTopSetter = new PresetGeometry.Base() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_Shape3DElementData.SetBevelTInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_BevelElementData)";
            }
        };

        bevelBottomCreator = new PresetGeometry.Factory() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_Shape3DElementData.AddBevelBInternal()";
            }

            @Override
            public PresetGeometry create() {
                return addBevelBottom();
            }
        };

        bevelBottomSetter = new PresetGeometry.Base() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_Shape3DElementData.SetBevelBInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_BevelElementData)";
            }
        };

        extrusionColorCreator = new ColorChoice.ColorChoiceFactory() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_Shape3DElementData.AddExtrusionClrInternal()";
            }

            @Override
            public ColorChoice create() {
                return addExtrusionColor();
            }
        };

        extrusionColorSetter = new ColorChoice.ColorChoiceHolder() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_Shape3DElementData.SetExtrusionClrInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_ColorElementData)";
            }
        };

        contourColorCreator = new ColorChoice.ColorChoiceFactory() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_Shape3DElementData.AddContourClrInternal()";
            }

            @Override
            public ColorChoice create() {
                return addContourColor();
            }
        };

        contourColorSetter = new ColorChoice.ColorChoiceHolder() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_Shape3DElementData.SetContourClrInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_ColorElementData)";
            }
        };

        extLstCreator = new ExtensionListData.ExtLstFactory() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_Shape3DElementData.AddExtLstInternal()";
            }

            @Override
            public ExtensionListData createExtLst() {
                return addExtLst();
            }
        };

        // This setter, unlike the bevel and color setters, forwards to setExtLst, so applying a
        // value replaces the extension list.
        extLstSetter = new ExtensionListData.ExtLstSetter() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_Shape3DElementData.SetExtLstInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.BaseCT_ExtensionListElementData)";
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
    public void writeElement(String elementNsPrefix, XmlWriter writer, String elementLocalName) {
        writer.writeStartElement(elementNsPrefix, elementLocalName, null);
        // Attributes are written before children. A depth of 2.0 becomes 25400.0, is rounded and
        // is written as "25400"; exactly zero is left out.
        if (depth != 0d) {
            writer.writeAttributeString("z", LongConverter.formatLong(TypeUtils.castToInt64(MathUtils.round(depth * 12700.0), 14)));
        }
        if (extrusionHeight != 0d) {
            writer.writeAttributeString("extrusionH", LongConverter.formatLong(TypeUtils.castToInt64(MathUtils.round(extrusionHeight * 12700.0), 14)));
        }
        if (contourWidth != 0d) {
            writer.writeAttributeString("contourW", LongConverter.formatLong(TypeUtils.castToInt64(MathUtils.round(contourWidth * 12700.0), 14)));
        }
        // The material is compared with DEFAULT_MATERIAL rather than zero, so the default material
        // is never written.
        if (material != DEFAULT_MATERIAL) {
            writer.writeAttributeString("prstMaterial", PresetMaterialType.toXmlValue(material));
        }

        // Children are written in the order bevelT, bevelB, extrusionClr, contourClr, extLst. Each
        // uses the prefix "a" whatever elementNsPrefix the caller gave for this element, and null
        // children are left out.
        if (bevelTop != null) {
            bevelTop.writeElement("a", writer, "bevelT");
        }
        if (bevelBottom != null) {
            bevelBottom.writeElement("a", writer, "bevelB");
        }
        if (extrusionColor != null) {
            extrusionColor.writeElement("a", writer, "extrusionClr");
        }
        if (contourColor != null) {
            contourColor.writeElement("a", writer, "contourClr");
        }
        if (extLst != null) {
            extLst.writeElement("a", writer, "extLst");
        }

        writer.writeEndElement();
    }

    public final PresetGeometry.Factory getBevelTopCreator() {
        return this.bevelTopCreator;
    }

    /**
     * Creates and stores an empty bevel for the caller to fill. It throws BaseException if a bevel
     * is already present, including one read by parseContent, so this creator succeeds at most
     * once per instance.
     */
    private PresetGeometry addBevelTop() {
        if (bevelTop != null) {
            throw new BaseException("Only one <bevelT> element can be added.");
        }

        bevelTop = new PresetGeometry();
        return bevelTop;
    }

    public final PresetGeometry.Factory getBevelBottomCreator() {
        return this.bevelBottomCreator;
    }

    private PresetGeometry addBevelBottom() {
        if (bevelBottom != null) {
            throw new BaseException("Only one <bevelB> element can be added.");
        }

        bevelBottom = new PresetGeometry();
        return bevelBottom;
    }

    public final ColorChoice.ColorChoiceFactory getExtrusionColorCreator() {
        return this.extrusionColorCreator;
    }

    private ColorChoice addExtrusionColor() {
        if (extrusionColor != null) {
            throw new BaseException("Only one <extrusionClr> element can be added.");
        }

        extrusionColor = new ColorChoice();
        return extrusionColor;
    }

    public final ColorChoice.ColorChoiceFactory getContourColorCreator() {
        return this.contourColorCreator;
    }

    private ColorChoice addContourColor() {
        if (contourColor != null) {
            throw new BaseException("Only one <contourClr> element can be added.");
        }

        contourColor = new ColorChoice();
        return contourColor;
    }

    /**
     * The once-only rule of addBevelTop applies to the extension list as well.
     */
    private ExtensionListData addExtLst() {
        if (extLst != null) {
            throw new BaseException("Only one <extLst> element can be added.");
        }

        extLst = new ExtensionList3();
        return extLst;
    }

    /**
     * The cast throws ClassCastException for an ExtensionListData that is not an ExtensionList3.
     * Null passes the cast and clears the list, and writeElement then omits it.
     */
    private void setExtLst(ExtensionListData value) {
        this.extLst = (ExtensionList3) value;
    }

    public final double getDepth() {
        return this.depth;
    }

    /**
     * No range check. Zero makes writeElement omit z, and extrusionHeight and contourWidth behave
     * the same way.
     */
    public final void setDepth(double value) {
        this.depth = value;
    }

    public final double getExtrusionHeight() {
        return this.extrusionHeight;
    }

    public final void setExtrusionHeight(double value) {
        this.extrusionHeight = value;
    }

    public final double getContourWidth() {
        return this.contourWidth;
    }

    public final void setContourWidth(double value) {
        this.contourWidth = value;
    }

    public final int getMaterial() {
        return this.material;
    }

    /**
     * Any int is accepted. A value equal to DEFAULT_MATERIAL is not written.
     */
    public final void setMaterial(int value) {
        this.material = value;
    }

    /**
     * Returns the stored object itself, or null if no bevelT was parsed or added.
     */
    public final PresetGeometry getBevelTop() {
        return bevelTop;
    }

    public final PresetGeometry getBevelBottom() {
        return bevelBottom;
    }

    public final ColorChoice getExtrusionColor() {
        return extrusionColor;
    }

    public final ColorChoice getContourColor() {
        return contourColor;
    }

    /**
     * One table serves both child elements (0 to 4) and attributes (5 to 8). Each position must
     * match its constant below, so entries and constants change together.
     */
    private static final NameTable CHILD_NAMES = new NameTable(
            "bevelT",          // ELEMENT_BEVELT         = 0
            "bevelB",          // ELEMENT_BEVELB         = 1
            "extrusionClr",    // ELEMENT_EXTRUSIONCLR   = 2
            "contourClr",      // ELEMENT_CONTOURCLR     = 3
            "extLst",          // ELEMENT_EXTLST         = 4
            "z",               // ATTRIBUTE_Z            = 5
            "extrusionH",      // ATTRIBUTE_EXTRUSIONH   = 6
            "contourW",        // ATTRIBUTE_CONTOURW     = 7
            "prstMaterial");   // ATTRIBUTE_PRSTMATERIAL = 8

    private static final short ELEMENT_BEVELT         = 0;
    private static final short ELEMENT_BEVELB         = 1;
    private static final short ELEMENT_EXTRUSIONCLR   = 2;
    private static final short ELEMENT_CONTOURCLR     = 3;
    private static final short ELEMENT_EXTLST         = 4;
    private static final short ATTRIBUTE_Z            = 5;
    private static final short ATTRIBUTE_EXTRUSIONH   = 6;
    private static final short ATTRIBUTE_CONTOURW     = 7;
    private static final short ATTRIBUTE_PRSTMATERIAL = 8;
}
