package com.belvovio.watermark.internal.rtf.writer;

import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Saves a document as RTF (RTF Specification 1.9.1): the font and colour tables, the note
 * separators, the sections (\sect) with their page setup, headers and footers, the paragraphs
 * with their alignment, indents and spacing, the runs with their character formatting, the
 * special characters (\chpgn, \chftn, \chftnsep...), and the tables in the RTF table model
 * (\trowd, \cellx, \cell, \row; nested tables with \itap, \nestcell and \nestrow). The RTF is
 * emitted through RtfWriter, which escapes the text (characters of code page 1252 as hex, the
 * others as the Unicode control word, with no ANSI fallback after it).
 */
final class RtfSaveWriter extends FlowTextVisitor implements DocumentExporter
{
	/**
	 * The width that a table's cells share where the section gives no text width, in twips (6.25
	 * inches, the text width of a Letter page with 1.25-inch margins).
	 */
	private static final int TABLE_WIDTH = 9000;

	/**
	 * The destinations of the header and footer types of HeaderFooter (0 even-page header, 1
	 * primary header, 2 even-page footer, 3 primary footer, 4 first-page header, 5 first-page
	 * footer).
	 */
	private static final String[] HEADER_FOOTER_WORDS = {"\\headerl", "\\header", "\\footerl", "\\footer", "\\headerf",
		"\\footerf"};

	/**
	 * The destinations of the note separator types of NoteSeparator.
	 */
	private static final String[] SEPARATOR_WORDS = {"\\ftnsep", "\\ftnsepc", "\\ftncn", "\\aftnsep", "\\aftnsepc",
		"\\aftncn"};

	private final StringBuilder body = new StringBuilder();
	private final RtfWriter writer = new RtfWriter(new TextOutput(body), true);
	private final RtfDocumentContext context = new RtfDocumentContext(writer, "Times New Roman");
	/**
	 * The depth of the table being written (0 outside tables, 1 a table in the body, 2 a table in
	 * a cell...).
	 */
	private int tableDepth;
	/**
	 * The width the cells of a row share: the text width of the section being written.
	 */
	private int tableWidth = TABLE_WIDTH;
	/**
	 * The lists the body's list items belong to, each with the number (\ls) it is written under.
	 */
	private final java.util.LinkedHashMap<ListOverride, Integer> lists = new java.util.LinkedHashMap<ListOverride, Integer>();

	@Override
	public SaveResult export(ImageSource source) throws Exception
	{
		write(source.document);
		OutputStream output = toOutputStream(source.stream);
		output.write(toRtf().getBytes(StandardCharsets.US_ASCII));
		output.flush();
		return new SaveResult("application/rtf");
	}

	/**
	 * Writes the document: its note separators (document formatting), then its sections.
	 */
	final void write(DocumentContext document) throws Exception
	{
		for (int type = 0; type < SEPARATOR_WORDS.length; type++)
		{
			Object separator = document.getNoteSeparators().get(type);
			if (separator instanceof NoteSeparator)
			{
				writer.openControlGroup("\\*");
				writer.writeControlWord(SEPARATOR_WORDS[type]);
				((NoteSeparator) separator).accept(this);
				writer.closeGroup();
				writer.writeLineBreakIfEnabled();
			}
		}
		walk(document);
	}

	/**
	 * The whole RTF text: header with the font and colour tables, then the body.
	 */
	final String toRtf() throws Exception
	{
		StringBuilder rtf = new StringBuilder();
		RtfWriter header = new RtfWriter(new TextOutput(rtf), true);
		header.openControlGroup("\\rtf1");
		header.writeControlWord("\\ansi");
		header.writeControlWord("\\ansicpg", 1252);
		header.writeControlWord("\\deff", 0);
		// No ANSI fallback follows a Unicode character (RtfWriter writes none).
		header.writeControlWord("\\uc", 0);
		header.openControlGroup("\\fonttbl");
		for (int i = 0; i < context.getFonts().size(); i++)
		{
			header.openGroup();
			header.writeControlWord("\\f", i);
			header.writeControlWord("\\fnil");
			header.writeEscapedText(context.getFonts().get(i));
			header.writeSemicolon();
			header.closeGroup();
		}
		header.endControlGroup();
		header.openControlGroup("\\colortbl");
		header.writeSemicolon();
		for (java.awt.Color color : context.getColors())
		{
			header.writeControlWord("\\red", color.getRed());
			header.writeControlWord("\\green", color.getGreen());
			header.writeControlWord("\\blue", color.getBlue());
			header.writeSemicolon();
		}
		header.endControlGroup();
		writeListTables(header);
		header.writeLineBreakIfEnabled();
		rtf.append(body);
		rtf.append('}');
		return rtf.toString();
	}

