package com.belvovio.watermark.internal.rtf.writer;

import java.util.HashMap;

/// <summary> Writes the lines of a text stream into a document,
/// formatting detected list items as lists.
/// 
/// </summary>
final class ListWriter
{
	private DocumentBuilder builder;
	private boolean useNumbering = true;
	private TextLineParser lineReader;
	private HashMap listMap;
	private double normalCharWidth = -1;
	private ParagraphItem previousItem;

	/// <summary> Initializes a new instance of ListWriter.
	/// 
	/// </summary>
	ListWriter(boolean useNumbering)
	{
		this.useNumbering = useNumbering;
	}

	ListWriter()
	{
		this(true);
	}

	/// <summary> Reads a plain text stream into the document: the loader's name for write.
	/// 
	/// </summary>
	final void read(com.belvovio.watermark.internal.io.DataStream stream, WordDocument document,
		com.belvovio.watermark.internal.util.Charset2 encoding)
		throws Exception
	{
		write(stream, document, encoding);
	}

	/// <summary> Writes the text of the stream into the document.
	/// 
	/// </summary>
	final void write(com.belvovio.watermark.internal.io.DataStream stream, WordDocument document,
		com.belvovio.watermark.internal.util.Charset2 encoding)
		throws Exception
	{
		// Without an encoding, detection is tried first, and the platform default is the fallback.
		if (encoding == null)
		{
			DocumentReader reader = new DocumentReader();
			if ((encoding = reader.detectFormat(stream, null).getEncoding()) == null)
			{
				encoding = com.belvovio.watermark.internal.util.Charset2.getDefault();
			}
		}

		builder = new DocumentBuilder(document);
		applyDefaultFont(builder);

		lineReader = new TextLineParser(new com.belvovio.watermark.internal.c.a.ms.d.io.StreamReader(stream.getBaseStream(), com.belvovio.watermark.internal.encoding.Encoding.getEncoding(encoding.getName())), useNumbering);
		listMap = new HashMap();
		// Reset so the width is measured again with this builder's font.
		normalCharWidth = -1;

		for (ParagraphItem item : lineReader.parseItems())
		{
			if (item.getListItem() != null)
			{
				ListOverride list;
				// A list item joins the list of the item it continues, otherwise that of its
				// previous item, otherwise a new list (1 when numbered, 0 otherwise). Every list
				// item is stored in listMap so later items can find their list.
				if (item.getListItem().getContinuedItem() != null)
				{
					list = (ListOverride) listMap.get(item.getListItem().getContinuedItem());
				}
				else if (item.getListItem().getPreviousItem() != null)
				{
					list = (ListOverride) listMap.get(item.getListItem().getPreviousItem());
				}
				else
				{
					list = builder.getDocument().getLists().add(item.getListItem().getListType().isNumbered() ? 1 : 0);
				}

				listMap.put(item, list);

				/* write the paragraph as a list item */
				builder.getListFormat().setList(list);

				ListItemInfo listItem = item.getListItem();
				builder.getListFormat().setListLevelNumber(listItem.getListLevelNumber());

				builder.getListFormat().getListLevel().setNumberStyle(listItem.getListType().getNumberStyle());
				applyCourierFont(builder.getListFormat().getListLevel().getFont());
				builder.getListFormat().getListLevel().setNumberFormat(listItem.getListType().getNumberFormat(listItem.getListLevelNumber()));

				double listIndent, textIndent;
				listIndent = indentWidth(item.getListItem().getIndent());
				// The label text plus two spaces gives a hanging indent. For example, with an
				// indent of 4 and label "1.", the text sits at 8 character widths and the first
				// line starts 4 widths further left, where the label goes.
				textIndent = measureWidth(item.getListItem().getText() + "  ");

				builder.getParagraphFormat().setLeftIndent((double)(listIndent + textIndent));
				builder.getParagraphFormat().setFirstLineIndent(-textIndent);
				builder.writeln(item.getText());

				// A page-break mark on the source line becomes a break inserted after the
				// paragraph.
				if (item.isPageBreak())
				{
					builder.insertBreak(2);
				}
			}
			else
			{
				// write any item as a normal paragraph.
				clearPreviousList();

				String text;
				// Normal paragraphs start at the margin, and their source indent becomes a
				// first-line indent in character widths.
				builder.getParagraphFormat().setLeftIndent(indentWidth(0));
				builder.getParagraphFormat().setFirstLineIndent(indentWidth(item.getIndent()));
				builder.writeln(text = item.getText());

				if (item.isPageBreak())
				{
					builder.insertBreak(2);
				}
			}

			previousItem = item;
		}

		// Also clears list formatting after the last item.
		clearPreviousList();

		// finally patch the document.
		builder.getDocument().accept(new DocumentPatcher());
	}

	/// <returns> the width in points of the given number of characters
	/// </returns>
	private double indentWidth(int level)
		throws Exception
	{
		// Measured once per write from a "w". Since all text uses Courier New, every character has
		// this width.
		if (normalCharWidth < 0)
		{
			normalCharWidth = measureWidth(ListWriter.NORMAL_WIDTH_CHAR);
		}

		return normalCharWidth * level;
	}

	/// <summary> Clears the list state of the previously written paragraphn if there
	/// was a list.
	/// 
	/// </summary>
	private void clearPreviousList()
	{
		// Needed only after a list item, so the list formatting does not carry over into the next
		// paragraph.
		if (previousItem != null && previousItem.getListItem() != null)
		{
			builder.getListFormat().removeNumbers();
		}
	}

	/// <returns> the width of the text in points using the font of the current builder,
	/// or of a builder set to Courier New 10.5 point if there is none yet.
	/// </returns>
	private double measureWidth(String text)
		throws Exception
	{
		// Before write creates the builder, a throwaway Courier New 10.5 builder supplies the
		// font.
		DocumentBuilder tempBuilder = builder == null ? ListWriter.createDefaultBuilder() : builder;

		FontFormat font = tempBuilder.getFont();

		com.belvovio.watermark.internal.util.FontInfo fontInfo = tempBuilder.getDocument().getFontInfos().getFontInfo(font.getName(), (float)font.getSize(), (font.getBold() ? java.awt.Font.BOLD : 0) | (font.getItalic() ? java.awt.Font.ITALIC : 0));
		return fontInfo.getTextWidth(text);
	}

	private static void applyDefaultFont(DocumentBuilder builder)
	{
		if (builder != null)
		{
			applyCourierFont(builder.getFont());
		}
	}

	private static void applyCourierFont(FontFormat font)
	{
		// Both the normal and the bidi size are set.
		font.setName("Courier New");
		font.setSize(10.5);
		font.setSizeBi(10.5);
	}

	/// <summary> We use Courier for all fonts, so we can be sure that all characters are
	/// same width.
	/// </summary>
	private static final String NORMAL_WIDTH_CHAR = "w";

	/// <summary> Returns a document builder with default values for font parameters.</summary>
	/// <returns> builder with the Courier New font.
	/// </returns>
	private static DocumentBuilder createDefaultBuilder() throws Exception
	{
		DocumentBuilder dummy = new DocumentBuilder();
		ListWriter.applyDefaultFont(dummy);
		return dummy;
	}
}
