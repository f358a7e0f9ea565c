/*
 * Reads and writes an element that carries only an xlink reference: href, link type and actuate
 * mode. parseContent reads those three attributes and skips every child element. writeElement
 * always emits href, plus type and actuate when they differ from the defaults set in initDefaults.
 * Two empty delegate base types are also declared here.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.system.StringExtensions;

public class SvgLinkElement extends AnimationElement
{
    private java.lang.String href;
    private int type;
    private int actuate;
    /**
     * Code for the simple link type, used both as the initial type and as the value writeElement
     * omits.
     */
    public static final int DEFAULT_TYPE = XLinkType.parseValue("simple");
    
    @Override
    protected void parseContent(XmlReader reader)
    {
        // Read before readAttributes moves onto attributes, so the loop can stop at this element's
        // own end tag.
        java.lang.String name = reader.getName();
        readAttributes(reader);
        if(reader.isEmpty())
        {
            return;
        }
        boolean succeeded = false;
        // node type 15 is an end element, 1 a start element; unknown children are skipped
        while((succeeded && !reader.isEof() || reader.hasNextNode()) && (reader.getNodeType() != 15 || !StringExtensions.equals(reader.getName(), name)))
        {
            succeeded = false;
            switch (reader.getNodeType())
            {
                case 1:
                    // No case matches any element name, so every child start element is skipped.
                    switch (ATTRIBUTES.indexOf(reader.getName()))
                    {
                    }
                    reader.skip();
                    succeeded = true;
                    break;
            }
        }
    }
    
    private void readAttributes(XmlReader reader)
    {
        while(reader.moveToNextAttribute())
        {
            if ("xmlns" .equals(reader.getAttributeName()))
            {
                continue;
            }
            // Only the exact names xlink:href, xlink:type and xlink:actuate, at indices 0 to 2,
            // are kept; all other attributes are ignored.
            switch (ATTRIBUTES.indexOf(reader.getName()))
            {
                case 0:
                    this.href = reader.getAttributeValue();
                    break;
                case 1:
                    this.type = XLinkType.parseValue(reader.getAttributeValue());
                    break;
                case 2:
                    this.actuate = XlinkActuateConverter.parseValue(reader.getAttributeValue());
                    break;
            }
        }
        
        reader.moveToElementContent();
    }
    
    public SvgLinkElement(XmlReader reader)
    {
        initFromReader(reader);
    }
    
    public SvgLinkElement()
    {
        initEmpty();
    }
    
    @Override
    protected void initDefaults()
    {
        // actuate 0 counts as unset, and writeElement omits it.
        type = DEFAULT_TYPE;
        actuate = 0;
    }
    
    @Override
    protected void initDelegates()
    {
    }
    
    @Override
    protected void initEmptyState()
    {
    }
    
    @Override
    public void writeElement(String prefix, XmlWriter writer, String rootName)
    {
        writer.writeStartElement(prefix, rootName, null);
        // Example: with type at DEFAULT_TYPE and actuate at 0, only xlink:href is written.
        writer.writeAttributeString("xlink:href", this.href);
        if(this.type != DEFAULT_TYPE)
        {
            writer.writeAttributeString("xlink:type", XLinkType.formatValue(this.type));
        }
        if(this.actuate != 0)
        {
            writer.writeAttributeString("xlink:actuate", XlinkActuateConverter.formatValue(this.actuate));
        }
        
        writer.writeEndElement();
    }
    private static final NameTable ATTRIBUTES = new NameTable(new java.lang.String[] {"xlink:href", "xlink:type", "xlink:actuate", });
    
    
    /**
     * Empty abstract Delegate subtypes with no members of their own.
     */
    public abstract static class AppendDelegate extends Delegate
    {
    }
    
    
    public abstract static class AddDelegate extends Delegate
    {
    }
}
