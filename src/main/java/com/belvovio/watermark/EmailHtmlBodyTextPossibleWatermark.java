/*
 * Possible watermark for a regex match in the HTML body, which reads and writes its source text
 * through the document's HTML body accessors.
 */
package com.belvovio.watermark;

import com.belvovio.watermark.internal.c.a.s.internal.regex.Match;

public class EmailHtmlBodyTextPossibleWatermark extends EmailTextPossibleWatermark {
	EmailHtmlBodyTextPossibleWatermark(EmailDocument document, Match match) {
		// HTML body length at match time is stored so that remove can detect later edits.
		super(document, match, document.getHtmlBody().length());
	}

	@Override
	String getSourceText() {
		return ((EmailDocument) getParent()).getHtmlBody();
	}

	@Override
	void setSourceText(String value) {
		((EmailDocument) getParent()).setHtmlBody(value);
	}
}
