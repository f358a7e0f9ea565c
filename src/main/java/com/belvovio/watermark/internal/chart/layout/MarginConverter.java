/*
 * Converts between a ManualLayout box in fractions of the area and Margins in percent from each
 * edge. applyMargins fills the box, or the whole area when margins is null; readMargins fills
 * margins only for a manual layout.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.c.a.s.internal.drawingml.Margins;

class MarginConverter
{
	public static void applyMargins(ManualLayout layout, Margins margins)
	{
		if (margins != null)
		{
			// Apply margins
			layout.setX((float)(margins.getLeft() / 100.0F));
			layout.setY((float)(margins.getTop() / 100.0F));
			// The width is what remains after both margins: left 10 and right 20 give x 0.1 and
			// width 0.7.
			layout.setWidth((float)(1 - margins.getRight() / 100.0F - layout.getX()));
			layout.setHeight((float)(1 - margins.getBottom() / 100.0F - layout.getY()));
		}
		else
		{
			// Set to defaults
			layout.setX(0f);
			layout.setY(0f);
			layout.setWidth(1.0f);
			layout.setHeight(1.0f);
		}
	}

	public static void readMargins(ManualLayout manualLayout, Margins.IMarginsCreator creator)
	{
		Margins margins = creator.createMargins();

		if (manualLayout.isManual())
		{
			// Read margins
			margins.setLeft((float)(manualLayout.getX() * 100.0F));
			margins.setTop((float)(manualLayout.getY() * 100.0F));
			margins.setRight((float)((1 - manualLayout.getWidth() - manualLayout.getX()) * 100.0F));
			margins.setBottom((float)((1 - manualLayout.getHeight() - manualLayout.getY()) * 100.0F));
		}
	}
}
