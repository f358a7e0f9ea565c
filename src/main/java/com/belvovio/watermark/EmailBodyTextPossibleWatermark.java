/*
 * Possible watermark for a regex match in the plain-text body, which reads and writes its source
 * text through the document's body.
 */
package com.belvovio.watermark;

import com.belvovio.watermark.internal.c.a.s.internal.regex.Match;

public class EmailBodyTextPossibleWatermark extends EmailTextPossibleWatermark {
	EmailBodyTextPossibleWatermark(EmailDocument document, Match match) {
		// Body length at match time is stored so that remove can detect later edits.
		super(document, match, document.getBody().length());
	}

	@Override
	String getSourceText() {
		return ((EmailDocument) getParent()).getBody();
	}

	@Override
	void setSourceText(String value) {
		((EmailDocument) getParent()).setBody(value);
	}
}
