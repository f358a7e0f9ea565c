/*
 * Models a manual layout block with up to ten optional child slots: a layout target, four mode
 * values, four numeric values named x, y, w and h, and an extension list. parseContent fills each
 * slot from the child with the matching local name. writeElement emits the filled slots in one
 * fixed order, and the getters expose the stored objects. For building without a reader,
 * initDelegates creates factory and setter objects that call the private add and set methods. The
 * add methods refuse a second instance of a slot, while the set methods replace whatever is there.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.exceptions.BaseException;
import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

public class ManualLayoutElement extends XmlElementBase {
    ///#region Fields
    private OuterValueElementData layoutTargetElement;
    /**
     * Each slot is null until its child is parsed, created or set, and writeElement uses that null
     * to decide whether to emit the child.
     */
    private Factor xModeElement;
    private Factor yModeElement;
    private Factor wModeElement;
    private Factor hModeElement;
    private DoubleValueElement2 xElement;
    private DoubleValueElement2 yElement;
    private DoubleValueElement2 wElement;
    private DoubleValueElement2 hElement;
    /**
     * The field is typed ExtensionList4, but getExtLst and setExtLst use ExtensionListData, so
     * setExtLst has to cast.
     */
    private ExtensionList4 extLstElement;
    ///#endregion

    ///#region Constructors
    public ManualLayoutElement(XmlReader reader) {
        initFromReader(reader);
    }

    public ManualLayoutElement() {
        initEmpty();
    }
    ///#endregion

    ///#region Methods
    @Override
    protected void initDefaults() {
    }

    @Override
    protected void initDelegates() {
        // Each delegate built here is an anonymous class that closes over this instance, so
        // calling it changes this element's own fields and not those of another layout.
        layoutTargetFactory = new OuterValueElementData.Factory() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_ManualLayoutElementData.AddLayoutTargetInternal()";
            }

            @Override
            public OuterValueElementData create() {
                return addLayoutTarget();
            }
        };
        layoutTargetSetter = new OuterValueElementData.Base() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_ManualLayoutElementData.SetLayoutTargetInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_LayoutTargetElementData)";
            }
        };

        xModeFactory = new Factor.Factory() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_ManualLayoutElementData.AddXModeInternal()";
            }
        };
        // The mode setters assign without any check, so a second call replaces the earlier Factor,
        // unlike the guarded add methods.
        xModeSetter = new Factor.Setter() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_ManualLayoutElementData.SetXModeInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_LayoutModeElementData)";
            }

            @Override
            public void apply(Factor factor) {
                setXMode(factor);
            }
        };

        yModeFactory = new Factor.Factory() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_ManualLayoutElementData.AddYModeInternal()";
            }
        };
        yModeSetter = new Factor.Setter() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_ManualLayoutElementData.SetYModeInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_LayoutModeElementData)";
            }

            @Override
            public void apply(Factor factor) {
                setYMode(factor);
            }
        };

        wModeFactory = new Factor.Factory() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_ManualLayoutElementData.AddWModeInternal()";
            }
        };
        wModeSetter = new Factor.Setter() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_ManualLayoutElementData.SetWModeInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_LayoutModeElementData)";
            }

            @Override
            public void apply(Factor factor) {
                setWMode(factor);
            }
        };

        hModeFactory = new Factor.Factory() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_ManualLayoutElementData.AddHModeInternal()";
            }
        };
        hModeSetter = new Factor.Setter() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_ManualLayoutElementData.SetHModeInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_LayoutModeElementData)";
            }

            @Override
            public void apply(Factor factor) {
                setHMode(factor);
            }
        };

        // The x factory creates the slot through addX, which throws if x is already filled; the y,
        // w and h factories below follow the same pattern.
        xFactory = new DoubleValueElement2.DoubleValueFactory() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_ManualLayoutElementData.AddXInternal()";
            }

            @Override
            public DoubleValueElement2 create() {
                return addX();
            }
        };

        xSetter = new DoubleValueElement2.DoubleValueBase() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_ManualLayoutElementData.SetXInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_DoubleElementData)";
            }
        };

        yFactory = new DoubleValueElement2.DoubleValueFactory() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_ManualLayoutElementData.AddYInternal()";
            }

            @Override
            public DoubleValueElement2 create() {
                return addY();
            }
        };

        ySetter = new DoubleValueElement2.DoubleValueBase() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_ManualLayoutElementData.SetYInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_DoubleElementData)";
            }
        };

        wFactory = new DoubleValueElement2.DoubleValueFactory() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_ManualLayoutElementData.AddWInternal()";
            }

            @Override
            public DoubleValueElement2 create() {
                return addW();
            }
        };
        wSetter = new DoubleValueElement2.DoubleValueBase() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_ManualLayoutElementData.SetWInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_DoubleElementData)";
            }
        };

        hFactory = new DoubleValueElement2.DoubleValueFactory() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_ManualLayoutElementData.AddHInternal()";
            }

            @Override
            public DoubleValueElement2 create() {
                return addH();
            }
        };
        hSetter = new DoubleValueElement2.DoubleValueBase() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_ManualLayoutElementData.SetHInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_DoubleElementData)";
            }
        };

        // extLst gets both a factory and a setter: the factory fails if a list is already present,
        // while the setter overwrites it.
        extLstFactory = new ExtensionListData.ExtLstFactory() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_ManualLayoutElementData.AddExtLstInternal()";
            }

            @Override
            public ExtensionListData createExtLst() {
                return addExtLst();
            }
        };

        extLstSetter = new ExtensionListData.ExtLstSetter() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_ManualLayoutElementData.SetExtLstInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.BaseCT_ExtensionListElementData)";
            }

            @Override
            public void applyExtLst(ExtensionListData extLst) {
                setExtLst(extLst);
            }
        };
    }

    @Override
    protected void initEmptyState() {
    }

    @Override
    protected void parseContent(XmlReader reader) {
        // The qualified name is kept so the loop ends only at this element's own end tag and not
        // at the end tag of a child.
        String tagName = reader.getName();
        readAttributes(reader);
        // A self-closing manual layout has no children to read, so every slot stays null and
        // writeElement later emits an empty element.
        if (reader.isEmptyElement())
            return;

        // after skip() the reader already stands on the next node, so no further read is needed
        boolean skipped = false;
        // node type 15 is an end element, 1 a start element
        while ((skipped && !reader.isEof() || reader.read())
                && (reader.getNodeType() != 15 || !StringHelper.equals(reader.getName(), tagName))) {
            skipped = false;
            if (reader.getNodeType() == 1) {
                // The case number is the position of the name in elementNames, so the table and
                // the cases must stay in step; for example xMode sits at position 1 and lands in
                // xModeElement, while x sits at position 5 and lands in xElement.
                switch (elementNames.indexOf(reader.getLocalName())) {
                    case 0:
                        // Plain assignment means that if a child name appears twice in the input,
                        // the later one wins; the duplicate guard in the add methods does not
                        // apply while parsing.
                        layoutTargetElement = new OuterValueElementData(reader);
                        break;
                    case 1:
                        xModeElement = new Factor(reader);
                        break;
                    case 2:
                        yModeElement = new Factor(reader);
                        break;
                    case 3:
                        wModeElement = new Factor(reader);
                        break;
                    case 4:
                        hModeElement = new Factor(reader);
                        break;
                    case 5:
                        xElement = new DoubleValueElement2(reader);
                        break;
                    case 6:
                        yElement = new DoubleValueElement2(reader);
                        break;
                    case 7:
                        wElement = new DoubleValueElement2(reader);
                        break;
                    case 8:
                        hElement = new DoubleValueElement2(reader);
                        break;
                    case 9:
                        extLstElement = new ExtensionList4(reader);
                        break;
                    default:
                        // Unrecognised children are skipped with their content, so they are lost
                        // and do not appear in the output.
                        reader.skip();
                        skipped = true;
                        break;
                }
            }
        }
    }

    @Override
    public void writeElement(String nsPrefix, XmlWriter writer, String tagName) {
        // Output follows this fixed sequence, not input order: a source that lists h before x is
        // written with x first and h after y and w.
        writer.writeStartElement(nsPrefix, tagName, null);
        // All children get the c prefix regardless of the nsPrefix passed for the outer element.
        if (layoutTargetElement != null)
            layoutTargetElement.writeElement("c", writer, "layoutTarget");
        if (xModeElement != null)
            xModeElement.writeElement("c", writer, "xMode");
        if (yModeElement != null)
            yModeElement.writeElement("c", writer, "yMode");
        if (wModeElement != null)
            wModeElement.writeElement("c", writer, "wMode");
        if (hModeElement != null)
            hModeElement.writeElement("c", writer, "hMode");
        if (xElement != null)
            xElement.writeElement("c", writer, "x");
        if (yElement != null)
            yElement.writeElement("c", writer, "y");
        if (wElement != null)
            wElement.writeElement("c", writer, "w");
        if (hElement != null)
            hElement.writeElement("c", writer, "h");
        if (extLstElement != null)
            extLstElement.writeElement("c", writer, "extLst");
        writer.writeEndElement();
    }
    ///#endregion

    ///#region Private Methods
    private void readAttributes(XmlReader reader) {
    }

    ///#endregion

    ///#region Inner Types
    public static abstract class ManualLayoutHandler extends Delegate {
    }

    /**
     * Abstract delegate type whose create is meant to supply a ManualLayoutElement; nothing in
     * this class implements it.
     */
    public static abstract class ManualLayoutFactory extends Delegate {
        public abstract ManualLayoutElement create();
    }
    ///#endregion

    ///#region Delegates and Element Accessors
    private OuterValueElementData.Factory layoutTargetFactory;
    /**
     * These delegate fields stay null until initDelegates runs, and the getters below return them
     * as they are.
     */
    private OuterValueElementData.Base layoutTargetSetter;
    private Factor.Factory xModeFactory;
    private Factor.Setter xModeSetter;
    private Factor.Factory yModeFactory;
    private Factor.Setter yModeSetter;
    private Factor.Factory wModeFactory;
    private Factor.Setter wModeSetter;
    private Factor.Factory hModeFactory;
    private Factor.Setter hModeSetter;
    private DoubleValueElement2.DoubleValueFactory xFactory;
    private DoubleValueElement2.DoubleValueBase xSetter;
    private DoubleValueElement2.DoubleValueFactory yFactory;
    private DoubleValueElement2.DoubleValueBase ySetter;
    private DoubleValueElement2.DoubleValueFactory wFactory;
    private DoubleValueElement2.DoubleValueBase wSetter;
    private DoubleValueElement2.DoubleValueFactory hFactory;
    private DoubleValueElement2.DoubleValueBase hSetter;
    private ExtensionListData.ExtLstFactory extLstFactory;
    private ExtensionListData.ExtLstSetter extLstSetter;

    public final OuterValueElementData.Factory getLayoutTargetFactory() {
        return layoutTargetFactory;
    }

    /**
     * A second call throws a BaseException instead of replacing the slot, so an already filled
     * target is never silently dropped; addX, addY, addW, addH and addExtLst keep the same rule.
     */
    private OuterValueElementData addLayoutTarget() {
        if (layoutTargetElement != null)
            throw new BaseException("Only one <layoutTarget> element can be added.");
        // The new empty target is stored and returned in one step, so the caller fills in the
        // object this element will write.
        return (layoutTargetElement = new OuterValueElementData());
    }

    /**
     * Modes are exposed only through setters, so outside code passes in a ready-made Factor rather
     * than having this element create one.
     */
    public final Factor.Setter getXModeSetter() {
        return xModeSetter;
    }

    private void setXMode(Factor xMode) {
        xModeElement = xMode;
    }

    public final Factor.Setter getYModeSetter() {
        return yModeSetter;
    }

    private void setYMode(Factor yMode) {
        yModeElement = yMode;
    }

    public final Factor.Setter getWModeSetter() {
        return wModeSetter;
    }

    private void setWMode(Factor wMode) {
        wModeElement = wMode;
    }

    public final Factor.Setter getHModeSetter() {
        return hModeSetter;
    }

    private void setHMode(Factor hMode) {
        hModeElement = hMode;
    }

    /**
     * The numeric slots are exposed through factories, so each can be created at most once per
     * element through this route.
     */
    public final DoubleValueElement2.DoubleValueFactory getXFactory() {
        return xFactory;
    }

    private DoubleValueElement2 addX() {
        if (xElement != null)
            throw new BaseException("Only one <x> element can be added.");
        return (xElement = new DoubleValueElement2());
    }

    public final DoubleValueElement2.DoubleValueFactory getYFactory() {
        return yFactory;
    }

    private DoubleValueElement2 addY() {
        if (yElement != null)
            throw new BaseException("Only one <y> element can be added.");
        return (yElement = new DoubleValueElement2());
    }

    public final DoubleValueElement2.DoubleValueFactory getWFactory() {
        return wFactory;
    }

    private DoubleValueElement2 addW() {
        if (wElement != null)
            throw new BaseException("Only one <w> element can be added.");
        return (wElement = new DoubleValueElement2());
    }

    public final DoubleValueElement2.DoubleValueFactory getHFactory() {
        return hFactory;
    }

    private DoubleValueElement2 addH() {
        if (hElement != null)
            throw new BaseException("Only one <h> element can be added.");
        return (hElement = new DoubleValueElement2());
    }

    /**
     * Setting through this delegate replaces any current list and skips the duplicate check that
     * addExtLst makes.
     */
    public final ExtensionListData.ExtLstSetter getExtLstSetter() {
        return extLstSetter;
    }

    private ExtensionListData addExtLst() {
        if (extLstElement != null)
            throw new BaseException("Only one <extLst> element can be added.");
        // The new list is created as an ExtensionList4 to match the field type, though it is
        // returned as ExtensionListData.
        return (extLstElement = new ExtensionList4());
    }

    private void setExtLst(ExtensionListData extLst) {
        // The cast throws ClassCastException for any ExtensionListData that is not an
        // ExtensionList4; null passes the cast and empties the slot, so extLst is then left out of
        // the output.
        extLstElement = (ExtensionList4) extLst;
    }

    /**
     * The getters return the stored objects, not copies made here, so edits made through them show
     * up in the next writeElement; each returns null for a child that is absent.
     */
    public final OuterValueElementData getLayoutTarget() {
        return layoutTargetElement;
    }

    public final Factor getXMode() {
        return xModeElement;
    }

    public final Factor getYMode() {
        return yModeElement;
    }

    public final Factor getWMode() {
        return wModeElement;
    }

    public final Factor getHMode() {
        return hModeElement;
    }

    public final DoubleValueElement2 getX() {
        return xElement;
    }

    public final DoubleValueElement2 getY() {
        return yElement;
    }

    public final DoubleValueElement2 getW() {
        return wElement;
    }

    public final DoubleValueElement2 getH() {
        return hElement;
    }

    /**
     * The list is returned as its base type, ExtensionListData, even though the field holds an
     * ExtensionList4.
     */
    public final ExtensionListData getExtLst() {
        return extLstElement;
    }
    ///#endregion

    private static final NameTable elementNames = new NameTable(
            "layoutTarget",
            "xMode",
            "yMode",
            "wMode",
            "hMode",
            "x",
            "y",
            "w",
            "h",
            "extLst"
    );
}
