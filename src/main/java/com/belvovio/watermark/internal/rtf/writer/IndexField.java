/*
 * Builds an index field's result in four steps: validate the field, gather index entries, write
 * them through a DocumentBuilder, and report the content. Validation covers the location, the \p
 * letter range and the \b bookmark. Entries come from the whole document or a bookmarked range,
 * and are written as styled paragraphs with optional letter headings, nested subentries, page
 * numbers and cross-references. execute stores an IndexBuildState in indexState only for the
 * duration of insertEntries, and insertEntries, insertPageNumbers and the text helpers all read
 * options and the builder from it. Page-number text is buffered in a StringBuilder and written by
 * flushFormattedText whenever bold or italic formatting changes. A pending reference kept in
 * indexState lets repeated references to the same page print once.
 */
package com.belvovio.watermark.internal.rtf.writer;

import java.util.Iterator;

import com.belvovio.watermark.internal.util.AttributeNameIndex;
import com.belvovio.watermark.internal.util.ColorUtils;
import com.belvovio.watermark.internal.util.StringHelper;
import com.belvovio.watermark.internal.util.StringUtil;
import com.belvovio.watermark.internal.common.TextDirection;
import com.belvovio.watermark.internal.common.TextDirectionConverter;

public class IndexField
	extends FieldBase
	implements FieldSwitchProvider
{
	IndexField(FieldStart start, FieldSeparator separator, FieldCode end)
	{
		super(start, separator, end);
	}

	@Override
	final FieldUpdateResult execute() throws Exception
	{
		// validateIndex reports the first failing check; any error becomes the field result and
		// nothing is written.
		IndexValidationResult index = validateIndex(getUpdateContext());
		if (index.isError())
		{
			return new FormatOptions(this, index.getErrorMessage());
		}
		
		WorkbookContext context = index.getOptions();
		IndexEntryGroup entries;
		// With a \b bookmark, entries are collected only between its start and end; otherwise the
		// whole document is scanned.
		if (context.hasBookmark())
		{
			Bookmark bookmark = index.getBookmark();
			entries = IndexEntryGroup.create(context, 
							new RtfNodeVisitor(bookmark.getBookmarkStart(), false, bookmark.getBookmarkEnd(), false));
		}
		else
		{
			entries = IndexEntryGroup.create(context, getStart().getDocument());
		}
		
		if (!entries.hasEntries())
		{
			return new FormatOptions(this, "No index entries found.");
		}

		// With \s, a SequenceFieldHandler is added to the update context and this field is
		// registered in its sequence registry, which insertPageNumbers later queries for the
		// sequence values of referenced fields.
		if (context.hasSequenceName())
		{
			SequenceFieldHandler sequenceField = new SequenceFieldHandler(getUpdateContext(), new Visitor(this));
			getUpdateContext().addHandler(sequenceField);
			getUpdateContext().getSequenceRegistry().register(this);
		}

		getUpdateTracker().beginUpdate();

		DocumentBuilder builder = FieldBuilderHelper.createBuilder(this);
		int columnCount = 0;
		int columnSpacing = 0;
		// Column count and spacing of the builder's current section are saved. Section 0 then gets
		// the requested column count with spacing 720, and the saved values are written back to
		// section 0 after the entries.
		if (context.hasColumns())
		{
			SectionProperties sectionProperties = builder.getCurrentSection().getSectionProperties();
			
			columnCount = sectionProperties.getColumnsCount();
			columnSpacing = sectionProperties.getColumnSpacing();
			restoreColumns(builder, context.getColumnCount(), 720);
		}

		// indexState is non-null only around insertEntries; the helpers that read it would
		// dereference null if called outside this window.
		indexState = new IndexBuildState(context, builder);
		insertEntries(null, entries, 1);
		indexState = null;
		
		if (context.hasColumns())
		{
			builder.moveTo(getEnd());
			restoreColumns(builder, columnCount, columnSpacing);
		}

		getUpdateTracker().endUpdate();

		return new IndexContentResult(this);
	}

	/**
	 * Build state shared by insertEntries and the page-number helpers during one execute call;
	 * null at other times.
	 */
	private IndexBuildState indexState;

	/**
	 * Checks stop at the first failure: the field start needs an ancestor of type 3, then a \p
	 * range, if present, must be valid, then a \b bookmark must exist and also start under a type
	 * 3 ancestor. A bookmark found in a disallowed place is reported as undefined. context stays
	 * null when the location check fails, because it is only built in the second condition.
	 */
	private IndexValidationResult validateIndex(FieldUpdateContext indexCollector) throws Exception
	{
		String error = null;
		WorkbookContext context = null;
		Bookmark bookmark = null;
		if (!isAllowedIndexLocation(getStart()))
		{
			error = "Error! Index not allowed in footnote, endnote, header, footer, or comment.";
		}
		else if ((context = new WorkbookContext(this)).hasLetterRange() && !context.isLetterRangeValid())
		{
			error = "Error! Not a valid range of characters.";
		}
		else if (context.hasBookmark())
		{
			if ((bookmark = indexCollector.findBookmark(context.getBookmarkName())) != null)
			{
				if (!isAllowedIndexLocation(bookmark.getBookmarkStart()))
				{
					bookmark = null;
				}
			}
			
			if (bookmark == null)
			{
				error = "Error! Bookmark not defined.";
			}
		}

		return new IndexValidationResult(error, context, bookmark);
	}

	private static boolean isAllowedIndexLocation(RtfNode node)
	{
		return node.findAncestor(3) != null;
	}

	/**
	 * Moves the builder to section 0 and sets its column count and spacing there; the builder is
	 * left in that section.
	 */
	private static void restoreColumns(DocumentBuilder builder, int columnCount, int columnSpacing)
	{
		builder.moveToSection(0);
		SectionProperties sectionProperties = builder.getCurrentSection().getSectionProperties();
		sectionProperties.setColumnsCount(columnCount);
		sectionProperties.setColumnSpacing(columnSpacing);
	}

	/**
	 * Writes one level of entries and recurses for their subentries. Level n uses style 9 + n
	 * (level 1 uses 10, level 9 uses 18), and a tenth level that has entries throws. insertNode is
	 * null when each entry gets its own paragraph; under \r it is the parent entry's marker, so
	 * subentries are written into the parent's line.
	 */
	private void insertEntries(RtfNode insertNode, IndexEntryGroup entries, int level) throws Exception
	{
		if (!entries.hasEntries())
		{
			return;
		}

		boolean isPrincipalEntry = level == 1;
		// Letter headings apply only to main entries, and only when \h is given.
		boolean formatIndexWithGroups = isPrincipalEntry && indexState.getOptions().hasHeading();

		int entryStyle;
		switch (level)
		{
			case 1:
				entryStyle = 10;
				break;
			case 2:
				entryStyle = 11;
				break;
			case 3:
				entryStyle = 12;
				break;
			case 4:
				entryStyle = 13;
				break;
			case 5:
				entryStyle = 14;
				break;
			case 6:
				entryStyle = 15;
				break;
			case 7:
				entryStyle = 16;
				break;
			case 8:
				entryStyle = 17;
				break;
			case 9:
				entryStyle = 18;
				break;
			default:
				throw new IllegalArgumentException("Parameter name: subentryLevel");
		}

		// groupByLetter holds the current heading letter as a char code, and 0 means none yet, so
		// the first lettered entry always opens a heading. Example: entries "apple", "Avocado",
		// "beet" give headings for A and B only, since letters are upper-cased before comparing.
		int groupByLetter = 0;
		for (int i = 0; i < entries.getCount(); i++)
		{
			String entryText = entries.getText(i);
			int entryStart = StringUtil.indexOfFirstLetter(entryText);
			if (entryStart == -1)
			{
				// No letter in the entry text: only its subentries are inserted.
				insertEntries(insertNode, entries.getChild(i), level + 1);
				continue;
			}

			if (formatIndexWithGroups)
			{
				char letterGroup = StringUtil.toUpper(entryText.charAt(entryStart));
				if (groupByLetter != letterGroup)
				{
					groupByLetter = letterGroup;

					// The heading paragraph is started before the entry's own paragraph, so it
					// comes before the first entry of its letter.
					FieldBuilderHelper.startParagraph(this, indexState.getBuilder(), 33);
					FieldBuilderHelper.resetRunFormat(indexState.getBuilder(), null);
					ParaHost indexHeadingPara = indexState.getBuilder().getCurrentParagraph();
					FieldBuilderHelper.applyParagraphDefaults(indexState.getBuilder().getDocument(), indexHeadingPara);
					
					ParagraphProperties2 paraProps = indexHeadingPara.getParagraphAttributes();
					paraProps.setAttr(1050, true);

					String heading = indexState.getOptions().getHeading(letterGroup);
					ResultTextWriter.write(this, indexState.getBuilder(), heading);
				}
			}

			// Without an insertion node the entry gets a new paragraph with a marker node.
			RtfNode entryNode = insertNode;
			if (entryNode == null)
			{
				FieldBuilderHelper.startParagraph(this, indexState.getBuilder(), entryStyle);
				FieldBuilderHelper.resetRunFormat(indexState.getBuilder(), null);
				entryNode = FieldBuilderHelper.insertMarker(indexState.getBuilder());
				indexState.getBuilder().moveTo(entryNode);
			}

			IndexEntryGroup subEntries = entries.getChild(i);
			// Under \r, subentries join their parent's line: the first subentry of a parent
			// without page references is introduced by ": ", and every later non-main entry by ";
			// ". Example: "Fruit" with no pages and subentries "apple" and "pear" reads "Fruit:
			// apple; pear".
			if (indexState.getOptions().getRunSubentriesOnSameLine())
			{
				if (i == 0 && level == 2 && !entries.hasPageReferences())
				{
					ResultTextWriter.write(this, indexState.getBuilder(), ": ");
				}
				else if (level != 1)
				{
					ResultTextWriter.write(this, indexState.getBuilder(), "; ");
				}
			}

			// first is the node before the marker before copying, so the nodes from first's next
			// sibling up to the marker's previous sibling are exactly the copied entry text. Only
			// their leading and trailing whitespace runs are trimmed.
			RtfNode first = entryNode.getPreviousSibling();
			appendEntryContent(subEntries.getContentRange(), entryNode, entryStyle);
			RtfNode trimFrom = first != null ? first.getNextSibling() : entryNode.getParentNode().getFirstChild();
			RtfNode trimTill = entryNode.getPreviousSibling();
			trimAdjacentWhitespace(trimFrom, trimTill, true);
			trimAdjacentWhitespace(trimTill, trimFrom, false);

			insertPageNumbers(entryNode, subEntries, entryStyle);
			// Without \r the marker is removed once the page numbers are in, and subentries get
			// their own paragraphs. With \r it stays for the subentries and is removed after them,
			// at the main level only.
			if (!indexState.getOptions().getRunSubentriesOnSameLine())
			{
				entryNode.remove();
				entryNode = null;
			}
			
			insertEntries(entryNode, subEntries, level + 1);
			
			if (isPrincipalEntry && indexState.getOptions().getRunSubentriesOnSameLine())
			{
				entryNode.remove();
			}
		}
	}

	/**
	 * Copies a node range to insertNode through a RangeProcessor for that range, followed by a
	 * StyleProcessor applying styleId with this document's styles.
	 */
	private void appendEntryContent(RtfNodeVisitor source, RtfNode insertNode, int styleId) throws Exception
	{
		CompositeNodeProcessor writer = new CompositeNodeProcessor();
		writer.add(new RangeProcessor(source));
		writer.add(new StyleProcessor(styleId, getStart().getDocument().getStyles()));

		NodeRangeCopier.copy(source, insertNode, writer, null, true);
	}

	/**
	 * Walks from "from" using getAdjacentSibling(forward) over nodes of type 21. Whitespace-only
	 * runs are removed; the first run with text is trimmed at its start (forward) or end
	 * (backward), and that ends the walk. The walk also ends at a node of another type or right
	 * after removing till.
	 */
	private static void trimAdjacentWhitespace(RtfNode from, RtfNode till, boolean forward)
	{
		while (from.getNodeType() == 21)
		{
			RtfTextRun run = (RtfTextRun)from;
			from = from.getAdjacentSibling(forward);
			
			if (!StringUtil.isNullOrWhiteSpace(run.getText()))
			{
				run.setText(forward ? StringHelper.trimStart(run.getText()) : StringHelper.trimEnd(run.getText()));
				break;
			}
			
			run.remove();
			if (run == till)
			{
				break;
			}
		}
	}

	/**
	 * The level parameter receives the entry's style id and is passed on as a style to
	 * appendEntryContent. A first pass writes page numbers and skips cross-references, and a
	 * second pass appends the cross-references.
	 */
	private void insertPageNumbers(RtfNode insertNode, IndexEntryGroup entries, int level) throws Exception
	{
		if (!entries.hasPageReferences())
		{
			return;
		}

		indexState.resetPageNumbers();
		// -1 means no previous reference, so the first reference always calls
		// flushPendingPageNumbers, which does nothing while no entry is pending.
		int lastPage = -1;
		int lastSequenceValue = -1;

		Iterator iterator = entries.getPageReferences().iterator();
		while (iterator.hasNext())
		{
			PageReference entry = (PageReference)iterator.next();
			if (entry.getEntryField().hasCrossReference())
			{
				continue;
			}

			// Without \s both values stay 0, so only page numbers tell references apart. With \s,
			// a range reference reads its start and end from a SequenceRangeValue, and a single
			// reference takes getValue truncated to int.
			int startValue = 0;
			int endValue = 0;
			if (indexState.getOptions().hasSequenceName())
			{
				SequenceValue field = getUpdateContext().getSequenceRegistry().find(entry.getField());

				if (entry.isPageRange())
				{
					SequenceRangeValue rangeField = (SequenceRangeValue)field;
					startValue = rangeField.getStartValue();
					endValue = rangeField.getEndValue();
				}
				else
				{
					startValue = (int)field.getValue();
				}
			}

			// The flush uses lastSequenceValue, the value belonging to the pending entry, before
			// both trackers move on. Example: for pages 3, 3, 5 without \s, the second 3 matches
			// both trackers and triggers no flush, while 5 differs and flushes first.
			if (entry.getPageNumber() != lastPage || startValue != lastSequenceValue)
			{
				flushPendingPageNumbers(lastSequenceValue);

				lastPage = entry.getPageNumber();
				lastSequenceValue = startValue;
			}

			if (entry.getEntryField().hasPageRangeBookmarkName() && !entry.isRangeCollapsed())
			{
				if (entry.isPageRange())
				{
					// A range starts at the pending entry when there is one, so earlier references
					// on the same page fold into the range start.
					PageReference first = indexState.hasPendingEntry() ? indexState.getPendingEntry() : entry;

					StringBuilder builder = createSeparatorBuilder();
					appendPageNumber(builder, null, first, first.getPageNumber(), startValue);

					appendText(builder, indexState.getOptions().getPageRangeSeparator(), first.getEntryField(), null);

					appendPageNumber(builder, null, entry, entry.getEndPageNumber(), endValue);

					appendPageEntry(builder, entry);
				}
				else
				{
					// A bookmark entry that is not a range writes the error text with run
					// attribute 60 set to ENABLED, plus 250 when bidi text is supported on update.
					// The saved run properties are restored before the page number is added.
					flushPendingPageNumbers(startValue);

					StringBuilder builder = createSeparatorBuilder();
					flushFormattedText(builder, (IndexEntryField)null);

					CharacterProperties properties = indexState.getBuilder().getRunProperties();
					RunAttrReader writer = indexState.getBuilder();
					writer.setRunAttr(60, AttrMarker.ENABLED);
					if (indexState.getBuilder().getDocument().getFieldOptions().isBidiTextSupportedOnUpdate())
					{
						writer.setRunAttr(250, AttrMarker.ENABLED);
					}
					
					ResultTextWriter.write(this, indexState.getBuilder(), "Error! Not a valid bookmark in entry on page ");
					indexState.getBuilder().setRunProperties(properties, false);
					
					appendPageNumber(builder, null, entry, entry.getPageNumber(), startValue);
					appendPageEntry(builder, entry);
				}
			}
			else if (!indexState.hasPendingEntry())
			{
				indexState.setPendingEntry(entry);
			}
		}

		flushPendingPageNumbers(lastSequenceValue);

		if (!entries.hasCrossReferences())
		{
			return;
		}

		// Cross-references are written from the last page reference to the first.
		for (int i = entries.getPageReferences().size() - 1; i >= 0; i--)
		{
			PageReference entry = (PageReference)entries.getPageReferences().get(i);
			if (entry.getEntryField().hasCrossReference())
			{
				String pageSeparator = null;
				// Before any page number has been written, \e is used if present, else \k; after
				// that, \l separates each cross-reference.
				if (indexState.hasWrittenPageNumbers())
				{
					pageSeparator = indexState.getOptions().getPageNumberListSeparator();
				}
				else
				{
					pageSeparator = hasPageNumberSeparator()
										? indexState.getOptions().getPageNumberSeparator()
										: indexState.getOptions().getCrossReferenceSeparator();
				}

				ResultTextWriter.write(this, indexState.getBuilder(), pageSeparator);
				appendEntryContent(entry.getEntryField().getCrossReferenceRange(), insertNode, level);
				indexState.completePageEntry();
			}
		}
	}

	/**
	 * Writes the pending entry's page number, preceded by the right separator; does nothing when
	 * no entry is pending.
	 */
	private void flushPendingPageNumbers(int sequenceValue) throws Exception
	{
		if (!indexState.hasPendingEntry())
		{
			return;
		}

		StringBuilder builder = createSeparatorBuilder();
		PageReference entry = indexState.getPendingEntry();
		appendPageNumber(builder, null, entry, entry.getPageNumber(), sequenceValue);
		appendPageEntry(builder, entry);
	}

	/**
	 * \e precedes an entry's first page number and \l each later one. Example: with \e ", " and \l
	 * "; " the line reads "Fruit, 3; 5".
	 */
	private StringBuilder createSeparatorBuilder()
	{
		String separatorType = indexState.hasWrittenPageNumbers()
				? indexState.getOptions().getPageNumberListSeparator()
				: indexState.getOptions().getPageNumberSeparator();

		return new StringBuilder(separatorType);
	}

	private void appendPageEntry(StringBuilder separator, PageReference entry) throws Exception
	{
		flushFormattedText(separator, entry.getEntryField());
		indexState.completePageEntry();
	}

	/**
	 * The page number is formatted in the page number style of the section holding the referenced
	 * field. With \s the text becomes sequence value, \d separator, then page, so sequence 2, \d
	 * "-" and page 7 give "2-7".
	 */
	private void appendPageNumber(StringBuilder separator,
								  IndexEntryField prevFormat,
								  PageReference entry,
								  int pageNumber,
								  int sequenceValue) throws Exception
	{
		ReferencedField referencePage = entry.getField();

		final String pageNumberText = PageNumberFormatter.format(
				pageNumber, 
				((Section)(referencePage.getStart().getAncestor(2))).getPageSetup().getPageNumberStyle(),
				false);

		appendText(separator,
				   indexState.getOptions().hasSequenceName() ? Integer.toString(sequenceValue) : pageNumberText,
				   null,
				   entry.getEntryField());

		if (indexState.getOptions().hasSequenceName())
		{
			ColorUtils.append(separator, indexState.getOptions().getSequenceSeparator());
			ColorUtils.append(separator, pageNumberText);
		}
	}

	private void appendText(StringBuilder separator, String text, IndexEntryField lastFormat, IndexEntryField nextFormat) throws Exception
	{
		// Flush the pending text when bold or italic formatting changes.
		if ((hasBoldFormat(nextFormat) != hasBoldFormat(lastFormat)) ||
			(hasItalicFormat(nextFormat) != hasItalicFormat(lastFormat)))
		{
			// lastFormat null means plain text. Example: appendPageNumber passes null as last and
			// the entry field as next, so for a bold entry the plain separator is written first
			// and the number waits for appendPageEntry to write it bold.
			flushFormattedText(separator, lastFormat);
		}

		ColorUtils.append(separator, text);
	}

	/**
	 * Empties the buffer and writes its text. For bold or italic, attributes 60 and 70 (and 250
	 * and 260 under bidi support) are flipped, then the saved run properties are restored after
	 * the write so later text keeps the earlier formatting.
	 */
	private void flushFormattedText(StringBuilder separator, IndexEntryField lastEntry) throws Exception
	{
		if (separator.length() == 0)
		{
			return;
		}

		String pendingText = separator.toString();
		separator.setLength(0);

		final boolean isBold = hasBoldFormat(lastEntry);
		final boolean isItalic = hasItalicFormat(lastEntry);
		if (!isBold && !isItalic)
		{
			ResultTextWriter.write(this, indexState.getBuilder(), pendingText);
			return;
		}

		CharacterProperties properties = indexState.getBuilder().getRunProperties();
		boolean usesBiDi = indexState.getBuilder().getDocument().getFieldOptions().isBidiTextSupportedOnUpdate();
		if (isBold)
		{
			applyRunAttribute(indexState.getBuilder(), 60);
		}

		if (isItalic)
		{
			applyRunAttribute(indexState.getBuilder(), 70);
		}

		if (isBold && usesBiDi)
		{
			applyRunAttribute(indexState.getBuilder(), 250);
		}

		if (isItalic && usesBiDi)
		{
			applyRunAttribute(indexState.getBuilder(), 260);
		}
		
		ResultTextWriter.write(this, indexState.getBuilder(), pendingText);
		indexState.getBuilder().setRunProperties(properties, false);
	}

	private static boolean hasBoldFormat(IndexEntryField entry)
	{
		return entry != null && entry.isBold();
	}

	private static boolean hasItalicFormat(IndexEntryField entry)
	{
		return entry != null && entry.isItalic();
	}

	/**
	 * Sets the attribute to the inverse of its current resolved value rather than forcing it on,
	 * so an attribute that is already set gets flipped.
	 */
	private static void applyRunAttribute(RunAttrReader writer, int attrId)
	{
		Object attr = FieldFactory.resolveRunAttr(writer, attrId);
		writer.setRunAttr(attrId, ((AttrMarker)attr).invert());
	}

	@Override
	final TextDirection getParagraphDirection()
	{
		// Direction comes from the bidi setting of the section holding the field start.
		return TextDirectionConverter.fromBidi(((Section)(getStart().getAncestor(2))).getSectionProperties().getBidi());
	}

	/**
	 * Runs the same checks as execute against the given context without building anything.
	 */
	final boolean hasIndexError(FieldUpdateContext indexCollector) throws Exception
	{
		IndexValidationResult locateResult = validateIndex(indexCollector);
		return locateResult.isError();
	}

	/// Gets field switches classification data.
	/// "\r", "\y" are 1.
	/// @deprecated 
	@Override
	@Deprecated
	public int getSwitchType(String switchName)
	{
		// Positions 0 and 1 in switchNames give 1, positions 2 to 13 give 2, and a name not found
		// gives 0.
		switch (switchNames.indexOf(switchName))
		{
			case 0:
			case 1:
				return 1;
			case 2:
			case 3:
			case 4:
			case 5:
			case 6:
			case 7:
			case 8:
			case 9:
			case 10:
			case 11:
			case 12:
			case 13:
				return 2;
			default:
				return 0;
		}
	}

	/// Gets # command argument classification.
	/// @deprecated 
	@Override
	@Deprecated
	public int getTranslatableArgumentType(int argumentNumber)
	{
		return 0;
	}

	/**
	 * getSwitchType depends on this order, so \r and \y must stay first.
	 */
	private static final AttributeNameIndex switchNames = new AttributeNameIndex(
			new String[]{"\\r", "\\y", "\\b", "\\c", "\\d", "\\e", "\\f", "\\g", "\\h", "\\k", "\\l", "\\p", "\\s", "\\z"});

	/// [ \b "bookmarkname" ]
	public String getBookmarkName()
	{
		return getFieldCode().getSwitchValue("\\b");
	}

	/// Gets the integer argument of the \c switch.
	final int getSequenceType()
	{
		return getFieldCode().getSwitchIntValue("\\c");
	}

	/// [ \d "separator" ]
	public String getSequenceSeparator()
	{
		return getFieldCode().getSwitchValue("\\d");
	}

	/// [ \e "separator" ]
	public String getPageNumberSeparator()
	{
		return getFieldCode().getSwitchValue("\\e");
	}

	/// Gets the value indicating whether \e switch is specified.
	public boolean hasPageNumberSeparator()
	{
		return getFieldCode().hasSwitch("\\e");
	}

	/// [ \f entrytype ]
	public String getEntryType()
	{
		return getFieldCode().getSwitchValue("\\f");
	}

	/// [ \g "separator" ]
	public String getPageRangeSeparator()
	{
		return getFieldCode().getSwitchValue("\\g");
	}

	/// [ \h "headingtext" ]
	public String getHeading()
	{
		return getFieldCode().getSwitchValue("\\h");
	}

	/// [ \k "separator" ]
	public String getCrossReferenceSeparator()
	{
		return getFieldCode().getSwitchValue("\\k");
	}

	/// [ \l "separator" ]
	public String getPageNumberListSeparator()
	{
		return getFieldCode().getSwitchValue("\\l");
	}

	/// [ \p "range" ]
	public String getLetterRange()
	{
		return getFieldCode().getSwitchValue("\\p");
	}

	/// [ \r ]
	public boolean getRunSubentriesOnSameLine()
	{
		return getFieldCode().hasSwitch("\\r");
	}

	/// [ \s "sequencename" ]
	public String getSequenceName()
	{
		return getFieldCode().getSwitchValue("\\s");
	}

	/// Gets the value indicating whether sequence name is specified.
	public boolean hasSequenceName()
	{
		return getFieldCode().hasSwitch("\\s");
	}

	/// [ \y ]
	public boolean getUseYomi()
	{
		return getFieldCode().hasSwitch("\\y");
	}

	/// [ \z hexcode ]
	public String getLanguageId()
	{
		return getFieldCode().getSwitchValue("\\z");
	}
}
