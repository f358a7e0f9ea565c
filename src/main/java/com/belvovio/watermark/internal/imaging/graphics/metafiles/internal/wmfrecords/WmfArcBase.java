package com.belvovio.watermark.internal.imaging.graphics.metafiles.internal.wmfrecords;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.Arc2D;
import java.io.IOException;

import com.belvovio.watermark.internal.c.a.s.internal.exceptions.RenderException;
import com.belvovio.watermark.internal.c.a.s.internal.hf.ByteUtil;
import com.belvovio.watermark.internal.c.a.s.internal.records.base.RectRecord;
import com.belvovio.watermark.internal.c.a.s.internal.rendering.GraphicsStateRenderer;

/**
 * Base for WMF records that draw an arc of their bounding rectangle.
 */
public abstract class WmfArcBase extends RectRecord
{
	Point startPoint;
	Point endPoint;

	public WmfArcBase()
	{
	}

    protected WmfArcBase(Rectangle rect, Point startPoint, Point endPoint)
    {
        super(rect);
        this.startPoint = startPoint;
        this.endPoint = endPoint;
    }

	@Override
	public void parse(byte[] data, int offset, int size) throws RenderException, IOException
	{
		// The end point comes before the start point, each read y first then x. readFrom keeps the
		// end-then-start order.
		this.endPoint = new Point(
				ByteUtil.readShort(data, offset + 2),  // x
                ByteUtil.readShort(data, offset)); // y
		offset += 4;
		this.startPoint = new Point(
				ByteUtil.readShort(data, offset + 2),  // x
                ByteUtil.readShort(data, offset)); // y
		offset += 4;

		super.parse(data, offset, size);
	}

	@Override
	public int byteSize()
	{
		return super.byteSize() + 8;
	}

	@Override
	public int readFrom(byte[] buffer, int offset)
	{
		ByteUtil.writePoint(buffer, offset, this.endPoint);
		offset += 4;
		ByteUtil.writePoint(buffer, offset, this.startPoint);
		offset += 4;
		return super.readFrom(buffer, offset);
	}

    protected final Arc2D.Float createArc(int arcDirection, int arcType)
    {
        float startAngle = angleOf(this.startPoint);
        float endAngle = angleOf(this.endPoint);
        
        // Direction 2 forces a negative span and any other value a positive one. Start 30 and end
        // 60 give a span of -330 under direction 2, and 30 otherwise.
        if (arcDirection == 2){
            if (endAngle > startAngle) endAngle -=360;
        } else {
            if (endAngle < startAngle) endAngle +=360;
        }   
        
        float angleSpan = endAngle - startAngle;
        // Equal start and end angles draw the full ellipse rather than nothing.
        if (Math.abs(angleSpan) < 0.00001){
            angleSpan = 360;
        }
        
        return new Arc2D.Float(rect, startAngle, angleSpan, arcType);
    }

    /**
     * The arc as a GDI player turns it for a WMF, which plays in the compatible graphics mode: there
     * the arc direction holds in the device's space, so where the page flips one axis the direction
     * read in logical units is the other one.
     */
    protected final Arc2D.Float createDeviceArc(GraphicsStateRenderer renderer, int arcType)
    {
        int arcDirection = renderer.getState().getArcDirection();
        java.awt.geom.AffineTransform transform = renderer.getState().transform;
        if (transform != null && transform.getDeterminant() < 0) {
            arcDirection = arcDirection == 2 ? 1 : 2;
        }
        return createArc(arcDirection, arcType);
    }

    private float angleOf(Point pt){
        double cx = rect.getCenterX();
        double cy = rect.getCenterY();
        
        double dx = pt.x - cx;
        double dy = pt.y - cy;
        double length = Math.sqrt(dx*dx + dy*dy);
        // Negated because y grows downward. The result is degrees counterclockwise from the
        // positive x axis, in [0, 360); a point straight above the centre gives 90.
        float ret = (float) (-Math.atan2(dy/length,dx/length) * 180 / Math.PI);
        if (ret < 0) ret += 360;
        return ret;
    }
}
