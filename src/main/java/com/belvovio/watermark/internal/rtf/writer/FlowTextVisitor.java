package com.belvovio.watermark.internal.rtf.writer;

import com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;

import java.io.OutputStream;
import java.util.ArrayDeque;

/**
 * The walk that the flow-format writers (RTF, HTML, Markdown, ODF, OOXML, EPUB, MHTML) share: the
 * body of each section in order, its paragraphs, tables and runs with their formatting, and the
 * special characters as breaks and tabs. A field shows its result: its code, up to the separator,
 * is left out; a field without a separator shows nothing.
 */
abstract class FlowTextVisitor extends DocumentVisitor
{
	/**
	 * The open fields, innermost on top: whether each has reached its result, and whether that
	 * result was handed to the writer (startFieldResult).
	 */
	private final ArrayDeque<boolean[]> fields = new ArrayDeque<boolean[]>();
	private int sectionIndex;

	/**
	 * Walks the bodies of the document's sections.
	 */
	final void walk(DocumentContext document) throws Exception
	{
		sectionIndex = 0;
		for (RtfNode node = document.getFirstSection(); node != null; node = node.getNextSibling())
		{
			if (!(node instanceof Section))
				continue;
			Section section = (Section) node;
			startSection(section, sectionIndex);
			if (section.getBody() != null)
				section.getBody().accept(this);
			endSection(section, sectionIndex);
			sectionIndex++;
		}
	}

	// The format's output.

	void startSection(Section section, int index) throws Exception
	{
	}

	void endSection(Section section, int index) throws Exception
	{
	}

	abstract void startParagraph(ParaHost paragraph) throws Exception;

	abstract void endParagraph(ParaHost paragraph) throws Exception;

	abstract void writeText(String text, RunStyle style) throws Exception;

	abstract void writeTab(RunStyle style) throws Exception;

	abstract void writeLineBreak(RunStyle style) throws Exception;

	/**
	 * A page break; a column break is taken as one too where the format has no columns.
	 */
	abstract void writePageBreak(RunStyle style) throws Exception;

	/**
	 * Another Word control character (0 page number, 2 note reference, 3 and 4 note separators,
	 * 5 comment reference...); the formats that have no such mark leave it out.
	 */
	void writeSpecialCharacter(char c, RunStyle style) throws Exception
	{
	}

	void startTable(RowCollection3 table) throws Exception
	{
	}

	void endTable(RowCollection3 table) throws Exception
	{
	}

	void startRow(Row row) throws Exception
	{
	}

	void endRow(Row row) throws Exception
	{
	}

	void startCell(CellContent cell) throws Exception
	{
	}

	void endCell(CellContent cell) throws Exception
	{
	}

	// The walk.

	@Override
	public int visitParagraphStart(ParaHost paragraph) throws Exception
	{
		// A text box's paragraphs stand in the paragraph the shape is in: their text goes on in
		// it, each after the first on a new line.
		if (shapeDepth > 0)
		{
			if (shapeParagraphs++ > 0)
				writeLineBreak(new RunStyle(new CharacterProperties()));
			return 0;
		}
		startParagraph(paragraph);
		return 0;
	}

	@Override
	public int visitParagraphEnd(ParaHost paragraph) throws Exception
	{
		if (shapeDepth > 0)
			return 0;
		endParagraph(paragraph);
		return 0;
	}

	/** How many shapes the walk is in, and how many of their paragraphs it has met. */
	private int shapeDepth;
	private int shapeParagraphs;

	@Override
	public int visitShapeEnd(ShapeElement shape) throws Exception
	{
		if (shapeDepth > 0 && --shapeDepth == 0)
			shapeParagraphs = 0;
		return 0;
	}

	@Override
	public int visitTableStart(RowCollection3 table) throws Exception
	{
		startTable(table);
		return 0;
	}

	@Override
	public int visitTableEnd(RowCollection3 table) throws Exception
	{
		endTable(table);
		return 0;
	}

	@Override
	public int visitRowStart(Row row) throws Exception
	{
		startRow(row);
		return 0;
	}

	@Override
	public int visitRowEnd(Row row) throws Exception
	{
		endRow(row);
		return 0;
	}

	@Override
	public int visitCellStart(CellContent cell) throws Exception
	{
		startCell(cell);
		return 0;
	}

	@Override
	public int visitCellEnd(CellContent cell) throws Exception
	{
		endCell(cell);
		return 0;
	}

