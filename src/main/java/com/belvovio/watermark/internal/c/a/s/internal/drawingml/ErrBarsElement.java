/*
 * Reads and writes an error-bars element made of up to nine children, each kept in its own field.
 * parseContent maps each child's local name through elementNames to its field, and writeElement
 * writes the fields back in that same fixed order under the "c" prefix. Outside code reaches the
 * add methods through the factory delegates built in initDelegates, and each add method creates
 * its child at most once. setNoEndCap, setSpPr and setExtLst instead replace their child outright.
 * errBarType and errValType are written without a null check, and initEmptyState creates default
 * instances of both.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.exceptions.BaseException;
import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

public class ErrBarsElement extends XmlElementBase {
    private IntVal errDir;
    private CrossBetweenElement errBarType;
    private PercentageElement errValType;
    private BooleanElementData noEndCap;
    private NumDataSource plus;
    private NumDataSource minus;
    private DoubleValueElement2 val;
    private ShapeProperties spPr;
    private ExtensionList4 extLst;

    @Override
    protected void parseContent(XmlReader reader) {
        // The full name marks the end tag that ends the loop, so end tags of nested children do
        // not stop it early.
        String nodeName = reader.getName();
        readAttributes(reader);
        // With no content, every field keeps whatever the base initialisation left in it.
        if (reader.isEmptyElement()) {
            return;
        }

        /*
         * true after an unknown child element was skipped
         */
        boolean elementProcessed = false;
        // node type 15: end element; stop at the end tag of this element
        while (((elementProcessed == true && reader.isEndElement() == false) || reader.hasMore())
                && (reader.getNodeType() != 15 || !StringHelper.areEqual(reader.getName(), nodeName))) {
            // After skipElement, the set flag makes the left operand of the OR true while the
            // current node is not an end element, so hasMore is not called on the next pass.
            // Clearing the flag here limits that to a single pass.
            elementProcessed = false;
            // node type 1: element
            if (reader.getNodeType() == 1) {
                    // Indexes follow elementNames: errDir 0, errBarType 1, errValType 2, noEndCap
                    // 3, plus 4, minus 5, val 6, spPr 7, extLst 8. For example, <c:plus> gives 4
                    // and fills plus, while <c:minus> gives 5 and fills minus.
                    switch (elementNames.getIndex(reader.getLocalName())) {
                        case 0:

                            // A second errDir child overwrites the first without error, and the
                            // same holds for every case below.
                            this.errDir = new IntVal(reader);
                            break;

                        case 1:

                            this.errBarType = new CrossBetweenElement(reader);
                            break;

                        case 2:

                            this.errValType = new PercentageElement(reader);
                            break;

                        case 3:

                            this.noEndCap = new BooleanElementData(reader);
                            break;

                        case 4:

                            this.plus = new NumDataSource(reader);
                            break;

                        case 5:

                            this.minus = new NumDataSource(reader);
                            break;

                        case 6:

                            this.val = new DoubleValueElement2(reader);
                            break;

                        case 7:

                            this.spPr = new ShapeProperties(reader);
                            break;

                        case 8:

                            this.extLst = new ExtensionList4(reader);
                            break;

                        default:
                            // A child whose name matches none of the nine is skipped with its
                            // subtree, and nothing from it is kept or written out again.
                            reader.skipElement();
                            elementProcessed = true;
                            break;
                    }
            }
        }
    }

    /*
     * read attributes that belongs to CT_ErrBarsElementData
     */
    private void readAttributes(XmlReader reader) {
    }

    /**
     * Case numbers in parseContent are positions in this table, so reordering or inserting names
     * shifts the cases.
     */
    private static final NameTable elementNames = new NameTable(
            "errDir",
            "errBarType",
            "errValType",
            "noEndCap",
            "plus",
            "minus",
            "val",
            "spPr",
            "extLst"
    );


    public ErrBarsElement(XmlReader reader) {
        initFromReader(reader);
    }

    public ErrBarsElement() {
        initEmpty();
    }

    /**
     * No collections to prepare here; every child field keeps Java's null default.
     */
    @Override
    protected void initDefaults() {
    }

    @Override
    protected void initDelegates() {
        {
            // Each factory's create method calls the matching private add method, and its
            // getDelegateId returns a fixed identifier string.
            this.errDirFactory = new IntVal.Factory() {
                @Override
                public String getDelegateId() {
                    return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_ErrBarsElementData.AddErrDirInternal()";
                }

                @Override
                public IntVal create() {
                    return ErrBarsElement.this.addErrDir();
                }
            };
            this.errDirSetter = new IntVal.Setter() {
                @Override
                public String getDelegateId() {
                    return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_ErrBarsElementData.SetErrDirInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_ErrDirElementData)";
                }
            };
            this.noEndCapFactory = new BooleanElementData.Adder() {
                @Override
                public String getDelegateId() {
                    return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_ErrBarsElementData.AddNoEndCapInternal()";
                }

                @Override
                public BooleanElementData create() {
                    return ErrBarsElement.this.addNoEndCap();
                }
            };
            this.noEndCapSetter = new BooleanElementData.Setter() {
                @Override
                public String getDelegateId() {
                    return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_ErrBarsElementData.SetNoEndCapInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_BooleanElementData)";
                }

                // Replaces noEndCap directly, without addNoEndCap's duplicate check.
                @Override
                public void apply(BooleanElementData reader) {
                    ErrBarsElement.this.setNoEndCap(reader);
                }
            };
            this.plusFactory = new NumDataSource.Factory() {
                @Override
                public String getDelegateId() {
                    return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_ErrBarsElementData.AddPlusInternal()";
                }

                @Override
                public NumDataSource create() {
                    return ErrBarsElement.this.addPlus();
                }
            };
            this.plusSetter = new NumDataSource.Base() {
                @Override
                public String getDelegateId() {
                    return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_ErrBarsElementData.SetPlusInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_NumDataSourceElementData)";
                }
            };
            this.minusFactory = new NumDataSource.Factory() {
                @Override
                public String getDelegateId() {
                    return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_ErrBarsElementData.AddMinusInternal()";
                }

                @Override
                public NumDataSource create() {
                    return ErrBarsElement.this.addMinus();
                }
            };
            this.minusSetter = new NumDataSource.Base() {
                @Override
                public String getDelegateId() {
                    return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_ErrBarsElementData.SetMinusInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_NumDataSourceElementData)";
                }
            };
            this.valFactory = new DoubleValueElement2.DoubleValueFactory() {
                @Override
                public String getDelegateId() {
                    return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_ErrBarsElementData.AddValInternal()";
                }

                @Override
                public DoubleValueElement2 create() {
                    return ErrBarsElement.this.addVal();
                }
            };
            this.valSetter = new DoubleValueElement2.DoubleValueBase() {
                @Override
                public String getDelegateId() {
                    return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_ErrBarsElementData.SetValInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_DoubleElementData)";
                }
            };
            this.spPrFactory = new ShapeProperties.ShapePropertiesFactory() {
                @Override
                public String getDelegateId() {
                    return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_ErrBarsElementData.AddSpPrInternal()";
                }

                @Override
                public ShapeProperties create() {
                    return ErrBarsElement.this.addSpPr();
                }
            };
            this.spPrSetter = new ShapeProperties.ShapePropertiesSetter() {
                @Override
                public String getDelegateId() {
                    return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_ErrBarsElementData.SetSpPrInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_ShapePropertiesElementData)";
                }

                @Override
                public void apply(ShapeProperties spPr) {
                    // Replaces spPr directly, without addSpPr's duplicate check.
                    ErrBarsElement.this.setSpPr(spPr);
                }
            };
            this.extLstFactory = new ExtensionListData.ExtLstFactory() {
                @Override
                public String getDelegateId() {
                    return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_ErrBarsElementData.AddExtLstInternal()";
                }

                @Override
                public ExtensionListData createExtLst() {
                    return ErrBarsElement.this.addExtLst();
                }
            };
            this.extLstSetter = new ExtensionListData.ExtLstSetter() {
                @Override
                public String getDelegateId() {
                    return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_ErrBarsElementData.SetExtLstInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.BaseCT_ExtensionListElementData)";
                }

                @Override
                public void applyExtLst(ExtensionListData uc) {
                    ErrBarsElement.this.setExtLst(uc);
                }
            };
        }
    }

    @Override
    protected void initEmptyState() {
        // writeElement writes both of these unconditionally, so they get default instances here.
        // The other seven fields stay null and are left out of the output.
        errBarType = new CrossBetweenElement();
        errValType = new PercentageElement();
    }

    @Override
    public void writeElement(String nsPrefix, XmlWriter writer, String name) {
        writer.writeStartElement(nsPrefix, name, null);

        // Children are written in elementNames order, whatever order they arrived in; null
        // children are left out.
        if (this.errDir != null) {
            this.errDir.writeElement("c", writer, "errDir");
        }
        // No null check here: errBarType and errValType must be non-null, or writeElement throws
        // NullPointerException.
        this.errBarType.writeElement("c", writer, "errBarType");
        this.errValType.writeElement("c", writer, "errValType");
        if (this.noEndCap != null) {
            this.noEndCap.writeElement("c", writer, "noEndCap");
        }
        if (this.plus != null) {
            this.plus.writeElement("c", writer, "plus");
        }
        if (this.minus != null) {
            this.minus.writeElement("c", writer, "minus");
        }
        if (this.val != null) {
            this.val.writeElement("c", writer, "val");
        }
        if (this.spPr != null) {
            this.spPr.writeElement("c", writer, "spPr");
        }
        if (this.extLst != null) {
            this.extLst.writeElement("c", writer, "extLst");
        }

        writer.writeEndElement();
    }

    private IntVal.Factory errDirFactory;

    public final IntVal.Factory getErrDirFactory() {
        return errDirFactory;
    }

    private IntVal addErrDir() {
        // Calling the errDir factory once creates the child; a second call throws BaseException,
        // because the field is already set.
        if (this.errDir != null) {
            throw new BaseException("Only one <errDir> element can be added.");
        }
        this.errDir = new IntVal();
        return this.errDir;
    }

    private IntVal.Setter errDirSetter;

    public static abstract class ErrBarsSetter extends Delegate {
    }

    private BooleanElementData.Adder noEndCapFactory;

    public final BooleanElementData.Adder getNoEndCapFactory() {
        return noEndCapFactory;
    }

    private BooleanElementData addNoEndCap() {
        if (this.noEndCap != null) {
            throw new BaseException("Only one <noEndCap> element can be added.");
        }
        this.noEndCap = new BooleanElementData();
        return this.noEndCap;
    }

    private void setNoEndCap(BooleanElementData noEndCap) {
        this.noEndCap = noEndCap;
    }

    private BooleanElementData.Setter noEndCapSetter;

    public static abstract class AppendErrBarsSetter extends Delegate {
    }

    private NumDataSource.Factory plusFactory;

    public final NumDataSource.Factory getPlusFactory() {
        return plusFactory;
    }

    private NumDataSource addPlus() {
        // plus and minus are separate fields, so adding one does not block or replace the other.
        if (this.plus != null) {
            throw new BaseException("Only one <plus> element can be added.");
        }
        this.plus = new NumDataSource();
        return this.plus;
    }

    private NumDataSource.Base plusSetter;
    private NumDataSource.Factory minusFactory;

    public final NumDataSource.Factory getMinusFactory() {
        return minusFactory;
    }

    private NumDataSource addMinus() {
        if (this.minus != null) {
            throw new BaseException("Only one <minus> element can be added.");
        }
        this.minus = new NumDataSource();
        return this.minus;
    }

    private NumDataSource.Base minusSetter;
    private DoubleValueElement2.DoubleValueFactory valFactory;

    public final DoubleValueElement2.DoubleValueFactory getValFactory() {
        return valFactory;
    }

    /**
     * Same rule as the other add methods: the first call creates val, and any later call throws
     * BaseException.
     */
    private DoubleValueElement2 addVal() {
        if (this.val != null) {
            throw new BaseException("Only one <val> element can be added.");
        }
        this.val = new DoubleValueElement2();
        return this.val;
    }

    private DoubleValueElement2.DoubleValueBase valSetter;
    private ShapeProperties.ShapePropertiesFactory spPrFactory;

    public final ShapeProperties.ShapePropertiesFactory getSpPrFactory() {
        return spPrFactory;
    }

    private ShapeProperties addSpPr() {
        if (this.spPr != null) {
            throw new BaseException("Only one <spPr> element can be added.");
        }
        this.spPr = new ShapeProperties();
        return this.spPr;
    }

    private ShapeProperties.ShapePropertiesSetter spPrSetter;

    private void setSpPr(ShapeProperties spPr) {
        this.spPr = spPr;
    }

    private ExtensionListData.ExtLstFactory extLstFactory;

    public final ExtensionListData.ExtLstSetter getExtLstSetter() {
        return extLstSetter;
    }

    private ExtensionListData addExtLst() {
        if (this.extLst != null) {
            throw new BaseException("Only one <extLst> element can be added.");
        }
        this.extLst = new ExtensionList4();
        return this.extLst;
    }

    private ExtensionListData.ExtLstSetter extLstSetter;

    private void setExtLst(ExtensionListData uc) {
        // Only an ExtensionList4 or null passes this cast; any other ExtensionListData subtype
        // throws ClassCastException.
        this.extLst = (ExtensionList4) uc;
    }

    public final IntVal getErrDir() {
        return this.errDir;
    }

    public final CrossBetweenElement getErrBarType() {
        return this.errBarType;
    }

    public final PercentageElement getErrValType() {
        return this.errValType;
    }

    public final BooleanElementData getNoEndCap() {
        return this.noEndCap;
    }

    public final NumDataSource getPlus() {
        return this.plus;
    }

    public final NumDataSource getMinus() {
        return this.minus;
    }

    public final DoubleValueElement2 getVal() {
        return this.val;
    }

    public final ShapeProperties getSpPr() {
        return this.spPr;
    }

    public final ExtensionListData getExtLst() {
        return this.extLst;
    }

    /**
     * Delegate type whose implementations supply an ErrBarsElement through createErrBars.
     */
    public static abstract class AddErrBarsFactory extends Delegate {
        public abstract ErrBarsElement createErrBars();
    }

    /** The values below the point (c:minus), as the series reader names them. */
    public final NumDataSource getMinusValues() {
        // Returns the same object as getMinus, or null when no minus child was read or added.
        return getMinus();
    }

    /** The values above the point (c:plus), as the series reader names them. */
    public final NumDataSource getPlusValues() {
        // Returns the same object as getPlus, or null when no plus child was read or added.
        return getPlus();
    }
}
