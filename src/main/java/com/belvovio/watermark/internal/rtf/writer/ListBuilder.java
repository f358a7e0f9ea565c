/*
 * Turns nested list markup and its CSS into list formatting on the paragraphs that a document
 * builder writes. startList and endList push and pop ListLevel2 entries on a ListStack.
 * addListItem numbers and styles each item from the current CSS and stores a ListItemLayout.
 * applyListIndent then turns that layout into paragraph indents and tab stops, but only while the
 * builder is still in the item's paragraph. A nested level reuses its parent's list format until a
 * child list has closed under that parent, and indentOffset is set when the outermost level opens
 * and cleared when the stack empties.
 */
package com.belvovio.watermark.internal.rtf.writer;

import com.belvovio.watermark.internal.util.AttributeNameIndex;
import com.belvovio.watermark.internal.util.FloatUtil;
import com.belvovio.watermark.internal.util.FontInfo;
import com.belvovio.watermark.internal.util.IntegerUtil;
import com.belvovio.watermark.internal.util.StringHelper;
import com.belvovio.watermark.internal.util.StringUtil;
import com.belvovio.watermark.internal.util.ColorUtils;
import com.belvovio.watermark.internal.util.UrlUtil;

import java.util.HashMap;

final class ListBuilder {

	private DocumentBuilder docContext;
	private Paragraph3 style;
	private HtmlImporterContext imageLoader;
	private String baseUri;
	/**
	 * One entry per open list, with the innermost list on top; most methods read only the top
	 * entry.
	 */
	private ListStack levelStack;
	/**
	 * Picture-bullet shapes keyed by resolved image URL, kept in step with imageIds so that each
	 * image is added to the document's lists only once.
	 */
	private HashMap imageShapes;
	private HashMap imageIds;
	private boolean alignLeft;
	private double defaultIndent;

	/**
	 * Extra left indent added to every item's indent; it is chosen when the outermost level is
	 * pushed and reset to 0 when the last level closes.
	 */
	private double indentOffset;
	private static char[] lowerLetters = new char[] { 'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'i', 'j', 'k', 'l', 'm',
			'n', 'o', 'p', 'q', 'r', 's', 't', 'u', 'v', 'w', 'x', 'y', 'z' };
	private static char[] upperLetters = new char[] { 'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I', 'J', 'K', 'L', 'M',
			'N', 'O', 'P', 'Q', 'R', 'S', 'T', 'U', 'V', 'W', 'X', 'Y', 'Z' };

	/**
	 * Layout of the item being written; set by addListItem and cleared by endListItem and
	 * pushLevel, so applyListIndent and isAtItemStart act only inside an open item.
	 */
	private ListItemLayout currentItemLayout;

	/**
	 * The switch in addListItem depends on this order: positions 0–5 give letter labels and
	 * positions 6–7 give roman labels.
	 */
	private static final AttributeNameIndex listStyleTypes = new AttributeNameIndex("lower-alpha", "lower-latin",
			"lower-greek", "upper-alpha", "upper-latin", "upper-greek", "lower-roman", "upper-roman");

	ListBuilder(DocumentBuilder docContext, Paragraph3 style, HtmlImporterContext imageLoader, String baseUri,
			double defaultIndent, boolean alignLeft) {
		this.docContext = docContext;
		this.style = style;
		this.imageLoader = imageLoader;
		this.baseUri = baseUri;
		levelStack = new ListStack();
		imageShapes = new HashMap();
		imageIds = new HashMap();
		this.alignLeft = alignLeft;
		this.defaultIndent = defaultIndent;
	}

	final void startList(String tagName) {
		pushLevel(tagName, false);
	}

	/**
	 * Popping an empty stack is skipped. The new top is marked modified, so the next nested list
	 * pushed under it gets its own list format instead of sharing the parent's.
	 */
	final void endList() {
		if (levelStack.getCount() > 0) {
			levelStack.pop();
			if (levelStack.getCount() > 0) {
				levelStack.peek().markModified(true);
			}
		}
		if (levelStack.getCount() == 0) {
			indentOffset = 0.0;
		}
	}

