package com.belvovio.watermark.internal.c.a.pd.internal.pen;

import com.belvovio.watermark.internal.c.a.pd.internal.drawing.ExportFormat;
import com.belvovio.watermark.internal.c.a.pd.internal.drawing.FormatFactory;
import com.belvovio.watermark.internal.c.a.pd.internal.drawing.ImageWriter;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Point;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A closed shape given by its corner points, with the parts attached to it (sub-shapes, fills).
 * A region is the root shape: its points give the bitmap's bounds.
 */
public class EmbeddedList extends Attachment
{
    private final Point[] points;
    private final List<Attachment> attachments = new CopyOnWriteArrayList<Attachment>();

    public EmbeddedList(Point[] points)
    {
        this.points = points;
    }

    public Point[] getPoints()
    {
        return points;
    }

    public void add(Attachment attachment)
    {
        attachments.add(attachment);
    }

    public List<Attachment> getAttachments()
    {
        return attachments;
    }

    public EmbeddedList getRoot()
    {
        return this;
    }

    public ImageWriter getImageWriter()
    {
        return getImageWriter(FormatFactory.defaultFormat());
    }

    public ImageWriter getImageWriter(ExportFormat format)
    {
        return new ImageWriter(this, format);
    }
}
