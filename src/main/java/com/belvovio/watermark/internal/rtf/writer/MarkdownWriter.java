package com.belvovio.watermark.internal.rtf.writer;

import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/**
 * Saves a document as Markdown (CommonMark 0.30, with the GitHub Flavored Markdown tables and
 * strikethrough): paragraphs apart by a blank line, headings by outline level (ATX, levels 1 to 6),
 * bold, italic and struck text, hard line breaks, and tables as pipe tables whose first row is the
 * header. Markdown characters in the text are escaped; hidden text is left out.
 */
final class MarkdownWriter extends FlowTextVisitor implements DocumentExporter
{
	private final StringBuilder output = new StringBuilder();
	private StringBuilder paragraph;
	/**
	 * The rows of the table being written, each a list of cell texts.
	 */
	private ArrayList<ArrayList<String>> tableRows;
	private ArrayList<String> row;
	private StringBuilder cell;
	private int tableDepth;

	@Override
	public SaveResult export(ImageSource source) throws Exception
	{
		walk(source.document);
		OutputStream stream = toOutputStream(source.stream);
		stream.write(toMarkdown().getBytes(StandardCharsets.UTF_8));
		stream.flush();
		return new SaveResult("text/markdown");
	}

	final String toMarkdown()
	{
		return output.toString();
	}

	@Override
	void startParagraph(ParaHost host)
	{
		paragraph = new StringBuilder();
	}

	@Override
	void endParagraph(ParaHost host)
	{
		String text = paragraph.toString();
		paragraph = null;
		if (cell != null)
		{
			// The paragraphs of a cell stay on the table row's line.
			if (cell.length() != 0)
				cell.append("<br>");
			cell.append(text.replace("|", "\\|").replace("\n", " "));
			return;
		}
		int level = getOutlineLevel(host);
		if (level >= 0 && level < 6 && text.trim().length() != 0)
		{
			for (int i = 0; i <= level; i++)
				output.append('#');
			output.append(' ').append(text.replace("\\\n", " ")).append("\n\n");
			return;
		}
		if (host.isListItem() && text.trim().length() != 0)
		{
			output.append(listMarker(host)).append(text).append("\n\n");
			return;
		}
		lastList = null;
		otherDelimiters = false;
		if (text.trim().length() != 0)
			output.append(text).append("\n\n");
	}

	/**
	 * The list of the list item written last (null after any other block), and whether that
	 * list takes the other delimiters.
	 */
	private ListOverride lastList;
	private boolean otherDelimiters;

	/**
	 * A list item's marker (CommonMark 0.30, 5.2 and 5.3): four spaces a level deeper than the
	 * first, then its number and a full stop where the level numbers (arabic, as CommonMark
	 * numbers; the number the label was worked out with) or a hyphen where it is bulleted, and a
	 * space. A list that follows another straight after takes the other delimiters (a closing
	 * parenthesis, an asterisk), as CommonMark would read the two as one list otherwise.
	 */
	private String listMarker(ParaHost host)
	{
		ParagraphListFormat format = host.getListFormat();
		ListOverride list = format.getList();
		if (lastList != null && list != lastList)
			otherDelimiters = !otherDelimiters;
		lastList = list;
		StringBuilder marker = new StringBuilder();
		for (int i = 0; i < Math.max(0, format.getListLevelNumber()); i++)
			marker.append("    ");
		ListLevel3 level = format.getListLevel();
		ListLabel label = host.getListLabel();
		if (level == null || level.getNumberStyle() == 23 || level.getNumberStyle() == 255 || label.getLabelNumber() == null)
			marker.append(otherDelimiters ? "* " : "- ");
		else
			marker.append(label.getLabelValue()).append(otherDelimiters ? ") " : ". ");
		return marker.toString();
	}

	/** For each field result being written: the destination of the link it is, or null. */
	private final java.util.ArrayDeque<String[]> links = new java.util.ArrayDeque<String[]>();

	/**
	 * A HYPERLINK field's result (ECMA-376 part 1, 17.16.5.25) is an inline link to its address
	 * (CommonMark 0.30, 6.3): its text in brackets, the destination after it in angle brackets.
	 */
	@Override
	void startFieldResult(String code)
	{
		String destination = null;
		if (paragraph != null && code.regionMatches(true, 0, "HYPERLINK", 0, 9))
		{
			FieldCodeInfo info = new FieldCodeInfo(code);
			String address = info.getArgument(0) != null ? info.getArgument(0) : "";
			String location = info.getSwitchArgument("\\l");
			destination = location != null && location.length() != 0 ? address + "#" + location : address;
		}
		if (destination != null && destination.length() != 0)
		{
			paragraph.append('[');
			links.push(new String[] {destination});
		}
		else
			links.push(new String[0]);
	}

	@Override
	void endFieldResult()
	{
		String[] link = links.poll();
		if (link != null && link.length == 1 && paragraph != null)
			paragraph.append("](<").append(link[0].replace("<", "%3C").replace(">", "%3E")).append(">)");
	}

