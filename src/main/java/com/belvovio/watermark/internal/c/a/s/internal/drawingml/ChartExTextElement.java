/*
 * Models a chart-extension text element with up to four optional children: tx, spPr, txPr and
 * extLst. parseContent walks the children, builds each known one from the reader and skips the
 * rest, and writeElement writes the non-null children back out. initDelegates builds handler
 * objects; the spPr and txPr handlers call back into this element to create a child, at most once,
 * or to replace it. The other handlers only return an id string.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.exceptions.BaseException;

public class ChartExTextElement extends XmlElementBase
{
    /**
     * Holds the tx child; when it is null, writeElement leaves tx out of the output.
     */
    private TextElement text;

    private ShapeProperties shapeProperties;

    private TextBody textProperties;

    private ExtensionListParser extensionList;

    /**
     * Built in initDelegates; of these eight fields, only the spPr and txPr handlers call back
     * into this element.
     */
    private TextElement.SetHandler addTxDelegate;
    private TextElement.AddHandler setTxDelegate;
    private ShapeProperties.ShapePropertiesFactory addSpPrDelegate;
    private ShapeProperties.ShapePropertiesSetter setSpPrDelegate;
    private TextBody.Factory addTxPrDelegate;
    private TextBody.Visitor setTxPrDelegate;
    private ExtensionListParser.AddExtLstDelegate addExtLstDelegate;
    private ExtensionListParser.SetExtLstDelegate setExtLstDelegate;

    public ChartExTextElement(XmlReader reader)
    {
        initFromReader(reader);
    }

    public ChartExTextElement()
    {
        initEmpty();
    }

    /**
     * The index order must match the case numbers 0 to 3 in parseContent's switch, so reordering
     * these names sends children to the wrong fields.
     */
    private static final NameTable childNames = new NameTable("tx", "spPr", "txPr", "extLst");

    @Override
    protected void parseContent(XmlReader reader)
    {
        // The name is captured before the reader moves, so the loop can recognise this element's
        // own end tag.
        String name = reader.getLocalName();
        readAttributes(reader);

        // A self-closing element has no children and no end tag, so reading further would consume
        // nodes that belong to the parent.
        if (reader.isEmptyElement())
            return;

        // read is true when skip() has already moved the reader to the next node, so the loop
        // condition must not call read() again and lose that node.
        boolean read = false;

        // Reads child elements until the end element (node type 15) of this element
        for (; (read || reader.read()) && !reader.isEof(); read = false)
        {
            // Only an end tag with this element's local name ends the loop; other end tags are
            // passed over.
            if (reader.getNodeType() == 15 && (StringHelper.equals(reader.getLocalName(), name)))
                break;

            // Node type 1: start of a child element
            if (reader.getNodeType() == 1)
            {
                // If a child name repeats, the new instance replaces the field, so the last
                // occurrence wins.
                switch (childNames.indexOf(reader.getLocalName()))
                {
                    case 0:
                        // The child constructor reads from the current position; read stays false,
                        // so the loop calls read() before the next pass.
                        text = new TextElement(reader);
                        break;
                    case 1:
                        shapeProperties = new ShapeProperties(reader);
                        break;
                    case 2:
                        textProperties = new TextBody(reader);
                        break;
                    case 3:
                        extensionList = new ExtensionListParser(reader);
                        break;
                    default:
                        // After skip() the reader already sits on the following node, so read is
                        // set to true and that node is handled in the next pass without another
                        // read().
                        reader.skip();
                        read = true;
                        break;
                }
            }
        }
    }

    private void readAttributes(XmlReader reader)
    {
    }

    @Override
    protected void initDefaults()
    {
    }

    @Override
    protected void initDelegates()
    {
        addTxDelegate = new TextElement.SetHandler()
        {
            @Override
            public String getDelegateId()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_AxisUnitsLabelElementData.AddTxInternal()";
            }
        };
        setTxDelegate = new TextElement.AddHandler()
        {
            @Override
            public String getDelegateId()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_AxisUnitsLabelElementData.SetTxInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_TextElementData)";
            }
        };
        addSpPrDelegate = new ShapeProperties.ShapePropertiesFactory()
        {
            @Override
            public String getDelegateId()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_AxisUnitsLabelElementData.AddSpPrInternal()";
            }

            // create goes through createShapeProperties, so it throws if spPr already exists,
            // including an spPr that was parsed from XML.
            @Override
            public ShapeProperties create()
            {
                return createShapeProperties();
            }
        };
        setSpPrDelegate = new ShapeProperties.ShapePropertiesSetter()
        {
            @Override
            public String getDelegateId()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_AxisUnitsLabelElementData.SetSpPrInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_ShapePropertiesElementData)";
            }

            // Unlike create, apply replaces any existing spPr without a check.
            @Override
            public void apply(ShapeProperties shapeProperties)
            {
                setShapeProperties(shapeProperties);
            }
        };
        addTxPrDelegate = new TextBody.Factory()
        {
            @Override
            public String getDelegateId()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_AxisUnitsLabelElementData.AddTxPrInternal()";
            }

            @Override
            public TextBody createOwner()
            {
                return createTextProperties();
            }
        };
        setTxPrDelegate = new TextBody.Visitor()
        {
            @Override
            public String getDelegateId()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_AxisUnitsLabelElementData.SetTxPrInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TextBodyElementData)";
            }

            @Override
            public void visit(TextBody textBody)
            {
                setTextProperties(textBody);
            }
        };
        addExtLstDelegate = new ExtensionListParser.AddExtLstDelegate()
        {
            @Override
            public String getDelegateId()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_AxisUnitsLabelElementData.AddExtLstInternal()";
            }
        };
        setExtLstDelegate = new ExtensionListParser.SetExtLstDelegate()
        {
            @Override
            public String getDelegateId()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_AxisUnitsLabelElementData.SetExtLstInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_ExtensionListElementData)";
            }
        };
    }

    @Override
    protected void initEmptyState()
    {
    }

    @Override
    public void writeElement(String lcNamespace, XmlWriter writer, String lcName)
    {
        // Children are always written in the order tx, spPr, txPr, extLst, whatever their order in
        // the input, and always with the "cx" prefix, whichever lcNamespace the element itself
        // gets.
        writer.writeStartElement(lcNamespace, lcName, null);

        if (text != null)
        {
            text.writeElement("cx", writer, "tx");
        }

        if (shapeProperties != null)
        {
            shapeProperties.writeElement("cx", writer, "spPr");
        }

        if (textProperties != null)
        {
            textProperties.writeElement("cx", writer, "txPr");
        }

        if (extensionList != null)
        {
            extensionList.writeElement("cx", writer, "extLst");
        }
        writer.writeEndElement();
    }

    /**
     * For an element without spPr, the first call stores a new ShapeProperties and returns that
     * same instance, so the caller fills in the stored object; a second call throws BaseException.
     */
    private ShapeProperties createShapeProperties()
    {
        if (shapeProperties != null)
            throw new BaseException("Only one <spPr> element can be added.");

        shapeProperties = new ShapeProperties();
        return shapeProperties;
    }

    private void setShapeProperties(ShapeProperties shapeProperties)
    {
        this.shapeProperties = shapeProperties;
    }

    /**
     * Works like createShapeProperties for txPr: the first call stores and returns a new TextBody,
     * and any later call throws.
     */
    private TextBody createTextProperties()
    {
        if (textProperties != null)
            throw new BaseException("Only one <txPr> element can be added.");

        textProperties = new TextBody();
        return textProperties;
    }

    /**
     * Skips the one-instance check; passing null removes txPr from what writeElement writes.
     */
    private void setTextProperties(TextBody textProperties)
    {
        this.textProperties = textProperties;
    }

    public abstract static class SpPrSetterBase extends Delegate
    {
    }

    public abstract static class SpPrCreatorBase extends Delegate
    {
    }
}
