/*
 * Renders a document tree as plain text: it walks the nodes as a visitor, collects characters in a
 * buffer, and export writes that buffer to the stream in the options' encoding. Paragraph start
 * and end push and pop a stack of pending list labels, so a label is printed once, before its
 * paragraph's first text. Field codes are skipped through the visitor's lock between field start
 * and separator. With table layout preserved, text inside tables goes to a stack of
 * TableCellLayout objects, and the outermost table writes the laid-out lines when it ends.
 */
package com.belvovio.watermark.internal.rtf.writer;

import java.util.Iterator;

final class PlainTextExporter extends DocumentVisitor implements DocumentExporter
{
	private StringBuilder output;
	private DocumentContext document;
	private TextSaveOptions options;
	/**
	 * One TableCellLayout per open table, innermost on top; nested layouts share the outermost
	 * one's line buffer.
	 */
	private com.belvovio.watermark.internal.c.a.ms.d.collections.ObjectStack tableStack = new com.belvovio.watermark.internal.c.a.ms.d.collections.ObjectStack();

	// Stack of list labels still to be written for the open paragraphs
	private com.belvovio.watermark.internal.c.a.ms.d.collections.ObjectStack listStack;

	private static char[] listBullets = {
		'*', '>', '+', '-', 'o', '>', '+', '-', 'o'
	};

	/**
	 * Group 1 matches a line break, group 2 a page break, and group 3 any span holding neither,
	 * which may be empty.
	 */
	private static com.belvovio.watermark.internal.c.a.s.internal.regex.Regex breakPattern = new com.belvovio.watermark.internal.c.a.s.internal.regex.Regex(
		"(" + BreakType.LINE_BREAK + ")|(" + BreakType.PAGE_BREAK + ")|([^"
			+ com.belvovio.watermark.internal.util.StringHelper.format("{0}{1}", BreakType.LINE_BREAK, BreakType.PAGE_BREAK)
			+ "]*)", 0);

	@Override
	public final SaveResult export(ImageSource source) throws Exception
	{
		// setup resets the buffer and the label stack, so each export starts empty.
		setup(source.document, (TextSaveOptions) source.options);

		for (RtfNode obj = document.getFirstSection(); obj != null; obj = obj.getNextSibling())
		{
			Section section = (Section) obj;

			exportSection(this, section);
		}

		com.belvovio.watermark.internal.c.a.s.internal.io.StreamWriter writer = new com.belvovio.watermark.internal.c.a.s.internal.io.StreamWriter((com.belvovio.watermark.internal.c.a.s.internal.io.Stream) source.stream, options.getEncoding());
		writer.writeString(output.toString());
		writer.flush();

		return new SaveResult("text/plain");
	}

	final String exportFragment(RtfNode node, TextSaveOptions options) throws Exception
	{
		setup(node.getDocument(), options);
		node.accept(this);
		return output.toString();
	}

	private void exportSection(PlainTextExporter exporter, Section section) throws Exception
	{
		if (options.getExportHeadersFooters())
		{
			// Headers or footers of type 1 go before the body text, and those of type 3 after it.
			exportHeaderFooter(section, 1);
		}

		if (section.getBody() != null)
		{
			section.getBody().accept(exporter);
		}

		if (options.getExportHeadersFooters())
		{
			exportHeaderFooter(section, 3);
		}
	}

	private void exportHeaderFooter(Section section, int type) throws Exception
	{
		BlockElement container;
		if ((container = section.getHeadersFooters().getByType(type)) != null)
		{
			container.accept(this);
		}
	}

	private void setup(DocumentContext document, TextSaveOptions options)
	{
		this.document = document;
		this.options = options;
		this.output = new StringBuilder();
		this.listStack = new com.belvovio.watermark.internal.c.a.ms.d.collections.ObjectStack();
		// The null bottom entry lets peek return no label outside any paragraph.
		listStack.push(null);
	}

	@Override
	public final int visitParagraphStart(ParaHost e)
	{
		listStack.push(e.isListItem() ? e.getListLabel() : null);
		return 0;
	}

