/*
 * Possible watermark for a regex match in the subject, which reads and writes its source text
 * through the document's subject.
 */
package com.belvovio.watermark;

import com.belvovio.watermark.internal.c.a.s.internal.regex.Match;

public class EmailSubjectTextPossibleWatermark extends EmailTextPossibleWatermark {
	EmailSubjectTextPossibleWatermark(EmailDocument document, Match match) {
		// Subject length at match time is stored so that remove can detect later edits.
		super(document, match, document.getSubject().length());
	}

	@Override
	String getSourceText() {
		return ((EmailDocument) getParent()).getSubject();
	}

	@Override
	void setSourceText(String value) {
		((EmailDocument) getParent()).setSubject(value);
	}
}