	@Override
	void startSection(Section section, int index) throws Exception
	{
		if (index > 0)
			writer.writeControlWord("\\sect");
		writer.writeControlWord("\\sectd");
		// The section's page: how it starts, its size and margins (twips), where it gives them.
		PageSetup page = section.getPageSetup();
		switch (page.getSectionStart())
		{
			case 0:
				writer.writeControlWord("\\sbknone");
				break;
			case 1:
				writer.writeControlWord("\\sbkcol");
				break;
			case 3:
				writer.writeControlWord("\\sbkeven");
				break;
			case 4:
				writer.writeControlWord("\\sbkodd");
				break;
			default:
				break;
		}
		writeTwips("\\pgwsxn", page.getPageWidth());
		writeTwips("\\pghsxn", page.getPageHeight());
		writeTwips("\\marglsxn", page.getLeftMargin());
		writeTwips("\\margrsxn", page.getRightMargin());
		writeTwips("\\margtsxn", page.getTopMargin());
		writeTwips("\\margbsxn", page.getBottomMargin());
		if (page.getDifferentFirstPageHeaderFooter())
			writer.writeControlWord("\\titlepg");
		// The section's headers and footers, in the order it holds them.
		for (RtfNode node = section.getFirstChild(); node != null; node = node.getNextSibling())
		{
			if (node instanceof HeaderFooter)
			{
				writer.openControlGroup(HEADER_FOOTER_WORDS[((HeaderFooter) node).getHeaderFooterType()]);
				node.accept(this);
				writer.closeGroup();
			}
		}
		double textWidth = page.getTextWidth();
		tableWidth = textWidth > 0 ? (int) Math.round(textWidth * 20) : TABLE_WIDTH;
		writer.writeLineBreakIfEnabled();
	}

	private void writeTwips(String word, double points) throws Exception
	{
		if (points > 0)
			writer.writeControlWord(word, (int) Math.round(points * 20));
	}

	@Override
	void startParagraph(ParaHost paragraph) throws Exception
	{
		writer.writeControlWord("\\pard");
		writer.writeControlWord("\\plain");
		writeTableLevel();
		switch (getAlignment(paragraph))
		{
			case 1:
				writer.writeControlWord("\\qc");
				break;
			case 2:
				writer.writeControlWord("\\qr");
				break;
			case 3:
			case 4:
				writer.writeControlWord("\\qj");
				break;
			default:
				break;
		}
		ParagraphProperties2 properties = paragraph.getParagraphProperties();
		writeNumber("\\li", intAttr(properties, 1160, 0));
		writeNumber("\\ri", intAttr(properties, 1150, 0));
		writeNumber("\\fi", intAttr(properties, 1170, 0));
		writeNumber("\\sb", intAttr(properties, 1200, 0));
		writeNumber("\\sa", intAttr(properties, 1220, 0));
		int outlineLevel = getOutlineLevel(paragraph);
		if (outlineLevel >= 0)
			writer.writeControlWord("\\outlinelevel", outlineLevel);
		// \sl with \slmult: the spacing between lines, a multiple of single spacing (\slmult1, in
		// 240ths of a line), exactly (a negative \sl) or at least a height (twips).
		Object lineSpacing = properties.get(1650);
		if (lineSpacing instanceof LineSpacing)
		{
			LineSpacing spacing = (LineSpacing) lineSpacing;
			writer.writeControlWord("\\sl", spacing.getRule() == 1 ? -spacing.getValue() : spacing.getValue());
			writer.writeControlWord("\\slmult", spacing.getRule() == 2 ? 1 : 0);
		}
		// \pagebb: the paragraph starts a page (RTF 1.9.1 paragraph formatting).
		if (AttrMarker.toBool(properties.get(1060)))
			writer.writeControlWord("\\pagebb");
		if (paragraph.isListItem())
			writeListItem(paragraph);
	}

