/*
 * Derives CSS list indent settings (margin, padding, text-indent and label position) from a
 * paragraph's measured indents. The factories work in one of two ways: forParagraph chooses
 * between a padding-based outside layout and an inside layout, while forListLevel copies a level's
 * computed indents. apply then writes the stored values into a CssStyle. Each setter also records
 * that its value is present, so apply writes only what a factory set.
 */
package com.belvovio.watermark.internal.rtf.writer;

import com.belvovio.watermark.internal.util.StringHelper;

final class ListIndent {
	private double leftMargin;

	private double leftPadding;

	private double textIndent;

	/**
	 * Index into outside, inside, inherit; apply writes it only when it was set and is not 0.
	 */
	private int stylePosition = 0;

	private boolean hasLeftMargin;

	private boolean hasLeftPadding;

	private boolean hasTextIndent;

	private double availableSpace;

	private boolean hasStylePosition;

	private double labelWidth;

	private ListIndent() {

	}

	/**
	 * Margin and padding pass through forLevel with minLevel and isHtml before being written.
	 * text-indent is written with unit code 4. In HTML mode, a right text-align is added when none
	 * is set.
	 */
	final void apply(CssStyle style, int minLevel, boolean isHtml) {
		BoxSpacing leftMarginSpacing;
		(leftMarginSpacing = new BoxSpacing()).setLeft(leftMargin);
		leftMarginSpacing.setLeftDefined(hasLeftMargin);
		BoxSpacing spacing;
		(spacing = leftMarginSpacing.forLevel(minLevel, isHtml)).applyTo(style);
		PaddingSpacing leftPaddingSpacing;
		(leftPaddingSpacing = new PaddingSpacing()).setLeft(leftPadding);
		leftPaddingSpacing.setLeftDefined(hasLeftPadding);
		PaddingSpacing paddingSpacing;
		(paddingSpacing = leftPaddingSpacing.forLevel(minLevel, isHtml)).applyTo(style);
		if (hasTextIndent) {
			style.setLength("text-indent", textIndent, 4);
		}
		if (hasStylePosition) {
			if (!((stylePosition == 0))) {
				String positionValue;
				switch (stylePosition) {
				case 0:
					positionValue = "outside";
					break;
				case 1:
					positionValue = "inside";
					break;
				case 2:
					positionValue = "inherit";
					break;
				default:
					throw new IllegalArgumentException();
				}
				style.setProperty("list-style-position", positionValue);
			}
		}
		if ((isHtml) && (style.getProperty("text-align") == null)) {
			style.setProperty("text-align", "right");
		}
	}

	final double getLeftMargin() {
		return leftMargin;
	}

	final void setLeftMargin(double value) {
		leftMargin = value;
		hasLeftMargin = true;
	}

	final double getLeftPadding() {
		return leftPadding;
	}

	private void setLeftPadding(double value) {
		leftPadding = value;
		hasLeftPadding = true;
	}

	private void setTextIndent(double value) {
		textIndent = value;
		hasTextIndent = true;
	}

	private void setStylePosition(int indexOf) {
		stylePosition = indexOf;
		hasStylePosition = true;
	}

	final double getAvailableSpace() {
		return availableSpace;
	}

	final double getLabelWidth() {
		return labelWidth;
	}

	static ListIndent forParagraph(ParaHost paragraph, boolean allowNegative, boolean preferPadding) throws Exception {
		ParagraphIndent paragraphIndent = ParagraphIndent.of(paragraph);
		// Unless negative indents are allowed, all indents are shifted so the text start is not
		// below 0.
		if (!allowNegative && paragraphIndent.getTextStart() < 0.0) {
			paragraphIndent.shiftIndents(-paragraphIndent.getTextStart());
		}
		ListIndent result = new ListIndent();
		double measuredWidth;
		if (paragraphIndent.isFontSizeKnown()) {
			measuredWidth = paragraphIndent.getLabelWidth();
		} else {
			String labelString;
			// A label closed by ')' is measured as if it ended with '.'.
			if ((labelString = ListLevelContext.forParagraph(paragraph).getLabelString()).length() > 1
					&& labelString.charAt(labelString.length() - 1) == ')') {
				labelString = StringHelper.remove(labelString, labelString.length() - 1, 1) + '.';
			}
			measuredWidth = paragraphIndent.measureLabel(labelString);
		}
		result.labelWidth = measuredWidth;
		double availableSpace;
		// The space left for the label is the distance from text start to tab, minus the label
		// width and 5pt, clamped at 0. For example, a tab at 36, text at 0, and a 10pt label leave
		// 21.
		if ((0.0 > (availableSpace = (paragraphIndent.getTabPosition() - paragraphIndent.getTextStart()
				- measuredWidth - 5.0)))) {
			availableSpace = 0.0;
		}
		// When the tab lies within 1pt of the left indent, the spare space becomes padding and is
		// taken out of the margin, giving an outside label. Otherwise the label is inside and the
		// text start becomes text-indent.
		if (preferPadding && Math.abs(paragraphIndent.getTabPosition() - paragraphIndent.getLeftIndent()) < 1.0) {
			result.setStylePosition(0);
			result.setLeftPadding(availableSpace);
			result.setLeftMargin(paragraphIndent.getLeftIndent() - availableSpace);
			result.setTextIndent(0.0);
			result.availableSpace = 0.0;
		} else {
			result.setStylePosition(1);
			result.setLeftPadding(0.0);
			result.setLeftMargin(paragraphIndent.getLeftIndent());
			result.setTextIndent(paragraphIndent.getTextStart() - paragraphIndent.getLeftIndent());
			result.availableSpace = availableSpace;
		}
		return result;
	}

	static ListIndent forFirstLevel(ParaHost p, boolean allowNegative) throws Exception {
		return ListIndent.forListLevel(p, allowNegative, 1);
	}

	/**
	 * Always uses zero padding and leaves list-style-position unset, so apply writes no position.
	 */
	static ListIndent forListLevel(ParaHost p, boolean allowNegative, int listLevel) throws Exception {
		ListIndent result;
		ParagraphIndent paragraphIndent = ParagraphIndent.compute(p, listLevel);
		if (!allowNegative && paragraphIndent.getTextStart() < 0.0) {
			paragraphIndent.shiftIndents(-paragraphIndent.getTextStart());
		}
		(result = new ListIndent()).setLeftPadding(0.0);
		result.setLeftMargin(paragraphIndent.getLeftIndent());
		result.setTextIndent(paragraphIndent.getTextStart() - paragraphIndent.getLeftIndent());
		result.availableSpace = paragraphIndent.getAvailableSpace();
		result.labelWidth = paragraphIndent.getLabelWidth();
		return result;
	}
}
