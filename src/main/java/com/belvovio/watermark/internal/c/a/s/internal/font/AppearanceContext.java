package com.belvovio.watermark.internal.c.a.s.internal.font;

import com.belvovio.watermark.internal.encoding.Encoding;
import com.belvovio.watermark.internal.encoding.TextBuilder;

/**
 * Leaf parser for one composite character line of an AFM file ("CC name n ; PCC ... ;", Adobe Font
 * Metrics File Format 4.1, section 9), up to a CRLF, CR or LF ending.
 */
class AppearanceContext extends ParserBase {
	private String tagValue;
	private TextBuilder buffer;

	public AppearanceContext(StreamBuffer buffer, ParserBase parent) {
		super(buffer, parent);

		startMarkers = new byte[][]{Encoding.getASCII().getBytes("CC")};
		endMarkers = new byte[][]{Encoding.getASCII().getBytes("\r\n"), Encoding.getASCII().getBytes("\r"), Encoding.getASCII().getBytes("\n")};

		// No child parsers: each line is a single unit.
		super.setChildren(new AbstractParser[0]);
	}

	/**
	 * The text of the line after "CC"; null until the line ends.
	 */
	public final String getTagValue() {
		return tagValue;
	}

	@Override
	public void reset() {
		tagValue = null;
		buffer = new TextBuilder();

		super.reset();
	}

	@Override
	protected void advance(int index) {
		// Each byte is decoded as ASCII by itself, one character per byte.
		buffer.append(Encoding.getASCII().getString(new byte[]{content[index]}));

		super.advance(index);
	}

	@Override
	protected void onEnd() {
		tagValue = buffer.toString();

		super.onEnd();
	}
}
