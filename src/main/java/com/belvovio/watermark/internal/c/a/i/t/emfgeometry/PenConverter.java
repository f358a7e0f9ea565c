/*
 * Builds pens from two kinds of EMF pen records. createPen maps an EMF+ PenObject to a Pen: the
 * brush goes through BrushConverter and the width comes from the pen data. When optional data is
 * present, setLineStyle and the remaining options (alignment, dashes, compound lines, offset,
 * miter limit, caps, join) are copied onto the pen. A PenObject without a brush gets
 * FilterUtils.defaultBrush and no width from the record. toPen builds a PenElement from a plain
 * EMF pen, and transformPen rescales such an element's width in place.
 */
package com.belvovio.watermark.internal.c.a.i.t.emfgeometry;

import com.belvovio.watermark.internal.lib.core.imaging.fileformats.emf.emfplus.objects.PenObject;
import com.belvovio.watermark.internal.lib.core.imaging.fileformats.emf.emfplus.objects.PenOptionalData;
import com.belvovio.watermark.internal.drawing.TransformablePaint;
import com.belvovio.watermark.internal.lib.core.imaging.port.painting.FilterUtils;
import com.belvovio.watermark.internal.vendor.imaging.core.internal.drawing.Pen;

public class PenConverter
{
	
	public static Pen createPen(PenObject penObject)
	{
		Pen pen;
		if (penObject.getBrush() != null)
		{
			TransformablePaint brush = BrushConverter.createBrush(penObject.getBrush());
			pen = new Pen(brush, penObject.getPenData().getPenWidth());

			// Without optional data the pen keeps only its brush and width, and every other
			// setting stays at the Pen's own defaults.
			if (penObject.getPenData().getOptionalData() != null)
			{
				PenOptionalData penOptions = penObject.getPenData().getOptionalData();

                setLineStyle(pen, penOptions);
				pen.setAlignment(penOptions.getPenAlignment());

				// A custom dash pattern is applied only when it holds more than one value;
				// otherwise it is ignored.
				if (penOptions.getCustomDashData() != null && penOptions.getCustomDashData().getDashedLineData() != null && penOptions.getCustomDashData().getDashedLineData().length > 1)
					pen.setDashPattern(penOptions.getCustomDashData().getDashedLineData());
				if (penOptions.getCompoundLine() != null)
					pen.setCompoundArray(penOptions.getCompoundLine().getCompoundLineData());
				// Once optional data is present, these settings are copied whatever their values.
				pen.setDashOffset(penOptions.getDashOffset());
				pen.setMiterLimit(penOptions.getMiterLimit());
				pen.setDashCap(penOptions.getDashedLineCapType());
				pen.setStartCap(penOptions.getStartCap());
				pen.setEndCap(penOptions.getEndCap());
				pen.setLineJoin(penOptions.getJoin());
			}
		}
		else
		{
			pen = new Pen(FilterUtils.defaultBrush);
		}

		return pen;
	}

	private static void setLineStyle(Pen pen, PenOptionalData penOptions)
	{
		int styleType = 0;
		// Line styles 0 to 4 pass through unchanged; any other value leaves the dash style at 0.
		switch (penOptions.getLineStyle())
		{
			case 0:
				styleType = 0;
				break;

			case 1:
				styleType = 1;
				break;

			case 2:
				styleType = 2;
				break;

			case 3:
				styleType = 3;
				break;

			case 4:
				styleType = 4;
				break;
		}
        pen.setDashStyle(styleType);
	}

    /**
     * The pen of an EMF pen object (MS-WMF 2.2.1.3 LogPen): its colour, width (at least one unit)
     * and style; none for the null pen (PS_NULL 5) or no pen.
     */
    public static com.belvovio.watermark.internal.c.a.i.t.graphics.PenElement toPen(
            com.belvovio.watermark.internal.drawing.graphics.ff.emf.emf.objects.PenObject pen, int backgroundColor) {
        // Only the low four bits of the style select the pen type, so higher bits neither affect
        // the null-pen test nor reach the PenElement.
        if (pen == null || (pen.getPenStyle() & 0x0F) == 5) {
            return null;
        }
        return new com.belvovio.watermark.internal.c.a.i.t.graphics.PenElement(new java.awt.Color(pen.getArgb32ColorRef(), true),
                Math.max(1, pen.getWidth()), pen.getPenStyle() & 0x0F);
    }

    /** The pen's width through the transform's scale. */
    public static void transformPen(com.belvovio.watermark.internal.c.a.i.t.graphics.PenElement pen,
            com.belvovio.watermark.internal.c.a.i.t.graphics.TransformMatrix transform) {
        // The width is multiplied in place, so applying the same transform twice scales it twice.
        pen.setWidth(pen.getWidth() * com.belvovio.watermark.internal.c.a.i.t.pixelops.PixelHelper.getScale(transform));
    }
}
