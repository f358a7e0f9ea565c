package com.belvovio.watermark.internal.rtf.writer;

import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Saves a document as an OpenDocument text (ODF 1.2): the package of an ODT (save code 60) or of
 * a template, OTT (61), with its mimetype stored first, the manifest, and content.xml holding the
 * paragraphs (headings by outline level), tables and runs, the run and paragraph formatting as
 * automatic styles (bold, italic, underline, strikethrough, caps, position, size, colour, font;
 * alignment, page break before). The same content makes the flat ODF document of {@link OdtWriter}.
 */
final class StyleWriterContext extends FlowTextVisitor implements DocumentExporter
{
	static final String NAMESPACES = " xmlns:office=\"urn:oasis:names:tc:opendocument:xmlns:office:1.0\""
			+ " xmlns:style=\"urn:oasis:names:tc:opendocument:xmlns:style:1.0\""
			+ " xmlns:text=\"urn:oasis:names:tc:opendocument:xmlns:text:1.0\""
			+ " xmlns:table=\"urn:oasis:names:tc:opendocument:xmlns:table:1.0\""
			+ " xmlns:fo=\"urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0\""
			+ " xmlns:draw=\"urn:oasis:names:tc:opendocument:xmlns:drawing:1.0\""
			+ " xmlns:svg=\"urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0\"";

	private final StringBuilder body = new StringBuilder();
	/**
	 * The automatic styles by their properties, each with its name.
	 */
	private final LinkedHashMap<String, String> textStyles = new LinkedHashMap<String, String>();
	private final LinkedHashMap<String, String> paragraphStyles = new LinkedHashMap<String, String>();
	/** The graphic styles of the floating pictures (see writePicture). */
	private final LinkedHashMap<String, String> graphicStyles = new LinkedHashMap<String, String>();
	private boolean pageBreakPending;
	private int headingLevel;
	/**
	 * The list styles of the lists written, each with its name; the list being written and how
	 * many of its text:list elements are open (each with an open text:list-item).
	 */
	private final LinkedHashMap<ListOverride, String> listStyles = new LinkedHashMap<ListOverride, String>();
	private ListOverride openList;
	private int openListDepth;

	@Override
	public SaveResult export(ImageSource source) throws Exception
	{
		boolean template = source.saveOptions != null && source.saveOptions.getSaveFormat() == 61;
		String mimeType = template ? "application/vnd.oasis.opendocument.text-template" : "application/vnd.oasis.opendocument.text";
		walk(source.document);
		String masterStyles = masterStylesXml(source.document);
		OutputStream stream = toOutputStream(source.stream);
		ZipOutputStream zip = new ZipOutputStream(stream);
		// The mimetype comes first, stored, so that its name and value stand at fixed offsets.
		byte[] mime = mimeType.getBytes(StandardCharsets.US_ASCII);
		ZipEntry entry = new ZipEntry("mimetype");
		entry.setMethod(ZipEntry.STORED);
		entry.setSize(mime.length);
		CRC32 crc = new CRC32();
		crc.update(mime);
		entry.setCrc(crc.getValue());
		zip.putNextEntry(entry);
		zip.write(mime);
		zip.closeEntry();
		part(zip, "content.xml", "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<office:document-content" + NAMESPACES
				+ " office:version=\"1.2\">" + getStylesXml() + "<office:body>" + getBodyXml() + "</office:body></office:document-content>");
		// styles.xml: the page layout and the master page with the headers and footers, with the
		// automatic styles their paragraphs name (a part names only its own automatic styles).
		part(zip, "styles.xml", "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<office:document-styles" + NAMESPACES
				+ " office:version=\"1.2\">" + getStylesWithPageLayoutXml()
				+ "<office:master-styles>" + masterStyles + "</office:master-styles></office:document-styles>");
		part(zip, "META-INF/manifest.xml", "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
				+ "<manifest:manifest xmlns:manifest=\"urn:oasis:names:tc:opendocument:xmlns:manifest:1.0\" manifest:version=\"1.2\">"
				+ "<manifest:file-entry manifest:full-path=\"/\" manifest:version=\"1.2\" manifest:media-type=\"" + mimeType + "\"/>"
				+ "<manifest:file-entry manifest:full-path=\"content.xml\" manifest:media-type=\"text/xml\"/>"
				+ "<manifest:file-entry manifest:full-path=\"styles.xml\" manifest:media-type=\"text/xml\"/>"
				+ "</manifest:manifest>");
		zip.finish();
		stream.flush();
		return new SaveResult(mimeType);
	}

