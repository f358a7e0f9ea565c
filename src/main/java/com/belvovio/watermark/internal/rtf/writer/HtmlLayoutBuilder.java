package com.belvovio.watermark.internal.rtf.writer;

import com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Sets up the importer's layout of an HTML document: its style sheets (a document in quirks mode
 * takes the HTML Standard's quirks rule that tables do not inherit the fonts and alignment around
 * them, 15.3.6; where a text colour is given, the document's text takes it), and its element
 * stack over them, with the document's languages and the default paragraph and character styles.
 */
final class HtmlLayoutBuilder
{
	private final boolean quirks;
	private final int layoutOptions;
	private final Color2 defaultColor;
	private final HtmlVisibilityChecker visibilityChecker = new HtmlVisibilityChecker();

	HtmlLayoutBuilder(boolean quirks, int layoutOptions, Color2 defaultColor)
	{
		this.quirks = quirks;
		this.layoutOptions = layoutOptions;
		this.defaultColor = defaultColor;
	}

	StyleSheetLoader createStyleLoader(String baseUri, HtmlImporterContext resources)
	{
		ArrayList<CssStyleRule> defaults = new ArrayList<CssStyleRule>();
		if (quirks)
		{
			defaults.add(new CssStyleRule(Collections.<CssSelector>singletonList(new TypeSelector("table")),
				CssStyleMapper.parseDeclarations("font-weight: normal; font-style: normal; font-variant: normal; font-size: medium; line-height: normal; white-space: normal; text-align: left")));
		}
		if (defaultColor != null && !defaultColor.isEmpty())
		{
			defaults.add(new CssStyleRule(Collections.<CssSelector>singletonList(new TypeSelector("html")),
				CssStyleMapper.parseDeclarations(String.format("color: #%06x", defaultColor.toArgb() & 0xFFFFFF))));
		}
		return new StyleSheetLoader(baseUri, resources, defaults);
	}

	/**
	 * The element stack of the document over its style rules (the style sheets' rules), with the
	 * default paragraph and character style indexes; bit 0 of the layout options (the builder's
	 * font) leaves relative font sizes uncalculated.
	 */
	Paragraph3 createElementState(WordDocument document, StyleResolver styles, Iterable styleSheets, Iterable fontFaceRules,
		int defaultParagraphStyle, int defaultCharacterStyle)
	{
		ArrayList<CssStyleRule> rules = new ArrayList<CssStyleRule>();
		for (Object rule : styleSheets)
		{
			if (rule instanceof CssStyleRule)
			{
				rules.add((CssStyleRule) rule);
			}
		}
		BuiltInStyles builtIn = new BuiltInStyles();
		CharacterProperties defaults = document.getStyles().getDefaultRunProperties();
		FontFormat font = new FontFormat(defaults, document);
		return new Paragraph3(document, styles, rules, Collections.emptyList(), new SelectorStack(rules, builtIn), null,
			new LocaleManager(font.getLocaleId(), font.getLocaleIdFarEast(), font.getLocaleIdBi()), builtIn,
			new CssStyleMapper(), new MarginStack(), defaultParagraphStyle, defaultCharacterStyle, layoutOptions & 1);
	}

	HtmlVisibilityChecker getVisibilityChecker()
	{
		return visibilityChecker;
	}
}