	/**
	 * The item number comes from the value attribute, then a CSS counter named by content, and
	 * otherwise one past the level's current number. Each item increments the level's offset.
	 */
	final void addListItem() throws Exception {
		// A list item outside of any list opens an implicit list.
		if (levelStack.getCount() == 0) {
			pushLevel("ul", true);
		}
		ListLevel2 currentLevel = levelStack.peek();
		ListStyle newStyle;
		if ((newStyle = getCurrentStyle()) == null) {
			newStyle = currentLevel.getFallbackStyle();
		}
		String url;
		if (!StringHelper.equals((url = style.currentStyle().getUrlProperty("list-style-image")), "")) {
			url = UrlUtil.resolveUrl(baseUri, url);
		}
		boolean invisibleNumbers;
		boolean hasStyle;
		// When list-style-type is none, there is no image, and the parent style has no entries,
		// hasStyle is true. The paragraph is then not attached to any list, and the label is
		// placed inside.
		if (((invisibleNumbers = StringUtil.equalsIgnoreCase(
				style.currentStyle().getStringProperty("list-style-type"), "none"))
				&& StringHelper.equals(url, ""))
				&& (style.parentStyle().getCount() == 0)) {
			hasStyle = true;
		} else {
			hasStyle = false;
		}
		StringListValue stringListValue = null;
		CssProperty value = style.parentStyle().getProperty("content");
		if (value != null) {
			stringListValue = StringListValue.of(value.getValue());
		}
		int itemNumber;
		if (!hasStyle) {
			int valueAttr = IntegerUtil
					.parseInt(style.currentElement().getAttributeValue("value", "-1"));
			// Read before the level offset is incremented below. For example, with start 5 and no
			// earlier items, getCurrentNumber is 4 and defaultNumber is 5.
			int defaultNumber = currentLevel.getCurrentNumber() + 1;
			itemNumber = valueAttr >= 0 ? valueAttr : defaultNumber;
			if (stringListValue != null) {
				String[] contentArray;
				// A content value with exactly one entry renames the counter that the level reads
				// its number from. A missing or negative counter value falls back to 1.
				if ((contentArray = stringListValue.toArray()).length == 1) {
					currentLevel.setNumberText(contentArray[0]);
				}
				itemNumber = style.getCounterValue(currentLevel.getNumberText());
				if (itemNumber < 0) {
					itemNumber = 1;
				}
			}
			// After the first item, an explicit number or a change of style or image fetches the
			// list by its definition id again and restarts it at itemNumber. On the first item,
			// only a number that differs from the default changes startAt.
			if (currentLevel.getLevelOffset() > 0) {
				if ((itemNumber != defaultNumber)
						|| (!newStyle.isSameAs(currentLevel.getStyleOverride())
								|| !StringUtil.equalsIgnoreCase(url, currentLevel.getImageUrl()))) {
					currentLevel.setListFormat(docContext.getDocument().getLists().getList(currentLevel.getListDefId()));
					currentLevel.getLevelFormat().setStartAt(itemNumber);
				}
			} else if (itemNumber != defaultNumber) {
				currentLevel.getLevelFormat().setStartAt(itemNumber);
			}
			docContext.getListFormat().setList(currentLevel.getListFormat());
			docContext.getListFormat().setListLevelNumber(currentLevel.getLevelIndex());
		}
		// This must come after the comparison above, which checks against the previous item's
		// style and image.
		currentLevel.setStyleOverride(newStyle);
		currentLevel.setImageUrl(url);
		currentLevel.setLevelOffset(currentLevel.getLevelOffset() + 1);
		ListLevel3 listLevel = levelStack.peek().getLevelFormat();
		listLevel.setNumberStyle(newStyle.getNumberStyle());
		if (alignLeft) {
			listLevel.setAlignment(0);
		}
		if (newStyle.isCustom()) {
			String wordCss = style.currentStyle().getString("-aw-number-format");
			String wordFontCss = style.currentStyle().getString("-aw-font-family");
			// The number format and font are taken from the -aw- properties only when both are
			// non-empty; otherwise both come from the style.
			if (!StringHelper.equals(wordCss, "") && !StringHelper.equals(wordFontCss, "")) {
				listLevel.setNumberFormat(wordCss);
				listLevel.getFont().setName(wordFontCss);
			} else {
				listLevel.setNumberFormat(newStyle.getNumberFormat());
				listLevel.getFont().setName(newStyle.getFontFamily());
			}
			CssProperty wordWeightCss;
			if ((wordWeightCss = style.currentStyle().getProperty("-aw-font-weight")) != null) {
				new FontWeightApplier().apply(wordWeightCss.getValue(), listLevel.getLabelFont());
			}
		} else {
			// Builds the number format from the content value and the whole stack, then clears
			// four run-property entries from the level's formatting.
			listLevel.setNumberFormat(NumberFormatResolver.resolve(stringListValue, levelStack));
			listLevel.getRunProperties().remove(230);
			listLevel.getRunProperties().remove(235);
			listLevel.getRunProperties().remove(240);
			listLevel.getRunProperties().remove(270);
		}
		double autoWidth;
		if (!StringHelper.equals(url, "")) {
			ListLevel3 levelFormat = currentLevel.getLevelFormat();
			String imageUrl = url;
			StringHelper.equals(imageUrl, "");
			AutoShape shape = null;
			// The first use of a URL loads its bytes, wraps them in a shape, and registers the
			// shape as a picture bullet. Later uses reuse the stored shape and id.
			if (!imageShapes.containsKey(imageUrl)) {
				byte[] imageBytes;
				if ((imageBytes = imageLoader.loadImage(baseUri, imageUrl)) != null) {
					shape = new AutoShape(docContext.getDocument(), 75);
					shape.getImageFormat().setImageBytes(imageBytes);
					shape.setWrapType(0);
					int shapeId = docContext.getDocument().getLists().addPictureBullet(shape);
					imageShapes.put(imageUrl, shape);
					imageIds.put(imageUrl, Integer.valueOf(shapeId));
					levelFormat.setPictureId(shapeId);
					ImageSize shapeSize = shape.getImageFormat().getImageSize();
					shape.setSize(shapeSize.getWidthPoints(), shapeSize.getHeightPoints());
				}
			} else {
				imageShapes.containsKey(imageUrl);
				imageIds.containsKey(imageUrl);
				shape = (AutoShape) imageShapes.get(imageUrl);
				levelFormat.setPictureId(((Integer) imageIds.get(imageUrl)).intValue());
			}
			double originalHeight;
			// The label is sized 2pt taller than the image, and its width is scaled to match. For
			// example, a 20×10pt image gives a height of 12 and a width of 20*12/10 = 24.
			double targetHeight = (originalHeight = shape.getImageFormat().getImageSize().getHeightPoints()) + 2.0;
			autoWidth = shape.getImageFormat().getImageSize().getWidthPoints() * targetHeight / originalHeight;
			listLevel.getFont().setSize(targetHeight);
		} else {
			FontFormat fontFormat = new FontFormat(docContext.getRunProperties(),
					docContext.getDocument());
			// With no image, the label text is measured in the label font at the size and style of
			// the current run.
			FontInfo fontInfo = docContext.getDocument().getFontInfos().getFontInfo(listLevel.getLabelFont().getName(),
					(float) fontFormat.getSize(), fontFormat.getFontStyleFlags());
			if (!newStyle.isCustom()) {
				ListLevel2 listLevel2 = levelStack.peek();
				ListStyle styleOverride = listLevel2.getStyleOverride();
				// Read after the offset increment, so this is the number of the item being added.
				int currentNumber = listLevel2.getCurrentNumber();
				String fuzzyNumber = listLevel2.getLevelFormat().getNumberFormat();

				String numberValue = null;
				switch (listStyleTypes.indexOf(styleOverride.getListStyleType())) {
				case 0:
				case 1:
				case 2:
					// The lower-greek and upper-greek types also fall into these cases, so they
					// are measured with Latin letters.
					numberValue = toLetters(lowerLetters, currentNumber);
					break;
				case 3:
				case 4:
				case 5:
					numberValue = toLetters(upperLetters, currentNumber);
					break;
				case 6:
					numberValue = NumberFormatter.format(currentNumber, 2, false) + ".";
					break;
				case 7:
					numberValue = NumberFormatter.format(currentNumber, 1, false) + ".";
					break;
				default:
					// Other types expand the level's own number format for measuring.
					numberValue = applyNumberFormat(listLevel2.getLevelFormat().getLevelIndex(), fuzzyNumber,
							currentNumber);
					break;
				}
				String numberWithDot = numberValue;
				autoWidth = fontInfo.measureWidth(numberWithDot);
			} else {
				autoWidth = fontInfo.measureWidth(listLevel.getNumberFormat());
			}
		}
		double listPadding;
		if (FloatUtil.isNaN((listPadding = style.currentStyle().getNumberProperty("-aw-list-padding-sml")))) {
			listPadding = 0.0;
		}
		boolean isListItem = false;
		String display;
		if ((StringHelper.equals((display = style.currentStyle().getStringProperty("display")),
				"")) || (StringUtil.equalsIgnoreCase(display, "list-item"))) {
			isListItem = true;
		}
		boolean numberPositionInside = false;
		String positionWord = style.currentStyle().getStringProperty("list-style-position");
		// The label goes inside when there is no list, the level was opened implicitly, its style
		// is none, display is not list-item, or list-style-position is inside.
		if (((hasStyle) || (levelStack.peek().isUnordered()) || (levelStack.peek().isNoStyle()) || (!isListItem))
				|| (StringUtil.equalsIgnoreCase(positionWord, "inside"))) {
			numberPositionInside = true;
		}
		if (numberPositionInside) {
			listLevel.setAlignment(0);
			if ((levelStack.peek().isNoStyle()) || (!isListItem)) {
				listLevel.setTrailingCharacter(2);
			}
		}
		double textOffset = 5.0;
		// For example, an inside label 12pt wide with 3pt of list padding gives a text offset of
		// 12 + 5 + 3 = 20. An outside label uses the gap between the level's text and number
		// positions.
		if (((alignLeft) || (numberPositionInside))) {
			textOffset = autoWidth + 5.0 + listPadding;
		} else {
			textOffset = listLevel.getTextPosition() - listLevel.getNumberPosition();
		}
		// In right-to-left text, the padding on the leading side is padding-right.
		String paddingName = style.isRtl() ? "padding-right" : "padding-left";
		Length paddingLength = style.currentStyle().getLengthProperty(paddingName);
		currentItemLayout = new ListItemLayout(docContext.getCurrentNode(), getIndentBase(), paddingLength,
				new Length(textOffset, false), numberPositionInside, invisibleNumbers);
	}