	/** The page layout (style:page-layout) the master page names, made by masterStylesXml. */
	private String pageLayoutXml = "";

	/** The automatic styles element with the page layout masterStylesXml made, for styles.xml or a flat document. */
	String getStylesWithPageLayoutXml()
	{
		return getStylesXml().replace("<office:automatic-styles>", "<office:automatic-styles>" + pageLayoutXml);
	}

	/**
	 * The master page of the first section (ODF 1.2 part 1, 16.9 style:master-page): its page
	 * layout (16.5 style:page-layout: page size and margins, in points) and its headers and footers
	 * (16.10 style:header, style:footer, style:header-left, style:footer-left; ODF 1.3
	 * style:header-first, style:footer-first), each with the paragraphs of its story.
	 */
	String masterStylesXml(DocumentContext document) throws Exception
	{
		StringBuilder masters = new StringBuilder();
		StringBuilder layouts = new StringBuilder();
		int index = 0;
		for (RtfNode node = document.getFirstChild(); node != null; node = node.getNextSibling())
		{
			if (node instanceof Section)
			{
				masters.append(masterStyleXml((Section) node, index, layouts));
				index++;
			}
		}
		if (index == 0)
			masters.append(masterStyleXml(null, 0, layouts));
		pageLayoutXml = layouts.toString();
		return masters.toString();
	}

	/** The master page of a section (the first "Standard", the others "MP" and their index), its page layout added to layouts. */
	private String masterStyleXml(Section section, int index, StringBuilder layouts) throws Exception
	{
		StringBuilder master = new StringBuilder("<style:master-page style:name=\"" + (index == 0 ? "Standard" : "MP" + index)
				+ "\" style:page-layout-name=\"pm" + (index + 1) + "\">");
		StringBuilder layout = new StringBuilder("<style:page-layout style:name=\"pm" + (index + 1) + "\"><style:page-layout-properties");
		if (section != null)
		{
			PageSetup page = section.getPageSetup();
			double[] lengths = {page.getPageWidth(), page.getPageHeight(), page.getLeftMargin(), page.getRightMargin(),
				page.getTopMargin(), page.getBottomMargin()};
			String[] names = {"page-width", "page-height", "margin-left", "margin-right", "margin-top", "margin-bottom"};
			for (int i = 0; i < names.length; i++)
			{
				if (lengths[i] > 0)
					layout.append(" fo:").append(names[i]).append("=\"").append(lengths[i]).append("pt\"");
			}
			String[] elements = {"header-left", "header", "footer-left", "footer", "header-first", "footer-first"};
			for (int type = 0; type < elements.length; type++)
			{
				HeaderFooter story = section.getHeadersFooters().getByType(type);
				if (story == null)
					continue;
				int start = body.length();
				story.accept(this);
				closeLists();
				String xml = body.substring(start);
				body.setLength(start);
				master.append("<style:").append(elements[type]).append('>').append(xml).append("</style:").append(elements[type]).append('>');
			}
		}
		layouts.append(layout.append("/></style:page-layout>"));
		return master.append("</style:master-page>").toString();
	}

	private static void part(ZipOutputStream zip, String name, String xml) throws java.io.IOException
	{
		zip.putNextEntry(new ZipEntry(name));
		zip.write(xml.getBytes(StandardCharsets.UTF_8));
		zip.closeEntry();
	}

