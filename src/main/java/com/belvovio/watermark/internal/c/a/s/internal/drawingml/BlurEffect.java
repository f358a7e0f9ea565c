/*
 * Holds a blur effect's radius and grow flag, read from and written back to an XML element.
 * Parsing reads the rad and grow attributes and converts rad from EMUs to points. It then skips
 * every child element, because the child switch has only a default case. writeElement converts the
 * radius back to EMUs and leaves out each attribute while it still holds the value initDefaults
 * gives it, so a default blur is written as a bare element. The nested delegate types let a
 * container hand out an operation that creates a BlurEffect.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.c.a.s.internal.support.MathUtils;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

public class BlurEffect extends XmlElementBase
{
    private double radius;
    private boolean grow;
    private static final NameTable ATTR_NAMES = new NameTable("rad", "grow");

    @Override
    protected void parseContent(XmlReader reader)
    {
        // The element's qualified name is saved before attributes are read, so the loop can
        // recognise the closing node that carries the same name and stop there.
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
            // the table fall through the switch and are ignored.
            if ("xmlns".equals(reader.getAttributeName()))
            {
                continue;
            }
            switch (ATTR_NAMES.indexOf(readLocalName(reader))) 
            {
            case 0: 
                // stored in points; the attribute is in EMUs (12700 per point)
                this.radius = LongConverter.parseCoordinate(reader.getAttributeValue()) / 12700.0;
                break;
    
            case 1: 
                this.grow = LongConverter.parseBoolean(reader.getAttributeValue());
                break;
            }
        }
        // Moves the reader from its attribute cursor back to the element, so parseContent's
        // isEmptyElement test and child loop apply to the element itself.
        reader.moveToElement();
    }

    public BlurEffect(XmlReader reader)
    {
        this.initFromReader(reader);
    }

    public BlurEffect()
    {
        this.initEmpty();
    }

    @Override
    protected void initDefaults()
    {
        this.radius = 0;
        // writeElement leaves out rad at 0 and grow at true, so an instance left at these values
        // writes no attributes.
        this.grow = true;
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
        if (this.radius != 0.0)
        {
            // 5.0 points becomes 5.0 * 12700 = 63500 EMUs, rounded with roundToEven before
            // conversion to a long.
            writer.writeAttributeString("rad", LongConverter.formatLong(TypeUtils.toLong(MathUtils.roundToEven(this.radius * 12700.0), 14)));
        }
        if (!this.grow)
        {
            // This line is reached only when grow is false, so the value written here is always
            // "0".
            writer.writeAttributeString("grow", this.grow ? "1" : "0");
        }
        writer.writeEndElement();
    }

    public final double getRadius()
    {
        return this.radius;
    }

    public final void setRadius(double value)
    {
        this.radius = value;
    }

    public final boolean getGrow()
    {
        return this.grow;
    }

    public final void setGrow(boolean value)
    {
        this.grow = value;
    }

    public static abstract class BlurSetter extends Delegate
    {
    }

    /**
     * A container implements createEffect to create and attach a new blur; EffectList's
     * implementation throws if a blur is already present.
     */
    public static abstract class BlurAdder extends Delegate
    {

        /*!
                     <summary>Adds <c>blur</c> element.</summary>
                     <returns>Created object.</returns>
                   */
        public abstract BlurEffect createEffect();
    }
}
