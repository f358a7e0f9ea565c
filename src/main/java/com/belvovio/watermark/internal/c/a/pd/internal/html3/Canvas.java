/*
 * Draws rectangles into an EmbeddedList region and publishes the rendered result as a base64 PNG
 * data URI in the element's src. getRegion lazily builds the region from the element's width and
 * height. setRect adds a black-filled shape and exports with the default format. addRect and
 * addRectAndRefresh fill the shape with a colour taken from imageData and re-export through the
 * region's own writer. setRect, addRectAndRefresh, clearOtherPaths and refreshAll read the region
 * field directly, so getRegion or resetRegion must run first.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.html3;

import com.belvovio.watermark.internal.util.TypeConverter;
import com.belvovio.watermark.internal.c.a.pd.internal.dom.HtmlDocument2;
import com.belvovio.watermark.internal.c.a.pd.internal.dom.QualifiedName;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Color;
import com.belvovio.watermark.internal.c.a.pd.internal.drawing.ExportFormat;
import com.belvovio.watermark.internal.c.a.pd.internal.drawing.FormatFactory;
import com.belvovio.watermark.internal.c.a.pd.internal.drawing.HexColor;
import com.belvovio.watermark.internal.c.a.pd.internal.drawing.ImageWriter;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Rectangle;
import com.belvovio.watermark.internal.c.a.pd.internal.imaging.ImageCodecs;
import com.belvovio.watermark.internal.system.Convert;
import com.belvovio.watermark.internal.io.MemoryStream;
import com.belvovio.watermark.internal.system.Strings;
import com.belvovio.watermark.internal.c.a.pd.internal.pen.Attachment;
import com.belvovio.watermark.internal.c.a.pd.internal.drawing.Brush;
import com.belvovio.watermark.internal.c.a.pd.internal.pen.EmbeddedList;
import com.belvovio.watermark.internal.c.a.pd.internal.pen.Fill;
import com.belvovio.watermark.internal.c.a.pd.internal.rendering.Resettable;

public class Canvas extends HtmlImageElement implements Resettable
{
    /**
     * Lazily built drawing surface; its attachments hold every rectangle added so far.
     */
    private EmbeddedList region;
    /**
     * Fill colour source for new shapes, read by loadImage after conversion to a string; null
     * means shapes get no fill.
     */
    private Object imageData;

    public Canvas(QualifiedName name, HtmlDocument2 owner)
    {
        super(name, owner);
    }

    public void refreshImage()
    {
        // A null format makes exportImage use the region's default writer.
        exportImage((ExportFormat) null);
    }

    // Renders the region as PNG and stores it as a data URI in src
    public void exportImage(ExportFormat format)
    {
        ImageWriter writer;
        // Both branches encode with the PNG codec; the format only chooses which writer the region
        // hands back.
        if (format == null)
        {
            writer = region.getImageWriter();
        }
        else
        {
            writer = region.getImageWriter(format);
        }
        // The stream is disposed in the finally block, so a failed write leaves src untouched and
        // still releases the buffer.
        MemoryStream stream = new MemoryStream();
        try
        {
            writer.write(stream, ImageCodecs.png());
            String encoded = Convert.encode(stream.toArray());
            setSrc(Strings.format("data:image/png;base64, {0}", encoded));
        }
        finally
        {
            if (stream != null)
            {
                stream.dispose();
            }
        }
    }

    public void init()
    {
    }

    private void loadImage(EmbeddedList shape)
    {
        // A null conversion result skips filling entirely, leaving the shape with only its outline
        // points.
        String color = TypeConverter.convert(getImageData(), String.class);
        if (color != null)
        {
            Color c;
            // A value such as "#336699" goes through HexColor.parse; anything without the leading
            // # goes through Color.parse and is converted to RGB.
            if (Strings.startsWith(color, "#"))
            {
                c = HexColor.parse(color);
            }
            else
            {
                c = Color.parse(color).toRgb();
            }
            Brush brush = new Brush(c.toRgb());
            shape.add(new Fill(brush.getPaint()));
        }
    }

    public EmbeddedList getRegion()
    {
        // The first built region is kept, so later width or height changes do not resize it.
        if (region != null)
        {
            return region;
        }
        // A non-positive size falls back to 400; for example, width 300 with height 0 gives a 300
        // by 400 region.
        int width = getWidth() > 0 ? Convert.toInt(getWidth()) : 400;
        int height = getHeight() > 0 ? Convert.toInt(getHeight()) : 400;
        Rectangle rect = new Rectangle(0, 0, width, height);
        region = new EmbeddedList(rect.toPoints());
        return region;
    }

    public Resettable resetRegion()
    {
        // getRegion returns the existing region unchanged, so this only makes sure one exists;
        // returning this lets callers chain.
        region = getRegion();
        return this;
    }

    public Object getImageData()
    {
        return imageData;
    }

    public void setImageData(Object value)
    {
        imageData = value;
    }

    public void setRect(double x, double y, double width, double height)
    {
        // Each coordinate is rounded to 14 decimal places before use, which keeps tiny
        // floating-point noise out of the shape's points.
        Rectangle rect = new Rectangle(
            TypeConverter.roundTo(x, 14),
            TypeConverter.roundTo(y, 14),
            TypeConverter.roundTo(width, 14),
            TypeConverter.roundTo(height, 14));
        // Normalize negative sizes
        if (rect.getWidth() < 0)
        {
            // Example: x 10 with width -4 moves the left edge to 6 and makes the width 4, covering
            // the same span.
            rect.setLeft(rect.getLeft() + rect.getWidth());
            rect.setWidth(rect.getWidth() * -1);
        }
        if (rect.getHeight() < 0)
        {
            rect.setTop(rect.getTop() + rect.getHeight());
            rect.setHeight(rect.getHeight() * -1);
        }
        // A rectangle with no area after normalisation adds nothing and triggers no export.
        if (rect.getWidth() == 0 || rect.getHeight() == 0)
        {
            return;
        }
        EmbeddedList shape = new EmbeddedList(rect.toPoints());
        // setRect ignores imageData and always fills black, then exports with FormatFactory's
        // default format rather than the region's own writer.
        Brush brush = new Brush(Color.getBlack().toRgb());
        shape.add(new Fill(brush.getPaint()));
        region.getAttachments().add(shape);
        exportImage(FormatFactory.defaultFormat());
    }

    public void addRect(double x, double y, double width, double height)
    {
        // Adding and refreshing happen together; no variant adds without re-exporting.
        addRectAndRefresh(x, y, width, height);
    }

    public void addRectAndRefresh(double x, double y, double width, double height)
    {
        Rectangle rect = new Rectangle(
            TypeConverter.roundTo(x, 14),
            TypeConverter.roundTo(y, 14),
            TypeConverter.roundTo(width, 14),
            TypeConverter.roundTo(height, 14));
        // Normalize negative sizes
        if (rect.getWidth() < 0)
        {
            rect.setLeft(rect.getLeft() + rect.getWidth());
            rect.setWidth(rect.getWidth() * -1);
        }
        if (rect.getHeight() < 0)
        {
            rect.setTop(rect.getTop() + rect.getHeight());
            rect.setHeight(rect.getHeight() * -1);
        }
        if (rect.getWidth() == 0 || rect.getHeight() == 0)
        {
            return;
        }
        EmbeddedList shape = new EmbeddedList(rect.toPoints());
        // Fill comes from imageData, so a null imageData adds the shape with no fill.
        loadImage(shape);
        region.getAttachments().add(shape);
        // Unlike setRect, this re-exports through the region's default writer.
        refreshImage();
    }

    public void clearOtherPaths()
    {
        // Every attachment except the region's root is removed; the root shape itself stays.
        for (Attachment attachment : (Iterable<Attachment>) region.getAttachments())
        {
            if (attachment != region.getRoot())
            {
                region.getAttachments().remove(attachment);
            }
        }
    }

    public void refreshAll()
    {
        // Each attachment is refilled from the current imageData and the image is re-exported once
        // per attachment, so the final export reflects every fill.
        for (Object pathObject : region.getAttachments())
        {
            EmbeddedList path = TypeConverter.convert(pathObject, EmbeddedList.class);
            if (getRegion() == null)
            {
                continue;
            }
            loadImage(path);
            refreshImage();
        }
    }
}
