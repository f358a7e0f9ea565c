package com.belvovio.watermark.internal.rtf.writer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * The cascade of the elements being imported (CSS 2.1, 6): an element's style is what it
 * inherits from the element it stands in (the inherited properties, 6.2), then its built-in
 * style, then the declarations of the style sheet's rules whose selectors select it, by
 * specificity and then in order (6.4.3), then its style attribute; 'inherit' takes the parent's
 * value, and font-size is computed in points (15.7: em and percentages of the parent's size,
 * larger and smaller by 1.2, the absolute keywords from a medium of 12 points). The :before and
 * :after styles are what the element passes on: the style sheet's selectors select no pseudo
 * elements.
 */
final class SelectorStack
{
	private static final String[] INHERITED = {"azimuth", "border-collapse", "border-spacing", "caption-side", "color",
		"cursor", "direction", "elevation", "empty-cells", "font-family", "font-size", "font-style", "font-variant",
		"font-weight", "letter-spacing", "line-height", "list-style-image", "list-style-position", "list-style-type",
		"orphans", "quotes", "text-align", "text-indent", "text-transform", "visibility", "white-space", "widows",
		"word-spacing", "writing-mode"};
	private static final String[] SIZE_KEYWORDS = {"xx-small", "x-small", "small", "medium", "large", "x-large", "xx-large"};
	private static final double[] SIZE_POINTS = {6.75, 7.5, 9.75, 12.0, 13.5, 18.0, 24.0};

	private static final class Level
	{
		final ElementSelector selector;
		final CssStyle style;
		final CssStyle inherited;
		final List<CssSelector> matched;

		Level(ElementSelector selector, CssStyle style, CssStyle inherited, List<CssSelector> matched)
		{
			this.selector = selector;
			this.style = style;
			this.inherited = inherited;
			this.matched = matched;
		}
	}

	private final Iterable<CssStyleRule> rules;
	private final BuiltInStyles defaults;
	private final ArrayList<Level> levels = new ArrayList<Level>();

	SelectorStack(Iterable<CssStyleRule> rules, BuiltInStyles defaults)
	{
		this.rules = rules == null ? Collections.<CssStyleRule>emptyList() : rules;
		this.defaults = defaults == null ? new BuiltInStyles() : defaults;
	}

	void pushElement(HtmlElement element)
	{
		pushSelector(ElementSelector.of(element, levels.isEmpty() ? null : top().selector));
	}

	void pushSelector(ElementSelector selector)
	{
		CssStyle parent = levels.isEmpty() ? null : top().style;
		CssStyle inherited = new CssStyle();
		if (parent != null)
		{
			for (String name : INHERITED)
			{
				CssProperty property = parent.getProperty(name);
				if (property != null)
					inherited.setProperty(property);
			}
		}

		final ArrayList<Object[]> declarations = new ArrayList<Object[]>();
		ArrayList<CssSelector> matched = new ArrayList<CssSelector>();
		int order = 0;
		for (CssStyleRule rule : rules)
		{
			for (CssSelector cssSelector : rule.getSelectors())
			{
				if (selector.matches(cssSelector))
				{
					matched.add(cssSelector);
					declarations.add(new Object[] {cssSelector.getSpecificity(), Integer.valueOf(order++), rule.getStyle()});
					break;
				}
			}
		}
		Collections.sort(declarations, new Comparator<Object[]>()
		{
			@Override
			public int compare(Object[] a, Object[] b)
			{
				int bySpecificity = ((Specificity) a[0]).compareTo((Specificity) b[0]);
				return bySpecificity != 0 ? bySpecificity : ((Integer) a[1]).compareTo((Integer) b[1]);
			}
		});

		CssStyle style = new CssStyle();
		copy(inherited, style);
		copy(defaults.getStyle(selector), style);
		for (Object[] declaration : declarations)
		{
			copy(new CssStyleMapper().map((CssStyle) declaration[2]), style);
		}
		if (selector.getInlineStyle() != null)
		{
			copy(selector.getInlineStyle(), style);
		}
		resolve(style, parent);
		levels.add(new Level(selector, style, inherited, matched));
	}

	void popSelector()
	{
		levels.remove(levels.size() - 1);
	}

	CssStyle getCurrentStyle()
	{
		return top().style;
	}

	/** The style of the current element's pseudo element (1 :before, 2 :after): what the element passes on. */
	CssStyle getPseudoStyle(int pseudoElementId)
	{
		CssStyle style = new CssStyle();
		for (String name : INHERITED)
		{
			CssProperty property = top().style.getProperty(name);
			if (property != null)
				style.setProperty(property);
		}
		return style;
	}

	/** The selectors of the style sheet that select the current element, in the sheet's order. */
	List<CssSelector> getMatchedSelectors()
	{
		return top().matched;
	}

	private Level top()
	{
		return levels.get(levels.size() - 1);
	}

	private static void copy(CssStyle source, CssStyle target)
	{
		if (source == null)
			return;
		for (CssProperty property : source)
		{
			target.setProperty(property);
		}
	}

	private static void resolve(CssStyle style, CssStyle parent)
	{
		ArrayList<String> inheritNames = new ArrayList<String>();
		for (CssProperty property : style)
		{
			if (property.getValue() != null && "inherit".equalsIgnoreCase(property.getValue().toString()))
				inheritNames.add(property.getName());
		}
		for (String name : inheritNames)
		{
			CssProperty value = parent == null ? null : parent.getProperty(name);
			if (value != null)
				style.setProperty(value);
			else
				style.remove(name);
		}
		double parentSize = parent == null ? Double.NaN : parent.getLength("font-size");
		if (Double.isNaN(parentSize))
			parentSize = 12.0;
		CssProperty size = style.getProperty("font-size");
		if (size != null && size.getValue() != null)
		{
			double points = fontSize(size.getValue(), parentSize);
			if (!Double.isNaN(points))
				style.setLength("font-size", points, 4);
		}
	}

	private static double fontSize(CssValue value, double parentSize)
	{
		String text = value.toString().toLowerCase(Locale.ROOT);
		for (int i = 0; i < SIZE_KEYWORDS.length; i++)
		{
			if (SIZE_KEYWORDS[i].equals(text))
				return SIZE_POINTS[i];
		}
		if ("larger".equals(text))
			return parentSize * 1.2;
		if ("smaller".equals(text))
			return parentSize / 1.2;
		if (value instanceof CssLength)
		{
			CssLength length = (CssLength) value;
			switch (length.getUnit())
			{
				case 1:
					return parentSize * length.getValue() / 100.0;
				case 2:
					return parentSize * length.getValue();
				case 3:
					return parentSize * length.getValue() / 2.0;
				default:
					return SchemeColors.toPoints(value);
			}
		}
		return Double.NaN;
	}
}
