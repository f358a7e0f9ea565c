/*
 * Collects the ascent, descent and extent maxima that size a laid-out line. applyLineLayout walks
 * the spans backwards from a given span, sorting each by kind. Some are measured at once and
 * others become fallback candidates: an anchor, a field end or a trailing space. The fallbacks are
 * measured after the walk. accumulateMetrics updates the maxima, and its sawFloating flag carries
 * over between calls and changes how later spans compare. The spacing fields are summed by the two
 * helpers, and copy returns an independent clone.
 */
package com.belvovio.watermark.internal.rtf.writer;

import com.belvovio.watermark.internal.util.ColorUtils;

final class LineMetrics2 implements Cloneable
{
	/**
	 * Holds the largest relative ascent accepted by accumulateMetrics; maxLineHeight holds the
	 * largest descent.
	 */
	int maxLineWidth;
	int maxLineHeight;
	int maxExtent;
	
	int leftIndent;
	int leftPadding;
	int leftBorder;
	
	int rightIndent;
	int rightPadding;
	int rightBorder;
	int rightMargin;
	
	/**
	 * Private running maxima of ascent and descent. They are cleared together with the public
	 * maxima when a tracking span restarts the flow.
	 */
	private int maxWidthSeen;
	private int maxHeightSeen;
	private boolean sawFloating;
	
	final void applyLineLayout(Span span) throws Exception {
		if (span == null) return;
		
		boolean anchorLocked = false;
		Span anchorSpan = null;
		Span contentEnd = null;
		Span firstVisible = null;
		Span inlinePicture = null;
		Span trailingSpace = null;
		// Set by a field character of field type 70 that is its field's start, and cleared by one
		// that is its end. While it is set, kinds 9238 and 9747 become anchor candidates and kind
		// 10769 counts as visible.
		boolean inHiddenField = false;
		
		// walk the spans backwards from the given one
		Span probe = span;
		while (probe != null) {
			switch (probe.getKind()) {
				case 0:
					if (probe instanceof FieldCharElement) {
						FieldCharElement fieldCharSpan = (FieldCharElement)probe;
						if (fieldCharSpan.getFieldType() == 70) {
							if (fieldCharSpan.getFieldStart() == fieldCharSpan) {
								inHiddenField = true;
							} else if (fieldCharSpan.getFieldEnd() == fieldCharSpan) {
								inHiddenField = false;
							}
						}
					}
					break;
				
				case 9216:
				case 9217:
				case 9238:
				case 9244:
				case 9245:
				case 9747:
				case 11284:
				case 11285:
					if ((inHiddenField) && ((probe.getKind() == 9238) || (probe.getKind() == 9747))) {
						if ((firstVisible == null) && !anchorLocked) {
							anchorSpan = probe;
						}
						break;
					}
					
					// Spans of data type 5121 are measured but never become the first visible
					// span.
					if (probe.getDataType() != 5121) {
						firstVisible = probe;
					}
					
					accumulateMetrics(probe, true);
					break;
				
				case 10754:
				case 10768:
				case 10769:
				case 10770:
				case 10782:
				case 12803:
					if ((inHiddenField) && (probe.getKind() == 10769)) {
						firstVisible = probe;
						accumulateMetrics(probe, true);
						break;
					}
					
					// An anchor is recorded only while nothing visible has been seen and no
					// non-floating 25604 span has locked it.
					if ((firstVisible == null) && !anchorLocked) {
						anchorSpan = probe;
					}
					break;
				
				case 21513:
				case 21514:
				case 21515:
				case 21537:
				case 21577:
				case 21586:
				case 21595:
				case 21639:
				case 21779:
				case 21788:
				case 21857:
				case 21858:
				case 21859:
				case 21860:
				case 21861:
					if ((firstVisible == null) && !anchorLocked) {
						FieldElement field = (FieldElement)probe;
						// A kind 21577 field stays out of contentEnd only when it is the first
						// span of the paragraph that begins the first cell of a fixed-layout
						// column.
						boolean pageNumberAsTab = (field.getKind() == 21577) && 
							!field.getOptions().isDisabled() && !field.getSettings().isShowHiddenText();
						
						if (pageNumberAsTab) {
							if ((field.getParagraph() == null) || (field.getParagraph().getContainer() == null)) {
								pageNumberAsTab = false;
							} else {
								TableColumn column = (TableColumn)field.getParagraph().getContainer();
								if (((CellFormat3)column.getFormat()).isFixedLayout()
										&& (((LayoutElement)column.getFirstCell().getFirstChild()).getContainer() == field.getParagraph())) {
									Span firstSpan = (Span)field.getParagraph().getLine().getFirstChild();
									pageNumberAsTab = (ElementCursor.nextSpan(firstSpan, firstSpan, null, true, false) == field);
								} else {
									pageNumberAsTab = false;
								}
							}
						}
						
						if (!pageNumberAsTab) {
							anchorSpan = null;
							contentEnd = probe;
						}
					}
					break;
				
				case 25604:
					if (!probe.getSpanFormat().getFrameFormat().isFloating()) {
						// A non-floating 25604 span locks any anchor already found. With data type
						// 5121 it is kept as the trailing space and measured last.
						anchorLocked = (anchorSpan != null);
						
						if (probe.getDataType() == 5121) {
							trailingSpace = probe;
							break;
						}
						
						inlinePicture = probe;
						accumulateMetrics(probe, true);
					}
					break;
				
				default:
					break;
			}
			
			probe = probe.getPrevSpan();
		}
		
		// When an inline picture was measured, the fallback anchor or field end updates only
		// maxExtent and not the ascent and descent maxima.
		boolean addSpacing = (inlinePicture == null);
		
		if (firstVisible == null) {
			if (anchorSpan != null) {
				accumulateMetrics(anchorSpan, addSpacing);
				
			} else if (contentEnd != null) {
				accumulateMetrics(contentEnd, addSpacing);
			}
		}
		
		if (trailingSpace != null) {
			accumulateMetrics(trailingSpace, true);
		}
	}
	