	/**
	 * Levels pushed with forcePlain, which means the implicit list opened by addListItem, close
	 * together with their only item.
	 */
	final void endListItem() {
		currentItemLayout = null;
		if (levelStack.peek().isUnordered()) {
			endList();
		}
	}

	/**
	 * Does nothing unless an item is open and the builder is still in that item's paragraph.
	 */
	final void applyListIndent() {
		if (!((currentItemLayout == null) || (docContext.getCurrentNode() != currentItemLayout.getParagraph()))) {
			ListLevel2 listLevel2 = levelStack.peek();
			ListLevel3 listLevel3 = listLevel2.getLevelFormat();
			Length indentWidth = getIndentBase();
			Length textIndent = style.currentStyle().getLengthProperty("text-indent");
			Length leftAuto;
			if (currentItemLayout.isFirstLine()) {
				leftAuto = textIndent;
			} else {
				// For lines other than the first, the first-line indent is the negative of the
				// item's left indent, plus its padding, plus the difference between indent base
				// and left margin width.
				leftAuto = Length.negate(
						Length.add(
								Length.add(currentItemLayout.getLeftIndent(), currentItemLayout.getPaddingWidth()),
								Length.subtract(indentWidth, currentItemLayout.getLeftMarginWidth())));
			}
			// The paragraph indents are changed only when alignLeft is set, a width is auto, or
			// indentOffset is non-zero; otherwise the level's own indents apply.
			if ((alignLeft) || ((indentWidth.isAuto()) || ((leftAuto.isAuto())
					|| (!FloatUtil.isZero(indentOffset))))) {
				docContext.getParagraphFormat().setLeftIndent(indentWidth.getValue() + indentOffset);
				docContext.getParagraphFormat().setFirstLineIndent(leftAuto.getValue());
				Length tabIndent = null;
				// A tab stop is set on the first line only when the level's trailing character is
				// 0. On other lines it is set only when text-indent is non-zero.
				if (currentItemLayout.isFirstLine()) {
					if (listLevel3.getTrailingCharacter() == 0) {
						tabIndent = Length.add(Length.add(indentWidth, textIndent), currentItemLayout.getLeftIndent());
					}
				} else if (!FloatUtil.isZero(textIndent.getValue())) {
					tabIndent = Length.add(indentWidth, textIndent);
				}
				// Existing tab stops on both the paragraph and the level format are replaced, so
				// the only tab left is the one added here.
				docContext.getParagraphFormat().setTabStops(new TabStopList());
				if (tabIndent != null) {
					int position = style.isRtl() ? 2 : 0;
					docContext.getParagraphFormat().getTabStops().add(tabIndent.getValue() + indentOffset, position, 0);
				}
				listLevel3.getParagraphFormat().setTabStops(new TabStopList());
			}
		}
	}

