/*
 * Reads text lines and turns each into a ParagraphItem, classifying it as normal text, empty, a
 * rule line or a list item. List detection in readItem looks back over the items already parsed,
 * so parseItems must add each item before reading the next line. For a list item it links the
 * nearest earlier list item it continues, and an earlier item of the same list type whose
 * numbering it carries on; the writer uses these links to choose the document list. It also strips
 * the label from the text.
 */
package com.belvovio.watermark.internal.rtf.writer;

import com.belvovio.watermark.internal.util.ListHelpers;

import java.util.ArrayList;

/// <summary> Helper class for classify lines from a TextReader.
/// 
/// </summary>
final class TextLineParser
{
	private ArrayList items;
	private com.belvovio.watermark.internal.c.a.ms.d.io.StreamReader reader;
	private ListItemDetector lineClassifier;

	TextLineParser(com.belvovio.watermark.internal.c.a.ms.d.io.StreamReader reader, boolean useNumbering)
	{
		this.reader = reader;
		this.lineClassifier = new ListItemDetector(useNumbering);
	}

	/// <returns> the items
	/// </returns>
	final ParagraphItem[] parseItems()
		throws Exception
	{
		items = new ArrayList();

		TextLine item = readItem();
		// Kind 2 ends the loop; each other known kind becomes one item holding that line's text,
		// and an unknown kind throws.
		while (item.getKind() != 2)
		{
			switch (item.getKind())
			{
				case 0:
				case 1:
				case 3:
				case 4:
				{
					ParagraphItem paragraph = new ParagraphItem();
					paragraph.setIndent(item.getIndent());
					paragraph.appendText(item.getText());
					paragraph.setListItem(item.getListItem());
					paragraph.setPageBreak(item.isPageBreak());

					ListHelpers.addAndGetIndex(items, paragraph);
					item = readItem();
					break;
				}

				default:
				{
					throw new IllegalArgumentException();
				}
			}
		}

		// Copy array 
		ParagraphItem[] result = new ParagraphItem[items.size()];
		for (int i = 0; i < items.size(); ++i)
		{
			result[i] = (ParagraphItem) items.get(i);
		}

		return result;
	}