	/**
	 * The automatic styles element of what was walked.
	 */
	String getStylesXml()
	{
		StringBuilder styles = new StringBuilder("<office:automatic-styles>");
		for (java.util.Map.Entry<String, String> style : paragraphStyles.entrySet())
		{
			// A key "properties", a NUL, then a master page name: the master page its paragraph starts (a section).
			String key = style.getKey();
			int master = key.indexOf('\u0000');
			styles.append("<style:style style:name=\"").append(style.getValue()).append("\" style:family=\"paragraph\"");
			if (master >= 0)
				styles.append(" style:master-page-name=\"").append(key.substring(master + 1)).append('"');
			styles.append("><style:paragraph-properties").append(master >= 0 ? key.substring(0, master) : key).append("/></style:style>");
		}
		for (java.util.Map.Entry<String, String> style : textStyles.entrySet())
			styles.append("<style:style style:name=\"").append(style.getValue()).append("\" style:family=\"text\"><style:text-properties")
					.append(style.getKey()).append("/></style:style>");
		for (java.util.Map.Entry<ListOverride, String> style : listStyles.entrySet())
			appendListStyle(styles, style.getValue(), style.getKey());
		for (java.util.Map.Entry<String, String> style : columnStyles.entrySet())
			styles.append("<style:style style:name=\"").append(style.getValue()).append("\" style:family=\"table-column\"><style:table-column-properties")
					.append(style.getKey()).append("/></style:style>");
		for (java.util.Map.Entry<String, String> style : cellStyles.entrySet())
			styles.append("<style:style style:name=\"").append(style.getValue()).append("\" style:family=\"table-cell\"><style:table-cell-properties")
					.append(style.getKey()).append("/></style:style>");
		for (java.util.Map.Entry<String, String> style : graphicStyles.entrySet())
			styles.append("<style:style style:name=\"").append(style.getValue()).append("\" style:family=\"graphic\"><style:graphic-properties")
					.append(style.getKey()).append("/></style:style>");
		return styles.append("</office:automatic-styles>").toString();
	}

	/**
	 * A list's style (ODF 1.2 part 1, 16.30 text:list-style): each of its levels numbered in its
	 * number style (style:num-format 1, I, i, A, a; none for none) with the text before and after
	 * the number and the levels it shows (text:display-levels), or bulleted with its bullet.
	 */
	private static void appendListStyle(StringBuilder styles, String name, ListOverride list)
	{
		styles.append("<text:list-style style:name=\"").append(name).append("\">");
		for (int i = 0; i < list.getLevels().size(); i++)
		{
			ListLevel3 level = list.getLevel(i);
			String text = level.getNumberFormat() == null ? "" : level.getNumberFormat();
			if (level.getNumberStyle() == 23)
			{
				styles.append("<text:list-level-style-bullet text:level=\"").append(i + 1).append("\" text:bullet-char=\"");
				styles.append(attributeValue(text.length() == 0 ? "\u2022" : text.substring(0, 1)));
				styles.append("\"/>");
				continue;
			}
			int first = -1;
			int last = -1;
			int shown = 0;
			for (int j = 0; j < text.length(); j++)
			{
				if (text.charAt(j) < 9)
				{
					if (first < 0)
						first = j;
					last = j;
					shown++;
				}
			}
			String format;
			switch (level.getNumberStyle())
			{
				case 1:
					format = "I";
					break;
				case 2:
					format = "i";
					break;
				case 3:
					format = "A";
					break;
				case 4:
					format = "a";
					break;
				case 255:
					format = "";
					break;
				default:
					format = "1";
					break;
			}
			// A level whose text shows no number (no level's place in it) has none: its text is
			// all prefix.
			if (shown == 0)
			{
				format = "";
				first = text.length();
			}
			styles.append("<text:list-level-style-number text:level=\"").append(i + 1).append("\" style:num-format=\"")
					.append(format).append("\" text:start-value=\"").append(level.getStartAt()).append('"');
			if (first > 0)
			{
				styles.append(" style:num-prefix=\"");
				styles.append(attributeValue(text.substring(0, first)));
				styles.append('"');
			}
			if (last >= 0 && last + 1 < text.length())
			{
				styles.append(" style:num-suffix=\"");
				styles.append(attributeValue(text.substring(last + 1)));
				styles.append('"');
			}
			if (shown > 1)
				styles.append(" text:display-levels=\"").append(shown).append('"');
			styles.append("/>");
		}
		styles.append("</text:list-style>");
	}

