/*
 * Keeps the chart:style-name attribute of an element and discards all of its child elements;
 * writeElement writes the element back under the caller's prefix and name with only that
 * attribute. Unlike ChartStyleElement and ChartStyleNameHolder, it takes the attribute lookup key
 * from readLocalName rather than from the reader's qualified name.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

public class ChartStyleNameElement extends XmlElementBase
{
    private String styleName;

    @Override
    protected void parseContent(XmlReader reader)
    {
        // Captured before attribute traversal changes what getName reports, and compared with end
        // tags to stop at this element's close.
        String elementName = reader.getName();
        
        // Parse attributes
        readAttributes(reader);
        
        // A self-closing element has no content or end tag, so parsing ends after its attributes.
        if (reader.isEmptyElement())
            return;
        
        boolean skipped = false;
        
        while ((skipped && !reader.isAtEnd()) || reader.hasNext())
        {
            // 15: end element
            if (reader.getNodeType() == 15 && StringHelper.equals(reader.getName(), elementName))
                break;
            
            skipped = false;
            
            // 1: element
            if (reader.getNodeType() == 1)
            {
                // Only a default branch exists, so every child element is skipped whole and
                // dropped.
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
                // The key is the string readLocalName returns for the current attribute; case 0 is
                // taken only when that string equals chart:style-name exactly.
                switch (styleNameMatcher.indexOf(readLocalName(reader)))
                {
                    case 0: // "chart:style-name"
                        styleName = reader.getAttributeValue();
                        break;
                }
            }
        }
        // Returns to the element node so the isEmptyElement check in parseContent applies to the
        // element, not an attribute.
        reader.moveToElement();
    }

    public ChartStyleNameElement(XmlReader reader)
    {
        initFromReader(reader);
    }

    public ChartStyleNameElement()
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
        
        // Written only when an attribute was read; otherwise the element is emitted with no
        // attributes.
        if (styleName != null) {
            writer.writeAttributeString("chart:style-name", styleName);
        }
        writer.writeEndElement();
    }

    public abstract static class StyleNameAdder extends Delegate
    {
    }

    public abstract static class StyleNameSetter extends Delegate
    {
    }
}
