/*
 * Reads a plot-area element's cell range, x and y position and style name from its attributes,
 * keeps an optional paragraph child, and writes them back out. parseContent runs readAttributes
 * first and then walks the children. A child whose local name is p is parsed by a new
 * OdfParagraphElement on the same reader; every other child is skipped. writeElement emits the
 * non-null attributes and then the paragraph as text:p.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;

public class ChartPlotAreaParser extends XmlElementBase
{
    private String tableCellRange;
    private String svgX;
    private String svgY;
    private String chartStyleName;
    private OdfParagraphElement paragraph;
    /**
     * These two delegate objects are only filled in by initDelegates.
     */
    private OdfParagraphElement.TextNodeBase addDelegate;
    private OdfParagraphElement.TextElementBase setDelegate;

    @Override
    protected void parseContent(XmlReader reader)
    {
        String topElementName = reader.getName();

        readAttributes(reader);
        if (reader.isEmptyElement())
        {
            // empty XML element
            return;
        }

        // After skip() the error flag keeps the next pass from calling read(), since the reader is
        // already on the following node. The loop stops at the end tag that matches the starting
        // element.
        boolean error = false;
        // node type 15 is an end element, 1 is a start element
        while ((error && !reader.isEof() || reader.read()) &&
                (reader.getNodeType() != 15 || !StringHelper.equals(reader.getName(), topElementName)))
        {
            error = false;
            if (reader.getNodeType() != 1)
            {
                continue;
            }

            // Children are looked up by local name and attributes by qualified name, so a
            // paragraph under any prefix hits index 0. A later p replaces an earlier one.
            switch (attributeNames.indexOf(reader.getLocalName()))
            {
                case 0:
                    // error stays false here, so the next pass calls read() to move on from
                    // wherever the paragraph parser left the reader.
                    paragraph = new OdfParagraphElement(reader);
                    break;
                default:
                    reader.skip();
                    error = true;
                    break;
            }
        }
    }

    /**
     * One table serves both lookups: index 0 is used only for child elements, and indexes 1 to 4
     * only for attributes.
     */
    private static final NameTable attributeNames = new NameTable(
        "p",
        "table:cell-range",
        "svg:x",
        "svg:y",
        "chart:style-name"
    );

    private void readAttributes(XmlReader reader)
    {
        while (reader.moveToNextAttribute())
        {
            if ("xmlns".equals(reader.getPrefix()))
            {
                continue;
            }
            // With no case 0 here, an unprefixed attribute named p is ignored, like any unknown
            // name.
            switch (attributeNames.indexOf(reader.getName()))
            {
                case 1:
                    tableCellRange = reader.getValue();
                    break;
                case 2:
                    svgX = reader.getValue();
                    break;
                case 3:
                    svgY = reader.getValue();
                    break;
                case 4:
                    chartStyleName = reader.getValue();
                    break;
            }
        }

        // Returns the reader to the element node before parseContent asks whether the element is
        // empty.
        reader.moveToElement();
    }

    public ChartPlotAreaParser(XmlReader reader)
    {
        initFromReader(reader);
    }

    public ChartPlotAreaParser()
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
        // Each anonymous delegate overrides only getDelegateId, which returns a fixed identifier
        // string.
        addDelegate = new OdfParagraphElement.TextNodeBase()
        {
            @Override
            public String getDelegateId()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfchart_CT_FooterElementData.AddPInternal()";
            }
        };
        setDelegate = new OdfParagraphElement.TextElementBase()
        {
            @Override
            public String getDelegateId()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfchart_CT_FooterElementData.SetPInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftext_CT_PElementData)";
            }
        };
    }

    @Override
    protected void initEmptyState()
    {
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String name)
    {
        writer.writeStartElement(prefix, name, null);

        // All attributes are written before the paragraph child, since an XML writer takes
        // attributes only before the element's content starts.
        if (this.tableCellRange != null)
        {
            writer.writeAttributeString("table:cell-range", this.tableCellRange);
        }
        if (this.svgX != null)
        {
            writer.writeAttributeString("svg:x", this.svgX);
        }
        if (this.svgY != null)
        {
            writer.writeAttributeString("svg:y", this.svgY);
        }
        if (this.chartStyleName != null)
        {
            writer.writeAttributeString("chart:style-name", this.chartStyleName);
        }

        if (paragraph != null)
        {
            // The paragraph is always written with the text prefix and the local name p, whatever
            // prefix it was read with.
            paragraph.writeElement("text", writer, "p");
        }

        writer.writeEndElement();
    }

    public static abstract class AddDelegateHandler extends Delegate
    {
    }

    public static abstract class SetDelegateHandler extends Delegate
    {
    }
}