	/** For each field result being written: whether it opened a link (text:a). */
	private final java.util.ArrayDeque<Boolean> links = new java.util.ArrayDeque<Boolean>();

	/**
	 * A HYPERLINK field's result (ECMA-376 part 1, 17.16.5.25) is a link (ODF 1.2 part 1, 6.1.8
	 * text:a) to its address, or to the location it names (\l, as a fragment).
	 */
	@Override
	void startFieldResult(String code)
	{
		String href = null;
		if (code.regionMatches(true, 0, "HYPERLINK", 0, 9))
		{
			FieldCodeInfo info = new FieldCodeInfo(code);
			String address = info.getArgument(0) != null ? info.getArgument(0) : "";
			String location = info.getSwitchArgument("\\l");
			href = location != null && location.length() != 0 ? address + "#" + location : address;
		}
		if (href != null && href.length() != 0)
		{
			body.append("<text:a xmlns:xlink=\"http://www.w3.org/1999/xlink\" xlink:type=\"simple\" xlink:href=\"")
					.append(attributeValue(href)).append("\">");
			links.push(Boolean.TRUE);
		}
		else
			links.push(Boolean.FALSE);
	}

	@Override
	void endFieldResult()
	{
		if (Boolean.TRUE.equals(links.poll()))
			body.append("</text:a>");
	}

	/** A bookmark's start and end (ODF 1.2 part 1, 6.2.1 text:bookmark-start, text:bookmark-end). */
	@Override
	void startBookmark(String name)
	{
		if (name != null && name.length() != 0)
			body.append("<text:bookmark-start text:name=\"").append(attributeValue(name)).append("\"/>");
	}

	@Override
	void endBookmark(String name)
	{
		if (name != null && name.length() != 0)
			body.append("<text:bookmark-end text:name=\"").append(attributeValue(name)).append("\"/>");
	}

	/** Text as an attribute value: its ampersands, quotes and less-than signs escaped. */
	private static String attributeValue(String text)
	{
		return text.replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;");
	}

	/**
	 * Opens the lists a list item goes into (ODF 1.2 part 1, 5.3 text:list, text:list-item: an
	 * item of a deeper level in a list nested in the item before), or closes the lists open where
	 * the paragraph is no list item.
	 */
	private void openListItem(ParaHost paragraph)
	{
		ListOverride list = paragraph.isListItem() ? paragraph.getListFormat().getList() : null;
		int level = paragraph.getListFormat().getListLevelNumber();
		if (list == null || level < 0 || level >= list.getLevels().size())
		{
			closeLists();
			return;
		}
		if (list != openList)
			closeLists();
		int depth = level + 1;
		while (openListDepth > depth)
		{
			body.append("</text:list-item></text:list>");
			openListDepth--;
		}
		if (openListDepth == depth)
			body.append("</text:list-item><text:list-item>");
		while (openListDepth < depth)
		{
			body.append("<text:list");
			if (openListDepth == 0)
			{
				String name = listStyles.get(list);
				if (name == null)
				{
					name = "L" + (listStyles.size() + 1);
					listStyles.put(list, name);
				}
				body.append(" text:style-name=\"").append(name).append('"');
			}
			body.append("><text:list-item>");
			openListDepth++;
		}
		openList = list;
	}

	private void closeLists()
	{
		while (openListDepth > 0)
		{
			body.append("</text:list-item></text:list>");
			openListDepth--;
		}
		openList = null;
	}

