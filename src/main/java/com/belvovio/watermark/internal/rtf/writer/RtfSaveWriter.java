package com.belvovio.watermark.internal.rtf.writer;

import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/**
 * Saves a document as RTF (RTF Specification 1.9.1): the font and colour tables, the sections
 * (\sect), the paragraphs with their alignment, indents and spacing, the runs with their character
 * formatting, and the tables in the RTF table model (\trowd, \cellx, \cell, \row; nested tables
 * with \itap, \nestcell and \nestrow). The RTF is emitted through RtfWriter, which escapes the text
 * (characters of code page 1252 as hex, the others as the Unicode control word, with no ANSI
 * fallback after it).
 */
final class RtfSaveWriter extends FlowTextVisitor implements DocumentExporter
{
	/**
	 * The width that a table's cells share where the row gives none, in twips (6.25 inches, the
	 * text width of a Letter page with 1.25-inch margins).
	 */
	private static final int TABLE_WIDTH = 9000;

	private static final int[] UNDERLINE_CODES = {1, 2, 3, 4, 6, 7, 9, 10, 11, 20, 23, 25, 26, 27, 39, 43, 55};
	private static final String[] UNDERLINE_WORDS = {"\\ul", "\\ulw", "\\uldb", "\\uld", "\\ulth", "\\uldash", "\\uldashd",
		"\\uldashdd", "\\ulwave", "\\ulthd", "\\ulthdash", "\\ulthdashd", "\\ulthdashdd", "\\ulhwave", "\\ulldash",
		"\\ululdbwave", "\\ulthldash"};

	private final StringBuilder body = new StringBuilder();
	private final RtfWriter writer = new RtfWriter(new TextOutput(body), true);
	private final ArrayList<String> fonts = new ArrayList<String>();
	private final ArrayList<java.awt.Color> colors = new ArrayList<java.awt.Color>();
	/**
	 * The depth of the table being written (0 outside tables, 1 a table in the body, 2 a table in
	 * a cell...).
	 */
	private int tableDepth;

	RtfSaveWriter()
	{
		fonts.add("Times New Roman");
	}

	@Override
	public SaveResult export(ImageSource source) throws Exception
	{
		walk(source.document);
		OutputStream output = toOutputStream(source.stream);
		output.write(toRtf().getBytes(StandardCharsets.US_ASCII));
		output.flush();
		return new SaveResult("application/rtf");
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
		for (int i = 0; i < fonts.size(); i++)
		{
			header.openGroup();
			header.writeControlWord("\\f", i);
			header.writeControlWord("\\fnil");
			header.writeEscapedText(fonts.get(i));
			header.writeSemicolon();
			header.closeGroup();
		}
		header.endControlGroup();
		header.openControlGroup("\\colortbl");
		header.writeSemicolon();
		for (java.awt.Color color : colors)
		{
			header.writeControlWord("\\red", color.getRed());
			header.writeControlWord("\\green", color.getGreen());
			header.writeControlWord("\\blue", color.getBlue());
			header.writeSemicolon();
		}
		header.endControlGroup();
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
		writer.writeLineBreakIfEnabled();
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

	@Override
	void writeText(String text, RunStyle style) throws Exception
	{
		writer.openGroup();
		writeRunProperties(style);
		writer.writeEscapedText(text);
		writer.closeGroup();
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
	 * \trowd and the right boundary of each cell (\cellx), the cells sharing the table width.
	 */
	private void writeRowProperties(Row row) throws Exception
	{
		writer.writeControlWord("\\trowd");
		writer.writeControlWord("\\trgaph", 108);
		int count = 0;
		for (RtfNode node = row.getFirstChild(); node != null; node = node.getNextSibling())
		{
			if (node instanceof CellContent)
				count++;
		}
		for (int i = 1; i <= count; i++)
			writer.writeControlWord("\\cellx", TABLE_WIDTH * i / count);
		writer.writeLineBreakIfEnabled();
	}

	private void writeRunProperties(RunStyle style) throws Exception
	{
		if (style.bold)
			writer.writeControlWord("\\b");
		if (style.italic)
			writer.writeControlWord("\\i");
		if (style.underline != 0)
			writer.writeControlWord(underlineWord(style.underline));
		if (style.strike)
			writer.writeControlWord("\\strike");
		if (style.doubleStrike)
			writer.writeControlWord("\\striked", 1);
		if (style.caps)
			writer.writeControlWord("\\caps");
		if (style.smallCaps)
			writer.writeControlWord("\\scaps");
		if (style.hidden)
			writer.writeControlWord("\\v");
		if (style.verticalAlignment == 1)
			writer.writeControlWord("\\super");
		else if (style.verticalAlignment == 2)
			writer.writeControlWord("\\sub");
		writer.writeControlWord("\\fs", style.halfPoints);
		if (style.fontName != null)
			writer.writeControlWord("\\f", fontIndex(style.fontName));
		if (style.color != null)
			writer.writeControlWord("\\cf", colorIndex(style.color));
	}

	private void writeNumber(String word, int value) throws Exception
	{
		if (value != 0)
			writer.writeControlWord(word, value);
	}

	private int fontIndex(String name)
	{
		int index = fonts.indexOf(name);
		if (index < 0)
		{
			fonts.add(name);
			index = fonts.size() - 1;
		}
		return index;
	}

	// Index 0 of the colour table is the automatic colour.
	private int colorIndex(java.awt.Color color)
	{
		java.awt.Color opaque = new java.awt.Color(color.getRGB() & 0xFFFFFF);
		int index = colors.indexOf(opaque);
		if (index < 0)
		{
			colors.add(opaque);
			index = colors.size() - 1;
		}
		return index + 1;
	}

	private static String underlineWord(int code)
	{
		for (int i = 0; i < UNDERLINE_CODES.length; i++)
		{
			if (UNDERLINE_CODES[i] == code)
				return UNDERLINE_WORDS[i];
		}
		return "\\ul";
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
