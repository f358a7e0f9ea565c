package com.belvovio.watermark.internal.c.a.s.internal.font;

import com.belvovio.watermark.internal.encoding.Encoding;
import com.belvovio.watermark.internal.encoding.TextBuilder;

/**
 * Leaf parser for one global line of an AFM file (Adobe Font Metrics File Format 4.1, section 4):
 * a keyword that the font dictionary reads, then its value up to a CRLF, CR or LF ending. The line
 * becomes a string entry (type 0) keyed by the keyword.
 */
class Matrix extends ParserBase {
	private static final String[] KEYWORDS = {"EncodingScheme", "FontName", "FamilyName", "Weight",
			"ItalicAngle", "UnderlinePosition", "UnderlineThickness", "CapHeight", "XHeight", "Ascender",
			"Descender", "StdHW", "StdVW", "IsFixedPitch", "FontBBox"};

	private String keyword;
	private TextBuilder buffer;
	private PsEntry element;

	public Matrix(StreamBuffer buffer, ParserBase parent) {
		super(buffer, parent);

		startMarkers = new byte[KEYWORDS.length][];
		for (int i = 0; i < KEYWORDS.length; i++) {
			startMarkers[i] = Encoding.getASCII().getBytes(KEYWORDS[i]);
		}
		endMarkers = new byte[][]{Encoding.getASCII().getBytes("\r\n"), Encoding.getASCII().getBytes("\r"), Encoding.getASCII().getBytes("\n")};

		// No child parsers: each line is a single unit.
		super.setChildren(new AbstractParser[0]);
	}

	/**
	 * The entry of the last line read; null until a line ends.
	 */
	public final PsEntry getElement() {
		return element;
	}

	@Override
	protected boolean matchStart(int index, byte[][] marker, int[] markerIndex) {
		boolean matched = super.matchStart(index, marker, markerIndex);
		if (matched) {
			// The keyword is the marker that matched; the value follows it.
			keyword = Encoding.getASCII().getString(marker[0]);
		}
		return matched;
	}

	@Override
	public void reset() {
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
		element = new PsEntry();
		element.setKey(keyword);
		element.setValue(buffer.toString().trim());
		element.setType(0);

		super.onEnd();
	}
}
