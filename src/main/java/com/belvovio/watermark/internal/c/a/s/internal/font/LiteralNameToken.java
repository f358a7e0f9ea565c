/*
 * Reads a literal name that opens with a slash and closes at a space. It buffers every byte passed
 * to advance and turns them into text in onEnd. PostScriptParser stores that text as its entry's
 * value with type code 0, and linkChildren returns null until onEnd runs.
 */
package com.belvovio.watermark.internal.c.a.s.internal.font;

import com.belvovio.watermark.internal.encoding.Encoding;
import com.belvovio.watermark.internal.encoding.TextBuilder;

class LiteralNameToken extends AbstractParser {
	private String text;
	private TextBuilder buffer;

	public LiteralNameToken(AbstractParser parent, byte[] content) {
		super(parent, content);

		startMarkers = new byte[][] { Encoding.getASCII().getBytes("/") };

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
