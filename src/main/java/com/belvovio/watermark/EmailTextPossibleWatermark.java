/*
 * Base class for a regex match in one text field of an e-mail, storing the match's position,
 * length and text along with the field's length at match time. Subclasses supply the field through
 * getSourceText and setSourceText. remove checks that the field is unchanged, cuts the match out,
 * and moves the positions of sibling matches of the same type.
 */
package com.belvovio.watermark;

import com.belvovio.watermark.internal.exceptions.InvalidOperationException;
import com.belvovio.watermark.internal.dotnet.ms.system.ObjectHelper;
import com.belvovio.watermark.internal.system.StringExtensions;
import com.belvovio.watermark.internal.c.a.s.internal.regex.Match;

public abstract class EmailTextPossibleWatermark extends PossibleWatermark {
	private final EmailDocument document;
	private final int length;
	private final String value;
	private int index;
	/**
	 * Not final, because removing a sibling match updates both of these fields.
	 */
	private int sourceLength;

	EmailTextPossibleWatermark(EmailDocument document, Match match, int textLength) {
		this.document = document;
		this.sourceLength = textLength;
		this.index = match.getIndex();
		this.length = match.getLength();
		this.value = match.getValue();
	}

	/**
	 * Gets a reference to the document part to which this content belongs.
	 */
	@Override
	public DocumentPart getParent() {
		return document;
	}

	/**
	 * Gets the text of the content.
	 */
	@Override
	public String getText() {
		return value;
	}

	@Override
	public void setText(String value) {
		super.setText(value);
	}

	@Override
	void remove() {
		String source = getSourceText();
		// The length and the text at the stored index must both match, so any earlier edit of the
		// field makes remove throw instead of cutting the wrong range.
		if (source == null || source.length() != sourceLength
				|| !StringExtensions.equals(StringExtensions.substring(source, index, length), value)) {
			throw new InvalidOperationException("The source text has been modified. Unable to remove the watermark.");
		}

		String updated = StringExtensions.remove(source, index, length);
		setSourceText(updated);
		// Only siblings of the same runtime type share this source text. For "ab XY cd XY",
		// removing the match at 3 with length 2 leaves "ab  cd XY", and the sibling at 9 moves to
		// 7 while its stored length goes from 11 to 9.
		for (PossibleWatermark item : getOwnerCollection()) {
			if (item != this && ObjectHelper.getType(this).isInstanceOfType(item)) {
				EmailTextPossibleWatermark textPossibleWatermark = (EmailTextPossibleWatermark) item;
				textPossibleWatermark.sourceLength = updated.length();
				if (textPossibleWatermark.index > index) {
					textPossibleWatermark.index -= length;
				}
			}
		}
	}

	abstract String getSourceText();

	abstract void setSourceText(String value);
}