	/**
	 * A picture as an image (CommonMark 0.30, 6.4) whose destination is the picture itself, a data
	 * URI (RFC 2397) of its PNG, JPEG or GIF bytes; a picture of another kind is left out.
	 */
	@Override
	void writePicture(ShapeBase shape, byte[] image)
	{
		if (paragraph == null)
			return;
		String type = image.length >= 4 && (image[0] & 0xFF) == 0x89 && image[1] == 'P' && image[2] == 'N' && image[3] == 'G' ? "image/png"
				: image.length >= 3 && (image[0] & 0xFF) == 0xFF && (image[1] & 0xFF) == 0xD8 ? "image/jpeg"
				: image.length >= 3 && image[0] == 'G' && image[1] == 'I' && image[2] == 'F' ? "image/gif" : null;
		if (type != null)
			paragraph.append("![](<data:").append(type).append(";base64,").append(java.util.Base64.getEncoder().encodeToString(image)).append(">)");
	}

	@Override
	void writeText(String text, RunStyle style)
	{
		if (style.hidden || paragraph == null)
			return;
		String escaped = escape(text);
		if (escaped.trim().length() == 0)
		{
			paragraph.append(escaped);
			return;
		}
		// The emphasis markers go around the text, its outer spaces outside them (CommonMark 6.2:
		// a delimiter run next to a space can't open or close emphasis).
		int start = 0;
		int end = escaped.length();
		while (start < end && escaped.charAt(start) == ' ')
			start++;
		while (end > start && escaped.charAt(end - 1) == ' ')
			end--;
		String marker = (style.bold ? "**" : "") + (style.italic ? "*" : "") + (style.strike || style.doubleStrike ? "~~" : "");
		paragraph.append(escaped, 0, start);
		paragraph.append(marker).append(escaped, start, end).append(new StringBuilder(marker).reverse());
		paragraph.append(escaped, end, escaped.length());
	}

	@Override
	void writeTab(RunStyle style)
	{
		if (paragraph != null)
			paragraph.append('\t');
	}

	@Override
	void writeLineBreak(RunStyle style)
	{
		// A backslash at the end of a line is a hard line break (CommonMark 6.7).
		if (paragraph != null)
			paragraph.append("\\\n");
	}

	@Override
	void writePageBreak(RunStyle style)
	{
	}

	@Override
	void startTable(RowCollection3 table)
	{
		if (tableDepth++ == 0)
			tableRows = new ArrayList<ArrayList<String>>();
	}

	@Override
	void endTable(RowCollection3 table)
	{
		if (--tableDepth != 0)
			return;
		int columns = 0;
		for (ArrayList<String> cells : tableRows)
			columns = Math.max(columns, cells.size());
		if (columns != 0)
		{
			for (int i = 0; i < tableRows.size(); i++)
			{
				appendRow(tableRows.get(i), columns);
				if (i == 0)
				{
					// The delimiter row follows the header row (GFM 4.10).
					output.append('|');
					for (int c = 0; c < columns; c++)
						output.append(" --- |");
					output.append('\n');
				}
			}
			output.append('\n');
		}
		tableRows = null;
	}

	@Override
	void startRow(Row tableRow)
	{
		if (tableDepth == 1)
			row = new ArrayList<String>();
	}

	@Override
	void endRow(Row tableRow)
	{
		if (tableDepth == 1 && row != null)
		{
			tableRows.add(row);
			row = null;
		}
	}

	@Override
	void startCell(CellContent content)
	{
		if (tableDepth == 1)
			cell = new StringBuilder();
	}

	@Override
	void endCell(CellContent content)
	{
		if (tableDepth == 1 && cell != null)
		{
			row.add(cell.toString());
			cell = null;
		}
	}

	private void appendRow(ArrayList<String> cells, int columns)
	{
		output.append('|');
		for (int c = 0; c < columns; c++)
			output.append(' ').append(c < cells.size() ? cells.get(c) : "").append(" |");
		output.append('\n');
	}

	/**
	 * The text with the characters that Markdown reads as markup escaped by a backslash (CommonMark
	 * 2.4: any ASCII punctuation may be escaped).
	 */
	static String escape(String text)
	{
		StringBuilder escaped = new StringBuilder(text.length());
		for (int i = 0; i < text.length(); i++)
		{
			char c = text.charAt(i);
			switch (c)
			{
				case '\\':
				case '`':
				case '*':
				case '_':
				case '[':
				case ']':
				case '<':
				case '>':
				case '#':
				case '~':
				case '|':
				case '!':
					escaped.append('\\').append(c);
					break;
				case '-':
				case '+':
				case '.':
				case ')':
					// These start a list item or thematic break only at the start of a line.
					if (escaped.length() == 0 || Character.isDigit(escaped.charAt(escaped.length() - 1)))
						escaped.append('\\');
					escaped.append(c);
					break;
				default:
					escaped.append(c);
					break;
			}
		}
		return escaped.toString();
	}
}
