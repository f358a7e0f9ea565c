/*
 * Models a display-units label with four optional children: layout, tx, spPr and txPr. A
 * reader-built label constructs each recognised child straight from the reader and skips unknown
 * ones. Otherwise children are added through the factory delegates from initDelegates, which call
 * private create methods that throw if that child already exists, or they are replaced through the
 * setter delegates. writeElement emits whichever children are present, in a fixed order, under the
 * c prefix.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.exceptions.InvalidOperationException;

public class DispUnitsLbl extends XmlElementBase
{
    /**
     * Entry order must match the Names indexes, which parseContent uses to route each child.
     */
    private static final NameTable elementNames
            = new NameTable(
            "layout"
            , "tx"
            , "spPr"
            , "txPr"
    );

    /**
     * The layout child; null means no layout element is written.
     */
    private LayoutElementData layout;

    private LayoutElementData.LayoutElementDataFactory layoutFactory;

    public final LayoutElementData.LayoutElementDataFactory getLayoutFactory()
    {
        return layoutFactory;
    }

    /**
     * Throws when a layout is already present, whether it came from parsing, an earlier create
     * call or the setter; otherwise a new empty layout is stored and returned.
     */
    private LayoutElementData createLayout()
    {
        if (layout != null)
            throw new InvalidOperationException("Only one <layout> element can be added.");

        layout = new LayoutElementData();
        return layout;
    }

    private LayoutElementData.LayoutElementDataApplier layoutSetter;

    /**
     * Unlike createLayout, this replaces any existing layout without a check, and a null argument
     * clears it, so writeElement leaves the layout element out.
     */
    private void setLayout(LayoutElementData value)
    {
        layout = value;
    }

    public final LayoutElementData getLayout()
    {
        return layout;
    }

    /**
     * Only the factory route checks for an existing tx; parsing may overwrite it.
     */
    private TxElement tx;
    private TxElement.Factory txFactory;

    public final TxElement.Factory getTxFactory()
    {
        return txFactory;
    }

    /**
     * Same rule as the other create methods: a second tx throws, and the first is stored and
     * handed back for filling.
     */
    private TxElement createTx()
    {
        if (tx != null)
            throw new InvalidOperationException("Only one <tx> element can be added.");

        tx = new TxElement();
        return tx;
    }

    private TxElement.Setter txSetter;

    public final TxElement getTx()
    {
        return tx;
    }

    /**
     * Shape properties; they are replaced by setSpPr or by parsing, and created once through
     * createSpPr.
     */
    private ShapeProperties spPr;
    private ShapeProperties.ShapePropertiesFactory spPrFactory;

    public final ShapeProperties.ShapePropertiesFactory getSpPrFactory()
    {
        return spPrFactory;
    }

    private ShapeProperties createSpPr()
    {
        if (spPr != null)
            throw new InvalidOperationException("Only one <spPr> element can be added.");

        spPr = new ShapeProperties();
        return spPr;
    }

    private ShapeProperties.ShapePropertiesSetter spPrSetter;

    /**
     * Replaces the shape properties unconditionally; null removes the spPr element from the
     * output.
     */
    private void setSpPr(ShapeProperties value)
    {
        spPr = value;
    }

    public final ShapeProperties getSpPr()
    {
        return spPr;
    }

    /**
     * Text properties for the label, the last of the four children on output.
     */
    private TextBody txPr;
    private TextBody.Factory txPrFactory;

    public final TextBody.Factory getTxPrFactory()
    {
        return txPrFactory;
    }

    /**
     * Returns the new text properties after storing them, so later calls to getTxPr see the same
     * object the caller fills.
     */
    private TextBody createTxPr()
    {
        if (txPr != null)
            throw new InvalidOperationException("Only one <txPr> element can be added.");

        txPr = new TextBody();
        return txPr;
    }

    private TextBody.Visitor txPrSetter;

    /**
     * Reached through the Visitor delegate rather than a setter type, but the effect is the same:
     * the field is overwritten, null included.
     */
    private void setTxPr(TextBody value)
    {
        txPr = value;
    }

    public final TextBody getTxPr()
    {
        return txPr;
    }

    @Override
    protected void parseContent(XmlReader reader)
    {
        String parentName = reader.getName();
        readAttributes(reader);

        if (reader.isEmpty())
            return;

        // After a skip the loop tests only for end of file and leaves hasMoreNodes uncalled, so
        // the node the skip stopped on is checked next.
        boolean needRead = false;
        // node type 15 is an end element, 1 an element
        while ((needRead && !reader.isEof() || reader.hasMoreNodes())
                && (reader.getNodeType() != 15 || !StringHelper.equals(reader.getName(), parentName)))
        {
            needRead = false;

            if (reader.getNodeType() == 1)
            {
                switch (elementNames.indexOf(reader.getName()))
                {
                    // Parsing assigns without the single-instance checks, so if a child name
                    // appears twice, the later one replaces the earlier.
                    case Names.LAYOUT:
                        layout = new LayoutElementData(reader);
                        break;
                    case Names.TX:
                        tx = new TxElement(reader);
                        break;
                    case Names.SP_PR:
                        spPr = new ShapeProperties(reader);
                        break;
                    case Names.TX_PR:
                        txPr = new TextBody(reader);
                        break;
                    default:
                        reader.skipElement();
                        needRead = true;
                        break;
                }
            }
        }
    }

    private void readAttributes(XmlReader reader)
    {

    }

    /**
     * Builds the label from the reader's current element, whose name parseContent keeps as the end
     * tag that stops the loop.
     */
    public DispUnitsLbl(XmlReader reader)
    {
        super();
        initFromReader(reader);
    }

    /**
     * Builds an empty label with no children; add them through the factories.
     */
    public DispUnitsLbl()
    {
        super();
        initEmpty();
    }

    @Override
    protected void initDefaults()
    {

    }

    @Override
    protected void initDelegates()
    {
        // Each delegate pairs a fixed identifier from getDelegateId with a call into this
        // instance. The factories reach the checked create methods, and the layout, spPr and txPr
        // setters reach the unchecked set methods.
        layoutFactory = new LayoutElementData.LayoutElementDataFactory()
        {
            @Override
            public String getDelegateId()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_DispUnitsLblElementData.AddLayoutInternal()";
            }

            @Override
            public LayoutElementData create()
            {
                return DispUnitsLbl.this.createLayout();
            }
        };
        layoutSetter = new LayoutElementData.LayoutElementDataApplier()
        {
            @Override
            public String getDelegateId()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_DispUnitsLblElementData.SetLayoutInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_LayoutElementData)";
            }

            @Override
            public void apply(LayoutElementData value)
            {
                DispUnitsLbl.this.setLayout(value);
            }
        };
        txFactory = new TxElement.Factory()
        {
            @Override
            public String getDelegateId()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_DispUnitsLblElementData.AddTxInternal()";
            }

            @Override
            public TxElement create()
            {
                return DispUnitsLbl.this.createTx();
            }
        };
        txSetter = new TxElement.Setter()
        {
            @Override
            public String getDelegateId()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_DispUnitsLblElementData.SetTxInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_TxElementData)";
            }
        };
        spPrFactory = new ShapeProperties.ShapePropertiesFactory()
        {
            @Override
            public String getDelegateId()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_DispUnitsLblElementData.AddSpPrInternal()";
            }

            @Override
            public ShapeProperties create()
            {
                return DispUnitsLbl.this.createSpPr();
            }
        };
        spPrSetter = new ShapeProperties.ShapePropertiesSetter()
        {
            @Override
            public String getDelegateId()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_DispUnitsLblElementData.SetSpPrInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_ShapePropertiesElementData)";
            }

            @Override
            public void apply(ShapeProperties value)
            {
                DispUnitsLbl.this.setSpPr(value);
            }
        };
        txPrFactory = new TextBody.Factory()
        {
            @Override
            public String getDelegateId()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_DispUnitsLblElementData.AddTxPrInternal()";
            }

            @Override
            public TextBody createOwner()
            {
                return DispUnitsLbl.this.createTxPr();
            }
        };
        // txPr uses a TextBody.Visitor as its setter, whose visit method carries the value to
        // setTxPr.
        txPrSetter = new TextBody.Visitor()
        {
            @Override
            public String getDelegateId()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_DispUnitsLblElementData.SetTxPrInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TextBodyElementData)";
            }

            @Override
            public void visit(TextBody value)
            {
                DispUnitsLbl.this.setTxPr(value);
            }
        };
    }

    @Override
    protected void initEmptyState()
    {

    }

    @Override
    public void writeElement(String rootNS, XmlWriter writer, String name)
    {
        writer.writeStartElement(rootNS, name, null);

        // The output order is layout, tx, spPr, txPr no matter how the children were read or
        // added; absent ones are simply left out.
        if (layout != null)
            layout.writeElement("c", writer, "layout");

        if (tx != null)
            tx.writeElement("c", writer, "tx");

        if (spPr != null)
            spPr.writeElement("c", writer, "spPr");

        if (txPr != null)
            txPr.writeElement("c", writer, "txPr");

        // Closes the element opened with rootNS even when no children were written, which gives an
        // empty element.
        writer.writeEndElement();
    }

    // indexes into elementNames
    private static abstract class Names
    {
        public static final int LAYOUT = 0;
        public static final int TX = 1;
        public static final int SP_PR = 2;
        public static final int TX_PR = 3;

        private Names()
        {

        }
    }

    public static abstract class Setter extends Delegate
    {
    }

    public static abstract class Factory extends Delegate
    {
        public abstract DispUnitsLbl create();
    }
}
