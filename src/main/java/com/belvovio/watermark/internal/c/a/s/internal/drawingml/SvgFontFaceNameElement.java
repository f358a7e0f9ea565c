/*
 * Holds the single svg:string attribute of a font-face-format element, reading it from XML and
 * writing it back only when it is set. parseContent records that attribute and skips every child
 * element. The class also declares the two empty delegate base types that SvgFontFaceElement
 * instantiates.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.system.StringExtensions;

public class SvgFontFaceNameElement extends AnimationElement
{
    /**
     * Null unless an svg:string attribute is read, since initDefaults sets nothing.
     */
    private java.lang.String stringValue;
    
    @Override
    protected void parseContent(XmlReader reader)
    {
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
                    // The inner switch has no cases, so every child start element falls through to
                    // skip.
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
            // Only an attribute named exactly svg:string, prefix included, is kept; others are
            // ignored.
            switch (ATTRIBUTES.indexOf(reader.getName()))
            {
                case 0:
                    this.stringValue = reader.getAttributeValue();
                    break;
            }
        }
        
        reader.moveToElementContent();
    }
    
    public SvgFontFaceNameElement(XmlReader reader)
    {
        initFromReader(reader);
    }
    
    public SvgFontFaceNameElement()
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
    
    @Override
    public void writeElement(String prefix, XmlWriter writer, String rootName)
    {
        writer.writeStartElement(prefix, rootName, null);
        // With a null value the attribute is omitted and only the bare element is written.
        if(this.stringValue != null)
        {
            writer.writeAttributeString("svg:string", this.stringValue);
        }
        
        writer.writeEndElement();
    }
    private static final NameTable ATTRIBUTES = new NameTable(new java.lang.String[] {"svg:string", });
    
    
    /**
     * Empty abstract Delegate subtypes; SvgFontFaceElement creates anonymous instances that supply
     * only getDelegateId.
     */
    public abstract static class AppendDelegate extends Delegate
    {
    }
    
    
    public abstract static class AddDelegate extends Delegate
    {
    }
}