	/**
	 * The office:text element of what was walked.
	 */
	String getBodyXml()
	{
		closeLists();
		return "<office:text>" + body + "</office:text>";
	}

	@Override
	void startParagraph(ParaHost paragraph)
	{
		StringBuilder properties = new StringBuilder();
		switch (getAlignment(paragraph))
		{
			case 1:
				properties.append(" fo:text-align=\"center\"");
				break;
			case 2:
				properties.append(" fo:text-align=\"end\"");
				break;
			case 3:
			case 4:
				properties.append(" fo:text-align=\"justify\"");
				break;
			default:
				break;
		}
		// The paragraph's own indents and spacing (twips), as fo: lengths in points.
		String[] lengths = {"margin-left", "margin-right", "text-indent", "margin-top", "margin-bottom"};
		int[] keys = {1160, 1150, 1170, 1200, 1220};
		for (int i = 0; i < keys.length; i++)
		{
			int twips = intAttr(paragraph.getParagraphProperties(), keys[i], 0);
			if (twips != 0)
				properties.append(" fo:").append(lengths[i]).append("=\"").append(twips / 20.0).append("pt\"");
		}
		// The spacing between lines: fo:line-height as a percentage of single spacing or as an
		// exact height, style:line-height-at-least as a least one.
		Object lineSpacing = paragraph.getParagraphProperties().get(1650);
		if (lineSpacing instanceof LineSpacing)
		{
			LineSpacing spacing = (LineSpacing) lineSpacing;
			if (spacing.getRule() == 2)
				properties.append(" fo:line-height=\"").append(Math.round(spacing.getValue() * 100 / 240.0)).append("%\"");
			else
				properties.append(spacing.getRule() == 1 ? " fo:line-height=\"" : " style:line-height-at-least=\"")
						.append(spacing.getValue() / 20.0).append("pt\"");
		}
		openParagraphProperties = properties.toString();
		// A page break before the paragraph (17.3.1.23) or after the text before it.
		if (pageBreakPending || AttrMarker.toBool(paragraph.getParagraphProperties().get(1060)))
		{
			properties.append(" fo:break-before=\"page\"");
			pageBreakPending = false;
		}
		openListItem(paragraph);
		int level = getOutlineLevel(paragraph);
		headingLevel = level >= 0 ? level + 1 : 0;
		body.append(headingLevel > 0 ? "<text:h text:outline-level=\"" + headingLevel + "\"" : "<text:p");
		if (pendingMasterPage != null)
		{
			properties.append('\u0000').append(pendingMasterPage);
			pendingMasterPage = null;
		}
		if (properties.length() != 0)
			body.append(" text:style-name=\"").append(styleName(paragraphStyles, properties.toString(), "P")).append('"');
		body.append('>');
	}

	/**
	 * The master page the next paragraph starts: each section after the first has a master page
	 * of its own (its page layout, headers and footers, see masterStylesXml), which the paragraph
	 * style of its first paragraph names (ODF 1.2 part 1, 19.507 style:master-page-name).
	 */
	private String pendingMasterPage;

	@Override
	void startSection(Section section, int index)
	{
		pendingMasterPage = index > 0 ? "MP" + index : null;
	}

	@Override
	void endParagraph(ParaHost paragraph)
	{
		body.append(headingLevel > 0 ? "</text:h>" : "</text:p>");
		openParagraphProperties = null;
	}

	/** The paragraph properties of the open paragraph, without a break before it; null outside one. */
	private String openParagraphProperties;