	@Override
	public int visitRun(RtfTextRun run) throws Exception
	{
		boolean[] field = fields.peek();
		if (field != null && !field[0] && run.getText() != null)
			fieldCodes.peek().append(run.getText());
		if (!isLocked())
		{
			RunStyle style = new RunStyle(run.getRunProperties());
			String text = run.getText();
			if (text != null && text.length() != 0)
				writeCharacters(text, style);
		}
		return 0;
	}

	@Override
	public int visitSpecialChar(CharacterNode node) throws Exception
	{
		if (!isLocked())
		{
			String text = node.getText();
			if (text != null && text.length() != 0)
				writeCharacters(text, new RunStyle(node.getRunProperties()));
		}
		return 0;
	}

	/**
	 * A bookmark's start (ECMA-376 part 1, 17.13.6.2): written by the writers that keep
	 * bookmarks; the others pass it over.
	 */
	void startBookmark(String name) throws Exception
	{
	}

	/** A bookmark's end (17.13.6.1); see startBookmark. */
	void endBookmark(String name) throws Exception
	{
	}

	@Override
	public int visitFieldBegin(FieldBeginNode bookmarkStart) throws Exception
	{
		startBookmark(bookmarkStart.getName());
		return 0;
	}

	@Override
	public int visitFieldEnd(NamedNode bookmarkEnd) throws Exception
	{
		endBookmark(bookmarkEnd.getName());
		return 0;
	}

	/**
	 * The instructions of the open fields, innermost on top, as their runs give them.
	 */
	private final ArrayDeque<StringBuilder> fieldCodes = new ArrayDeque<StringBuilder>();

	/**
	 * The result of a field begins (after its separator): its instructions given. Written by the
	 * writers that keep some fields as such (a hyperlink); the others write the result as text.
	 */
	void startFieldResult(String code) throws Exception
	{
	}

	/** The result of a field ends (see startFieldResult). */
	void endFieldResult() throws Exception
	{
	}

	/**
	 * A picture: a shape whose image the document holds (ImageData), with the shape's size; the
	 * writers that keep pictures write it, the others leave it out.
	 */
	void writePicture(ShapeBase shape, byte[] image) throws Exception
	{
	}

	/**
	 * A note's text (a footnote or endnote, ECMA-376 Part 1, 17.11; RTF \footnote) is not part of
	 * the paragraph its reference stands in: written there it would open a paragraph inside the
	 * paragraph. No writer writes notes, so it is left out; so is a comment's text (17.13.4).
	 */
	@Override
	public int visitFootnoteStart(RtfFootnote footnote) throws Exception
	{
		return 1;
	}

	@Override
	public int visitCommentStart(CellFormatter comment) throws Exception
	{
		return 1;
	}

	@Override
	public int visitShapeStart(ShapeElement shape) throws Exception
	{
		if (!isLocked() && shape instanceof ShapeBase)
		{
			ImageData image = ((ShapeBase) shape).getImageData();
			if (image != null && image.hasImage())
				writePicture((ShapeBase) shape, image.getImageBytes());
		}
		shapeDepth++;
		return 0;
	}

	@Override
	public int visitFieldStart(FieldStart fieldStart) throws Exception
	{
		fields.push(new boolean[2]);
		fieldCodes.push(new StringBuilder());
		lock();
		return 0;
	}

	@Override
	public int visitFieldSeparator(FieldSeparator fieldSeparator) throws Exception
	{
		boolean[] field = fields.peek();
		if (field != null && !field[0])
		{
			field[0] = true;
			unlock();
			// A field in another field's instructions gives no result of its own to the output.
			if (!isLocked())
			{
				field[1] = true;
				startFieldResult(fieldCodes.isEmpty() ? "" : fieldCodes.peek().toString().trim());
			}
		}
		return 0;
	}

	@Override
	public int visitFieldEnd(FieldCode fieldEnd) throws Exception
	{
		boolean[] field = fields.poll();
		fieldCodes.poll();
		if (field != null && !field[0])
			unlock();
		else if (field != null && field[1])
			endFieldResult();
		return 0;
	}

