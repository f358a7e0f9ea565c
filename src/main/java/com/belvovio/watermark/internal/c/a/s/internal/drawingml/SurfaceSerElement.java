/*
 * Models a series element with seven known children, idx, order, tx, spPr, cat, val and extLst,
 * parsed from an XmlReader and written back through an XmlWriter in that order under the "c"
 * prefix. It extends SurfaceSeriesBase and overrides inherited getters and factory accessors, so
 * code holding the base type reaches these fields and delegates. idx and order are created in
 * initEmptyState and written with no null check; the other five are optional and written only when
 * set. Delegates built in initDelegates forward to private add methods, which allow at most one of
 * each child and throw BaseException on a repeat.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.exceptions.BaseException;

public class SurfaceSerElement extends SurfaceSeriesBase {
    /**
     * idx and order are the only children that writeElement emits without a null check.
     */
    private PtCount idx;
    private PtCount order;
    /**
     * tx, spPr, cat, val and extLst stay null until parsed or added, and are then left out of the
     * output.
     */
    private SeriesTextElement tx;
    private ShapeProperties spPr;
    private AxisDataSource cat;
    private NumDataSource val;
    private ExtensionList4 extLst;
    /**
     * Delegates built in initDelegates; each reports a fixed identifier string and, where it
     * overrides a create or apply method, forwards to a private method of this instance.
     */
    private SeriesTextElement.Factory txFactory;
    private SeriesTextElement.Base txSetter;
    private ShapeProperties.ShapePropertiesFactory spPrFactory;
    private ShapeProperties.ShapePropertiesSetter spPrSetter;
    private AxisDataSource.Reader catFactory;
    private AxisDataSource.Writer catSetter;
    private NumDataSource.Factory valFactory;
    private NumDataSource.Base valSetter;
    private ExtensionListData.ExtLstFactory extLstFactory;
    private ExtensionListData.ExtLstSetter extLstSetter;
    /**
     * Indices 0 to 6 map to idx, order, tx, spPr, cat, val and extLst in the switch of
     * parseContent.
     */
    private static final NameTable childNames = new NameTable(new String[]{"idx", "order", "tx", "spPr", "cat", "val", "extLst"});

    @Override
    protected void parseContent(XmlReader xmlReader) {
        // Saved so that only a type 15 node with this same name ends the loop, not a child's
        // closing node.
        String name = xmlReader.getName();
        readAttributes(xmlReader);
        if (!xmlReader.isEmptyElement()) {
            // true when the reader already stands on the node after the last child
            boolean alreadyAdvanced = false;
            while (true) {
                if (!alreadyAdvanced || xmlReader.isEndOfDocument()) {
                    if (!xmlReader.moveNext()) {
                        return;
                    }
                }
                if (xmlReader.getNodeType() == 15 && StringHelper.equals(xmlReader.getName(), name)) {
                    return;
                }
                alreadyAdvanced = false;
                if (xmlReader.getNodeType() == 1) {
                    // Each known child replaces its field outright, so if a name repeats, the last
                    // one read wins; idx and order are both parsed as PtCount.
                    switch (childNames.indexOf(xmlReader.getLocalName())) {
                        case 0:
                            this.idx = new PtCount(xmlReader);
                            break;
                        case 1:
                            this.order = new PtCount(xmlReader);
                            break;
                        case 2:
                            this.tx = new SeriesTextElement(xmlReader);
                            break;
                        case 3:
                            this.spPr = new ShapeProperties(xmlReader);
                            break;
                        case 4:
                            this.cat = new AxisDataSource(xmlReader);
                            break;
                        case 5:
                            this.val = new NumDataSource(xmlReader);
                            break;
                        case 6:
                            this.extLst = new ExtensionList4(xmlReader);
                            break;
                        default:
                            // Unknown children are skipped and not stored, so they are lost on
                            // write; the reader already stands on the next node.
                            xmlReader.skipElement();
                            alreadyAdvanced = true;
                            break;
                    }
                }
            }
        }
    }

    /**
     * Has no body, so attributes on this element are neither read nor kept.
     */
    private void readAttributes(XmlReader xmlReader) {
    }

    public SurfaceSerElement(XmlReader xmlReader) {
        initFromReader(xmlReader);
    }

    public SurfaceSerElement() {
        initEmpty();
    }

    @Override
    protected void initDefaults() {
    }

    @Override
    protected void initDelegates() {
        // Creates tx through addTx, which throws BaseException if tx is already set.
        this.txFactory = new SeriesTextElement.Factory() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_SurfaceSerElementData.AddTxInternal()";
            }

            @Override
            public SeriesTextElement create() {
                return SurfaceSerElement.this.addTx();
            }
        };
        // Only reports its identifier; it does not assign tx. The cat and val setters below are
        // built the same way.
        this.txSetter = new SeriesTextElement.Base() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_SurfaceSerElementData.SetTxInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_SerTxElementData)";
            }
        };
        this.spPrFactory = new ShapeProperties.ShapePropertiesFactory() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_SurfaceSerElementData.AddSpPrInternal()";
            }

            @Override
            public ShapeProperties create() {
                return SurfaceSerElement.this.addSpPr();
            }
        };
        // Forwards to setSpPr, which replaces any existing spPr, whereas the factory above refuses
        // a second one.
        this.spPrSetter = new ShapeProperties.ShapePropertiesSetter() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_SurfaceSerElementData.SetSpPrInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_ShapePropertiesElementData)";
            }

            @Override
            public void apply(ShapeProperties shapeProperties) {
                SurfaceSerElement.this.setSpPr(shapeProperties);
            }
        };
        // createDataSource goes through addCat, so the one-cat rule also holds on this path.
        this.catFactory = new AxisDataSource.Reader() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_SurfaceSerElementData.AddCatInternal()";
            }

            @Override
            public AxisDataSource createDataSource() {
                return SurfaceSerElement.this.addCat();
            }
        };
        this.catSetter = new AxisDataSource.Writer() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_SurfaceSerElementData.SetCatInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_AxDataSourceElementData)";
            }
        };
        // Creates val through addVal and its one-only check.
        this.valFactory = new NumDataSource.Factory() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_SurfaceSerElementData.AddValInternal()";
            }

            @Override
            public NumDataSource create() {
                return SurfaceSerElement.this.addVal();
            }
        };
        this.valSetter = new NumDataSource.Base() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_SurfaceSerElementData.SetValInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_NumDataSourceElementData)";
            }
        };
        this.extLstFactory = new ExtensionListData.ExtLstFactory() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_SurfaceSerElementData.AddExtLstInternal()";
            }

            @Override
            public ExtensionListData createExtLst() {
                return SurfaceSerElement.this.addExtLst();
            }
        };
        // Forwards to setExtLst, which replaces any existing extLst without the check made by
        // addExtLst.
        this.extLstSetter = new ExtensionListData.ExtLstSetter() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_SurfaceSerElementData.SetExtLstInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.BaseCT_ExtensionListElementData)";
            }

            @Override
            public void applyExtLst(ExtensionListData extensionListData) {
                SurfaceSerElement.this.setExtLst(extensionListData);
            }
        };
    }

    @Override
    protected void initEmptyState() {
        // Both get fresh PtCount objects because writeElement calls idx.writeElement and
        // order.writeElement without checking for null.
        this.idx = new PtCount();
        this.order = new PtCount();
    }

    @Override
    public void writeElement(String prefix, XmlWriter xmlWriter, String localName) {
        xmlWriter.writeStartElement(prefix, localName, null);
        this.idx.writeElement("c", xmlWriter, "idx");
        this.order.writeElement("c", xmlWriter, "order");
        // Optional children follow in the order tx, spPr, cat, val, extLst, each only when
        // non-null.
        if (this.tx != null) {
            this.tx.writeElement("c", xmlWriter, "tx");
        }
        if (this.spPr != null) {
            this.spPr.writeElement("c", xmlWriter, "spPr");
        }
        if (this.cat != null) {
            this.cat.writeElement("c", xmlWriter, "cat");
        }
        if (this.val != null) {
            this.val.writeElement("c", xmlWriter, "val");
        }
        if (this.extLst != null) {
            this.extLst.writeElement("c", xmlWriter, "extLst");
        }
        xmlWriter.writeEndElement();
    }

    @Override
    public SeriesTextElement.Factory getTxFactory() {
        return this.txFactory;
    }

    /**
     * Stores the new empty child before returning it, so the caller fills the stored object and
     * any later call throws.
     */
    private SeriesTextElement addTx() {
        if (this.tx != null) {
            throw new BaseException("Only one <tx> element can be added.");
        }
        this.tx = new SeriesTextElement();
        return this.tx;
    }

    @Override
    public ShapeProperties.ShapePropertiesFactory getSpPrFactory() {
        return this.spPrFactory;
    }

    private ShapeProperties addSpPr() {
        if (this.spPr != null) {
            throw new BaseException("Only one <spPr> element can be added.");
        }
        this.spPr = new ShapeProperties();
        return this.spPr;
    }

    /**
     * Replaces the field with no duplicate check; passing null clears it.
     */
    private void setSpPr(ShapeProperties shapeProperties) {
        this.spPr = shapeProperties;
    }

    @Override
    public AxisDataSource.Reader getCatFactory() {
        return this.catFactory;
    }

    /**
     * Same one-only rule as addTx, applied to cat.
     */
    private AxisDataSource addCat() {
        if (this.cat != null) {
            throw new BaseException("Only one <cat> element can be added.");
        }
        this.cat = new AxisDataSource();
        return this.cat;
    }

    @Override
    public NumDataSource.Factory getValFactory() {
        return this.valFactory;
    }

    private NumDataSource addVal() {
        if (this.val != null) {
            throw new BaseException("Only one <val> element can be added.");
        }
        this.val = new NumDataSource();
        return this.val;
    }

    /**
     * Both the extLst factory and the extLst setter are handed out here, each as an override.
     */
    @Override
    public ExtensionListData.ExtLstFactory getExtLstFactory() {
        return this.extLstFactory;
    }

    @Override
    public ExtensionListData.ExtLstSetter getExtLstSetter() {
        return this.extLstSetter;
    }

    private ExtensionListData addExtLst() {
        if (this.extLst != null) {
            throw new BaseException("Only one <extLst> element can be added.");
        }
        this.extLst = new ExtensionList4();
        return this.extLst;
    }

    /**
     * The argument must be an ExtensionList4 or null, otherwise the cast throws
     * ClassCastException.
     */
    private void setExtLst(ExtensionListData extensionListData) {
        this.extLst = (ExtensionList4) extensionListData;
    }

    /**
     * Returns the stored PtCount itself, so edits through it change what writeElement emits; the
     * other getters behave the same.
     */
    @Override
    public PtCount getIdx() {
        return this.idx;
    }

    @Override
    public PtCount getOrder() {
        return this.order;
    }

    @Override
    public SeriesTextElement getTx() {
        return this.tx;
    }

    @Override
    public ShapeProperties getSpPr() {
        return this.spPr;
    }

    @Override
    public AxisDataSource getCat() {
        return this.cat;
    }

    @Override
    public NumDataSource getVal() {
        return this.val;
    }

    @Override
    public ExtensionListData getExtLst() {
        return this.extLst;
    }

    /**
     * Empty abstract Delegate subtypes with no members of their own.
     */
    public abstract static class Factory extends Delegate {
    }

    public static abstract class Accessor extends com.belvovio.watermark.internal.system.Delegate
    {
    }
}
