package com.belvovio.watermark.internal.rtf.writer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A style rule of an imported style sheet (CSS 2.1, 4.1.7): its selectors (a group, any of which
 * selects) and its declarations.
 */
final class CssStyleRule
{
	private final ArrayList<CssSelector> selectors = new ArrayList<CssSelector>();
	private final CssStyle style;

	CssStyleRule(List<CssSelector> selectors, CssStyle style)
	{
		this.selectors.addAll(selectors);
		this.style = style == null ? new CssStyle() : style;
	}

	final List<CssSelector> getSelectors()
	{
		return Collections.unmodifiableList(selectors);
	}

	final CssStyle getStyle()
	{
		return style;
	}
}