	/**
	 * A picture as a frame anchored as a character (ODF 1.2 part 1, 10.4.2 draw:frame, 19.27
	 * text:anchor-type as-char) in the shape's size (svg:width, svg:height) holding its image
	 * (10.4.4 draw:image) as base64 binary data (office:binary-data), which both the package and the
	 * flat document take.
	 */
	@Override
	void writePicture(ShapeBase shape, byte[] image)
	{
		if (shape.getWrapType() != 0)
		{
			// A floating picture: anchored to its paragraph at its offsets (svg:x, svg:y), placed
			// from the page, the page's text area, the paragraph (column) or the character/line
			// (style:horizontal-rel, style:vertical-rel), wrapped as the shape is (style:wrap:
			// run-through for none, in the background where it lies behind the text; none for
			// top and bottom; parallel for the others) by its graphic style (ODF 1.2 part 1, 20: the
			// graphic properties style:wrap, style:run-through, style:horizontal-pos and -rel,
			// style:vertical-pos and -rel).
			int h = shape.getRelativeHorizontalPosition();
			int v = shape.getRelativeVerticalPosition();
			int wrap = shape.getWrapType();
			String properties = " style:wrap=\"" + (wrap == 3 ? "run-through" : wrap == 1 ? "none" : "parallel") + "\""
					+ (wrap == 3 ? " style:run-through=\"" + (shape.getBehindText() ? "background" : "foreground") + "\"" : "")
					+ " style:horizontal-pos=\"from-left\" style:horizontal-rel=\"" + (h == 1 ? "page" : h == 0 ? "page-content" : h == 3 ? "char" : "paragraph") + "\""
					+ " style:vertical-pos=\"from-top\" style:vertical-rel=\"" + (v == 1 ? "page" : v == 0 ? "page-content" : v == 3 ? "line" : "paragraph") + "\"";
			body.append("<draw:frame draw:style-name=\"").append(styleName(graphicStyles, properties, "fr")).append("\" draw:name=\"Picture")
					.append(++pictures).append("\" text:anchor-type=\"paragraph\" svg:x=\"").append(shape.getLeft()).append("pt\" svg:y=\"")
					.append(shape.getTop()).append("pt\" svg:width=\"").append(shape.getWidth()).append("pt\" svg:height=\"").append(shape.getHeight())
					.append("pt\"><draw:image><office:binary-data>").append(java.util.Base64.getEncoder().encodeToString(image))
					.append("</office:binary-data></draw:image></draw:frame>");
			return;
		}
		body.append("<draw:frame draw:name=\"Picture").append(++pictures).append("\" text:anchor-type=\"as-char\" svg:width=\"")
				.append(shape.getWidth()).append("pt\" svg:height=\"").append(shape.getHeight()).append("pt\"><draw:image><office:binary-data>")
				.append(java.util.Base64.getEncoder().encodeToString(image)).append("</office:binary-data></draw:image></draw:frame>");
	}

	private int pictures;

	@Override
	void writeText(String text, RunStyle style)
	{
		String properties = textProperties(style);
		if (properties.length() != 0)
			body.append("<text:span text:style-name=\"").append(styleName(textStyles, properties, "T")).append("\">");
		appendText(text);
		if (properties.length() != 0)
			body.append("</text:span>");
	}

	/**
	 * The text with its runs of spaces kept (ODF 1.2 6.1.3: a space after a space is text:s).
	 */
	private void appendText(String text)
	{
		int spaces = 0;
		for (int i = 0; i < text.length(); i++)
		{
			char c = text.charAt(i);
			if (c == ' ' && (i == 0 || text.charAt(i - 1) == ' '))
			{
				spaces++;
				continue;
			}
			if (spaces != 0)
			{
				body.append("<text:s text:c=\"").append(spaces).append("\"/>");
				spaces = 0;
			}
			switch (c)
			{
				case '<':
					body.append("&lt;");
					break;
				case '>':
					body.append("&gt;");
					break;
				case '&':
					body.append("&amp;");
					break;
				default:
					body.append(c);
					break;
			}
		}
		if (spaces != 0)
			body.append("<text:s text:c=\"").append(spaces).append("\"/>");
	}

