/*
 * Reads and writes a radial gradient element: units, transform, spread method, draw:name, display
 * name, the svg:cx, svg:cy, svg:r, svg:fx and svg:fy strings, and a list of stop children.
 * parseContent reads the attributes, then builds a GradientStopElement for each stop child and
 * skips all other children. writeElement drops each attribute that still equals its default from
 * initDefaults; cx, cy and r default to 50%, while fx and fy have no default and appear only when
 * set.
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

public class SvgRadialGradientElement extends AnimationElement
{
    private int units;
    private java.lang.String transform;
    private int spreadMethod;
    /**
     * Value of draw:name; in parseContent a local also called name hides this field.
     */
    private java.lang.String name;
    private java.lang.String displayName;
    private java.lang.String cx;
    private java.lang.String cy;
    private java.lang.String r;
    /**
     * Null unless read from svg:fx, and then left out of the output.
     */
    private java.lang.String fx;
    private java.lang.String fy;
    /**
     * Stop children gathered by parseContent and written back by writeElement; created in
     * initDefaults.
     */
    private GenericList<GradientStopElement> stops;
    private GradientStopElement.AddDelegate addStopDelegate;
    private GradientStopElement.SetDelegate appendStopDelegate;
    /**
     * Taken from the mappers, so a parsed objectBoundingBox or pad gives exactly these codes and
     * is not written back.
     */
    public static final int DEFAULT_UNITS = GradientUnitsMapper.parseValue("objectBoundingBox");
    public static final int DEFAULT_SPREAD = SpreadMethodMapper.parseValue("pad");
    
    @Override
    protected void parseContent(XmlReader reader)
    {
        // This local holds the element's own name, not the draw:name field; it is read before
        // attributes are consumed and marks the end tag that stops the loop.
        java.lang.String name = reader.getName();
        readAttributes(reader);
        if(reader.isEmpty())
        {
            return;
        }
        // skip already leaves the reader on the next node, so while succeeded is true and not at
        // end of file the condition does not call hasNextNode.
        boolean succeeded = false;
        // node type 15 is an end element, 1 a start element; unknown children are skipped
        while((succeeded && !reader.isEof() || reader.hasNextNode()) && (reader.getNodeType() != 15 || !StringExtensions.equals(reader.getName(), name)))
        {
            succeeded = false;
            switch (reader.getNodeType())
            {
                case 1:
                    // Children are found by local name, so svg:stop matches index 0.
                    switch (ATTRIBUTES.indexOf(reader.getLocalName()))
                    {
                        case 0:
                        GradientStopElement stop = new GradientStopElement(reader);
                        this.stops.addItem(stop);
                        continue;
                    }
                    // Any other start element is skipped with its subtree.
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
            // Names are looked up as written, prefix included, against indices 1 to 10; index 0 is
            // the stop element name and has no case here.
            switch (ATTRIBUTES.indexOf(reader.getName()))
            {
                case 1:
                    this.units = GradientUnitsMapper.parseValue(reader.getAttributeValue());
                    break;
                case 2:
                    this.transform = reader.getAttributeValue();
                    break;
                case 3:
                    // A spread keyword the mapper does not know becomes 0.
                    this.spreadMethod = SpreadMethodMapper.parseValue(reader.getAttributeValue());
                    break;
                case 4:
                    this.name = reader.getAttributeValue();
                    break;
                case 5:
                    this.displayName = reader.getAttributeValue();
                    break;
                case 6:
                    this.cx = reader.getAttributeValue();
                    break;
                case 7:
                    this.cy = reader.getAttributeValue();
                    break;
                case 8:
                    this.r = reader.getAttributeValue();
                    break;
                case 9:
                    this.fx = reader.getAttributeValue();
                    break;
                case 10:
                    this.fy = reader.getAttributeValue();
                    break;
            }
        }
        
        // Moves back from the attributes to the element before content is read.
        reader.moveToElementContent();
    }
    
    public SvgRadialGradientElement(XmlReader reader)
    {
        initFromReader(reader);
    }
    
    public SvgRadialGradientElement()
    {
        initEmpty();
    }
    
    @Override
    protected void initDefaults()
    {
        // cx, cy and r start at 50%, the strings writeElement compares against; fx and fy stay
        // null.
        units = DEFAULT_UNITS;
        spreadMethod = DEFAULT_SPREAD;
        this.cx = "50%" ;
        this.cy = "50%" ;
        this.r = "50%" ;
        // parseContent and writeElement both use this list without a null check.
        stops = new GenericList<GradientStopElement>();
    }
    
    @Override
    protected void initDelegates()
    {
        // Each delegate only supplies a fixed identifier string through getDelegateId.
        this.addStopDelegate = new GradientStopElement.AddDelegate()
        {
            @Override
            public String getDelegateId()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfsvg_CT_RadialGradientElementData.AddStopInternal()";
            }
        };
        this.appendStopDelegate = new GradientStopElement.SetDelegate()
        {
            @Override
            public String getDelegateId()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfsvg_CT_RadialGradientElementData.AppendStopInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfsvg_CT_StopElementData)";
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
        // gradientUnits is written only when units differs from the objectBoundingBox code.
        if(this.units != DEFAULT_UNITS)
        {
            writer.writeAttributeString("svg:gradientUnits", GradientUnitsMapper.formatValue(this.units));
        }
        // transform and displayName have no default and are written only when non-null.
        if(this.transform != null)
        {
            writer.writeAttributeString("svg:gradientTransform", this.transform);
        }
        if(this.spreadMethod != DEFAULT_SPREAD)
        {
            writer.writeAttributeString("svg:spreadMethod", SpreadMethodMapper.formatValue(this.spreadMethod));
        }
        // draw:name is written on every call.
        writer.writeAttributeString("draw:name", this.name);
        if(this.displayName != null)
        {
            writer.writeAttributeString("draw:display-name", this.displayName);
        }
        // Example: cx of 50% is omitted and 40% is written; the test is exact string equality, so
        // 50.0% is written too.
        if(!"50%".equals(this.cx))
        {
            writer.writeAttributeString("svg:cx", this.cx);
        }
        if(!"50%".equals(this.cy))
        {
            writer.writeAttributeString("svg:cy", this.cy);
        }
        if(!"50%".equals(this.r))
        {
            writer.writeAttributeString("svg:r", this.r);
        }
        // fx and fy have no default string, so they are written whenever a value was read.
        if(this.fx != null)
        {
            writer.writeAttributeString("svg:fx", this.fx);
        }
        if(this.fy != null)
        {
            writer.writeAttributeString("svg:fy", this.fy);
        }
        
        {
            // Each stop is written as svg:stop, in the list's iteration order.
            Iterator<GradientStopElement> item_0 = this.stops.iterator();
            try
            {
                while(item_0.hasNext())
                {
                    GradientStopElement item = item_0.next();
                    item.writeElement("svg", writer, "stop");
                }
                
            }
            finally
            {
                // The iterator is disposed when it is Disposable, even if writing a stop throws.
                if(TypeUtils.isInstanceOf(item_0, Disposable.class))
                {
                    ((Disposable)item_0).dispose();
                }
            }
        }
        
        writer.writeEndElement();
    }
    /**
     * Index 0 is the stop child name; indices 1 to 10 are the attribute names handled in
     * readAttributes.
     */
    private static final NameTable ATTRIBUTES = new NameTable(new java.lang.String[] {"stop", "svg:gradientUnits", "svg:gradientTransform", "svg:spreadMethod", "draw:name", "draw:display-name", "svg:cx", "svg:cy", "svg:r", "svg:fx", "svg:fy", });
    
}
