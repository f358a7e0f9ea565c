/*
 * Parses the block between "StartCharMetrics" and "EndCharMetrics" followed by CR LF, CR or LF. It
 * has one CharLineParser child built over the same buffer. When accept receives that child, its
 * finished line text is added to the metrics state as a PsEntry of type 0. reset replaces metrics
 * with a new StateHolder, so entries from an earlier parse are dropped.
 */
package com.belvovio.watermark.internal.c.a.s.internal.font;

import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.encoding.Encoding;

class CharMetricsParser extends ParserBase {
	private StateHolder metrics;

	public CharMetricsParser(StreamBuffer buffer, ParserBase parent) {
		super(buffer, parent);

		startMarkers = new byte[][]{Encoding.getASCII().getBytes("StartCharMetrics")};
		endMarkers = new byte[][]{Encoding.getASCII().getBytes("EndCharMetrics\r\n"), Encoding.getASCII().getBytes("EndCharMetrics\r"), Encoding.getASCII().getBytes("EndCharMetrics\n")};

		super.setChildren(new AbstractParser[]{new CharLineParser(buffer, this)});
	}

	public final StateHolder getMetrics() {
		return metrics;
	}

	@Override
	public void reset() {
		metrics = new StateHolder();

		super.reset();
	}

	@Override
	protected void advance(int index) {
		super.advance(index);
	}

	@Override
	public void accept(Object value) {
		// Only a value that casts to CharLineParser adds an entry, and every value still reaches
		// super.accept afterwards.
		CharLineParser line = TypeUtils.cast(value, CharLineParser.class);
		if (line != null) {
			PsEntry entry = new PsEntry();
			entry.setValue(line.getLineText());
			entry.setType(0);

			getMetrics().getState().add(entry);
		}

		super.accept(value);
	}
}