	final int sumLeftSpacing() {
		return leftIndent + leftPadding + leftBorder;
	}
	
	final int sumRightSpacing() {
		return rightPadding + rightBorder + rightMargin;
	}
	
	/**
	 * All fields are primitives, so the clone shares no state with the original.
	 */
	final LineMetrics2 copy() {
		return (LineMetrics2)memberwiseClone();
	}
	
	private void accumulateMetrics(Span span, boolean addSpacing) throws Exception {
		if (addSpacing) {
			int extent = span.getRelativeAscent() + span.getDescent();
			int previousLayout = maxLineWidth + maxLineHeight;
			
			// a span that does not exceed the current layout leaves the metrics unchanged
			if ((sawFloating && !span.isTrackingEnabled() && (extent <= previousLayout))
					|| (!sawFloating && span.isTrackingEnabled() && (extent < previousLayout))) {
				return;
			}
			
			boolean resetFlow = (!sawFloating && span.isTrackingEnabled() && (maxWidthSeen != 0) && (maxHeightSeen != 0));
			if (resetFlow) {
				maxWidthSeen = 0;
				maxHeightSeen = 0;
				maxLineWidth = 0;
				maxLineHeight = 0;
				maxExtent = 0;
			}
			
			maxWidthSeen = Math.max(span.getRelativeAscent(), maxWidthSeen);
			maxHeightSeen = Math.max(span.getDescent(), maxHeightSeen);
			
			// A trailing 25604 span contributes a value derived from its font size through
			// TableMetrics.reduceIndent instead of its ascent.
			if (span.isTrailingSpace() && (span.getKind() == 25604)) {
				float fontSize = span.getContext().getFontInfo().getSize();
				maxLineWidth = Math.max(ColorUtils.roundToInt(TableMetrics.reduceIndent(fontSize)), maxLineWidth);
			}
			else {
				maxLineWidth = Math.max(span.getRelativeAscent(), maxLineWidth);
			}
			
			if (!span.isTrailingSpace()) {
				maxLineHeight = Math.max(span.getDescent(), maxLineHeight);
			}
		}
		
		// Trailing spaces never change maxExtent or maxLineHeight.
		if (!span.isTrailingSpace()) {
			int lineHeight = span.getAscent() + span.measureDescent();
			maxExtent = Math.max(lineHeight, maxExtent);
		}
		
		sawFloating |= span.isTrackingEnabled();
	}
	
	private Object memberwiseClone() {
		try {
			return super.clone();
		}
		catch (CloneNotSupportedException e) {
			// Object.clone throws this only for classes that are not Cloneable, and this class is
			// Cloneable.
			throw new IllegalStateException(e);
		}
	}

}
