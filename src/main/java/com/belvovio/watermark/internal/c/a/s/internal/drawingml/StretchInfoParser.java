/*
 * Reads and writes an element whose only recognised content is an optional fillRect child, kept as
 * a Margins object. parseContent walks the children up to its own closing tag, builds Margins from
 * the reader for fillRect and skips everything else. Outside parsing, the fillRect can be created
 * once through the creator delegate built in initDelegates, which calls addFillRect. writeElement
 * emits fillRect only when it is set, so an instance without one writes an empty element.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.exceptions.BaseException;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

public class StretchInfoParser extends XmlElementBase
{
    /// <summary>
    /// fillRect Represents bounding box for stretching the image
    /// </summary>
    private Margins fillRect;
    /**
     * Handed out by getAddFillRectDelegate; its createMargins forwards to addFillRect, so outside
     * callers are held to the same one-fillRect rule.
     */
    private Margins.MarginsCreator addFillRectDelegate;

    private Margins.MarginsApplier setFillRectDelegate;

    private static final NameTable elementNameTable = new NameTable(
            "fillRect");

    @Override
    protected void parseContent(XmlReader xmlReader)
    {
        String elementName = xmlReader.getLocalName();
        readAttributes(xmlReader);

        // No children are read from a self-closing element, and fillRect then stays null.
        if (xmlReader.isEmptyElement())
        {
            return;
        }
        // ensureNext: the reader already stands on the next node after a skip
        boolean ensureNext = false;
        // After skip() the reader already sits on the following node, so read() is left out for
        // one pass. A second fillRect in the input replaces the first instead of throwing as
        // addFillRect does.
        while ((ensureNext && !xmlReader.isEof()) || xmlReader.read())
        {
            ensureNext = false;

            if (xmlReader.getNodeType() != 15 || !StringHelper.equals(xmlReader.getLocalName(), elementName))
            {
                if (xmlReader.getNodeType() == 1)
                {
                    switch(elementNameTable.indexOf(xmlReader.getLocalName())) {
                        case 0:
                            fillRect = new Margins(xmlReader);
                            break;

                        default:
                            xmlReader.skip();
                            ensureNext = true;
                            break;
                    }
                }
            }
            else
            {
                break;
            }
        }
    }

    /**
     * No attributes are taken from this element, and any present are ignored.
     */
    private void readAttributes(XmlReader xmlReader)
    {
    }

    public StretchInfoParser()
    {
        initEmpty();
    }

    public StretchInfoParser(XmlReader xmlReader)
    {
        initFromReader(xmlReader);
    }

    @Override
    protected void initDefaults()
    {
    }

    @Override
    protected void initDelegates()
    {
        addFillRectDelegate = new Margins.MarginsCreator()
        {
            @Override
            public String getDelegateId()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_StretchInfoPropertiesElementData.AddFillRectInternal()";
            }

            @Override
            public Margins createMargins()
            {
                return addFillRect();
            }
        };

        setFillRectDelegate = new Margins.MarginsApplier()
        {
            @Override
            public String getDelegateId()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_StretchInfoPropertiesElementData.SetFillRectInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_RelativeRectElementData)";
            }
        };
    }

    /**
     * fillRect is left null rather than given an empty Margins, and writeElement tests that null
     * to decide whether to write the child.
     */
    @Override
    protected void initEmptyState()
    {
    }

    @Override
    public void writeElement(String prefix, XmlWriter xmlWriter, String elementName)
    {
        xmlWriter.writeStartElement(prefix, elementName, null);

        // A Margins made by addFillRect is written even if it was never filled in, because only
        // null is tested.
        if (fillRect != null)
        {
            fillRect.writeElement("a", xmlWriter, "fillRect");
        }

        xmlWriter.writeEndElement();
    }

    public final Margins.MarginsCreator getAddFillRectDelegate()
    {
        return addFillRectDelegate;
    }

    private Margins addFillRect()
    {
        // A second call throws rather than replacing the existing rectangle, and the field keeps
        // its earlier value.
        if (fillRect != null)
            throw new BaseException("Only one <fillRect> element can be added.");
        fillRect = new Margins();
        return fillRect;
    }

    public final Margins getFillRect()
    {
        return fillRect;
    }
}
