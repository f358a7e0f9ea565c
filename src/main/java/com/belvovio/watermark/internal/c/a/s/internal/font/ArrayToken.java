/*
 * Collects the raw text of a bracketed array as one terminal token, with any nested brackets
 * included. advance copies each byte into a buffer and tracks nesting depth. matchEnd uses that
 * depth to find the outermost closing bracket. onEnd then turns the buffer into the string that
 * linkChildren returns, and PostScriptParser stores it with type code 5.
 */
package com.belvovio.watermark.internal.c.a.s.internal.font;

import com.belvovio.watermark.internal.encoding.Encoding;
import com.belvovio.watermark.internal.encoding.TextBuilder;
import com.belvovio.watermark.internal.util.TypeUtils;

class ArrayToken extends AbstractParser {
	private String text;
	private TextBuilder buffer;
	private int depth;

	public ArrayToken(AbstractParser parent, byte[] content) {
		super(parent, content);

		setTerminal(true);

		startMarkers = new byte[][] { Encoding.getASCII().getBytes("[") };

		endMarkers = new byte[][] { Encoding.getASCII().getBytes("]") };

		buffer = new TextBuilder();
	}

	/**
	 * Returns null until onEnd has run after the latest reset.
	 */
	public final String linkChildren() {
		return text;
	}

	@Override
	public void reset() {
		text = null;
		buffer = new TextBuilder();
		depth = 0;
		super.reset();
	}

	@Override
	protected byte[] matchEnd(int position, int[] end) {
		end[0] = -1;

		// only the closing bracket of the outermost array ends the token
		byte[] delimiter = Encoding.getASCII().getBytes("]");
		if (ByteSequenceMatcher.matchesAt(content, position, delimiter) && depth == 0) {
			end[0] = position;
			return delimiter;
		}

		return null;
	}

	@Override
	protected void advance(int index) {
		// 91 and 93 are the ASCII codes of [ and ]. matchEnd accepts a ] only at depth zero, so
		// brackets opened inside the array keep it going until they are closed.
		if (TypeUtils.convert(Byte.valueOf(content[index]), 6) == 91) {
			depth++;
		} else if (TypeUtils.convert(Byte.valueOf(content[index]), 6) == 93) {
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