	private Length getIndentBase() {
		if (style.isRtl()) {
			return style.getBoxModel().getRightPadding();
		}
		return style.getBoxModel().getLeftPadding();
	}

	/**
	 * New levels start at depth 0, because getLevelNumber returns -1 on an empty stack. From depth
	 * 9 on, a level never shares its parent's list format.
	 */
	private void pushLevel(String tagName, boolean forcePlain) {
		currentItemLayout = null;
		int levelDepth;
		boolean fallbackToPlain = (levelDepth = getLevelNumber() + 1) >= 9;
		int defId = ListLevel3.getIndex(levelDepth);
		ListLevel2 newLevel = new ListLevel2(defId, forcePlain);
		ListLevel2 parentLevel = levelStack.peek();
		ListStyle style;
		if ((style = getCurrentStyle()) == null) {
			style = ListStyle.createDefault(tagName, defId);
		}
		ListStyle defaultStyle = style;
		newLevel.setListDefId(defaultStyle.getListDefId());
		// Sharing the parent's list format keeps nested levels in one list; a parent that is
		// modified or too deep makes the new level fetch its list by definition id.
		if ((parentLevel != null) && (!parentLevel.isModified() && !fallbackToPlain)) {
			newLevel.setListFormat(parentLevel.getListFormat());
		} else {
			newLevel.setListFormat(docContext.getDocument().getLists().getList(newLevel.getListDefId()));
		}
		newLevel.setFallbackStyle(ListStyle.createDefault(tagName, defId));
		CssProperty propertyValue;
		CssValueList valueList;
		// The first value of counter-reset becomes the counter name when there is a single value
		// of type 0, or a type-0 value followed by a type-3 value.
		if (((propertyValue = this.style.currentStyle().getProperty("counter-reset")) != null)
				&& ((((valueList = propertyValue.getValues()).getCount() == 1)
						&& (valueList.get(0).getType() == 0))
						|| ((valueList.getCount() == 2) && ((valueList.get(0).getType() == 0) && (valueList.get(1).getType() == 3))))) {
			newLevel.setNumberText(valueList.get(0).toString());
		}
		newLevel.setNoStyle(StringUtil.equalsIgnoreCase(
				this.style.currentStyle().getStringProperty("list-style-type"), "none"));
		int startNumber;
		// A missing start attribute means 1, and a negative start is raised to 1.
		if ((startNumber = IntegerUtil.parseInt(
				this.style.currentElement().getAttributeValue("start", "1"))) < 0) {
			startNumber = 1;
		}
		newLevel.setStartNumber(startNumber);
		newLevel.getLevelFormat().setStartAt(startNumber);
		// Only the outermost level decides indentOffset. defaultIndent is used when neither a
		// leading-side margin flag nor an explicit margin property is present.
		if (levelStack.getCount() == 0) {
			boolean rtL;
			boolean leftIndentDefined = (rtL = this.style.isRtl()) ? this.style.getBoxModel().getRightMargin()
					: this.style.getBoxModel().getLeftMargin();
			String marginName = rtL ? "margin-right" : "margin-left";
			boolean differ = this.style.currentStyle().getProperty(marginName) != null;
			indentOffset = ((!leftIndentDefined) && (!differ) ? defaultIndent : 0.0);
		}
		levelStack.push(newLevel);
		// Must run after push, because getCurrentListFormat reads the new top.
		if (forcePlain) {
			getCurrentListFormat().setTextPosition(0.0);
			getCurrentListFormat().setNumberPosition(0.0);
		}
	}

