/*
 * Captures a bare word that begins with an ASCII letter and runs up to a space. matchStart opens
 * the token on any single letter matched by the shared regex and reports an empty start marker.
 * advance copies each byte into the buffer, and onEnd publishes the text, which PostScriptParser
 * stores with type code 0.
 */
package com.belvovio.watermark.internal.c.a.s.internal.font;

import com.belvovio.watermark.internal.encoding.Encoding;
import com.belvovio.watermark.internal.encoding.TextBuilder;
import com.belvovio.watermark.internal.c.a.s.internal.regex.Regex;

class LetterToken extends AbstractParser {
	private TextBuilder buffer;
	private String text;
	private static Regex letterPattern = new Regex("[a-zA-Z]", 0);

	public LetterToken(AbstractParser parent, byte[] content) {
		super(parent, content);

		startMarkers = new byte[][] {};

		endMarkers = new byte[][] { Encoding.getASCII().getBytes(" ") };
		buffer = new TextBuilder();
	}

	public final String linkChildren() {
		return text;
	}

	@Override
	public void reset() {
		text = null;
		buffer = new TextBuilder();
		super.reset();
	}

	@Override
	protected boolean matchStart(int position, byte[][] start, int[] end) {
		// Each byte is decoded on its own and tested against the one-character pattern. A digit or
		// a symbol falls through to the base matchStart, and this token's start marker list is
		// empty.
		if (letterPattern.isMatch(Encoding.getASCII().getString(new byte[] { content[position] }))) {
			end[0] = position;
			start[0] = new byte[0];
			return true;
		}
		return super.matchStart(position, start, end);
	}

	@Override
	protected void advance(int index) {
		buffer.append(Encoding.getASCII().getString(new byte[] { content[index] }));
		super.advance(index);
	}

	@Override
	protected void onEnd() {
		text = buffer.toString();
		super.onEnd();
	}
}