	private TextLine readItem()
		throws Exception
	{
		String line;

		if ((line = reader.readLine()) == null)
		{
			return new TextLine(2); // Eof
		}

		String text = com.belvovio.watermark.internal.util.StringHelper.trimChar(line, ' ');

		if ("".equals(text))
		{
			TextLine result = new TextLine(3 /* empty */);
			markPageBreak(line, result);
			return result;
		}

		// Get the indent of the line; a tab counts as four spaces
		String input = line;
		int indent = 0;
		boolean spaces = true;
		// Counts leading whitespace only, so a tab followed by two spaces gives an indent of 6.
		for (int i = 0; spaces && i < input.length(); ++i)
		{
			if (input.charAt(i) == ' ')
			{
				++indent;
			}
			else if (input.charAt(i) == '\t')
			{
				indent += 4;
			}
			else
			{
				spaces = false;
			}
		}

		ListItemInfo listItem = null;
		String candidate = text;

		boolean lineOfDashesOrAsteriskOrEqualsOrTildes = false;
		// A rule needs at least five characters, all equal to a leading '*', '-', '=' or '~':
		// '-----' qualifies, but '--- -' does not.
		if ((candidate.length() >= 5) &&
			(candidate.charAt(0) == '*' || candidate.charAt(0) == '-' || candidate.charAt(0) == '='
				|| candidate.charAt(0) == '~'))
		{
			lineOfDashesOrAsteriskOrEqualsOrTildes = true;
			for (int i = 0; i < candidate.length(); ++i)
			{
				if (candidate.charAt(i) != candidate.charAt(0))
				{
					lineOfDashesOrAsteriskOrEqualsOrTildes = false;
					break;
				}
			}
		}

		int kind;
		if (lineOfDashesOrAsteriskOrEqualsOrTildes)
		{
			kind = 4; // LineRule
		}
		else
		{
			int indentArg = indent;
			String line2 = text;
			TextLineParser reader = this;

			ListItemInfo listItem2;
			if ((listItem2 = ListItemDetector.detect(line2)) != null)
			{
				listItem2.setIndent(indentArg);
				ListItemInfo listItem1 = listItem2;
				TextLineParser reader2 = reader;

				ParagraphItem list = null;
				for (int itemIndex = reader2.items.size() - 1; itemIndex >= 0; --itemIndex)
				{
					ParagraphItem item1;
					if ((item1 = (ParagraphItem) reader2.items.get(itemIndex)).getListItem() != null)
					{
						list = item1;
						break;
					}
				}

				// The new item links to the last list item only if it continues that one.
				ParagraphItem next = list != null && listItem1.isContinuationOf(list.getListItem()) ? list : null;
				listItem1.setPreviousItem(next);

				ParagraphItem previous = listItem1.getPreviousItem();
				ListItemInfo listItem3 = listItem1;
				TextLineParser reader3 = reader;

				ParagraphItem ancestor1 = null;
				ParagraphItem ancestor2 = null;
				for (int itemIndex = reader3.items.size() - 1; itemIndex >= 0; --itemIndex)
				{
					ParagraphItem item2 = (ParagraphItem) reader3.items.get(itemIndex);

					if (previous == item2)
					{
						break;
					}

					// Within the scan, a same-indent match on a type that continues at the same
					// indent wins at once. Otherwise the closest indent is kept, and on a tie the
					// later item, which is found first, stays.
					if (item2.getListItem() != null && item2.getListItem().matchesListType(listItem3))
					{
						if (item2.getListItem().getListType().continuesAtSameIndent()
							&& (item2.getListItem().getIndent() == listItem3.getIndent()))
						{
							ancestor1 = item2;
							break;
						}

						if (item2.getListItem().getListType().continuesAtNearestIndent())
						{
							if (ancestor2 == null || (Math.abs(item2.getListItem().getIndent() - listItem3.getIndent()) < Math.abs(
								ancestor2.getListItem().getIndent() - listItem3.getIndent())))
							{
								ancestor2 = item2;
							}
						}
					}

					// Stop at the start of an earlier list
					if (previous == null && (item2.getListItem() != null)
						&& (item2.getListItem().getPreviousItem() == null)
						&& item2.getListItem().canStartList())
					{
						// When there is no previous item, an earlier item that began a list itself
						// ends the scan after it has been checked.
						break;
					}
				}

				if (ancestor1 == null)
				{
					ancestor1 = ancestor2;
				}
				listItem1.setContinuedItem(ancestor1);

				// A detected label that continues nothing, has no previous item and cannot start a
				// list is dropped, so the line becomes normal text.
				listItem2 = listItem1.getContinuedItem() != null || listItem1.canStartList() || listItem1.getPreviousItem() != null ? listItem1
					: null;
			}

			listItem = listItem2;

			if (listItem != null)
			{
				kind = 1; // ListItem
				int index = 0;
				// Strips the label and the spaces after it and adds their length to indent: for
				// label '1.' in '1.  Apples', index becomes 4, leaving 'Apples'.
				for (index = listItem.getText().length(); index < text.length() && text.charAt((int)index) == ' ';
					++index)
				{
					;
				}

				text = com.belvovio.watermark.internal.util.StringHelper.removeRange(text, 0, (int)index);
				indent += index;
			}
			else
			{
				kind = 0; // NormalText
			}
		}

		TextLine result = new TextLine(text, indent, kind);

		markPageBreak(line, result);

		result.setListItem(listItem);

		return result;
	}

	private static void markPageBreak(String line, TextLine result)
	{
		// The page break flag is taken from the raw line and is set when its last character is 12.
		if (line.length() != 0 && line.charAt(line.length() - 1) == 12)
		{
			result.setPageBreak(true);
		}
	}
}
