/*
 * Parses the RTF color table into the context's color palette. \red, \green and \blue words set
 * the pending components. Each ';' in the text ends one entry and appends one color, so palette
 * indices follow entry positions.
 */
package com.belvovio.watermark.internal.rtf.writer;

import com.belvovio.watermark.internal.util.AttributeNameIndex;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2;

/// Handler which provides text parsing for RTF color table destination.
/// 
final class RtfColorTableHandler extends DestinationHandler
{
	/**
	 * True while no attribute word has been seen since the last ';'; such an entry becomes
	 * Color2.EMPTY.
	 */
	private boolean pendingColor;
	
	private int red;
	
	private int green;
	
	private int blue;
	
	private static final AttributeNameIndex keywordTable = new AttributeNameIndex("\\red",
		"\\green", "\\blue");
	
	RtfColorTableHandler(RangeContext rangeContext)
	{
		super(rangeContext);
	}
	
	@Override
	final void onStart(RtfControlWord controlword)
	{
		pendingColor = true;
	}
	
	@Override
	final void onAttribute(RtfControlWord controlword) throws Exception
	{
		switch (keywordTable.indexOf(controlword.getName()))
		{
			case 0:
			{
				red = controlword.getParameter();
				break;
			}
			case 1:
			{
				green = controlword.getParameter();
				break;
			}
			case 2:
			{
				blue = controlword.getParameter();
				break;
			}
			default:
				handleUnknown(controlword);
				break;
		}
		// Cleared for unknown words too, so any attribute makes the entry an RGB color.
		pendingColor = false;
	}
	
	@Override
	final void onText(RtfControlWord controlword)
	{
		String text = controlword.getText();
		int count = 0;
		for (int i = 0; i < text.length(); i++)
		{
			char c = text.charAt(i);
			if (c == ';')
			{
				count++;
			}
		}
		// Example: text ";;" gives count 2. The first ';' adds the RGB color (or EMPTY if still
		// pending), and the second adds one more EMPTY.
		if (count > 0)
		{
			Color2 color;
			if (pendingColor)
			{
				color = Color2.EMPTY;
			}
			else
			{
				color = Color2.fromRgb(red, green, blue);
			}

			context.getColorPalette().add(color);

			for (int j = 1; j < count; j++)
			{
				context.getColorPalette().add(Color2.EMPTY);
			}

			// Reset so a component the next entry leaves unset reads as 0.
			pendingColor = true;
			red = 0;
			green = 0;
			blue = 0;
		}
	}
}