	/**
	 * A list item's list and level (RTF 1.9.1 \ls, \ilvl), and its label as the text a reader
	 * without lists shows (\listtext), with the tab or space after it.
	 */
	private void writeListItem(ParaHost paragraph) throws Exception
	{
		ParagraphListFormat format = paragraph.getListFormat();
		ListOverride list = format.getList();
		int level = format.getListLevelNumber();
		if (list == null || level < 0 || level >= list.getLevels().size())
			return;
		Integer number = lists.get(list);
		if (number == null)
		{
			number = Integer.valueOf(lists.size() + 1);
			lists.put(list, number);
		}
		writer.writeControlWord("\\ls", number.intValue());
		writer.writeControlWord("\\ilvl", level);
		ListLabel label = paragraph.getListLabel();
		String text = label.getLabelString();
		if (text.length() != 0)
		{
			writer.openControlGroup("\\listtext");
			writer.writeControlWord("\\plain");
			writer.writeEscapedText(text);
			if (label.getTrailingCharacter() == 0)
				writer.writeControlWord("\\tab");
			else if (label.getTrailingCharacter() == 1)
				writer.writeEscapedText(" ");
			writer.closeGroup();
		}
	}

	/**
	 * The list table and the list override table (RTF 1.9.1 "List table"): each list of the body
	 * as a list of its nine levels (number style, justification, what follows the number, start,
	 * number text with the level placeholders as characters 0 to 8 and their offsets, indents),
	 * and an override of it under its number.
	 */
	private void writeListTables(RtfWriter header) throws Exception
	{
		if (lists.isEmpty())
			return;
		header.openControlGroup("\\*");
		header.writeControlWord("\\listtable");
		for (java.util.Map.Entry<ListOverride, Integer> entry : lists.entrySet())
		{
			ListOverride list = entry.getKey();
			header.openControlGroup("\\list");
			header.writeControlWord("\\listtemplateid", entry.getValue().intValue());
			for (int i = 0; i < list.getLevels().size(); i++)
			{
				ListLevel3 level = list.getLevel(i);
				String text = level.getNumberFormat() == null ? "" : level.getNumberFormat();
				header.openControlGroup("\\listlevel");
				header.writeControlWord("\\levelnfc", level.getNumberStyle());
				header.writeControlWord("\\levelnfcn", level.getNumberStyle());
				header.writeControlWord("\\leveljc", level.getAlignment());
				header.writeControlWord("\\leveljcn", level.getAlignment());
				header.writeControlWord("\\levelfollow", level.getTrailingCharacter());
				header.writeControlWord("\\levelstartat", level.getStartAt());
				header.openControlGroup("\\leveltext");
				// The length, then the text, the placeholders as the hexadecimal characters they are
				// (not as the special characters the writer gives control characters).
				header.writeHexChar((char) text.length());
				for (int j = 0; j < text.length(); j++)
				{
					if (text.charAt(j) < 32)
						header.writeHexChar(text.charAt(j));
					else
						header.writeEscapedText(String.valueOf(text.charAt(j)));
				}
				header.writeSemicolon();
				header.closeGroup();
				header.openControlGroup("\\levelnumbers");
				for (int j = 0; j < text.length(); j++)
				{
					if (text.charAt(j) < 9)
						header.writeHexChar((char) (j + 1));
				}
				header.writeSemicolon();
				header.closeGroup();
				int firstLine = intAttr(level.getParagraphProperties(), 1170, 0);
				int left = intAttr(level.getParagraphProperties(), 1160, 0);
				if (firstLine != 0)
					header.writeControlWord("\\fi", firstLine);
				if (left != 0)
					header.writeControlWord("\\li", left);
				header.closeGroup();
			}
			header.writeControlWord("\\listid", entry.getValue().intValue());
			header.closeGroup();
		}
		header.closeGroup();
		header.openControlGroup("\\*");
		header.writeControlWord("\\listoverridetable");
		for (Integer number : lists.values())
		{
			header.openControlGroup("\\listoverride");
			header.writeControlWord("\\listid", number.intValue());
			header.writeControlWord("\\listoverridecount", 0);
			header.writeControlWord("\\ls", number.intValue());
			header.closeGroup();
		}
		header.closeGroup();
	}

	@Override
	void endParagraph(ParaHost paragraph) throws Exception
	{
		// The last paragraph of a cell is ended by the cell mark instead.
		if (tableDepth > 0 && paragraph.getNextSibling() == null && paragraph.getParentNode() instanceof CellContent)
			return;
		writer.writeControlWord("\\par");
		writer.writeLineBreakIfEnabled();
	}

