package com.belvovio.watermark.internal.rtf.writer;

import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Saves a document as HTML (the HTML Living Standard; as XHTML, for EPUB, with the XML syntax):
 * a div per section, paragraphs (h1 to h6 for the outline levels 0 to 5) with their alignment,
 * indents and spacing, runs as spans with their character formatting in a style attribute
 * (CSS 2.1), tables, tabs as a tab character in a pre-wrapping span, line breaks as br. Hidden text
 * is left out.
 */
final class HtmlWriter extends FlowTextVisitor implements DocumentExporter
{
	private final boolean xhtml;
	private final StringBuilder body = new StringBuilder();
	private String headingTitle;
	private String paragraphTitle;
	private String paragraphElement;
	private StringBuilder paragraphText;
	private boolean paragraphHasContent;

	HtmlWriter()
	{
		this(false);
	}

	HtmlWriter(boolean xhtml)
	{
		this.xhtml = xhtml;
	}

	@Override
	public SaveResult export(ImageSource source) throws Exception
	{
		walk(source.document);
		OutputStream stream = toOutputStream(source.stream);
		stream.write(toHtml().getBytes(StandardCharsets.UTF_8));
		stream.flush();
		return new SaveResult("text/html");
	}

	/**
	 * The title the page takes: the text of the first heading, else of the first paragraph.
	 */
	final String getTitle()
	{
		return headingTitle != null ? headingTitle : paragraphTitle != null ? paragraphTitle : "";
	}

	/**
	 * The whole page.
	 */
	final String toHtml()
	{
		StringBuilder html = new StringBuilder();
		if (xhtml)
		{
			html.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>\r\n<!DOCTYPE html>\r\n");
			html.append("<html xmlns=\"http://www.w3.org/1999/xhtml\">");
		}
		else
		{
			html.append("<!DOCTYPE html>\r\n<html>");
		}
		html.append("<head><meta charset=\"utf-8\"").append(xhtml ? " />" : ">");
		html.append("<title>");
		appendEscaped(html, getTitle());
		// The size of the runs that give none of their own: 10 points (MS-DOC hps 20), which the
		// runs' styles leave out; a browser's own default is another.
		html.append("</title></head>\r\n<body style=\"font-size:10pt\">\r\n");
		html.append(body);
		html.append("</body></html>\r\n");
		return html.toString();
	}

	@Override
	void startSection(Section section, int index)
	{
		body.append("<div>\r\n");
	}

	@Override
	void endSection(Section section, int index)
	{
		body.append("</div>\r\n");
	}

	@Override
	void startParagraph(ParaHost paragraph)
	{
		int level = getOutlineLevel(paragraph);
		paragraphElement = level >= 0 && level < 6 ? "h" + (level + 1) : "p";
		StyleDeclarations style = new StyleDeclarations();
		switch (getAlignment(paragraph))
		{
			case 1:
				style.setValue("text-align", "center");
				break;
			case 2:
				style.setValue("text-align", "right");
				break;
			case 3:
			case 4:
				style.setValue("text-align", "justify");
				break;
			default:
				break;
		}
		ParagraphProperties2 properties = paragraph.getParagraphProperties();
		// The indents and spacing are in twips; CSS takes them in points.
		setTwips(style, "margin-left", intAttr(properties, 1160, 0));
		setTwips(style, "margin-right", intAttr(properties, 1150, 0));
		setTwips(style, "text-indent", intAttr(properties, 1170, 0));
		// The spacing is written even where it is 0, for the browser's own paragraph margins not
		// to apply.
		style.setLength("margin-top", intAttr(properties, 1200, 0) / 20.0, 4);
		style.setLength("margin-bottom", intAttr(properties, 1220, 0) / 20.0, 4);
		// The spacing between lines (CSS 2.1, 10.8.1 line-height): a multiple of single spacing as a
		// percentage, an exact height in points (an at-least height has no CSS form: its height).
		Object lineSpacing = properties.get(1650);
		if (lineSpacing instanceof LineSpacing)
		{
			LineSpacing spacing = (LineSpacing) lineSpacing;
			style.setValue("line-height", spacing.getRule() == 2 ? Math.round(spacing.getValue() * 100 / 240.0) + "%"
				: spacing.getValue() / 20.0 + "pt");
		}
		// A page break before the paragraph (17.3.1.23; CSS 2.1, 13.3.1).
		if (AttrMarker.toBool(properties.get(1060)))
			style.setValue("page-break-before", "always");
		body.append('<').append(paragraphElement);
		appendStyle(style);
		body.append('>');
		paragraphText = new StringBuilder();
		paragraphHasContent = false;
		// A list item's number or bullet, as its label was last worked out, goes before its text,
		// with a space for the tab or space after it (as the text writer puts it).
		if (paragraph.isListItem())
		{
			ListLabel label = paragraph.getListLabel();
			String text = label.getLabelString();
			if (text != null && text.length() != 0)
			{
				appendEscaped(body, text);
				if (label.getTrailingCharacter() != 2)
					body.append(xhtml ? "&#160;" : "&nbsp;");
				paragraphHasContent = true;
			}
		}
	}

	/** For each field result being written: whether it opened a link (an a element). */
	private final java.util.ArrayDeque<Boolean> links = new java.util.ArrayDeque<Boolean>();

	/**
	 * A HYPERLINK field's result (ECMA-376 part 1, 17.16.5.25) is a link to its address, or to the
	 * location in the document it names (\l, a fragment); other fields' results are their text.
	 */
	@Override
	void startFieldResult(String code)
	{
		String href = null;
		if (paragraphText != null && code.regionMatches(true, 0, "HYPERLINK", 0, 9))
		{
			FieldCodeInfo info = new FieldCodeInfo(code);
			String address = info.getArgument(0) != null ? info.getArgument(0) : "";
			String location = info.getSwitchArgument("\\l");
			href = location != null && location.length() != 0 ? address + "#" + location : address;
		}
		if (href != null && href.length() != 0)
		{
			body.append("<a href=\"");
			appendEscaped(body, href);
			body.append("\">");
			links.push(Boolean.TRUE);
		}
		else
			links.push(Boolean.FALSE);
	}

