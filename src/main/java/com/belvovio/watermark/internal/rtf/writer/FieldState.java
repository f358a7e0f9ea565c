package com.belvovio.watermark.internal.rtf.writer;

import java.util.ArrayList;

/**
 * The fields the element being imported stands in, as the export marks them for the way back
 * (-aw-field-start, -aw-field-separator and -aw-field-end on the elements that stand for the
 * field's marks): how deep in fields it is. The marks themselves are made by the converter; the
 * runs of a field's code and result keep their own formatting.
 */
final class FieldState
{
	private final ArrayList<Integer> depths = new ArrayList<Integer>();

	void enterElement(ElementInfo entry)
	{
		int depth = depths.isEmpty() ? 0 : depths.get(depths.size() - 1);
		CssStyle style = entry == null ? null : entry.getComputedStyle();
		if (style != null && "true".equals(style.getValue("-aw-field-start")))
		{
			depth++;
		}
		else if (style != null && "true".equals(style.getValue("-aw-field-end")) && depth > 0)
		{
			depth--;
		}
		depths.add(depth);
	}

	void pop()
	{
		depths.remove(depths.size() - 1);
	}

	/** How many fields the element stands in. */
	int getDepth()
	{
		return depths.isEmpty() ? 0 : depths.get(depths.size() - 1);
	}

	void applyToCharacter(FontFormat format)
	{
	}
}
