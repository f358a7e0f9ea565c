/*
 * Models a shape element: a useBgFill attribute plus children for non-visual properties and shape
 * properties, and an optional style, text body and extension list. Parsing reads the one
 * attribute, builds each known child from the reader and skips the rest. Writing emits the
 * attribute only when it is true, then the children in a fixed order. A style, text body or
 * extension list can also be created on demand through delegate objects from initDelegates, whose
 * add methods throw when the child already exists, while the text body and extension list setters
 * replace the child outright.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.exceptions.BaseException;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

public class ShapeElement2 extends ShapeElementBase
{
    private boolean useBgFill;
    private NvSpPrElement nvSpPr;
    private ShapeProperties spPr;
    private ShapeStyleRefs style;
    private TextBody txBody;
    private ExtensionListModify extLst;
    /**
     * Delegate objects that wrap private methods of this shape; the style factory, the text body
     * factory and the extension list setter are handed out by getters.
     */
    private ShapeStyleRefs.Factory styleAdder;
    private ShapeStyleRefs.Handler styleSetter;
    private TextBody.Factory txBodyAdder;
    private TextBody.Visitor txBodySetter;
    private ExtensionListData.ExtLstFactory extLstAdder;
    private ExtensionListData.ExtLstSetter extLstSetter;
    /**
     * Index 5, useBgFill, is the only name read as an attribute, and indexes 0 to 4 are children,
     * so a child named useBgFill falls to the skip branch and an attribute named spPr is ignored.
     */
    private static final NameTable CHILD_NAMES = new NameTable(
            "nvSpPr", "spPr", "style", "txBody", "extLst", "useBgFill");

    @Override
    protected void parseContent(XmlReader reader)
    {
        String startName = reader.getLocalName();
        readAttributes(reader);

        if (reader.isEmptyElement()) return;
        // After reader.skip() the reader already rests on the next node, so this flag makes the
        // loop condition test that node instead of calling read() and stepping over it.
        boolean skip = false;

        // read child nodes until the end element that closes this element
        while (((skip && !reader.isEof()) || reader.read()) &&
                (reader.getNodeType() != 15 || !StringHelper.equals(reader.getLocalName(), startName)))
        {
            skip = false;
            if (reader.getNodeType() == 1)
            {
                switch (CHILD_NAMES.indexOf(reader.getLocalName()))
                {
                    case 0:
                        nvSpPr = new NvSpPrElement(reader);
                        continue;
                    case 1:
                        spPr = new ShapeProperties(reader);
                        continue;
                    case 2:
                        style = new ShapeStyleRefs(reader);
                        continue;
                    case 3:
                        // A second txBody replaces the first here, whereas addTxBody refuses a
                        // second one; parsing does not go through the add methods.
                        txBody = new TextBody(reader);
                        continue;
                    case 4:
                        extLst = new ExtensionListModify(reader);
                        continue;
                    default:
                        reader.skip();
                        skip = true;
                        continue;
                }
            }
        }
    }

    private void readAttributes(XmlReader reader)
    {
        while (reader.moveToNextAttribute())
        {
            if ("xmlns".equals(reader.getPrefix()))
                continue;

            // break leaves only the switch, and the while loop goes on to the next attribute.
            switch (CHILD_NAMES.indexOf(readLocalName(reader)))
            {
                case 5:
                    useBgFill = LongConverter.toBoolean(reader.getValue());
                    break;
            }
        }

        // Puts the reader back on the element node after the attribute walk, so isEmptyElement and
        // read() in parseContent work from the element.
        reader.moveToElement();
    }

    public ShapeElement2(XmlReader reader)
    {
        initFromReader(reader);
    }

    public ShapeElement2()
    {
        initEmpty();
    }

    @Override
    protected void initDefaults()
    {
        useBgFill = false;
    }

    @Override
    protected void initDelegates()
    {
        styleAdder = new ShapeStyleRefs.Factory()
        {
            @Override
            public String getDelegateId()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_ShapeElementData.AddStyleInternal()";
            }

            @Override
            public ShapeStyleRefs create()
            {
                return ShapeElement2.this.addStyle();
            }
        };
        styleSetter = new ShapeStyleRefs.Handler()
        {
            @Override
            public String getDelegateId()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_ShapeElementData.SetStyleInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_ShapeStyleElementData)";
            }
        };
        txBodyAdder = new TextBody.Factory()
        {
            @Override
            public String getDelegateId()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_ShapeElementData.AddTxBodyInternal()";
            }

            @Override
            public TextBody createOwner()
            {
                return ShapeElement2.this.addTxBody();
            }
        };
        txBodySetter = new TextBody.Visitor()
        {
            @Override
            public String getDelegateId()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_ShapeElementData.SetTxBodyInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TextBodyElementData)";
            }

            @Override
            public void visit(TextBody txBody)
            {
                ShapeElement2.this.setTxBody(txBody);
            }
        };
        extLstAdder = new ExtensionListData.ExtLstFactory()
        {
            @Override
            public String getDelegateId()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_ShapeElementData.AddExtLstInternal()";
            }

            @Override
            public ExtensionListData createExtLst()
            {
                return ShapeElement2.this.addExtLst();
            }
        };
        extLstSetter = new ExtensionListData.ExtLstSetter()
        {
            @Override
            public String getDelegateId()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_ShapeElementData.SetExtLstInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.BaseCT_ExtensionListElementData)";
            }

            @Override
            public void applyExtLst(ExtensionListData extLst)
            {
                ShapeElement2.this.setExtLst(extLst);
            }
        };
    }

    @Override
    protected void initEmptyState()
    {
        // style, txBody and extLst stay null, so an empty shape writes only nvSpPr and spPr.
        nvSpPr = new NvSpPrElement();
        spPr = new ShapeProperties();
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String name)
    {
        writer.writeStartElement(prefix, name, null);
        // Only true is written, so the value is always "1"; after parsing, false and an absent
        // attribute look the same.
        if (useBgFill)
            writer.writeAttributeString("useBgFill", (useBgFill) ? "1" : "0");

        // nvSpPr and spPr are written without a null check, so they must be set; initEmptyState
        // supplies them for an empty shape. The order is fixed and the prefix is always "p".
        nvSpPr.writeElement("p", writer, "nvSpPr");
        spPr.writeElement("p", writer, "spPr");
        if (style != null) style.writeElement("p", writer, "style");
        if (txBody != null) txBody.writeElement("p", writer, "txBody");
        if (extLst != null) extLst.writeElement("p", writer, "extLst");

        writer.writeEndElement();
    }

    @Override
    public ShapeStyleRefs.Factory getStyleFactory()
    {
        return styleAdder;
    }

    /**
     * Throws BaseException when a style already exists, whether from parsing or from an earlier
     * call; otherwise it stores a new empty ShapeStyleRefs and returns it.
     */
    private ShapeStyleRefs addStyle()
    {
        if (style != null) throw new BaseException("Only one <style> element can be added.");
        style = new ShapeStyleRefs();
        return style;
    }

    @Override
    public TextBody.Factory getTxBodyFactory()
    {
        return txBodyAdder;
    }

    /**
     * The text body follows the same rule: a second add throws, and the new empty TextBody is kept
     * and returned, so the caller fills the instance that writeElement will output.
     */
    private TextBody addTxBody()
    {
        if (txBody != null) throw new BaseException("Only one <txBody> element can be added.");
        txBody = new TextBody();
        return txBody;
    }

    /**
     * Replaces any text body without the one-only check; null removes it, so no txBody child is
     * written.
     */
    private void setTxBody(TextBody txBody)
    {
        this.txBody = txBody;
    }

    @Override
    public ExtensionListData.ExtLstSetter getExtLstSetter()
    {
        return extLstSetter;
    }

    private ExtensionListData addExtLst()
    {
        if (extLst != null) throw new BaseException("Only one <extLst> element can be added.");
        extLst = new ExtensionListModify();
        return extLst;
    }

    /**
     * The argument must be an ExtensionListModify or the cast throws ClassCastException; null
     * removes the list from the output.
     */
    private void setExtLst(ExtensionListData extLst)
    {
        this.extLst = (ExtensionListModify)extLst;
    }

    @Override
    public boolean isUseBgFill()
    {
        return useBgFill;
    }

    @Override
    public void setUseBgFill(boolean useBgFill)
    {
        this.useBgFill = useBgFill;
    }

    /**
     * Returned as the NonVisualBase type that the base method declares, although the field holds
     * an NvSpPrElement.
     */
    @Override
    public NonVisualBase getNvSpPr()
    {
        return nvSpPr;
    }

    @Override
    public ShapeProperties getSpPr()
    {
        return spPr;
    }

    @Override
    public ShapeStyleRefs getStyle()
    {
        return style;
    }

    @Override
    public TextBody getTxBody()
    {
        return txBody;
    }

    @Override
    public ExtensionListData getExtLst()
    {
        return extLst;
    }

    // Accessors the chart and presentation converters read the element through.
    public final TextBody.Factory getTxBodyAdder() {
        // Returns the same delegate as getTxBodyFactory.
        return txBodyAdder;
    }
}