	/**
	 * A field's result is written in a field group with its instructions (RTF 1.9.1 \field,
	 * \fldinst, \fldrslt).
	 */
	@Override
	void startFieldResult(String code) throws Exception
	{
		writer.openControlGroup("\\field");
		writer.openGroup();
		writer.writeControlWord("\\*");
		writer.writeControlWord("\\fldinst");
		writer.writeEscapedText(" " + code + " ");
		writer.closeGroup();
		writer.openControlGroup("\\fldrslt");
	}

	@Override
	void endFieldResult() throws Exception
	{
		writer.closeGroup();
		writer.endControlGroup();
	}

	/** A bookmark's start and end (RTF 1.9.1 \bkmkstart, \bkmkend). */
	@Override
	void startBookmark(String name) throws Exception
	{
		writeBookmark("\\bkmkstart", name);
	}

	@Override
	void endBookmark(String name) throws Exception
	{
		writeBookmark("\\bkmkend", name);
	}

	private void writeBookmark(String word, String name) throws Exception
	{
		if (name == null || name.length() == 0)
			return;
		writer.openGroup();
		writer.writeControlWord("\\*");
		writer.writeControlWord(word);
		writer.writeEscapedText(name);
		writer.closeGroup();
	}

	/**
	 * A picture (RTF 1.9.1 \pict): a PNG (\pngblip) or JPEG (\jpegblip) as it is, another image
	 * the JDK can read as a PNG, with its size in pixels (\picw, \pich) and the shape's size in
	 * twips (\picwgoal, \pichgoal), then the image's bytes in hexadecimal.
	 */
	@Override
	void writePicture(ShapeBase shape, byte[] image) throws Exception
	{
		boolean png = image.length >= 4 && (image[0] & 0xFF) == 0x89 && image[1] == 'P' && image[2] == 'N' && image[3] == 'G';
		boolean jpeg = image.length >= 3 && (image[0] & 0xFF) == 0xFF && (image[1] & 0xFF) == 0xD8 && (image[2] & 0xFF) == 0xFF;
		java.awt.image.BufferedImage pixels = javax.imageio.ImageIO.read(new java.io.ByteArrayInputStream(image));
		if (pixels == null)
			return;
		byte[] data = image;
		if (!png && !jpeg)
		{
			java.io.ByteArrayOutputStream converted = new java.io.ByteArrayOutputStream();
			if (!javax.imageio.ImageIO.write(pixels, "png", converted))
				return;
			data = converted.toByteArray();
		}
		writer.openControlGroup("\\pict");
		writer.writeControlWord(jpeg ? "\\jpegblip" : "\\pngblip");
		writer.writeControlWord("\\picw", pixels.getWidth());
		writer.writeControlWord("\\pich", pixels.getHeight());
		writer.writeControlWord("\\picwgoal", (int) Math.round(shape.getWidth() * 20));
		writer.writeControlWord("\\pichgoal", (int) Math.round(shape.getHeight() * 20));
		StringBuilder hex = new StringBuilder();
		for (int i = 0; i < data.length; i++)
		{
			hex.append(Character.forDigit((data[i] >> 4) & 0xF, 16)).append(Character.forDigit(data[i] & 0xF, 16));
			if (hex.length() == 128 || i == data.length - 1)
			{
				writer.write(hex.toString());
				hex.setLength(0);
			}
		}
		writer.closeGroup();
	}

	@Override
	void writeText(String text, RunStyle style) throws Exception
	{
		writer.openGroup();
		context.getRunPropertyWriter().writeRunProperties(style);
		writer.writeEscapedText(text);
		writer.closeGroup();
	}

	/**
	 * The page number, note reference, note separator and comment reference marks, which RtfWriter
	 * writes as \chpgn, \chftn, \chftnsep, \chftnsepc and \chatn.
	 */
	@Override
	void writeSpecialCharacter(char c, RunStyle style) throws Exception
	{
		if (c == 0 || (c >= 2 && c <= 5))
		{
			writer.openGroup();
			context.getRunPropertyWriter().writeRunProperties(style);
			writer.writeEscapedText(String.valueOf(c));
			writer.closeGroup();
		}
	}

	@Override
	void writeTab(RunStyle style) throws Exception
	{
		writer.writeControlWord("\\tab");
	}

	@Override
	void writeLineBreak(RunStyle style) throws Exception
	{
		writer.writeControlWord("\\line");
	}

	@Override
	void writePageBreak(RunStyle style) throws Exception
	{
		writer.writeControlWord("\\page");
	}

