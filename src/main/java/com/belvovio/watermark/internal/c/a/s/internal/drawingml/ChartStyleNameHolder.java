/*
 * Parses an element for its chart:style-name attribute only, skipping every child element, and
 * writes it back with that one attribute under the prefix and name the caller gives. Attributes
 * are matched by qualified name. The lookup table has no element entries, so nothing inside the
 * element is retained.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

public class ChartStyleNameHolder extends XmlElementBase
{
    private String styleName;

    @Override
    protected void parseContent(XmlReader reader)
    {
        // Captured while the reader is still on the element, before attributes are visited; the
        // loop compares it with end tags.
        String elementName = reader.getName();
        
        // Parse attributes
        readAttributes(reader);
        
        if (reader.isEmptyElement())
            return;
        
        boolean skipped = false;
        
        // The skipped flag keeps the node reached by skip from being passed to hasNext before it
        // is tested.
        while ((skipped && !reader.isAtEnd()) || reader.hasNext())
        {
            // 15: end element
            if (reader.getNodeType() == 15 && StringHelper.equals(reader.getName(), elementName))
                break;
            
            skipped = false;
            
            // 1: element
            if (reader.getNodeType() == 1)
            {
                // A default-only switch: every child element is skipped, whatever its name.
                switch (styleNameMatcher.indexOf(reader.getName()))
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
                // Only the exact qualified name chart:style-name is stored; other attributes are
                // ignored.
                switch (styleNameMatcher.indexOf(reader.getName()))
                {
                    case 0: // "chart:style-name"
                        styleName = reader.getAttributeValue();
                        break;
                }
            }
        }
        // Needed so parseContent's isEmptyElement check sees the element rather than its last
        // attribute.
        reader.moveToElement();
    }

    public ChartStyleNameHolder(XmlReader reader)
    {
        initFromReader(reader);
    }

    public ChartStyleNameHolder()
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

    private static final NameTable styleNameMatcher = new NameTable(
            "chart:style-name"   // 0
    );

    @Override
    public void writeElement(String prefix, XmlWriter writer, String name)
    {
        writer.writeStartElement(prefix, name, null);
        
        // Null when the input had no chart:style-name, and the attribute is then left out.
        if (styleName != null) {
            writer.writeAttributeString("chart:style-name", styleName);
        }
        writer.writeEndElement();
    }

    public abstract static class StyleHolderAdder extends Delegate
    {
    }

    public abstract static class StyleHolderSetter extends Delegate
    {
    }
}