	@Override
	public final int visitRun(RtfTextRun run)
	{
		if (!isLocked())
		{
			ListLabel label = (ListLabel)listStack.peek();

			String text = (!run.getFont().getAllCaps() && !((run.getParentParagraph() != null && run.getParentParagraph().getParagraphMark() != null
				&& run.getParentParagraph().getParagraphMark().getFont() != null
				&& run.getParentParagraph().getParagraphMark().getFont().getAllCaps()))) ?
				run.getText() :
				run.getText().toUpperCase();

			if (label != null)
			{
				int i = 0;

				// Leading characters 12 or 14 are written ahead of the label: two of them followed
				// by 'Item' give those two, then the label, a space and 'Item'.
				while (i < text.length() && ((text.charAt(i) == 12) || (text.charAt(i) == 14)))
				{
					++i;
				}
				if (i > 0)
				{
					appendText(text.substring(0, (int)(i + 0)));
				}
				// A run made only of such characters leaves the label pending for the next run or
				// for the paragraph end.
				if (i < text.length())
				{
					appendText(getListLabel(label));
					appendText(" ");
					appendText(text.substring(i));

					// List labels are only printed on the first line of the paragraph.
					// This next bit ensures that the stack of list labels is still consistent,
					// otherwise the list numbering gets messed up.
					listStack.pop();
					listStack.push(null);
				}
			}
			else
			{
				appendText(run.getFont().getBidi() ? "\u200F" + text : text);
			}
		}

		return 0;
	}

	@Override
	public final int visitFieldStart(FieldStart q)
	{
		// Type 51 fields write their display text here, because the lock below skips the nodes up
		// to the separator.
		if (q.getFieldType() == 51)
		{
			appendText(((DisplayField) q.getField()).getDisplayText());
		}

		lock(); // ignore all nodes which are part of the field up until and including the field separator node.
		return 0;
	}

	@Override
	public final int visitFieldSeparator(FieldSeparator l)
	{
		if (isLocked())
		{
			unlock();
		}

		return 0;
	}

	@Override
	public final int visitFieldEnd(FieldCode l)
	{
		// If the text in the field is rendered as plain text due to a corrupted field start/field separator,
		// make sure we don't get stuck with lock set, ignoring the entire rest of the document.
		if (!l.hasSeparator() && isLocked())
		{
			unlock();
		}

		return 0;
	}

	@Override
	public final int visitParagraphEnd(ParaHost e)
	{
		if (!isLocked())
		{
			ListLabel label;
			// A label that no run consumed, as in an empty list paragraph, is written alone before
			// the break; the pop below runs even when locked, which keeps the stack balanced.
			if ((label = (ListLabel)listStack.peek()) != null)
			{
				appendText(getListLabel(label));
			}

			appendText(options.getParagraphBreak());
		}

		listStack.pop();
		return 0;
	}

	@Override
	public final int visitTableStart(RowCollection3 k)
	{
		// The current table becomes the parent, so a nested table starts at the parent's current
		// line and writes into the same buffer.
		tableStack.push(new TableCellLayout(k, currentTable(), options));
		return 0;
	}

	@Override
	public final int visitTableEnd(RowCollection3 k)
	{
		com.belvovio.watermark.internal.c.a.ms.d.collections.ObjectStack tables;
		// Only the outermost table writes. Each buffer entry is one output line, followed by the
		// paragraph break, and goes through appendEncoded, so no break parsing or table routing
		// applies.
		if (options.getPreserveTableLayout() && (tables = this.tableStack).size() == 1)
		{
			for (int i = 0; i < currentTable().getBuffer().getCount(); ++i)
			{
				appendEncoded(currentTable().getBuffer().getCell(i).toString());
				appendEncoded(options.getParagraphBreak());
			}
		}

		tableStack.pop();
		return 0;
	}

	@Override
	public final int visitRowStart(Row row)
	{
		if (options.getPreserveTableLayout())
		{
			currentTable().startRow();
		}

		return 0;
	}

	@Override
	public final int visitRowEnd(Row row)
	{
		if (options.getPreserveTableLayout())
		{
			currentTable().endRow();
		}

		return 0;
	}

	@Override
	public final int visitCellStart(CellContent n)
	{
		// Both branches skip vertically merged cells; in layout mode startCell also records the
		// cell for endCell and the width calculation.
		if (options.getPreserveTableLayout())
		{
			if (!currentTable().startCell(n))
			{
				return 1; // don't visit vertical merged cells inside body
			}
		}
		else if (n.getCellFormat().isVerticallyMerged())
		{
			return 1; // don't visit vertical merged cells inside body
		}

		return 0;
	}

