/*
 * For each entry of a CffIndex, serialize finds the entry's bytes and feeds them to a DictParser
 * whose Type1Writer carries the given CharStrings. It then appends the writer's output to a
 * CffIndexBuilder that uses the source index's offset size. Finally, it writes the built index at
 * position 0 through an IndexWriter into an in-memory stream and returns those bytes.
 */
package com.belvovio.watermark.internal.c.a.s.internal.font;

import com.belvovio.watermark.internal.c.a.ms.d.io.ByteArrayStream;

class RecordSerializer {

	public RecordSerializer() {
	}

	public final byte[] serialize(CharStrings strings, CffIndex index) {
		// One-element arrays serve as out-parameters that computeGap overwrites for every entry.
		int[] prev = new int[]{0};
		int[] next = new int[]{0};

		CffIndexBuilder indexBuilder = new CffIndexBuilder(index.getOffSize());

		for(int j = 0; j < index.getCount(); ++j) {
			// fills in the start and length of entry j
			index.computeGap(j, prev, next);

			// A new parser, format and writer are created for each entry, so no output carries
			// over between entries.
			DictParser font = new DictParser();
			FormatType35 format = new FormatType35();

			Type1Writer writer = new Type1Writer(font, format, true);
			writer.setCharStrings(strings);

			font.setWriter(writer);
			font.setSource(new ByteSegment(index.getData(), prev[0], next[0]));

			// The writer's stream is rewound and closed before toArray collects its bytes for the
			// builder.
			writer.getStream().seek(0L, 0);
			writer.getStream().close();

			indexBuilder.append(writer.getStream().toArray());
		}

		ByteArrayStream stream = new ByteArrayStream();

		try {
			Point2 buffer = new Point2(stream);

			IndexWriter writer = new IndexWriter(buffer);
			writer.write(indexBuilder.build(), 0L);

			// The stream is closed before toArray; the finally block disposes it whether writing
			// returns or throws.
			stream.close();

			return stream.toArray();
		} finally {
			if (stream != null) {
				stream.dispose();
			}
		}
	}
}