	/**
	 * Text with the Word control characters in it: tab, line break (11), page break (12), column
	 * break (14), non-breaking hyphen (30) as U+2011; the other control characters go to
	 * writeSpecialCharacter.
	 */
	private void writeCharacters(String text, RunStyle style) throws Exception
	{
		StringBuilder pending = new StringBuilder();
		for (int i = 0; i < text.length(); i++)
		{
			char c = text.charAt(i);
			if (c >= 0x20 && c != 0x7f)
			{
				pending.append(c);
				continue;
			}
			if (c == 30)
			{
				pending.append('\u2011');
				continue;
			}
			if (pending.length() != 0)
			{
				writeText(pending.toString(), style);
				pending.setLength(0);
			}
			switch (c)
			{
				case '\t':
					writeTab(style);
					break;
				case 11:
				case '\n':
					writeLineBreak(style);
					break;
				case 12:
				case 14:
					writePageBreak(style);
					break;
				default:
					writeSpecialCharacter(c, style);
					break;
			}
		}
		if (pending.length() != 0)
			writeText(pending.toString(), style);
	}

	/**
	 * A paragraph's alignment (MS-DOC jc under key 1020: 0 left, 1 centre, 2 right, 3 and 4
	 * justified), 0 where it sets none.
	 */
	static int getAlignment(ParaHost paragraph)
	{
		return intAttr(paragraph.getParagraphProperties(), 1020, 0);
	}

	/**
	 * A paragraph's outline level (key 1280: 0 to 8 for headings), -1 for body text.
	 */
	static int getOutlineLevel(ParaHost paragraph)
	{
		int level = intAttr(paragraph.getParagraphProperties(), 1280, 9);
		return level >= 0 && level < 9 ? level : -1;
	}

	/**
	 * An integer paragraph attribute in its unit (twips for the indents 1150, 1160, 1170 and the
	 * spacing 1200, 1220).
	 */
	static int intAttr(AttributeCollection attributes, int key, int defaultValue)
	{
		Object value = attributes == null ? null : attributes.get(key);
		return value instanceof Number ? ((Number) value).intValue() : defaultValue;
	}

	/**
	 * The stream that an image source saves to (its stream field), as an output stream.
	 */
	static OutputStream toOutputStream(Object stream)
	{
		if (stream instanceof OutputStream)
			return (OutputStream) stream;
		return ((Stream) stream).toOutputStream();
	}

	/**
	 * The character formatting of a run as it shows (direct, then its styles, then the defaults).
	 */
	static final class RunStyle
	{
		final boolean bold;
		final boolean italic;
		final boolean strike;
		final boolean doubleStrike;
		final boolean hidden;
		final boolean caps;
		final boolean smallCaps;
		/**
		 * The underline (MS-DOC kul: 0 none, 1 single, 2 words, 3 double, 4 dotted...).
		 */
		final int underline;
		/**
		 * 1 superscript, 2 subscript, 0 on the baseline.
		 */
		final int verticalAlignment;
		/**
		 * The size in half-points.
		 */
		final int halfPoints;
		/**
		 * The text colour, or null for automatic.
		 */
		final java.awt.Color color;
		/**
		 * The font of ASCII text, or null where none is set.
		 */
		final String fontName;

		RunStyle(CharacterProperties properties)
		{
			CharacterProperties p = properties != null ? properties : new CharacterProperties();
			bold = TableLayout.fetchBoolRunAttr(p, 60);
			italic = TableLayout.fetchBoolRunAttr(p, 70);
			strike = TableLayout.fetchBoolRunAttr(p, 80);
			doubleStrike = TableLayout.fetchBoolRunAttr(p, 300);
			hidden = TableLayout.fetchBoolRunAttr(p, 130);
			caps = TableLayout.fetchBoolRunAttr(p, 120);
			smallCaps = TableLayout.fetchBoolRunAttr(p, 110);
			underline = intValue(TableLayout.fetchRunAttr(p, 140), 0);
			verticalAlignment = intValue(TableLayout.fetchRunAttr(p, 210), 0);
			halfPoints = intValue(TableLayout.fetchRunAttr(p, 190), 20);
			color = toColor(TableLayout.fetchRunAttr(p, 160));
			Object font = TableLayout.fetchRunAttr(p, 230);
			fontName = font instanceof String && ((String) font).length() != 0 ? (String) font : null;
		}

		private static int intValue(Object value, int defaultValue)
		{
			return value instanceof Number ? ((Number) value).intValue() : defaultValue;
		}

		private static java.awt.Color toColor(Object value)
		{
			if (value instanceof Color2)
			{
				Color2 color = (Color2) value;
				if (color.isEmpty())
					return null;
				int argb = color.toArgb();
				return (argb >>> 24) == 0 ? null : new java.awt.Color(argb, true);
			}
			if (value instanceof java.awt.Color)
				return (java.awt.Color) value;
			return null;
		}
	}
}
