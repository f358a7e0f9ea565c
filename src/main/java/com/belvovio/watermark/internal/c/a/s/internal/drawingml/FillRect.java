/*
 * Holds the four edge offsets l, t, r and b of a fill rectangle, kept in points. readAttributes
 * converts each attribute it finds from EMUs, and any edge the element does not carry stays NaN
 * from initDefaults. parseContent skips every child element. writeElement converts all four edges
 * back to EMUs and writes each one on every call, with no check against a default.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.support.MathUtils;
import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

public class FillRect extends XmlElementBase
{
    private double left;
    private double top;
    private double right;
    private double bottom;
    /**
     * Indices 0 to 3 map to left, top, right and bottom in the attribute switch.
     */
    private static final NameTable ATTR_NAMES = new NameTable("l", "t", "r", "b");

    @Override
    protected void parseContent(XmlReader reader)
    {
        // The element's own qualified name, saved so the loop stops at the closing node that
        // carries it.
        String name = reader.getName();
        readAttributes(reader);
        if (reader.isEmptyElement())
        {
            return;
        }
        // Set after skipElement so the next test looks at the node the skip left the reader on;
        // hasMoreContent is checked only when no skip just happened or the reader is on an end
        // element.
        boolean endOccured = false;
        while ((endOccured && !reader.isEndElement()) || reader.hasMoreContent())
        {
            endOccured = false;
            if (reader.getNodeType() == 15 && StringHelper.equals(reader.getName(), name))
            {
                break;
            }
            if (reader.getNodeType() == 1)
            {
                // The switch has no case other than default, so each child element is skipped
                // whatever its name.
                switch (ATTR_NAMES.indexOf(reader.getName())) 
                    {
                    default: 
                        reader.skipElement();
                        endOccured = true;
                        break;
                    }
            }
        }
    }

    private void readAttributes(XmlReader reader)
    {
        while (reader.moveToNextAttribute())
        {
            // Namespace declarations named exactly xmlns are passed over, and attributes outside
            // the table fall through the switch.
            if ("xmlns".equals(reader.getAttributeName()))
            {
                continue;
            }
            // values are stored in points; the attributes are in EMUs (12700 per point)
            switch (ATTR_NAMES.indexOf(readLocalName(reader))) 
            {
            case 0: 
                // For example, l="25400" gives 25400 / 12700 = 2.0 points.
                this.left = LongConverter.parseCoordinate(reader.getAttributeValue()) / 12700.0;
                break;
    
            case 1: 
                this.top = LongConverter.parseCoordinate(reader.getAttributeValue()) / 12700.0;
                break;
    
            case 2: 
                this.right = LongConverter.parseCoordinate(reader.getAttributeValue()) / 12700.0;
                break;
    
            case 3: 
                // A negative EMU value gives a negative point value through the same division.
                this.bottom = LongConverter.parseCoordinate(reader.getAttributeValue()) / 12700.0;
                break;
            }
        }
        // Moves the reader from its attribute cursor back to the element, so parseContent's
        // isEmptyElement test and child loop apply to the element itself.
        reader.moveToElement();
    }

    public FillRect(XmlReader reader)
    {
        this.initFromReader(reader);
    }

    public FillRect()
    {
        this.initEmpty();
    }

    @Override
    protected void initDefaults()
    {
        // NaN marks an edge that no attribute supplied; readAttributes overwrites only the edges
        // it finds.
        this.left = java.lang.Double.NaN;
        this.top = java.lang.Double.NaN;
        this.right = java.lang.Double.NaN;
        this.bottom = java.lang.Double.NaN;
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
    public void writeElement(String prefix, XmlWriter writer, String name)
    {
        writer.writeStartElement(prefix, name, null);
        // For example, a left of 2.0 points is written as l="25400"; each edge is multiplied by
        // 12700 and rounded with roundToEven before conversion to a long.
        writer.writeAttributeString("l", LongConverter.formatLong(TypeUtils.toLong(MathUtils.roundToEven(this.left * 12700.0), 14)));
        writer.writeAttributeString("t", LongConverter.formatLong(TypeUtils.toLong(MathUtils.roundToEven(this.top * 12700.0), 14)));
        writer.writeAttributeString("r", LongConverter.formatLong(TypeUtils.toLong(MathUtils.roundToEven(this.right * 12700.0), 14)));
        writer.writeAttributeString("b", LongConverter.formatLong(TypeUtils.toLong(MathUtils.roundToEven(this.bottom * 12700.0), 14)));
        writer.writeEndElement();
    }

}
