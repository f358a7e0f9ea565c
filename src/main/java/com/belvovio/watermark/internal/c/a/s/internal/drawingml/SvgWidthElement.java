/*
 * Keeps the svg:width and chart:style-name attributes of an element as raw strings, discards its
 * child elements, and writes the element back with those attributes under the caller's prefix and
 * name. parseContent reads the attributes and stops at once for a self-closing element. Otherwise
 * it skips every child until it reaches its own end tag.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

public class SvgWidthElement extends XmlElementBase
{
    /**
     * Width text is kept verbatim, units included; nothing parses or checks it.
     */
    private String width;
    private String styleName;

    @Override
    protected void parseContent(XmlReader reader)
    {
        // Captured before attributes are visited, so the end-tag comparison uses the element's own
        // name.
        String elementName = reader.getName();
        
        // Parse attributes
        readAttributes(reader);
        
        if (reader.isEmptyElement())
            return;
        
        boolean skipped = false;
        
        // Once a child has been skipped, the node reached is tested directly while the reader is
        // not at end; otherwise hasNext is called.
        while ((skipped && !reader.isAtEnd()) || reader.hasNext())
        {
            // 15: end element
            if (reader.getNodeType() == 15 && StringHelper.equals(reader.getName(), elementName))
                break;
            
            skipped = false;
            
            // 1: element
            if (reader.getNodeType() == 1)
            {
                // Only a default branch exists, so every child element is skipped and nothing
                // inside the element is retained.
                switch (widthMatcher.indexOf(reader.getName()))
                {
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
                // Qualified-name match: svg:width goes to index 0 and chart:style-name to index 1;
                // any other attribute is ignored.
                switch (widthMatcher.indexOf(reader.getName()))
                {
                    case 0: // "svg:width"
                        width = reader.getAttributeValue();
                        break;
                    case 1: // "chart:style-name"
                        styleName = reader.getAttributeValue();
                        break;
                }
            }
        }
        // Returns to the element so the isEmptyElement check in parseContent reads the element.
        reader.moveToElement();
    }

    public SvgWidthElement(XmlReader reader)
    {
        initFromReader(reader);
    }

    public SvgWidthElement()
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
    }

    @Override
    protected void initEmptyState()
    {
    }

    private static final NameTable widthMatcher = new NameTable(
            "svg:width",             // 0
            "chart:style-name"       // 1
    );

    @Override
    public void writeElement(String prefix, XmlWriter writer, String name)
    {
        writer.writeStartElement(prefix, name, null);
        
        // Written in fixed order, width before style name, each only when non-null; with both
        // absent, the output is an empty element.
        if (width != null) {
            writer.writeAttributeString("svg:width", width);
        }
        if (styleName != null) {
            writer.writeAttributeString("chart:style-name", styleName);
        }
        writer.writeEndElement();
    }

    public abstract static class SvgWidthAdder extends Delegate
    {
    }

    public abstract static class SvgWidthSetter extends Delegate
    {
    }
}
