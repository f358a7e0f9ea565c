/*
 * Models a picture element made of non-visual properties, a blip fill, shape properties, an
 * optional style and an optional extension list. Parsing reads no attributes, builds each known
 * child from the reader and skips the rest. Writing emits the children in a fixed order with the
 * "p" prefix, and the optional ones only when present. A style or an extension list can also be
 * created on demand through delegate objects built in initDelegates; these call addStyle and
 * addExtLst, which refuse to create one when one is already set.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.exceptions.BaseException;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

public class PictureElement extends BaseElement
{
    private PictureNvProps nonVisualProps;
    private BlipFillElement blipFill;
    private ShapeProperties shapeProps;
    private ShapeStyleRefs style;
    private ExtensionListModify extLst;
    /**
     * Delegate objects that wrap private methods of this instance; of these, only styleAdder is
     * handed out, through getStyleAdder.
     */
    private ShapeStyleRefs.Factory styleAdder;
    private ShapeStyleRefs.Handler styleSetter;
    private ExtensionListData.ExtLstFactory extLstAdder;
    private ExtensionListData.ExtLstSetter extLstSetter;
    /**
     * Positions give the switch indexes in parseContent: nvPicPr is 0, blipFill 1, spPr 2, style 3
     * and extLst 4.
     */
    private static final NameTable CHILD_NAMES = new NameTable(
            "nvPicPr", "blipFill", "spPr", "style", "extLst");

    @Override
    protected void parseContent(XmlReader reader)
    {
        String startName = reader.getLocalName();
        skipAttributes(reader);
        if (reader.isEmptyElement()) return;
        // After reader.skip() the reader already rests on the next node, so this flag makes the
        // loop condition test that node instead of calling read() again and passing over it.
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
                        // A repeated child of the same name replaces the instance built from the
                        // earlier one.
                        nonVisualProps = new PictureNvProps(reader);
                        continue;
                    case 1:
                        blipFill = new BlipFillElement(reader);
                        continue;
                    case 2:
                        shapeProps = new ShapeProperties(reader);
                        continue;
                    case 3:
                        style = new ShapeStyleRefs(reader);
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

    /**
     * No attributes are read or consumed, so the reader stays on the element for the
     * isEmptyElement check that follows.
     */
    private void skipAttributes(XmlReader reader)
    {
    }

    public PictureElement(XmlReader reader)
    {
        initFromReader(reader);
    }

    public PictureElement()
    {
        initEmpty();
    }

    @Override
    protected void initDefaults()
    {
    }

    @Override
    protected void initDelegates()
    {
        // Each delegate routes to a private method of the enclosing picture, and getDelegateId
        // returns a fixed identifying string.
        styleAdder = new ShapeStyleRefs.Factory()
        {
            @Override
            public String getDelegateId()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_PictureElementData.AddStyleInternal()";
            }

            @Override
            public ShapeStyleRefs create()
            {
                return PictureElement.this.addStyle();
            }
        };
        styleSetter = new ShapeStyleRefs.Handler()
        {
            @Override
            public String getDelegateId()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_PictureElementData.SetStyleInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_ShapeStyleElementData)";
            }
        };
        extLstAdder = new ExtensionListData.ExtLstFactory()
        {
            @Override
            public String getDelegateId()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_PictureElementData.AddExtLstInternal()";
            }

            @Override
            public ExtensionListData createExtLst()
            {
                return PictureElement.this.addExtLst();
            }
        };
        extLstSetter = new ExtensionListData.ExtLstSetter()
        {
            @Override
            public String getDelegateId()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_PictureElementData.SetExtLstInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.BaseCT_ExtensionListElementData)";
            }

            @Override
            public void applyExtLst(ExtensionListData extLst)
            {
                PictureElement.this.setExtLst(extLst);
            }
        };
    }

    @Override
    protected void initEmptyState()
    {
        // nvPicPr, blipFill and spPr get empty instances while style and extLst stay null, so an
        // empty picture writes only the three required children.
        nonVisualProps = new PictureNvProps();
        blipFill = new BlipFillElement();
        shapeProps = new ShapeProperties();
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String name)
    {
        // Children are written in a fixed order and always with the "p" prefix, whatever prefix
        // this element uses. nvPicPr, blipFill and spPr have no null check, so they must be set;
        // initEmptyState supplies them for an empty element.
        writer.writeStartElement(prefix, name, null);
        nonVisualProps.writeElement("p", writer, "nvPicPr");
        blipFill.writeElement("p", writer, "blipFill");
        shapeProps.writeElement("p", writer, "spPr");
        if (style != null) style.writeElement("p", writer, "style");
        if (extLst != null) extLst.writeElement("p", writer, "extLst");
        writer.writeEndElement();
    }

    @Override
    public ShapeStyleRefs.Factory getStyleAdder()
    {
        return styleAdder;
    }

    /**
     * Throws BaseException when a style is already present, whether it came from parsing or from
     * an earlier call; otherwise it stores a new empty ShapeStyleRefs and returns it for the
     * caller to fill.
     */
    private ShapeStyleRefs addStyle()
    {
        if (style != null) throw new BaseException("Only one <style> element can be added.");
        style = new ShapeStyleRefs();
        return style;
    }

    private ExtensionListData addExtLst()
    {
        if (extLst != null) throw new BaseException("Only one <extLst> element can be added.");
        extLst = new ExtensionListModify();
        return extLst;
    }

    /**
     * Replaces any existing list without the one-only check of addExtLst; the argument must be an
     * ExtensionListModify or the cast throws ClassCastException, and null clears the field so no
     * extLst is written.
     */
    private void setExtLst(ExtensionListData extLst)
    {
        this.extLst = (ExtensionListModify)extLst;
    }

    @Override
    public NonVisualPropsBase2 getNonVisualProps()
    {
        return nonVisualProps;
    }

    @Override
    public BlipFillElement getBlipFill()
    {
        return blipFill;
    }

    @Override
    public ShapeProperties getShapeProps()
    {
        return shapeProps;
    }

    @Override
    public ShapeStyleRefs getStyle()
    {
        return style;
    }
}
