/*
 * Models a chart data-table element with seven optional children: four boolean flags (horizontal
 * border, vertical border, outline, keys), shape properties, text properties and an extension
 * list. parseContent fills each slot from the matching child in one pass. writeElement writes the
 * non-null slots back in the order of CHILD_TAGS. initDelegates builds an adder or factory and a
 * setter for each child. Each adder calls a createX method that refuses a second instance, and
 * each setter calls a setX method that replaces the slot without checking.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.exceptions.BaseException;

public class DataTableElement extends XmlElementBase
{
    /**
     * Each slot stays null until it is parsed, created or set, and null slots are left out when
     * writing.
     */
    private BooleanElementData showHorzBorder;

    private BooleanElementData showVertBorder;

    private BooleanElementData showOutline;

    private BooleanElementData showKeys;

    private ShapeProperties spPr;

    private TextBody txPr;

    private ExtensionList4 extLst;

    @Override
    protected void parseContent(XmlReader reader)
    {
        // Saved before the loop because the reader moves. Only the end element with this name ends
        // parsing.
        String elemName = reader.getName();

        // Parse attributes.
        readAttributes(reader);

        // Parse content.
        if (reader.isEmptyElement())
            return;

        // Node type 1 is an element, 15 is an end element.
        boolean skip = false;
        // The skip flag keeps another read from passing over the node that reader.skip() left the
        // reader on.
        while ((skip && !reader.isEnd()) || reader.read())
        {
            skip = false;

            if (reader.getNodeType() == 1)
            {
                // The index from CHILD_TAGS picks the case, so case n must match the n-th name in
                // that table. Unknown children fall to default and are skipped whole.
                switch (CHILD_TAGS.indexOf(reader.getLocalName()))
                {
                    case 0:
                        // Assignment replaces any earlier value, so a child that appears twice in
                        // the input keeps its last copy. The createX methods throw in that case
                        // instead.
                        showHorzBorder = new BooleanElementData(reader);
                        continue;
                    case 1:
                        showVertBorder = new BooleanElementData(reader);
                        continue;
                    case 2:
                        showOutline = new BooleanElementData(reader);
                        continue;
                    case 3:
                        showKeys = new BooleanElementData(reader);
                        continue;
                    case 4:
                        spPr = new ShapeProperties(reader);
                        continue;
                    case 5:
                        txPr = new TextBody(reader);
                        continue;
                    case 6:
                        extLst = new ExtensionList4(reader);
                        continue;
                    default:
                        reader.skip();
                        skip = true;
                        continue;
                }
            }

            // Only an end element with the saved name closes this element; other end tags keep the
            // loop going.
            if (reader.getNodeType() == 15 && StringHelper.equals(reader.getName(), elemName))
                break;
        }


    }

    private void readAttributes(XmlReader reader)
    {

    }


    // Properties.
    /**
     * Gets a BooleanElementData object representing the
     * <code>showHorzBorder</code> child element if present, or <code>null</code>
     * otherwise.
     */
    public final BooleanElementData getShowHorzBorder()
    {
        return showHorzBorder;
    }

    /**
     * Gets a BooleanElementData object representing the
     * <code>showVertBorder</code> child element if present, or <code>null</code>
     * otherwise.
     */
    public final BooleanElementData getShowVertBorder()
    {
        return showVertBorder;
    }

    /**
     * Gets a BooleanElementData object representing the
     * <code>showOutline</code> child element if present, or <code>null</code>
     * otherwise.
     */
    public final BooleanElementData getShowOutline()
    {
        return showOutline;
    }

    /**
     * Gets a BooleanElementData object representing the <code>showKeys</code> child element if present, or <code>null</code> otherwise.
     */
    public final BooleanElementData getShowKeys()
    {
        return showKeys;
    }

    /**
     * Gets a ShapeProperties object representing the <code>spPr</code> child element if present, or <code>null</code> otherwise.
     */
    public final ShapeProperties getSpPr()
    {
        return spPr;
    }

    /**
     * Gets a TextBody object representing the <code>txPr</code> child element if present, or <code>null</code> otherwise.
     */
    public final TextBody getTxPr()
    {
        return txPr;
    }

    /**
     * Gets a ExtensionListData object representing the <code>extLst</code> child element if present, or <code>null</code> otherwise.
     */
    public final ExtensionListData getExtLst()
    {
        return extLst;
    }


    // Initialization.
    /**
     * Initializes a new instance of the DataTableElement class.
     *
     * @param reader An XmlReader object pointing to an element from
     *         the cht:CT_DTableElementData element.
     */
    public DataTableElement(XmlReader reader)
    {
        initFromReader(reader);
    }

    /**
     * Initializes a new empty instance of the DataTableElement class.
     */
    public DataTableElement()
    {
        initEmpty();
    }

    @Override
    protected void initDefaults()
    {

    }

    /**
     * Delegate pairs built by initDelegates, one per child. Public getters exist only for the four
     * boolean adders, spPrAdder, txPrFactory and extLstSetter.
     */
    private BooleanElementData.Adder showHorzBorderAdder;

    private BooleanElementData.Setter showHorzBorderSetter;

    private BooleanElementData.Adder showVertBorderAdder;

    private BooleanElementData.Setter showVertBorderSetter;

    private BooleanElementData.Adder showOutlineAdder;

    private BooleanElementData.Setter showOutlineSetter;

    private BooleanElementData.Adder showKeysAdder;

    private BooleanElementData.Setter showKeysSetter;

    private ShapeProperties.ShapePropertiesFactory spPrAdder;

    private ShapeProperties.ShapePropertiesSetter spPrSetter;

    private TextBody.Factory txPrFactory;

    private TextBody.Visitor txPrSetter;

    private ExtensionListData.ExtLstFactory extLstFactory;

    private ExtensionListData.ExtLstSetter extLstSetter;

    @Override
    protected void initDelegates()
    {
        showHorzBorderAdder = new BooleanElementData.Adder()
        {
            @Override
            public String getDelegateId()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_DTableElementData.AddShowHorzBorderInternal()";
            }

            @Override
            public BooleanElementData create()
            {
                return createShowHorzBorder();
            }
        };
        showHorzBorderSetter = new BooleanElementData.Setter()
        {
            @Override
            public String getDelegateId()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_DTableElementData.SetShowHorzBorderInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_BooleanElementData)";
            }

            @Override
            public void apply(BooleanElementData element)
            {
                setShowHorzBorder(element);
            }
        };
        showVertBorderAdder = new BooleanElementData.Adder()
        {
            @Override
            public String getDelegateId()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_DTableElementData.AddShowVertBorderInternal()";
            }

            @Override
            public BooleanElementData create()
            {
                return createShowVertBorder();
            }
        };
        showVertBorderSetter = new BooleanElementData.Setter()
        {
            @Override
            public String getDelegateId()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_DTableElementData.SetShowVertBorderInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_BooleanElementData)";
            }

            @Override
            public void apply(BooleanElementData element)
            {
                setShowVertBorder(element);
            }
        };
        showOutlineAdder = new BooleanElementData.Adder()
        {
            @Override
            public String getDelegateId()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_DTableElementData.AddShowOutlineInternal()";
            }

            @Override
            public BooleanElementData create()
            {
                return createShowOutline();
            }
        };
        showOutlineSetter = new BooleanElementData.Setter()
        {
            @Override
            public String getDelegateId()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_DTableElementData.SetShowOutlineInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_BooleanElementData)";
            }

            @Override
            public void apply(BooleanElementData element)
            {
                setShowOutline(element);
            }
        };
        showKeysAdder = new BooleanElementData.Adder()
        {
            @Override
            public String getDelegateId()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_DTableElementData.AddShowKeysInternal()";
            }

            @Override
            public BooleanElementData create()
            {
                return createShowKeys();
            }
        };
        showKeysSetter = new BooleanElementData.Setter()
        {
            @Override
            public String getDelegateId()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_DTableElementData.SetShowKeysInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_BooleanElementData)";
            }

            @Override
            public void apply(BooleanElementData element)
            {
                setShowKeys(element);
            }
        };
        spPrAdder = new ShapeProperties.ShapePropertiesFactory()
        {
            @Override
            public String getDelegateId()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_DTableElementData.AddSpPrInternal()";
            }

            @Override
            public ShapeProperties create()
            {
                return createSpPr();
            }
        };
        spPrSetter = new ShapeProperties.ShapePropertiesSetter()
        {
            @Override
            public String getDelegateId()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_DTableElementData.SetSpPrInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_ShapePropertiesElementData)";
            }

            @Override
            public void apply(ShapeProperties element)
            {
                setSpPr(element);
            }
        };
        txPrFactory = new TextBody.Factory()
        {
            @Override
            public String getDelegateId()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_DTableElementData.AddTxPrInternal()";
            }

            // The TextBody delegates use the method names createOwner and visit, but they still
            // just create or store txPr.
            @Override
            public TextBody createOwner()
            {
                return createTxPr();
            }
        };
        txPrSetter = new TextBody.Visitor()
        {
            @Override
            public String getDelegateId()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_DTableElementData.SetTxPrInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TextBodyElementData)";
            }

            @Override
            public void visit(TextBody element)
            {
                setTxPr(element);
            }
        };
        extLstFactory = new ExtensionListData.ExtLstFactory()
        {
            @Override
            public String getDelegateId()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_DTableElementData.AddExtLstInternal()";
            }

            @Override
            public ExtensionListData createExtLst()
            {
                // The qualified this is needed. An unqualified createExtLst() would resolve to
                // this delegate's own method and recurse.
                return DataTableElement.this.createExtLst();
            }
        };
        extLstSetter = new ExtensionListData.ExtLstSetter()
        {
            @Override
            public String getDelegateId()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_DTableElementData.SetExtLstInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.BaseCT_ExtensionListElementData)";
            }

            @Override
            public void applyExtLst(ExtensionListData element)
            {
                setExtLst(element);
            }
        };
    }

    @Override
    protected void initEmptyState()
    {

    }


    @Override
    public void writeElement(String elemPrefix, XmlWriter writer, String elemName)
    {
        // Children go out in CHILD_TAGS order, all with the c prefix. An element whose slots are
        // all null is written with no children.
        writer.writeStartElement(elemPrefix, elemName, null);

        // Write child elements, if any.
        if (showHorzBorder != null)
            showHorzBorder.writeElement("c", writer, "showHorzBorder");

        if (showVertBorder != null)
            showVertBorder.writeElement("c", writer, "showVertBorder");

        if (showOutline != null)
            showOutline.writeElement("c", writer, "showOutline");

        if (showKeys != null)
            showKeys.writeElement("c", writer, "showKeys");

        if (spPr != null)
            spPr.writeElement("c", writer, "spPr");

        if (txPr != null)
            txPr.writeElement("c", writer, "txPr");

        if (extLst != null)
            extLst.writeElement("c", writer, "extLst");

        writer.writeEndElement();
    }


    public final BooleanElementData.Adder getShowHorzBorderAdder()
    {
        return showHorzBorderAdder;
    }

    /**
     * Stores a new empty BooleanElementData. If the slot is already filled, whether by parsing or
     * an earlier call, BaseException is thrown. The same rule holds in createShowVertBorder,
     * createShowOutline, createShowKeys, createSpPr, createTxPr and createExtLst.
     */
    private BooleanElementData createShowHorzBorder()
    {
        if (showHorzBorder != null)
            throw new BaseException("Only one <showHorzBorder> element can be added.");

        showHorzBorder = new BooleanElementData();
        return showHorzBorder;
    }

    /**
     * Replaces the slot directly; null removes the child from later output.
     */
    private void setShowHorzBorder(BooleanElementData showHorzBorder)
    {
        this.showHorzBorder = showHorzBorder;
    }

    public final BooleanElementData.Adder getShowVertBorderAdder()
    {
        return showVertBorderAdder;
    }

    private BooleanElementData createShowVertBorder()
    {
        if (showVertBorder != null)
            throw new BaseException("Only one <showVertBorder> element can be added.");

        showVertBorder = new BooleanElementData();
        return showVertBorder;
    }

    private void setShowVertBorder(BooleanElementData showVertBorder)
    {
        this.showVertBorder = showVertBorder;
    }

    public final BooleanElementData.Adder getShowOutlineAdder()
    {
        return showOutlineAdder;
    }

    private BooleanElementData createShowOutline()
    {
        if (showOutline != null)
            throw new BaseException("Only one <showOutline> element can be added.");

        showOutline = new BooleanElementData();
        return showOutline;
    }

    private void setShowOutline(BooleanElementData showOutline)
    {
        this.showOutline = showOutline;
    }

    public final BooleanElementData.Adder getShowKeysAdder()
    {
        return showKeysAdder;
    }

    private BooleanElementData createShowKeys()
    {
        if (showKeys != null)
            throw new BaseException("Only one <showKeys> element can be added.");

        showKeys = new BooleanElementData();
        return showKeys;
    }

    private void setShowKeys(BooleanElementData showKeys)
    {
        this.showKeys = showKeys;
    }

    public final ShapeProperties.ShapePropertiesFactory getSpPrAdder()
    {
        return spPrAdder;
    }

    private ShapeProperties createSpPr()
    {
        if (spPr != null)
            throw new BaseException("Only one <spPr> element can be added.");

        spPr = new ShapeProperties();
        return spPr;
    }

    private void setSpPr(ShapeProperties spPr)
    {
        this.spPr = spPr;
    }

    public final TextBody.Factory getTxPrFactory()
    {
        return txPrFactory;
    }

    /**
     * Parsing a txPr child fills this slot, so calling this afterwards throws.
     */
    private TextBody createTxPr()
    {
        if (txPr != null)
            throw new BaseException("Only one <txPr> element can be added.");

        txPr = new TextBody();
        return txPr;
    }

    private void setTxPr(TextBody txPr)
    {
        this.txPr = txPr;
    }

    /**
     * For the extension list the public getter returns the setter; extLstFactory has no getter.
     */
    public final ExtensionListData.ExtLstSetter getExtLstSetter()
    {
        return extLstSetter;
    }

    private ExtensionListData createExtLst()
    {
        if (extLst != null)
            throw new BaseException("Only one <extLst> element can be added.");

        extLst = new ExtensionList4();
        return extLst;
    }

    /**
     * null clears the slot. Any ExtensionListData other than an ExtensionList4 makes the cast
     * throw ClassCastException.
     */
    private void setExtLst(ExtensionListData extLst)
    {
        this.extLst = (ExtensionList4)extLst;
    }


    /**
     * Delegate type whose create returns a DataTableElement.
     */
    public abstract static class DataTableFactory extends Delegate
    {
        public abstract DataTableElement create();
    }

    public abstract static class DataTableHandler extends Delegate
    {
        // This delegate does not have parameters.
    }

    /**
     * Child names in the order used by both parseContent's cases and writeElement's output: index
     * 0 is showHorzBorder, through index 6, extLst.
     */
    private static final NameTable CHILD_TAGS = new NameTable(new String[]
        {
            "showHorzBorder",
            "showVertBorder",
            "showOutline",
            "showKeys",
            "spPr",
            "txPr",
            "extLst"
        }
    );
}
