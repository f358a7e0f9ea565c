/*
 * Keeps only the chart:style-name attribute of an element; ChartSeriesElement uses this class for
 * its regression-curve child. parseContent reads the attribute and then skips every child element,
 * because the lookup table has no element entries. writeElement emits the element with just that
 * attribute.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

public class ChartStyleElement extends XmlElementBase
{
    private String styleName;

    @Override
    protected void parseContent(XmlReader reader)
    {
        // Captured before readAttributes moves onto attributes, then used to detect this element's
        // own end tag.
        String elementName = reader.getName();
        
        // Parse attributes
        readAttributes(reader);
        
        if (reader.isEmptyElement())
            return;
        
        boolean skipped = false;
        
        // After a skip, the current node is tested directly instead of through hasNext, as long as
        // the reader is not at end.
        while ((skipped && !reader.isAtEnd()) || reader.hasNext())
        {
            // 15: end element
            if (reader.getNodeType() == 15 && StringHelper.equals(reader.getName(), elementName))
                break;
            
            skipped = false;
            
            // 1: element
            if (reader.getNodeType() == 1)
            {
                // The switch has only a default branch, so every child element is skipped and not
                // kept; the lookup result does not change control flow.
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
                // Matched by qualified name: only an attribute written exactly as chart:style-name
                // is stored.
                switch (styleNameMatcher.indexOf(reader.getName()))
                {
                    case 0: // "chart:style-name"
                        styleName = reader.getAttributeValue();
                        break;
                }
            }
        }
        // Moves back from the attributes to the element, so isEmptyElement in parseContent reads
        // the element itself.
        reader.moveToElement();
    }

    public ChartStyleElement(XmlReader reader)
    {
        initFromReader(reader);
    }

    public ChartStyleElement()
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
        
        // Omitted when the input lacked the attribute; in that case the output is an empty
        // element.
        if (styleName != null) {
            writer.writeAttributeString("chart:style-name", styleName);
        }
        writer.writeEndElement();
    }

    public abstract static class RegressionCurveAdder extends Delegate
    {
    }

    public abstract static class RegressionCurveSetter extends Delegate
    {
    }
}