	private static String textProperties(RunStyle style)
	{
		StringBuilder p = new StringBuilder();
		if (style.bold)
			p.append(" fo:font-weight=\"bold\"");
		if (style.italic)
			p.append(" fo:font-style=\"italic\"");
		if (style.underline != 0)
			p.append(style.underline == 3 ? " style:text-underline-style=\"solid\" style:text-underline-type=\"double\""
					: style.underline == 4 ? " style:text-underline-style=\"dotted\"" : " style:text-underline-style=\"solid\"");
		if (style.strike)
			p.append(" style:text-line-through-style=\"solid\"");
		if (style.doubleStrike)
			p.append(" style:text-line-through-style=\"solid\" style:text-line-through-type=\"double\"");
		if (style.caps)
			p.append(" fo:text-transform=\"uppercase\"");
		if (style.smallCaps)
			p.append(" fo:font-variant=\"small-caps\"");
		if (style.verticalAlignment == 1)
			p.append(" style:text-position=\"super 58%\"");
		else if (style.verticalAlignment == 2)
			p.append(" style:text-position=\"sub 58%\"");
		if (style.halfPoints != 20)
			p.append(" fo:font-size=\"").append(String.format(Locale.ROOT, "%.1f", style.halfPoints / 2.0)).append("pt\"");
		if (style.color != null)
			p.append(String.format(Locale.ROOT, " fo:color=\"#%06x\"", style.color.getRGB() & 0xFFFFFF));
		if (style.fontName != null)
			p.append(" fo:font-family=\"").append(style.fontName.replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;")).append('"');
		// Hidden text is kept, not shown (ODF 1.2 part 1, 20.373 text:display none).
		if (style.hidden)
			p.append(" text:display=\"none\"");
		return p.toString();
	}

	private static String styleName(LinkedHashMap<String, String> styles, String properties, String prefix)
	{
		String name = styles.get(properties);
		if (name == null)
		{
			name = prefix + (styles.size() + 1);
			styles.put(properties, name);
		}
		return name;
	}

	@Override
	void writeTab(RunStyle style)
	{
		body.append("<text:tab/>");
	}

	@Override
	void writeLineBreak(RunStyle style)
	{
		body.append("<text:line-break/>");
	}

	@Override
	void writePageBreak(RunStyle style)
	{
		// A page break inside a paragraph (where no link is open) ends it there: the text after
		// it goes on in a paragraph of the same properties that begins a page (fo:break-before).
		// Elsewhere it goes to the next paragraph.
		if (openParagraphProperties != null && !links.contains(Boolean.TRUE))
		{
			String tag = headingLevel > 0 ? "text:h" : "text:p";
			body.append("</").append(tag).append("><").append(tag);
			if (headingLevel > 0)
				body.append(" text:outline-level=\"").append(headingLevel).append('"');
			body.append(" text:style-name=\"").append(styleName(paragraphStyles, openParagraphProperties + " fo:break-before=\"page\"", "P"))
					.append("\">");
			return;
		}
		pageBreakPending = true;
	}

	/**
	 * A table (ODF 1.2 part 1, 9.1.2) with its columns (9.1.6 table:table-column, which a table
	 * must have), each as wide as its cell of the first row where that cell has a width (its style's
	 * style:column-width, 17.16).
	 */
	@Override
	void startTable(RowCollection3 table)
	{
		closeLists();
		body.append("<table:table>");
		int columns = 0;
		Row first = null;
		for (RtfNode node = table.getFirstChild(); node != null; node = node.getNextSibling())
		{
			if (!(node instanceof Row))
				continue;
			if (first == null)
				first = (Row) node;
			int count = 0;
			for (RtfNode cell = ((Row) node).getFirstChild(); cell != null; cell = cell.getNextSibling())
				if (cell instanceof CellContent)
					count++;
			columns = Math.max(columns, count);
		}
		java.util.ArrayList<Integer> widths = new java.util.ArrayList<Integer>();
		for (RtfNode cell = first == null ? null : first.getFirstChild(); cell != null; cell = cell.getNextSibling())
			if (cell instanceof CellContent)
				widths.add(((CellContent) cell).getCellFormat() != null ? ((CellContent) cell).getCellFormat().getWidth() : 0);
		for (int i = 0; i < Math.max(columns, 1); i++)
		{
			int width = i < widths.size() ? widths.get(i) : 0;
			body.append("<table:table-column");
			if (width > 0)
				body.append(" table:style-name=\"").append(styleName(columnStyles, " style:column-width=\"" + width / 20.0 + "pt\"", "co")).append('"');
			body.append("/>");
		}
	}

	/** The column and cell styles of the tables (see startTable, startCell). */
	private final LinkedHashMap<String, String> columnStyles = new LinkedHashMap<String, String>();
	private final LinkedHashMap<String, String> cellStyles = new LinkedHashMap<String, String>();

	@Override
	void endTable(RowCollection3 table)
	{
		body.append("</table:table>");
	}

	@Override
	void startRow(Row row)
	{
		body.append("<table:table-row>");
	}

	@Override
	void endRow(Row row)
	{
		body.append("</table:table-row>");
	}

	/**
	 * A cell, with its vertical alignment (style:vertical-align middle or bottom, 20.386) by its
	 * style; the first of vertically merged cells spans their rows (table:number-rows-spanned,
	 * 19.680), the others merged with it are covered cells (9.1.5 table:covered-table-cell).
	 */
	@Override
	void startCell(CellContent cell)
	{
		closeLists();
		int alignment = cell.getCellFormat() != null ? cell.getCellFormat().getVerticalAlignment() : 0;
		int merge = cell.getCellFormat() != null ? cell.getCellFormat().getVerticalMerge() : 0;
		int across = cell.getCellFormat() != null ? cell.getCellFormat().getHorizontalMerge() : 0;
		boolean covered = merge == 2 || across == 2;
		cellElements.push(covered ? "table:covered-table-cell" : "table:table-cell");
		body.append(covered ? "<table:covered-table-cell" : "<table:table-cell");
		int rows = merge == 1 ? rowsSpanned(cell) : 1;
		if (rows > 1)
			body.append(" table:number-rows-spanned=\"").append(rows).append('"');
		// the first of horizontally merged cells spans their columns (table:number-columns-spanned)
		int columns = 1;
		for (RtfNode node = across == 1 ? cell.getNextSibling() : null; node instanceof CellContent
				&& ((CellContent) node).getCellFormat() != null && ((CellContent) node).getCellFormat().getHorizontalMerge() == 2; node = node.getNextSibling())
			columns++;
		if (columns > 1)
			body.append(" table:number-columns-spanned=\"").append(columns).append('"');
		if (alignment == 1 || alignment == 2)
			body.append(" table:style-name=\"").append(styleName(cellStyles, " style:vertical-align=\"" + (alignment == 1 ? "middle" : "bottom") + "\"", "ce")).append('"');
		body.append(" office:value-type=\"string\">");
	}

	@Override
	void endCell(CellContent cell)
	{
		closeLists();
		body.append("</").append(cellElements.isEmpty() ? "table:table-cell" : cellElements.pop()).append('>');
	}

	/** The elements of the open cells, innermost on top. */
	private final java.util.ArrayDeque<String> cellElements = new java.util.ArrayDeque<String>();

	/** How many rows the first of vertically merged cells spans: its own and those whose cell below it is merged with it. */
	private static int rowsSpanned(CellContent cell)
	{
		int column = 0;
		for (RtfNode node = cell.getPreviousSibling(); node != null; node = node.getPreviousSibling())
			if (node instanceof CellContent)
				column++;
		int rows = 1;
		for (RtfNode row = cell.getParentNode() == null ? null : cell.getParentNode().getNextSibling(); row instanceof Row; row = row.getNextSibling())
		{
			CellContent below = null;
			int index = 0;
			for (RtfNode node = ((Row) row).getFirstChild(); node != null && below == null; node = node.getNextSibling())
				if (node instanceof CellContent && index++ == column)
					below = (CellContent) node;
			if (below == null || below.getCellFormat() == null || below.getCellFormat().getVerticalMerge() != 2)
				break;
			rows++;
		}
		return rows;
	}
}