	// Builds alphabetic labels: a..z, then aa..zz, and so on.
	private static String toLetters(char[] letters, int number) {
		// Number 0 gives a single space. Otherwise, for example, 28 becomes 27 after the
		// decrement, so the index is 1 ('b'), the repeat count is 2, and the result is "bb.".
		if (number == 0) {
			return " ";
		}
		int index;
		int reps;
		index = --number % letters.length;
		reps = number / letters.length + 1;
		return StringHelper.concatStrings(new String[] {
				StringHelper.repeat(letters[index], reps), "." });
	}

	// Replaces the level placeholders of a number format with numbers.
	private static String applyNumberFormat(int style, String format, int currentNumber) {
		String output = "";
		for (int i = 0; i < format.length(); i++) {
			char formatChar;
			// A placeholder whose char code equals the level index prints the current number. Any
			// other placeholder prints its char code plus one, so code 0 prints as 1.
			if (ListLevel3.isPlaceholderChar((formatChar = format.charAt(i)))) {
				output = (StringHelper.concatNullSafe(output,
						IntegerUtil.toString((formatChar == style) ? currentNumber : (formatChar + '\001'))));
			} else {
				output = (StringHelper.appendChar(output, formatChar));
			}
		}
		return output;
	}

	private ListStyle getCurrentStyle() {
		String styleDef;
		return ListStyle.fromCssType(styleDef = style.currentStyle().getStringProperty("list-style-type"));
	}

	/**
	 * True only while an item is open, the builder is in its paragraph, and nothing has been
	 * written to that paragraph yet.
	 */
	final boolean isAtItemStart() {
		if (((currentItemLayout == null) || (docContext.getCurrentNode() != currentItemLayout.getParagraph()))
				|| (!docContext.isAtStartOfParagraph())) {
			return false;
		}
		return true;
	}

	final boolean hasPendingMarker() {
		if (!((currentItemLayout == null) || (!currentItemLayout.hasPendingMarker()))) {
			return true;
		}
		return false;
	}

	/**
	 * Returns -1 when no list is open; pushLevel relies on this to give the first level depth 0.
	 */
	final int getLevelNumber() {
		ListLevel2 currentLevel;
		if ((currentLevel = levelStack.peek()) != null) {
			return currentLevel.getLevelIndex();
		}
		return -1;
	}

	final ListLevel3 getCurrentListFormat() {
		ListLevel2 currentLevel;
		if ((currentLevel = levelStack.peek()) != null) {
			return currentLevel.getLevelFormat();
		}
		return null;
	}
}
