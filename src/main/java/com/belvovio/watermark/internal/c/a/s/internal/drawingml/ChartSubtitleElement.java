/*
 * Reads a subtitle element's table:cell-range, svg:x, svg:y and chart:style-name attributes as raw
 * strings, plus one text paragraph child, and writes them back. parseContent fills the fields
 * through readAttributes and the child loop, which hands a p child to OdfParagraphElement.
 * writeElement emits the attributes in a fixed order, followed by the paragraph under the text
 * prefix. initDelegates sets the delegate fields to anonymous subclasses that return fixed
 * identifier strings.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

public class ChartSubtitleElement extends XmlElementBase
{
    private String cellRange;
    /**
     * Position values are kept as text, units included, so they are written back unchanged; no
     * number is parsed from them.
     */
    private String x;
    private String y;
    private String styleName;
    /**
     * Only one paragraph is kept; with several p children, the last one parsed replaces the
     * earlier ones.
     */
    private OdfParagraphElement paragraph;
    private OdfParagraphElement.TextNodeBase paragraphAdder;
    private OdfParagraphElement.TextElementBase paragraphSetter;

    @Override
    protected void parseContent(XmlReader reader)
    {
        // Captured before attributes are visited, and compared with end tags to find this
        // element's close.
        String elementName = reader.getName();
        
        // Parse attributes
        readAttributes(reader);
        
        if (reader.isEmptyElement())
            return;
        
        boolean skipped = false;
        
        // Right after a skip, the current node is tested without calling hasNext unless the reader
        // is at end.
        while ((skipped && !reader.isAtEnd()) || reader.hasNext())
        {
            // 15: end element
            if (reader.getNodeType() == 15 && StringHelper.equals(reader.getName(), elementName))
                break;
            
            skipped = false;
            
            // 1: element
            if (reader.getNodeType() == 1)
            {
                // Matched by local name, so a p child is accepted under any prefix; other children
                // are skipped and lost.
                switch (subtitleNameMatcher.indexOf(reader.getLocalName()))
                {
                    case 0: // "p"
                        // The paragraph parser reads from the shared reader; skipped stays false,
                        // so hasNext runs before the next test.
                        paragraph = new OdfParagraphElement(reader);
                        break;
                    default:
                        reader.skip();
                        skipped = true;
                        break;
                }
            }
        }
    }
    
    private void readAttributes(XmlReader reader)
    {
        while (reader.moveToNextAttribute())
        {
            if ("xmlns".equals(reader.getAttributeName()))
            {
                continue;
            }
            else
            {
                // Qualified-name match. Index 0 is the element name p and has no case here, so an
                // unprefixed attribute named p is ignored.
                switch (subtitleNameMatcher.indexOf(reader.getName()))
                {
                    case 1: // "table:cell-range"
                        cellRange = reader.getAttributeValue();
                        break;
                    case 2: // "svg:x"
                        x = reader.getAttributeValue();
                        break;
                    case 3: // "svg:y"
                        y = reader.getAttributeValue();
                        break;
                    case 4: // "chart:style-name"
                        styleName = reader.getAttributeValue();
                        break;
                }
            }
        }
        // Puts the reader back on the element so parseContent's isEmptyElement check applies to
        // it.
        reader.moveToElement();
    }

    public ChartSubtitleElement(XmlReader reader)
    {
        initFromReader(reader);
    }

    public ChartSubtitleElement()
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
        paragraphAdder = new OdfParagraphElement.TextNodeBase()
        {
            @Override
            public String getDelegateId()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfchart_CT_SubtitleElementData.AddPInternal()";
            }
        };

        paragraphSetter = new OdfParagraphElement.TextElementBase()
        {
            @Override
            public String getDelegateId()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfchart_CT_SubtitleElementData.SetPInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftext_CT_PElementData)";
            }
        };
    }

    @Override
    protected void initEmptyState()
    {
    }

    /**
     * Index 0 serves element lookups and indexes 1 to 4 serve attribute lookups; reordering
     * entries means renumbering both switches.
     */
    private static final NameTable subtitleNameMatcher = new NameTable(
            "p",                       // 0
            "table:cell-range",        // 1
            "svg:x",                   // 2
            "svg:y",                   // 3
            "chart:style-name"         // 4
    );

    @Override
    public void writeElement(String prefix, XmlWriter writer, String name)
    {
        writer.writeStartElement(prefix, name, null);
        
        // Attributes are emitted in this order, each only when non-null, regardless of their input
        // order.
        if (cellRange != null) {
            writer.writeAttributeString("table:cell-range", cellRange);
        }
        if (x != null) {
            writer.writeAttributeString("svg:x", x);
        }
        if (y != null) {
            writer.writeAttributeString("svg:y", y);
        }
        if (styleName != null) {
            writer.writeAttributeString("chart:style-name", styleName);
        }
        if (paragraph != null) {
            // The paragraph is always written with the text prefix and the name p, whatever prefix
            // it was read with.
            paragraph.writeElement("text", writer, "p");
        }
        writer.writeEndElement();
    }

    public abstract static class SubtitleParagraphAdder extends Delegate
    {
    }

    public abstract static class SubtitleParagraphSetter extends Delegate
    {
    }
}
