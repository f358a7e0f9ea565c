/*
 * Holds the children of a chart XML element as typed objects, reads them from an XmlReader and
 * writes them back out. parseContent walks the element's children and fills one field per known
 * name. writeElement emits every non-null field in one fixed order under the c prefix, and it
 * always writes plotArea. Outside code can also build the tree through the factory and setter
 * objects made in initDelegates; the factories that override create call a private create method
 * that refuses a second instance of the same child. Getters hand back the stored children
 * themselves.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.exceptions.BaseException;
import com.belvovio.watermark.internal.system.StringExtensions;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

public class ChartElement2 extends XmlElementBase {
    /**
     * Child slots, one per name in CHILD_NAMES. Each stays null until it is parsed, created or
     * set, and writeElement leaves a null slot out of the output, except plotArea, which it always
     * writes.
     */
    private ChartTitleElement title;
    private BooleanElementData autoTitleDeleted;
    /**
     * setPivotFmts receives an UnsupportedOuterXmlElementData and casts it to this type, so an
     * argument of any other runtime type fails there with ClassCastException.
     */
    private RadarSerElementA pivotFmts;
    private View3DElement view3D;
    private SurfaceChartElement floor;
    private SurfaceChartElement sideWall;
    private SurfaceChartElement backWall;
    private PlotAreaElement plotArea;
    private LegendElement legend;
    private BooleanElementData plotVisOnly;
    private EnumValueElement dispBlanksAs;
    private BooleanElementData showDLblsOverMax;
    /**
     * Stored as ExtensionList4. createExtLst builds one directly, setExtLst casts its
     * ExtensionListData argument to this type, and getExtLst returns it typed as
     * ExtensionListData.
     */
    private ExtensionList4 extLst;
    /**
     * Delegate objects built in initDelegates, named in pairs per child. Each reports a fixed
     * identifier string from getDelegateId. The factories that override create hand out a new
     * child through the matching private create method, and the setters that override apply, set
     * or applyExtLst store a supplied child in its slot.
     */
    private ChartTitleElement.Factory titleFactory;
    private ChartTitleElement.Base titleSetter;
    private BooleanElementData.Adder autoTitleDeletedFactory;
    private BooleanElementData.Setter autoTitleDeletedSetter;
    private UnsupportedOuterXmlElementData.Adder pivotFmtsFactory;
    private com.belvovio.watermark.internal.c.a.s.internal.drawingml.UnsupportedOuterXmlElementData.Setter pivotFmtsSetter;
    private com.belvovio.watermark.internal.c.a.s.internal.drawingml.View3DElement.Factory view3DFactory;
    private View3DElement.Setter view3DSetter;
    private SurfaceChartElement.Factory floorFactory;
    private SurfaceChartElement.Accessor floorSetter;
    private SurfaceChartElement.Factory sideWallFactory;
    private SurfaceChartElement.Accessor sideWallSetter;
    private SurfaceChartElement.Factory backWallFactory;
    private SurfaceChartElement.Accessor backWallSetter;
    private com.belvovio.watermark.internal.c.a.s.internal.drawingml.LegendElement.Factory legendFactory;
    private LegendElement.Delegate legendSetter;
    private BooleanElementData.Adder plotVisOnlyFactory;
    private com.belvovio.watermark.internal.c.a.s.internal.drawingml.BooleanElementData.Setter plotVisOnlySetter;
    private com.belvovio.watermark.internal.c.a.s.internal.drawingml.EnumValueElement.Factory dispBlanksAsFactory;
    private com.belvovio.watermark.internal.c.a.s.internal.drawingml.EnumValueElement.Parser dispBlanksAsSetter;
    private com.belvovio.watermark.internal.c.a.s.internal.drawingml.BooleanElementData.Adder showDLblsOverMaxFactory;
    private BooleanElementData.Setter showDLblsOverMaxSetter;
    private ExtensionListData.ExtLstFactory extLstFactory;
    private com.belvovio.watermark.internal.c.a.s.internal.drawingml.ExtensionListData.ExtLstSetter extLstSetter;
    /**
     * The position of a name in this table is its case number in the switch in parseContent, so
     * reordering or inserting names means renumbering those cases. For example, plotArea sits at
     * index 7 and is handled by case 7.
     */
    private static final NameTable CHILD_NAMES = new NameTable("title", "autoTitleDeleted", "pivotFmts", "view3D", "floor", "sideWall", "backWall", "plotArea", "legend", "plotVisOnly", "dispBlanksAs", "showDLblsOverMax", "extLst");

    @Override
    protected void parseContent(XmlReader reader) {
        // Taken before any child is read, because the reader moves on afterwards; the loop below
        // ends at a type-15 node whose local name equals this string.
        String closingTag = reader.getLocalName();
        this.readAttributes(reader);
        // For a self-closing element nothing more is read, so every child slot keeps the value it
        // had before parsing.
        if (!reader.isEmpty()) {
            // set when the reader already stands past the child just handled
            boolean endElement = false;
            // Runs while the reader can supply a node and has not reached a type-15 node named
            // closingTag. When endElement is set, the short-circuit skips the hasNext() call for
            // that pass and requires only that the reader is not at end of file.
            while ((endElement && !reader.isEof() || reader.hasNext()) && (reader.getNodeType() != 15 || !StringExtensions.equals(reader.getLocalName(), closingTag))) {
                endElement = false;
                // Only nodes of type 1 are dispatched; nodes of any other type pass through
                // without touching a field.
                if (reader.getNodeType() == 1) {
                    // A name that is not in CHILD_NAMES reaches the default branch.
                    switch (CHILD_NAMES.indexOf(reader.getLocalName())) {
                        case 0:
                            // A repeated title child simply replaces the earlier one. Unlike
                            // createTitle, parsing does not reject duplicates, and the same holds
                            // for every case below.
                            this.title = new ChartTitleElement(reader);
                            break;
                        case 1:
                            this.autoTitleDeleted = new BooleanElementData(reader);
                            break;
                        case 2:
                            // Only this child and unknown ones set endElement, so after pivotFmts
                            // the next loop test uses the end-of-file check instead of hasNext().
                            this.pivotFmts = new RadarSerElementA(reader);
                            endElement = true;
                            break;
                        case 3:
                            this.view3D = new View3DElement(reader);
                            break;
                        case 4:
                            this.floor = new SurfaceChartElement(reader);
                            break;
                        case 5:
                            this.sideWall = new SurfaceChartElement(reader);
                            break;
                        case 6:
                            this.backWall = new SurfaceChartElement(reader);
                            break;
                        case 7:
                            this.plotArea = new PlotAreaElement(reader);
                            break;
                        case 8:
                            this.legend = new LegendElement(reader);
                            break;
                        case 9:
                            this.plotVisOnly = new BooleanElementData(reader);
                            break;
                        case 10:
                            this.dispBlanksAs = new EnumValueElement(reader);
                            break;
                        case 11:
                            this.showDLblsOverMax = new BooleanElementData(reader);
                            break;
                        case 12:
                            this.extLst = new ExtensionList4(reader);
                            break;
                        default:
                            // Children that are not in CHILD_NAMES are discarded by skip(). No
                            // field keeps them, so they are missing when this element is written
                            // again.
                            reader.skip();
                            endElement = true;
                    }
                }
            }

        }
    }

    /**
     * Reads nothing; parseContent still calls it before it reads the children.
     */
    private void readAttributes(XmlReader reader) {
    }

    /**
     * Builds the element from the reader's current node through the initFromReader method
     * inherited from XmlElementBase.
     */
    public ChartElement2(XmlReader reader) {
        this.initFromReader(reader);
    }

    /**
     * Builds an element without reading XML, through the inherited initEmpty.
     */
    public ChartElement2() {
        this.initEmpty();
    }

    /**
     * Nothing is defaulted here, so the slots keep their null values.
     */
    @Override
    protected void initDefaults() {
    }

    /**
     * Creates the factory and setter objects, each an anonymous class bound to this instance, so a
     * call made through one of them changes this element's slots.
     */
    @Override
    protected void initDelegates() {
        this.titleFactory = new ChartTitleElement.Factory() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_ChartElementData.AddTitleInternal()";
            }

            @Override
            public ChartTitleElement create() {
                return ChartElement2.this.createTitle();
            }
        };
        // Overrides only getDelegateId. No method in this class sets title from outside, so a
        // title comes only from parsing or from titleFactory.
        this.titleSetter = new ChartTitleElement.Base() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_ChartElementData.SetTitleInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_TitleElementData)";
            }
        };
        this.autoTitleDeletedFactory = new BooleanElementData.Adder() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_ChartElementData.AddAutoTitleDeletedInternal()";
            }

            @Override
            public BooleanElementData create() {
                return ChartElement2.this.createAutoTitleDeleted();
            }
        };
        this.autoTitleDeletedSetter = new BooleanElementData.Setter() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_ChartElementData.SetAutoTitleDeletedInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_BooleanElementData)";
            }

            @Override
            public void apply(BooleanElementData element) {
                ChartElement2.this.setAutoTitleDeleted(element);
            }
        };
        // Overrides only getDelegateId; pivotFmts gets its value from parsing or through
        // pivotFmtsSetter.
        this.pivotFmtsFactory = new UnsupportedOuterXmlElementData.Adder() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_ChartElementData.AddPivotFmtsInternal()";
            }
        };
        this.pivotFmtsSetter = new com.belvovio.watermark.internal.c.a.s.internal.drawingml.UnsupportedOuterXmlElementData.Setter() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_ChartElementData.SetPivotFmtsInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.UnsupportedOuterXmlElementDataParser)";
            }

            @Override
            public void set(UnsupportedOuterXmlElementData element) {
                ChartElement2.this.setPivotFmts(element);
            }
        };
        this.view3DFactory = new com.belvovio.watermark.internal.c.a.s.internal.drawingml.View3DElement.Factory() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_ChartElementData.AddView3DInternal()";
            }

            @Override
            public View3DElement create() {
                return ChartElement2.this.createView3D();
            }
        };
        // As with titleSetter, only the identifier is given, so view3D is filled by parsing or by
        // view3DFactory.
        this.view3DSetter = new View3DElement.Setter() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_ChartElementData.SetView3DInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_View3DElementData)";
            }
        };
        this.floorFactory = new SurfaceChartElement.Factory() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_ChartElementData.AddFloorInternal()";
            }

            @Override
            public SurfaceChartElement create() {
                return ChartElement2.this.createFloor();
            }
        };
        // Supplies only an identifier; the same is true of sideWallSetter and backWallSetter, so
        // these three slots are filled by parsing or by their factories.
        this.floorSetter = new SurfaceChartElement.Accessor() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_ChartElementData.SetFloorInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_SurfaceElementData)";
            }
        };
        this.sideWallFactory = new SurfaceChartElement.Factory() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_ChartElementData.AddSideWallInternal()";
            }

            @Override
            public SurfaceChartElement create() {
                return ChartElement2.this.createSideWall();
            }
        };
        this.sideWallSetter = new SurfaceChartElement.Accessor() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_ChartElementData.SetSideWallInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_SurfaceElementData)";
            }
        };
        this.backWallFactory = new SurfaceChartElement.Factory() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_ChartElementData.AddBackWallInternal()";
            }

            @Override
            public SurfaceChartElement create() {
                return ChartElement2.this.createBackWall();
            }
        };
        this.backWallSetter = new SurfaceChartElement.Accessor() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_ChartElementData.SetBackWallInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_SurfaceElementData)";
            }
        };
        this.legendFactory = new com.belvovio.watermark.internal.c.a.s.internal.drawingml.LegendElement.Factory() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_ChartElementData.AddLegendInternal()";
            }

            @Override
            public LegendElement create() {
                return ChartElement2.this.createLegend();
            }
        };
        // Supplies only an identifier, so legend is filled by parsing or by legendFactory.
        this.legendSetter = new LegendElement.Delegate() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_ChartElementData.SetLegendInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_LegendElementData)";
            }
        };
        this.plotVisOnlyFactory = new BooleanElementData.Adder() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_ChartElementData.AddPlotVisOnlyInternal()";
            }

            @Override
            public BooleanElementData create() {
                return ChartElement2.this.createPlotVisOnly();
            }
        };
        this.plotVisOnlySetter = new com.belvovio.watermark.internal.c.a.s.internal.drawingml.BooleanElementData.Setter() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_ChartElementData.SetPlotVisOnlyInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_BooleanElementData)";
            }

            @Override
            public void apply(BooleanElementData element) {
                ChartElement2.this.setPlotVisOnly(element);
            }
        };
        this.dispBlanksAsFactory = new com.belvovio.watermark.internal.c.a.s.internal.drawingml.EnumValueElement.Factory() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_ChartElementData.AddDispBlanksAsInternal()";
            }

            @Override
            public EnumValueElement create() {
                return ChartElement2.this.createDispBlanksAs();
            }
        };
        // Supplies only an identifier, so dispBlanksAs is filled by parsing or by
        // dispBlanksAsFactory.
        this.dispBlanksAsSetter = new com.belvovio.watermark.internal.c.a.s.internal.drawingml.EnumValueElement.Parser() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_ChartElementData.SetDispBlanksAsInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_DispBlanksAsElementData)";
            }
        };
        this.showDLblsOverMaxFactory = new com.belvovio.watermark.internal.c.a.s.internal.drawingml.BooleanElementData.Adder() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_ChartElementData.AddShowDLblsOverMaxInternal()";
            }

            @Override
            public BooleanElementData create() {
                return ChartElement2.this.createShowDLblsOverMax();
            }
        };
        this.showDLblsOverMaxSetter = new BooleanElementData.Setter() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_ChartElementData.SetShowDLblsOverMaxInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_BooleanElementData)";
            }

            @Override
            public void apply(BooleanElementData element) {
                ChartElement2.this.setShowDLblsOverMax(element);
            }
        };
        // Unlike the other factories it overrides createExtLst rather than create, and it passes
        // back the ExtensionList4 from createExtLst typed as ExtensionListData.
        this.extLstFactory = new ExtensionListData.ExtLstFactory() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_ChartElementData.AddExtLstInternal()";
            }

            @Override
            public ExtensionListData createExtLst() {
                return ChartElement2.this.createExtLst();
            }
        };
        this.extLstSetter = new com.belvovio.watermark.internal.c.a.s.internal.drawingml.ExtensionListData.ExtLstSetter() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_ChartElementData.SetExtLstInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.BaseCT_ExtensionListElementData)";
            }

            @Override
            public void applyExtLst(ExtensionListData element) {
                ChartElement2.this.setExtLst(element);
            }
        };
    }

    /**
     * plotArea is the only child given a value here, and writeElement relies on it because it
     * writes plotArea with no null check.
     */
    @Override
    protected void initEmptyState() {
        this.plotArea = new PlotAreaElement();
    }

    @Override
    public void writeElement(String ns, XmlWriter writer, String localName) {
        // The outer tag uses the caller's ns and localName, but the children always use the c
        // prefix and their own names. Children are written in CHILD_NAMES order whatever order
        // they were read in; for example, a parsed element holding legend before title is written
        // with title first.
        writer.writeStartElement(ns, localName, null);
        if (this.title != null) {
            this.title.writeElement("c", writer, "title");
        }

        if (this.autoTitleDeleted != null) {
            this.autoTitleDeleted.writeElement("c", writer, "autoTitleDeleted");
        }

        if (this.pivotFmts != null) {
            this.pivotFmts.writeElement("c", writer, "pivotFmts");
        }

        if (this.view3D != null) {
            this.view3D.writeElement("c", writer, "view3D");
        }

        if (this.floor != null) {
            this.floor.writeElement("c", writer, "floor");
        }

        if (this.sideWall != null) {
            this.sideWall.writeElement("c", writer, "sideWall");
        }

        if (this.backWall != null) {
            this.backWall.writeElement("c", writer, "backWall");
        }

        // With no null check here, a null plotArea makes this line throw a NullPointerException,
        // so plotArea must be set before writing.
        this.plotArea.writeElement("c", writer, "plotArea");
        if (this.legend != null) {
            this.legend.writeElement("c", writer, "legend");
        }

        if (this.plotVisOnly != null) {
            this.plotVisOnly.writeElement("c", writer, "plotVisOnly");
        }

        if (this.dispBlanksAs != null) {
            this.dispBlanksAs.writeElement("c", writer, "dispBlanksAs");
        }

        if (this.showDLblsOverMax != null) {
            this.showDLblsOverMax.writeElement("c", writer, "showDLblsOverMax");
        }

        if (this.extLst != null) {
            this.extLst.writeElement("c", writer, "extLst");
        }

        writer.writeEndElement();
    }

    /**
     * The create method of the returned factory calls createTitle, so a second create through it
     * throws.
     */
    public final ChartTitleElement.Factory getTitleFactory() {
        return this.titleFactory;
    }

    /**
     * Throws BaseException if a title already exists. Otherwise it stores a fresh
     * ChartTitleElement and returns that same object for the caller to fill.
     */
    private ChartTitleElement createTitle() {
        if (this.title != null) {
            throw new BaseException("Only one <title> element can be added.");
        } else {
            this.title = new ChartTitleElement();
            return this.title;
        }
    }

    public final BooleanElementData.Adder getAutoTitleDeletedFactory() {
        return this.autoTitleDeletedFactory;
    }

    /**
     * Same rule as createTitle, for autoTitleDeleted: a second call throws and the first stores
     * and returns the new object.
     */
    private BooleanElementData createAutoTitleDeleted() {
        if (this.autoTitleDeleted != null) {
            throw new BaseException("Only one <autoTitleDeleted> element can be added.");
        } else {
            this.autoTitleDeleted = new BooleanElementData();
            return this.autoTitleDeleted;
        }
    }

    /**
     * Unlike createAutoTitleDeleted, this replaces any existing value without a check and accepts
     * null, which drops the child from the output.
     */
    private void setAutoTitleDeleted(BooleanElementData autoTitleDeleted) {
        this.autoTitleDeleted = autoTitleDeleted;
    }

    /**
     * For pivotFmts only the setter is exposed; this class has no getter for pivotFmtsFactory.
     */
    public final com.belvovio.watermark.internal.c.a.s.internal.drawingml.UnsupportedOuterXmlElementData.Setter getPivotFmtsSetter() {
        return this.pivotFmtsSetter;
    }

    /**
     * An argument of another runtime type throws ClassCastException, and null is stored as null,
     * which leaves pivotFmts out of the output.
     */
    private void setPivotFmts(UnsupportedOuterXmlElementData pivotFmts) {
        this.pivotFmts = (RadarSerElementA)pivotFmts;
    }

    public final com.belvovio.watermark.internal.c.a.s.internal.drawingml.View3DElement.Factory getView3DFactory() {
        return this.view3DFactory;
    }

    /**
     * Same rule as the other create methods: the first call stores and returns the new object, and
     * any later call throws BaseException.
     */
    private com.belvovio.watermark.internal.c.a.s.internal.drawingml.View3DElement createView3D() {
        if (this.view3D != null) {
            throw new BaseException("Only one <view3D> element can be added.");
        } else {
            this.view3D = new View3DElement();
            return this.view3D;
        }
    }

    public final SurfaceChartElement.Factory getFloorFactory() {
        return this.floorFactory;
    }

    /**
     * floor, sideWall and backWall share the type SurfaceChartElement but are separate slots, each
     * with its own check against a second instance.
     */
    private SurfaceChartElement createFloor() {
        if (this.floor != null) {
            throw new BaseException("Only one <floor> element can be added.");
        } else {
            this.floor = new SurfaceChartElement();
            return this.floor;
        }
    }

    public final SurfaceChartElement.Factory getSideWallFactory() {
        return this.sideWallFactory;
    }

    private SurfaceChartElement createSideWall() {
        if (this.sideWall != null) {
            throw new BaseException("Only one <sideWall> element can be added.");
        } else {
            this.sideWall = new SurfaceChartElement();
            return this.sideWall;
        }
    }

    public final SurfaceChartElement.Factory getBackWallFactory() {
        return this.backWallFactory;
    }

    private SurfaceChartElement createBackWall() {
        if (this.backWall != null) {
            throw new BaseException("Only one <backWall> element can be added.");
        } else {
            this.backWall = new SurfaceChartElement();
            return this.backWall;
        }
    }

    public final com.belvovio.watermark.internal.c.a.s.internal.drawingml.LegendElement.Factory getLegendFactory() {
        return this.legendFactory;
    }

    /**
     * Only one legend can be created this way; the object returned is the one stored and later
     * written.
     */
    private LegendElement createLegend() {
        if (this.legend != null) {
            throw new BaseException("Only one <legend> element can be added.");
        } else {
            this.legend = new LegendElement();
            return this.legend;
        }
    }

    public final BooleanElementData.Adder getPlotVisOnlyFactory() {
        return this.plotVisOnlyFactory;
    }

    private BooleanElementData createPlotVisOnly() {
        if (this.plotVisOnly != null) {
            throw new BaseException("Only one <plotVisOnly> element can be added.");
        } else {
            this.plotVisOnly = new BooleanElementData();
            return this.plotVisOnly;
        }
    }

    /**
     * Replaces plotVisOnly directly and skips the check against a second instance made by
     * createPlotVisOnly.
     */
    private void setPlotVisOnly(BooleanElementData plotVisOnly) {
        this.plotVisOnly = plotVisOnly;
    }

    public final com.belvovio.watermark.internal.c.a.s.internal.drawingml.EnumValueElement.Factory getDispBlanksAsFactory() {
        return this.dispBlanksAsFactory;
    }

    private EnumValueElement createDispBlanksAs() {
        if (this.dispBlanksAs != null) {
            throw new BaseException("Only one <dispBlanksAs> element can be added.");
        } else {
            this.dispBlanksAs = new EnumValueElement();
            return this.dispBlanksAs;
        }
    }

    public final com.belvovio.watermark.internal.c.a.s.internal.drawingml.BooleanElementData.Adder getShowDLblsOverMaxFactory() {
        return this.showDLblsOverMaxFactory;
    }

    private BooleanElementData createShowDLblsOverMax() {
        if (this.showDLblsOverMax != null) {
            throw new BaseException("Only one <showDLblsOverMax> element can be added.");
        } else {
            this.showDLblsOverMax = new BooleanElementData();
            return this.showDLblsOverMax;
        }
    }

    /**
     * Replaces showDLblsOverMax without a check, so null removes it from the output.
     */
    private void setShowDLblsOverMax(BooleanElementData showDLblsOverMax) {
        this.showDLblsOverMax = showDLblsOverMax;
    }

    /**
     * For extLst only the setter is exposed; its applyExtLst calls setExtLst. This class has no
     * getter for extLstFactory.
     */
    public final com.belvovio.watermark.internal.c.a.s.internal.drawingml.ExtensionListData.ExtLstSetter getExtLstSetter() {
        return this.extLstSetter;
    }

    /**
     * Throws on a second call like the other create methods. The new object is an ExtensionList4,
     * which matches the slot's declared type.
     */
    private ExtensionListData createExtLst() {
        if (this.extLst != null) {
            throw new BaseException("Only one <extLst> element can be added.");
        } else {
            this.extLst = new ExtensionList4();
            return this.extLst;
        }
    }

    /**
     * An ExtensionListData whose runtime type is not ExtensionList4 throws ClassCastException
     * here.
     */
    private void setExtLst(ExtensionListData extLst) {
        this.extLst = (ExtensionList4)extLst;
    }

    /**
     * Getters return the stored child objects themselves, so edits made through them appear in the
     * next writeElement output. Each returns null when that child was neither parsed, created nor
     * set.
     */
    public final ChartTitleElement getTitle() {
        return this.title;
    }

    public final BooleanElementData getAutoTitleDeleted() {
        return this.autoTitleDeleted;
    }

    public final RadarSerElementA getPivotFmts() {
        return this.pivotFmts;
    }

    public final View3DElement getView3D() {
        return this.view3D;
    }

    public final SurfaceChartElement getFloor() {
        return this.floor;
    }

    public final SurfaceChartElement getSideWall() {
        return this.sideWall;
    }

    public final SurfaceChartElement getBackWall() {
        return this.backWall;
    }

    /**
     * Can still be null if neither initEmptyState nor a parsed plotArea child gave it a value.
     */
    public final PlotAreaElement getPlotArea() {
        return this.plotArea;
    }

    public final LegendElement getLegend() {
        return this.legend;
    }

    public final BooleanElementData getPlotVisOnly() {
        return this.plotVisOnly;
    }

    public final EnumValueElement getDispBlanksAs() {
        return this.dispBlanksAs;
    }

    public final BooleanElementData getShowDLblsOverMax() {
        return this.showDLblsOverMax;
    }

    /**
     * Returned as ExtensionListData although the field holds an ExtensionList4.
     */
    public final ExtensionListData getExtLst() {
        return this.extLst;
    }
}
