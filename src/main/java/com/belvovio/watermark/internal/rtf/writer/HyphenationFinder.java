/*
 * Decides whether the current line may break inside the word at the cursor with an automatic
 * hyphen. tryHyphenate stores the cursor, line and start offset in fields, rejects lines where
 * hyphenation is off or vertically merged, and collects the hyphen-delimited word from one or more
 * linked spans. It then finds a hyphenator for the word's level and the line's locale, checks the
 * hyphenation zone through measureWidthBefore, and steps the cursor back until a hyphenation point
 * fits. If none fits, the cursor is restored.
 */
package com.belvovio.watermark.internal.rtf.writer;

import com.belvovio.watermark.internal.util.FloatUtil;
import com.belvovio.watermark.internal.util.StringUtil;

final class HyphenationFinder
{
	private ElementCursor cursor;
	private CellBorder line;
	private int lineOffset;
	
	final boolean tryHyphenate(CellBorder line, int lineStart, ElementCursor cursor, int budget) throws Exception
	{
		this.cursor = cursor;
		this.line = line;
		this.lineOffset = lineStart;
		int remaining = budget;
		
		// Only content-kind spans can be hyphenated, so the span kind at the cursor is tested
		// before the line options.
		boolean allowBreakAfterSpace = NodeKinds.isContentKind(this.cursor.getSpan().getKind());
		if (!allowBreakAfterSpace || !this.line.getOptions().getAutoHyphenation() ||
				((ParagraphFormat)((BlockNode)this.line.getParent()).getFormat()).getSuppressAutoHyphens() ||
				this.line.hasVerticalMerge()) {
			return false;
		}
		
		boolean updateHyphen = false;
		int[] pre = new int[] { 0 };
		int[] contentLength = new int[] { 0 };
		int[] hyphenLang = new int[] { 0 };
		Span[] hyphenSpan = new Span[] { null };
		
		// examine existing hyphen and get hyphen-delimited text from span(s), concatenating it if necessary.
		
		hyphenSpan[0] = null;
		Span run = this.cursor.getSpan();
		int offset = 0;
		int index = this.cursor.getIndex();
		pre[0] = 0;
		contentLength[0] = 0;
		hyphenLang[0] = 0;
		
		// Once a span in another leaf cell border is reached, later characters count into
		// contentLength instead of pre. A non-leaf border only replaces cellContext.
		boolean crossedCell = false;
		CellBorder cellContext = (CellBorder)run.getCellBorder();
		
		while (true) 
		{
			StringUtil.isNotNullOrEmpty(run.getText());
			if (!(run instanceof MarkerRun)) 
			{
				// Finds the last '-' at or before index. For "co-operate" with index 7 the dash is
				// at 2, so offset becomes 3 and 7 - 3 + 1 = 5 characters are counted. A dash
				// exactly at the cursor leaves no word to split.
				int dash = run.getText().substring(0, index + 1).lastIndexOf('-');
				
				if (dash == index) {
					break;
				}
				
				hyphenSpan[0] = run;
				offset = dash + 1;
				
				if (crossedCell) {
					contentLength[0] += index - offset + 1;
				} else {
					pre[0] += index - offset + 1;
				}
				
				// An offset of 0 means this span has no dash, so the scan continues with the next
				// linked span, starting from its last character.
				if (offset > 0) {
					break;
				}
			}
			
			run = ElementCursor.nextSpan(run.getNextLinked(), null, null, false, false);
			
			if ((run == null) || !NodeKinds.isContentKind(run.getKind())) {
				break;
			}
			
			if (!crossedCell && (cellContext != (CellBorder)run.getCellBorder())) {
				if (((CellBorder)run.getCellBorder()).isLeaf()) {
					crossedCell = true;
				} else {
					cellContext = (CellBorder)run.getCellBorder();
				}
			}
			
			index = run.getText().length() - 1;
		}
		
		String wordText;
		if (hyphenSpan[0] != null) {
			hyphenLang[0] = hyphenSpan[0].getLevel();
			
			run = hyphenSpan[0];
			int term = hyphenSpan[0].getText().length() - 1;
			index = offset;
			
			StringBuilder textWriter = new StringBuilder();
			
			while (true) 
			{
				StringUtil.isNotNullOrEmpty(run.getText());
				if (!(run instanceof MarkerRun)) 
				{
					// Stops the collected text before the next '-'. A span that ends before its
					// last character also ends the collection.
					int endOfWord = run.getText().substring(index, index + (term - index + 1)).indexOf('-');
					if (endOfWord >= 0) {
						term = index + endOfWord - 1;
					}
					textWriter.append(run.getText(), index, index + (term - index + 1));
					if (term < run.getText().length() - 1) {
						break;
					}
				}
			
				run = ElementCursor.nextSpan(run.getPrevLinked(), null, null, true, false);
				
				if ((run == null) || !NodeKinds.isContentKind(run.getKind())) {
					break;
				}
				
				index = 0;
				term = run.getText().length() - 1;
			}
			
			wordText = textWriter.toString();
		} else {
			wordText = null;
		}
		
		String text = wordText;
		int preInt = pre[0];
		int renderInt = contentLength[0];
		int language = hyphenLang[0];
		Span hyphenSpanFinal = hyphenSpan[0];
		
		if (text == null) {
			return false;
		}
		
		// find the hyphenator for the word's language
		Hyphenator hyphenator = HyphenationDictionary.forLanguage(language, this.line.getLocale());
		if (hyphenator == null) {
			return false;
		}
		
		// skip hyphenation if the text before the word already extends past the hyphenation zone.
		
		boolean autoHyphen = true;
		
		if (!this.line.getOptions().isDisabled()) 
		{
			// The usable width is the cell border width, minus the left and right border widths
			// for node type 16, minus the paragraph indent.
			int lineLength = this.line.getCellBorder().getWidth();
			if (this.line.getCellBorder().getNodeType() == 16) {
				TableCell2 cell = (TableCell2)this.line.getCellBorder();
				lineLength -= (cell.getLeftBorderWidth() + cell.getRightBorderWidth());
			}
			
			int work = lineLength - ((ParagraphFormat)((BlockNode)this.line.getParent()).getFormat()).getIndentWidth();
			
			int width = measureWidthBefore(hyphenSpanFinal);
			// A width of zero or less, including a hyphen span in another cell border, allows
			// hyphenation. Otherwise the text before the word must end before the hyphenation
			// zone.
			boolean broken = width <= 0;
			boolean holeFilled = broken || (width <= work - this.line.getOptions().getHyphenationZone());
			
			autoHyphen = holeFilled;
		}
		
		if (!autoHyphen) {
			return false;
		}
		
		HyphenatedWord precalc = hyphenator.hyphenate(text, this.line.getOptions().getLanguage());
		
		// step back through the line until a hyphenation point fits.
		
		Span startSpan = this.cursor.getSpan();
		int startIndex = this.cursor.getIndex();
		
		int ptrBase = this.line.getWidth() + this.lineOffset;
		
		// Tries positions from the last counted character down to renderInt; with pre 5 and
		// contentLength 0 these are 4, 3, 2, 1 and 0. A position fits when its hyphenator value is
		// non-zero and the line end exceeds the remaining budget plus the marker width.
		for (int buildSpan = preInt + renderInt - 1; buildSpan > renderInt - 1; buildSpan--) 
		{
			if (FloatUtil.isNonZero(precalc.getValues()[buildSpan])
					&& ptrBase > remaining + MarkerRun.measure(this.line, this.cursor.getSpan().getContext())) 
			{
				updateHyphen = true;
				break;
			}
			
			remaining -= this.cursor.getSpanWidth();
			this.cursor.movePrevious();
			
			if (this.cursor.isAtStart()) {
				break;
			}
		}
		
		if (!updateHyphen) {
			// Without a fit, the cursor goes back to where it started so the caller sees it
			// unchanged.
			this.cursor.reset(startSpan, startIndex);
		}
		
		return updateHyphen;
	}
	
	/**
	 * Adds up span widths from the line's first span, following findPrevSpan, up to the given span
	 * but not including it. Returns 0 when the span lies in another cell border.
	 */
	private int measureWidthBefore(Span span) throws Exception
	{
		if ((CellBorder)span.getCellBorder() != line) {
			return 0;
		}
		
		int total = 0;
		for (Span t = (Span) line.getFirstSpan(); t != span; t = t.findPrevSpan()) {
			total += t.getWidth();
		}
		
		return total;
	}
}
