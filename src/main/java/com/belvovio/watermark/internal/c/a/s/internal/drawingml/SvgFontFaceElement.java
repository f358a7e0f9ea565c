/*
 * Reads and writes an XML element that holds an xlink reference (href, type, actuate) plus a list
 * of font-face-format children. The reader constructor hands off to the base class's
 * initFromReader, and the no-argument one to initEmpty. parseContent consumes the attributes
 * first, then walks the children, building an SvgFontFaceNameElement for each font-face-format
 * child and skipping every other child. writeElement emits href, then type and actuate only when
 * they differ from their defaults, then each stored child under the svg prefix.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.system.StringExtensions;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;

import java.util.Iterator;

public class SvgFontFaceElement extends AnimationElement
{
    private java.lang.String href;
    private int type;
    private int actuate;
    /**
     * Children collected by parseContent and written back by writeElement; both use it with no
     * null check, so initDefaults has to create it.
     */
    private GenericList<SvgFontFaceNameElement> fontFaceFormats;
    private SvgFontFaceNameElement.AddDelegate addFormatDelegate;
    private SvgFontFaceNameElement.AppendDelegate appendFormatDelegate;
    /**
     * Code of the simple link type; writeElement leaves xlink:type out whenever the stored type
     * equals it.
     */
    public static final int DEFAULT_TYPE = XLinkType.parseValue("simple");
    
    @Override
    protected void parseContent(XmlReader reader)
    {
        // The element name is read before readAttributes moves the reader onto attributes; the
        // loop below stops at the end tag bearing this name.
        java.lang.String name = reader.getName();
        readAttributes(reader);
        // A self-closing element has no children, so only its attributes are read.
        if(reader.isEmpty())
        {
            return;
        }
        // succeeded is true only right after skip, which already moves the reader on; while it is
        // true and the reader is not at end of file, the loop condition does not call hasNextNode.
        boolean succeeded = false;
        // node type 15 is an end element, 1 a start element; unknown children are skipped
        while((succeeded && !reader.isEof() || reader.hasNextNode()) && (reader.getNodeType() != 15 || !StringExtensions.equals(reader.getName(), name)))
        {
            succeeded = false;
            switch (reader.getNodeType())
            {
                case 1:
                    // Children are matched by local name, so a prefixed font-face-format still
                    // hits index 0, the only element name in the table.
                    switch (ATTRIBUTES.indexOf(reader.getLocalName()))
                    {
                        case 0:
                        // The child parses itself from the reader; continue restarts the loop with
                        // succeeded still false.
                        SvgFontFaceNameElement format = new SvgFontFaceNameElement(reader);
                        this.fontFaceFormats.addItem(format);
                        continue;
                    }
                    // Any other start element is skipped together with its subtree.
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
            // Namespace declarations named plain xmlns are passed over before the table lookup.
            if ("xmlns" .equals(reader.getAttributeName()))
            {
                continue;
            }
            // Attributes are looked up by qualified name, so they must carry the xlink: prefix;
            // index 0 and names not in the table have no case and are ignored.
            switch (ATTRIBUTES.indexOf(reader.getName()))
            {
                case 1:
                    this.href = reader.getAttributeValue();
                    break;
                case 2:
                    this.type = XLinkType.parseValue(reader.getAttributeValue());
                    break;
                case 3:
                    this.actuate = XlinkActuateConverter.parseValue(reader.getAttributeValue());
                    break;
            }
        }
        
        // Returns from the last attribute to the element itself so parseContent can test isEmpty
        // and read the children.
        reader.moveToElementContent();
    }
    
    public SvgFontFaceElement(XmlReader reader)
    {
        initFromReader(reader);
    }
    
    public SvgFontFaceElement()
    {
        initEmpty();
    }
    
    @Override
    protected void initDefaults()
    {
        // type starts at the simple code and actuate at 0, the two values writeElement treats as
        // not worth writing.
        type = DEFAULT_TYPE;
        actuate = 0;
        fontFaceFormats = new GenericList<SvgFontFaceNameElement>();
    }
    
    @Override
    protected void initDelegates()
    {
        // Each delegate only reports a fixed identifier string through getDelegateId.
        this.addFormatDelegate = new SvgFontFaceNameElement.AddDelegate()
        {
            @Override
            public String getDelegateId()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfsvg_CT_FontFaceUriElementData.AddFontFaceFormatInternal()";
            }
        };
        this.appendFormatDelegate = new SvgFontFaceNameElement.AppendDelegate()
        {
            @Override
            public String getDelegateId()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfsvg_CT_FontFaceUriElementData.AppendFontFaceFormatInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfsvg_CT_FontFaceFormatElementData)";
            }
        };
    }
    
    @Override
    protected void initEmptyState()
    {
    }
    
    @Override
    public void writeElement(String prefix, XmlWriter writer, String rootName)
    {
        writer.writeStartElement(prefix, rootName, null);
        // href is written on every call, unlike type and actuate, which are conditional.
        writer.writeAttributeString("xlink:href", this.href);
        if(this.type != DEFAULT_TYPE)
        {
            writer.writeAttributeString("xlink:type", XLinkType.formatValue(this.type));
        }
        // actuate 0 is the value initDefaults sets, so it is left out.
        if(this.actuate != 0)
        {
            writer.writeAttributeString("xlink:actuate", XlinkActuateConverter.formatValue(this.actuate));
        }
        
        {
            // Each stored child is written as font-face-format under the svg prefix.
            Iterator<SvgFontFaceNameElement> item_0 = this.fontFaceFormats.iterator();
            try
            {
                while(item_0.hasNext())
                {
                    SvgFontFaceNameElement item = item_0.next();
                    item.writeElement("svg", writer, "font-face-format");
                }
            }
            finally
            {
                // The finally block disposes the iterator when it implements Disposable, even if
                // writing a child throws.
                if(TypeUtils.isInstanceOf(item_0, Disposable.class))
                {
                    ((Disposable)item_0).dispose();
                }
            }
        }
        
        writer.writeEndElement();
    }
    /**
     * Index 0 is the child element name; indices 1 to 3 are the attribute names handled in
     * readAttributes.
     */
    private static final NameTable ATTRIBUTES = new NameTable(new java.lang.String[] {"font-face-format", "xlink:href", "xlink:type", "xlink:actuate", });
    
}