	@Override
	void endFieldResult()
	{
		if (Boolean.TRUE.equals(links.poll()))
			body.append("</a>");
	}

	/** A bookmark is a target a link can name (an empty a element with its name as id). */
	@Override
	void startBookmark(String name)
	{
		if (paragraphText != null && name != null && name.length() != 0)
		{
			body.append("<a id=\"");
			appendEscaped(body, name);
			body.append("\"></a>");
		}
	}

	@Override
	void endParagraph(ParaHost paragraph)
	{
		// An empty paragraph keeps its line.
		if (!paragraphHasContent)
			body.append(xhtml ? "<br />" : "<br>");
		body.append("</").append(paragraphElement).append(">\r\n");
		String text = paragraphText.toString().trim();
		if (text.length() != 0)
		{
			if (headingTitle == null && !"p".equals(paragraphElement))
				headingTitle = text;
			if (paragraphTitle == null)
				paragraphTitle = text;
		}
	}

	@Override
	void writeText(String text, RunStyle style)
	{
		// Hidden text is kept, not shown (CSS 2.1, 9.2.4 display none), as Word writes it.
		if (!style.hidden)
		{
			paragraphHasContent = true;
			if (paragraphText != null)
				paragraphText.append(text);
		}
		StyleDeclarations declarations = toDeclarations(style);
		if (declarations.getCount() == 0)
		{
			appendEscaped(body, text);
			return;
		}
		body.append("<span");
		appendStyle(declarations);
		body.append('>');
		appendEscaped(body, text);
		body.append("</span>");
	}

	@Override
	void writeTab(RunStyle style)
	{
		paragraphHasContent = true;
		body.append("<span style=\"white-space:pre-wrap\">\t</span>");
	}

	@Override
	void writeLineBreak(RunStyle style)
	{
		paragraphHasContent = true;
		body.append(xhtml ? "<br />" : "<br>");
	}

	@Override
	void writePageBreak(RunStyle style)
	{
		body.append(xhtml ? "<br style=\"page-break-before:always; clear:both\" />" : "<br style=\"page-break-before:always; clear:both\">");
	}

	@Override
	void startTable(RowCollection3 table)
	{
		body.append("<table style=\"border-collapse:collapse\">\r\n");
	}

	@Override
	void endTable(RowCollection3 table)
	{
		body.append("</table>\r\n");
	}

	@Override
	void startRow(Row row)
	{
		body.append("<tr>");
	}

	@Override
	void endRow(Row row)
	{
		body.append("</tr>\r\n");
	}

	@Override
	void startCell(CellContent cell)
	{
		body.append("<td style=\"vertical-align:top\">");
	}

	@Override
	void endCell(CellContent cell)
	{
		body.append("</td>");
	}

	/**
	 * A run's formatting as CSS, leaving out what the defaults give (normal weight and style, no
	 * decoration, automatic colour).
	 */
	private static StyleDeclarations toDeclarations(RunStyle style)
	{
		StyleDeclarations declarations = new StyleDeclarations();
		if (style.bold)
			declarations.setValue("font-weight", "bold");
		if (style.italic)
			declarations.setValue("font-style", "italic");
		String decoration = (style.underline != 0 ? "underline " : "") + (style.strike || style.doubleStrike ? "line-through" : "");
		if (decoration.trim().length() != 0)
			declarations.setValue("text-decoration", decoration.trim());
		if (style.caps)
			declarations.setValue("text-transform", "uppercase");
		if (style.smallCaps)
			declarations.setValue("font-variant", "small-caps");
		if (style.verticalAlignment == 1)
			declarations.setValue("vertical-align", "super");
		else if (style.verticalAlignment == 2)
			declarations.setValue("vertical-align", "sub");
		if (style.halfPoints != 20)
			declarations.setLength("font-size", style.halfPoints / 2.0, 4);
		if (style.fontName != null)
			declarations.setValue("font-family", quoteFamily(style.fontName));
		if (style.color != null)
			declarations.setColor("color", style.color);
		if (style.hidden)
			declarations.setValue("display", "none");
		return declarations;
	}

	// A family name is quoted where it isn't a sequence of identifiers (CSS 2.1, 15.3).
	private static String quoteFamily(String name)
	{
		return name.matches("[A-Za-z][A-Za-z0-9-]*( [A-Za-z][A-Za-z0-9-]*)*") ? name : "'" + name.replace("\\", "\\\\").replace("'", "\\'") + "'";
	}

	private static void setTwips(StyleDeclarations style, String name, int twips)
	{
		if (twips != 0)
			style.setLength(name, twips / 20.0, 4);
	}

	private void appendStyle(StyleDeclarations style)
	{
		if (style.getCount() == 0)
			return;
		body.append(" style=\"");
		appendEscaped(body, style.toCssText());
		body.append('"');
	}

	/**
	 * Text as HTML writes it: '&', '<', '>' and '"' as character references.
	 */
	static void appendEscaped(StringBuilder html, String text)
	{
		for (int i = 0; i < text.length(); i++)
		{
			char c = text.charAt(i);
			switch (c)
			{
				case '&':
					html.append("&amp;");
					break;
				case '<':
					html.append("&lt;");
					break;
				case '>':
					html.append("&gt;");
					break;
				case '"':
					html.append("&quot;");
					break;
				default:
					html.append(c);
					break;
			}
		}
	}
}
