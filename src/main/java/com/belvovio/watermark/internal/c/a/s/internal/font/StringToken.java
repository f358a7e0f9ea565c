/*
 * Collects the raw text of a parenthesised string as one terminal token, with nested parentheses
 * included. It lists no end markers and instead overrides matchEnd to accept a closing parenthesis
 * only when depth is zero. advance buffers each byte and counts depth, and onEnd publishes the
 * text, which PostScriptParser stores with type code 0.
 */
package com.belvovio.watermark.internal.c.a.s.internal.font;

import com.belvovio.watermark.internal.encoding.Encoding;
import com.belvovio.watermark.internal.encoding.TextBuilder;
import com.belvovio.watermark.internal.util.TypeUtils;

class StringToken extends AbstractParser {
	private String text;
	private TextBuilder buffer;
	private int depth;

	public StringToken(AbstractParser parent, byte[] content) {
		super(parent, content);

		setTerminal(true);

		startMarkers = new byte[][] { Encoding.getASCII().getBytes("(") };

		endMarkers = new byte[][] {};

		buffer = new TextBuilder();
	}

	public final String linkChildren() {
		return text;
	}

	@Override
	public void reset() {
		text = null;
		depth = 0;
		buffer = new TextBuilder();
		super.reset();
	}

	@Override
	protected byte[] matchEnd(int position, int[] end) {

		end[0] = -1;

		byte[] delimiter = Encoding.getASCII().getBytes(")");

		// only the parenthesis closing the outermost string ends the token
		if (ByteSequenceMatcher.matchesAt(content, position, delimiter) && depth == 0) {
			end[0] = position;
			return delimiter;
		}
		return null;
	}

	@Override
	protected void advance(int index) {
		// 40 and 41 are the ASCII codes of ( and ). Balanced pairs inside the string, as in
		// (a(b)c), raise and then lower depth, so only the outer ) can end it.
		if (TypeUtils.convert(Byte.valueOf(content[index]), 6) == 40) {
			depth++;
		} else if (TypeUtils.convert(Byte.valueOf(content[index]), 6) == 41) {
			depth--;
		}
		buffer.append(Encoding.getASCII().getString(new byte[] { content[index] }));
		super.advance(index);
	}

	@Override
	protected void onEnd() {
		text = buffer.toString();
		super.onEnd();
	}
}
