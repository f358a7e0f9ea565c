/*
 * Collects one text line that starts at a "C" or "CH" marker and ends at CR LF, CR or LF. It has
 * no children. reset must run before advance because it creates the buffer. advance then decodes
 * each byte as ASCII and appends it. onEnd copies the buffer into lineText, which stays null until
 * the next end after each reset.
 */
package com.belvovio.watermark.internal.c.a.s.internal.font;

import com.belvovio.watermark.internal.encoding.Encoding;
import com.belvovio.watermark.internal.encoding.TextBuilder;

class CharLineParser extends ParserBase {
	private String lineText;
	private TextBuilder buffer;

	public CharLineParser(StreamBuffer buffer, ParserBase parent) {
		super(buffer, parent);

		startMarkers = new byte[][]{Encoding.getASCII().getBytes("C"), Encoding.getASCII().getBytes("CH")};
		endMarkers = new byte[][]{Encoding.getASCII().getBytes("\r\n"), Encoding.getASCII().getBytes("\r"), Encoding.getASCII().getBytes("\n")};

		super.setChildren(new AbstractParser[0]);
	}

	public final String getLineText() {
		return lineText;
	}

	@Override
	public void reset() {
		lineText = null;
		buffer = new TextBuilder();

		super.reset();
	}

	@Override
	protected void advance(int index) {
		// Decodes one byte at a time, so each byte becomes one character.
		buffer.append(Encoding.getASCII().getString(new byte[]{content[index]}));

		super.advance(index);
	}

	@Override
	public void accept(Object value) {
		super.accept(value);
	}

	@Override
	protected void onEnd() {
		lineText = buffer.toString();

		super.onEnd();
	}

}
