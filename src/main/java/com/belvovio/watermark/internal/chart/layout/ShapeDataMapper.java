package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.c.a.s.internal.drawingml.FontSchemeElement;

/**
 * Contains the methods for mapping chart information between the layout
 * document object model and the drawing theme.
 */

class ShapeDataMapper {
	/**
	 * Reads the chart formatting information from the chart data source to the
	 * drawing theme object model.
	 * 
	 * @param scheme
	 *            The object model representation for the drawing theme.
	 * @param element
	 *            The chart data source for the drawing theme.
	 */

	public static void readInto(IFontScheme scheme, FontSchemeElement element) {
		// A null element leaves the scheme unchanged. writeFrom has no such check.
		if (element == null)
			return;
		FormatMapper.read(scheme.getPrimaryFormat(), element.getPrimaryFormat());
		FormatMapper.read(scheme.getSecondaryFormat(), element.getSecondaryFormat());
		((FontScheme) scheme).getExtensions().setData(element.getExtensionData());
		scheme.setName(element.getName());
	}

	/**
	 * Writes the chart formatting information from the drawing theme object
	 * model to the chart data source.
	 * 
	 * @param scheme
	 *            The object model representation for the drawing theme.
	 * @param element
	 *            The chart data source for the drawing theme.
	 */

	public static void writeFrom(IFontScheme scheme, FontSchemeElement element) {
		FormatMapper.write(scheme.getPrimaryFormat(), element.getPrimaryFormat());
		FormatMapper.write(scheme.getSecondaryFormat(), element.getSecondaryFormat());
		element.getExtensionHolder().setData(((FontScheme) scheme).getExtensions().getData());
		element.setName(scheme.getName());
	}

	public static void writeFromHolder(IFontScheme scheme, FontSchemeElement.Holder holder) {
		// A null scheme skips writing. The holder itself must be non-null.
		if (scheme == null)
			return;
		writeFrom(scheme, holder.getElement());
	}
}
