/*
 * Reads and writes a legend element with three attributes (pos, align, overlay) and three optional
 * children (spPr, txPr, extLst), all held in the fields below. parseContent reads the attributes
 * first, then walks the children up to the root's closing node, building the known ones and
 * skipping the rest. writeElement writes only the attributes that differ from their defaults, then
 * whichever children are set, in the fixed order spPr, txPr, extLst. The delegates built in
 * initDelegates let a builder add a child once or replace it, by working on the same fields.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.exceptions.BaseException;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

public class ChartExLegendElement extends XmlElementBase
{
    /**
     * A single table serves both switches: indexes 0 to 2 are child names and 3 to 5 are attribute
     * names, so this order must match the case numbers in parseContent and readAttributes.
     */
    private static final NameTable NAMES = new NameTable("spPr", "txPr", "extLst", "pos", "align", "overlay");
    /**
     * Holds a PositionCodec index, not the attribute text.
     */
    private int position;
    private int align;
    private boolean overlay;
    private ShapeProperties spPr;
    private TextBody txPr;
    private ExtensionListParser extLst;

    @Override
    protected void parseContent(XmlReader reader)
    {
        String rootName = reader.getLocalName();
        readAttributes(reader);
        if(reader.isEmptyElement()) return;
        // After skip() the reader already stands on the next node, so read() is not called again
        boolean skipped = false;
        // After skip() the reader already stands on the next node, so that node is tested unread
        // unless the input has ended. The loop stops at the end of input or at a node of type 15
        // whose local name equals the root's.
        while ((skipped && !reader.isEof() || reader.read()) && (reader.getNodeType() != 15 || !StringHelper.equals(reader.getLocalName(), rootName)))
        {
            skipped = false;
            // Only nodes of type 1 are dispatched; every other node type is passed over.
            if (reader.getNodeType() != 1) continue;
            String elementName = reader.getLocalName();
            switch (NAMES.indexOf(elementName))
            {
                case 0:
                    // A second spPr in the input replaces the first, because the field is simply
                    // reassigned; txPr and extLst behave the same.
                    spPr = new ShapeProperties(reader);
                    break;
                case 1:
                    txPr = new TextBody(reader);
                    break;
                case 2:
                    extLst = new ExtensionListParser(reader);
                    break;
                default:
                    // Unknown children are skipped whole, and so are children named pos, align or
                    // overlay, since indexes 3 to 5 have no case here.
                    reader.skip();
                    skipped = true;
            }
        }
    }
    
    private void readAttributes(XmlReader reader)
    {
        // Namespace declarations and unknown attributes leave every field unchanged, so an absent
        // attribute keeps whatever value the field already held.
        while (reader.moveToNextAttribute())
        {
            if ("xmlns".equals(reader.getPrefix()))
            {
                continue;
            }
            String name = readLocalName(reader);
            switch (NAMES.indexOf(name))
            {
                case 3:
                    position = PositionCodec.parse(reader.getValue());
                    break;
                case 4:
                    align = AlignCodec.parse(reader.getValue());
                    break;
                case 5:
                    // Goes through LongConverter.toBoolean rather than the ST codecs, because
                    // overlay is a boolean attribute.
                    overlay = LongConverter.toBoolean(reader.getValue());
                    break;
            }
        }
        // Moves the reader back onto the element so that the isEmptyElement check in parseContent
        // tests the element and not its last attribute.
        reader.moveToElement();
    }

    public ChartExLegendElement(XmlReader reader)
    {
        initFromReader(reader);
    }

    public ChartExLegendElement()
    {
        initEmpty();
    }

    @Override
    protected void initDefaults()
    {
        // These values match the ones writeElement leaves out, so a default legend is written
        // without any attributes.
        position = DEFAULT_POSITION;
        align = DEFAULT_ALIGN;
        overlay = false;
    }

    @Override
    protected void initDelegates()
    {
        // Adding spPr through this factory calls createSpPr, which throws if spPr is already set;
        // the setter replaces it without any check.
        spPrFactory = new ShapeProperties.ShapePropertiesFactory()
        {
            @Override
            public String getDelegateId()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_LegendElementData.AddSpPrInternal()";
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
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_LegendElementData.SetSpPrInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_ShapePropertiesElementData)";
            }

            @Override
            public void apply(ShapeProperties spPr)
            {
                setSpPr(spPr);
            }
        };
        txPrFactory = new TextBody.Factory()
        {
            @Override
            public String getDelegateId()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_LegendElementData.AddTxPrInternal()";
            }
            @Override
            public TextBody createOwner()
            {
                return createTxPr();
            }
        };
        txPrVisitor = new TextBody.Visitor()
        {
            @Override
            public String getDelegateId()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_LegendElementData.SetTxPrInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TextBodyElementData)";
            }

            @Override
            public void visit(TextBody txPr)
            {
                setTxPr(txPr);
            }
        };
        extLstAdder = new ExtensionListParser.AddExtLstDelegate()
        {
            @Override
            public String getDelegateId()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_LegendElementData.AddExtLstInternal()";
            }
        };
        extLstSetter = new ExtensionListParser.SetExtLstDelegate()
        {
            @Override
            public String getDelegateId()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_LegendElementData.SetExtLstInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_ExtensionListElementData)";
            }
        };
    }

    @Override
    protected void initEmptyState()
    {
    }

    @Override
    public void writeElement(final String prefix, XmlWriter writer, final String localName)
    {
        writer.writeStartElement(prefix, localName, null);
        // For example, a legend read with pos="r" parses to DEFAULT_POSITION, so no pos is
        // written, and reading the output again still gives r.
        if (position != DEFAULT_POSITION)
        {
            writer.writeAttribute("pos", PositionCodec.format(position));
        }
        if (align != DEFAULT_ALIGN)
        {
            writer.writeAttribute("align", AlignCodec.format(align));
        }
        // Only true is written, so the attribute value is always "1"; false is left to the
        // default.
        if (overlay)
        {
            writer.writeAttribute("overlay", overlay ? "1" : "0");
        }
        if (spPr != null)
        {
            // Children are always written under the cx prefix, whatever prefix the element itself
            // was given.
            spPr.writeElement("cx", writer, "spPr");
        }
        if (txPr != null)
        {
            txPr.writeElement("cx", writer, "txPr");
        }
        if (extLst != null)
        {
            extLst.writeElement("cx", writer, "extLst");
        }
        writer.writeEndElement();
    }

    private ShapeProperties.ShapePropertiesFactory spPrFactory;
    private ShapeProperties.ShapePropertiesSetter spPrSetter;
    /**
     * Throws when spPr already exists, so through the factory a builder can add spPr at most once
     * per legend.
     */
    private ShapeProperties createSpPr()
    {
        if (spPr != null)
        {
            throw new BaseException("Only one <spPr> element can be added.");
        }
        spPr = new ShapeProperties();
        return spPr;
    }

    private void setSpPr(ShapeProperties spPr)
    {
        // Accepts null, and a null spPr drops the element from the output.
        this.spPr = spPr;
    }

    private TextBody.Factory txPrFactory;
    private TextBody.Visitor txPrVisitor;
    private TextBody createTxPr()
    {
        if (txPr != null)
        {
            throw new BaseException("Only one <txPr> element can be added.");
        }
        txPr = new TextBody();
        return txPr;
    }

    private void setTxPr(TextBody txPr)
    {
        this.txPr = txPr;
    }
    private ExtensionListParser.AddExtLstDelegate extLstAdder;
    private ExtensionListParser.SetExtLstDelegate extLstSetter;
    /**
     * Computed once when the class loads by parsing the schema defaults, so they always agree with
     * what the codecs return.
     */
    public static final int DEFAULT_POSITION = PositionCodec.parse("r");
    public static final int DEFAULT_ALIGN = AlignCodec.parse("ctr");
    public static abstract class LegendSetter extends Delegate
    {
    }

    public static abstract class LegendAdder extends Delegate
    {
    }
}
