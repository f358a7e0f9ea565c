/*
 * Reads and writes a linear gradient element: units, transform, spread method, draw:name, display
 * name, the svg:x1, svg:y1, svg:x2 and svg:y2 strings, and a list of stop children. parseContent
 * consumes the attributes, then builds a GradientStopElement for each stop child and skips all
 * other children. initDefaults sets the values treated as implicit, and writeElement compares
 * against them, so an attribute equal to its default is left out. The order of written attributes
 * is fixed by writeElement, not taken from the input.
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

public class SvgLinearGradientElement extends AnimationElement
{
    private int units;
    private java.lang.String transform;
    private int spreadMethod;
    /**
     * Value of draw:name; in parseContent a local also called name hides this field.
     */
    private java.lang.String name;
    private java.lang.String displayName;
    private java.lang.String x1;
    private java.lang.String y1;
    private java.lang.String x2;
    private java.lang.String y2;
    /**
     * Stop children gathered by parseContent and written back by writeElement; created in
     * initDefaults.
     */
    private GenericList<GradientStopElement> stops;
    private GradientStopElement.AddDelegate addStopDelegate;
    private GradientStopElement.SetDelegate appendStopDelegate;
    /**
     * Both defaults come from the mappers, so a parsed objectBoundingBox or pad yields exactly
     * these codes and is then not written back.
     */
    public static final int DEFAULT_UNITS = GradientUnitsMapper.parseValue("objectBoundingBox");
    public static final int DEFAULT_SPREAD = SpreadMethodMapper.parseValue("pad");
    
    @Override
    protected void parseContent(XmlReader reader)
    {
        // This local holds the element's own name, not the draw:name field; it is read before
        // readAttributes moves onto attributes and marks the end tag that stops the loop.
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
                    // Children are found by local name, so a prefixed stop such as svg:stop
                    // matches index 0.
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
            // Names are looked up as written, prefix included, against indices 1 to 9; index 0 is
            // the stop element name and has no case here.
            switch (ATTRIBUTES.indexOf(reader.getName()))
            {
                case 1:
                    // Text the mapper does not know becomes 0.
                    this.units = GradientUnitsMapper.parseValue(reader.getAttributeValue());
                    break;
                case 2:
                    this.transform = reader.getAttributeValue();
                    break;
                case 3:
                    this.spreadMethod = SpreadMethodMapper.parseValue(reader.getAttributeValue());
                    break;
                case 4:
                    this.name = reader.getAttributeValue();
                    break;
                case 5:
                    this.displayName = reader.getAttributeValue();
                    break;
                case 6:
                    this.x1 = reader.getAttributeValue();
                    break;
                case 7:
                    this.y1 = reader.getAttributeValue();
                    break;
                case 8:
                    this.x2 = reader.getAttributeValue();
                    break;
                case 9:
                    this.y2 = reader.getAttributeValue();
                    break;
            }
        }
        
        // Moves back from the attributes to the element before content is read.
        reader.moveToElementContent();
    }
    
    public SvgLinearGradientElement(XmlReader reader)
    {
        initFromReader(reader);
    }
    
    public SvgLinearGradientElement()
    {
        initEmpty();
    }
    
    @Override
    protected void initDefaults()
    {
        // svg:x1 and svg:y1 default to 0% and svg:x2 and svg:y2 to 100%, the same strings
        // writeElement tests before writing each one.
        units = DEFAULT_UNITS;
        spreadMethod = DEFAULT_SPREAD;
        this.x1 = "0%" ;
        this.y1 = "0%" ;
        this.x2 = "100%" ;
        this.y2 = "100%" ;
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
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfsvg_CT_LinearGradientElementData.AddStopInternal()";
            }
        };
        this.appendStopDelegate = new GradientStopElement.SetDelegate()
        {
            @Override
            public String getDelegateId()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfsvg_CT_LinearGradientElementData.AppendStopInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfsvg_CT_StopElementData)";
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
        // Example: spreadMethod reflect parses to a code other than DEFAULT_SPREAD and is written
        // back as reflect, while pad parses to DEFAULT_SPREAD and is dropped.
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
        // Example: x1 of 0% is omitted and 10% is written; the test is exact string equality, so 0
        // or 0.0% is written too.
        if(!"0%".equals(this.x1))
        {
            writer.writeAttributeString("svg:x1", this.x1);
        }
        if(!"0%".equals(this.y1))
        {
            writer.writeAttributeString("svg:y1", this.y1);
        }
        if(!"100%".equals(this.x2))
        {
            writer.writeAttributeString("svg:x2", this.x2);
        }
        if(!"100%".equals(this.y2))
        {
            writer.writeAttributeString("svg:y2", this.y2);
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
     * Index 0 is the stop child name; indices 1 to 9 are the attribute names handled in
     * readAttributes.
     */
    private static final NameTable ATTRIBUTES = new NameTable(new java.lang.String[] {"stop", "svg:gradientUnits", "svg:gradientTransform", "svg:spreadMethod", "draw:name", "draw:display-name", "svg:x1", "svg:y1", "svg:x2", "svg:y2", });
    
}