	@Override
	public final int visitCellEnd(CellContent n)
	{
		if (options.getPreserveTableLayout())
		{
			currentTable().endCell();
		}

		return 0;
	}

	private void appendText(String text)
	{
		if (com.belvovio.watermark.internal.util.StringHelper.isNullOrEmpty(text))
		{
			return;
		}

		com.belvovio.watermark.internal.c.a.s.internal.regex.MatchCollection matches = breakPattern.matchAll(text);
		Iterator iterator = matches.iterator();
		while (iterator.hasNext())
		{
			com.belvovio.watermark.internal.c.a.s.internal.regex.Match match = (com.belvovio.watermark.internal.c.a.s.internal.regex.Match) iterator.next();
			com.belvovio.watermark.internal.c.a.s.internal.regex.GroupCollection groups = match.getGroups();

			// If a break is not found, use the last one (which is the entire span in case none of the 3 groups matched anything)
			int index = 0;

			// Keeps the highest group that succeeded, e.g. 1 for a line-break match.
			for (int i = 1; i < groups.getCount(); ++i)
			{
				index = groups.get(i).isSuccess() ? i : index;
			}

			index = index > 0 ? index : groups.getCount() - 1;
			boolean isLastGroup = (index == groups.getCount() - 1); // match is from the 3rd group

			if (isLastGroup)
			{
				appendBreak(groups.get(groups.getCount() - 1).getValue());
			}
			else
			{
				String text2 = groups.get(index).getValue();

				if (com.belvovio.watermark.internal.util.StringUtil.isNotNullOrEmpty(text2))
				{
					// Character 11 writes CR_LF, 12 writes a page break only when ForcePageBreaks
					// is on, and any other break is dropped with a warning.
					switch (text2.charAt(0))
					{
						case 11:
						{
							appendBreak(BreakType.CR_LF);
							break;
						}

						case 12:
						{
							if (options.getForcePageBreaks())
							{
								appendBreak(BreakType.PAGE_BREAK);
							}

							break;
						}

						default:
						{
							TableLayout.addIssue(document.getWarningCallback(), 12, "Unexpected break, ignored.", new Object[0]);
							break;
						}
					}
				}
			}
		}
	}

	private void appendEncoded(String text)
	{
		for (int i = 0; i < text.length(); ++i)
		{
			output.append(com.belvovio.watermark.internal.util.CharConverter.convert(text.charAt(i)));
		}
	}

	private String getListLabel(ListLabel label)
	{
		if (options.getSimplifyListLabels())
		{
			ListLabelValue labelNumber = label.getLabelNumber();
			StringBuilder value = new StringBuilder();

			ListLevel3 level;
			// Style 23 gives two spaces per level index and then that level's bullet, so index 1
			// yields '  >'. Other styles join each level's number with a dot, so numbers 1, 3, 2
			// at index 2 give '1.3.2.'.
			if ((level = labelNumber.getListLevel()).getNumberStyle() == 23)
			{
				for (int i = 0; i < level.getLevelIndex(); i++)
				{
					com.belvovio.watermark.internal.util.ColorUtils.append(value, "  ");
				}

				value.append(listBullets[level.getLevelIndex()]);
			}
			else
			{
				for (int i = 0; i <= level.getLevelIndex(); i++)
				{
					value.append(labelNumber.getNumber(i));
					value.append('.');
				}
			}

			return value.toString();
		}

		return label.getLabelString();
	}

	private void appendBreak(String breakText)
	{
		// Null or empty text is dropped, including the empty spans that group 3 can match.
		if (!com.belvovio.watermark.internal.util.StringUtil.isNotNullOrEmpty(breakText))
		{
			return;
		}

		// Inside a table with layout preserved, text goes to the innermost layout instead of the
		// output.
		if (options.getPreserveTableLayout() && (tableStack.size() > 0))
		{
			currentTable().appendText(breakText);
		}
		else
		{
			appendEncoded(breakText);
		}
	}

	private TableCellLayout currentTable()
	{
		com.belvovio.watermark.internal.c.a.ms.d.collections.ObjectStack stack;
		return (stack = tableStack).size() > 0 ? ((TableCellLayout) tableStack.peek()) : null;
	}
}