	@Override
	void startTable(RowCollection3 table)
	{
		tableDepth++;
	}

	@Override
	void endTable(RowCollection3 table)
	{
		tableDepth--;
	}

	@Override
	void startRow(Row row) throws Exception
	{
		// The row's properties go before its cells in the body's top-level table; a nested row
		// gives them at its end (\nesttableprops).
		if (tableDepth == 1)
			writeRowProperties(row);
	}

	@Override
	void endRow(Row row) throws Exception
	{
		if (tableDepth > 1)
		{
			writer.openControlGroup("\\*");
			writer.writeControlWord("\\nesttableprops");
			writeRowProperties(row);
			writer.writeControlWord("\\nestrow");
			writer.endControlGroup();
			writer.openControlGroup("\\nonesttables");
			writer.writeControlWord("\\par");
			writer.endControlGroup();
		}
		else
		{
			writer.writeControlWord("\\row");
		}
		writer.writeLineBreakIfEnabled();
	}

	@Override
	void startCell(CellContent cell) throws Exception
	{
		// A cell without a paragraph still needs its paragraph properties before the cell mark.
		if (cell.getFirstChild() == null)
		{
			writer.writeControlWord("\\pard");
			writer.writeControlWord("\\plain");
			writeTableLevel();
		}
	}

	@Override
	void endCell(CellContent cell) throws Exception
	{
		writer.writeControlWord(tableDepth > 1 ? "\\nestcell" : "\\cell");
	}

	private void writeTableLevel() throws Exception
	{
		if (tableDepth > 0)
		{
			writer.writeControlWord("\\intbl");
			if (tableDepth > 1)
				writer.writeControlWord("\\itap", tableDepth);
		}
	}

	/**
	 * \trowd and each cell's vertical merge (\clvmgf the first, \clvmrg one merged with the cell
	 * above), vertical alignment (\clvertalc, \clvertalb; top by default) and right
	 * boundary (\cellx): its width where it has one, the cells without one sharing what the others
	 * leave of the table width.
	 */
	private void writeRowProperties(Row row) throws Exception
	{
		writer.writeControlWord("\\trowd");
		writer.writeControlWord("\\trgaph", 108);
		java.util.ArrayList<CellFormat> cells = new java.util.ArrayList<CellFormat>();
		int set = 0;
		int unset = 0;
		for (RtfNode node = row.getFirstChild(); node != null; node = node.getNextSibling())
		{
			if (node instanceof CellContent)
			{
				CellFormat format = ((CellContent) node).getCellFormat();
				cells.add(format);
				if (format != null && format.getWidth() > 0)
					set += format.getWidth();
				else
					unset++;
			}
		}
		int share = unset == 0 ? 0 : Math.max(360, (tableWidth - set) / unset);
		int edge = 0;
		for (int i = 0; i < cells.size(); i++)
		{
			CellFormat format = cells.get(i);
			int across = format == null ? 0 : format.getHorizontalMerge();
			if (across == 1)
				writer.writeControlWord("\\clmgf");
			else if (across == 2)
				writer.writeControlWord("\\clmrg");
			int merge = format == null ? 0 : format.getVerticalMerge();
			if (merge == 1)
				writer.writeControlWord("\\clvmgf");
			else if (merge == 2)
				writer.writeControlWord("\\clvmrg");
			int alignment = format == null ? 0 : format.getVerticalAlignment();
			if (alignment == 1)
				writer.writeControlWord("\\clvertalc");
			else if (alignment == 2)
				writer.writeControlWord("\\clvertalb");
			edge = format != null && format.getWidth() > 0 ? edge + format.getWidth()
					: unset == cells.size() ? tableWidth * (i + 1) / cells.size() : edge + share;
			writer.writeControlWord("\\cellx", edge);
		}
		writer.writeLineBreakIfEnabled();
	}

	private void writeNumber(String word, int value) throws Exception
	{
		if (value != 0)
			writer.writeControlWord(word, value);
	}

	/**
	 * RtfWriter's output into a text buffer.
	 */
	private static final class TextOutput implements RtfOutput
	{
		private final StringBuilder text;

		TextOutput(StringBuilder text)
		{
			this.text = text;
		}

		@Override
		public void write(String value)
		{
			text.append(value);
		}

		@Override
		public void write(char c)
		{
			text.append(c);
		}

		@Override
		public void flush()
		{
		}
	}
}
