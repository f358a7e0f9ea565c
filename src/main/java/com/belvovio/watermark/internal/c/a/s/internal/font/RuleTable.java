/*
 * Base for tables reached through a list of offsets. loadTable turns an offset relative to the
 * list into an absolute one and passes the reader to read, and checkSequenceIndices checks
 * sequence records against an input glyph count.
 */
package com.belvovio.watermark.internal.c.a.s.internal.font;

import java.util.Iterator;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;

public abstract class RuleTable extends ListItem {
	RuleTable() {
		super(0);
	}

	final void loadTable(long listOffset, long tableSubOffset, BinaryReader reader) {
		// A zero sub-offset would point at the start of the list itself, so it is rejected.
		if (tableSubOffset == 0) {
            throw new FontTableException("Trying to load table with zero offset");
        }
		this.offset = TypeUtils.toLong(listOffset + tableSubOffset, 11);
		read(reader);
	}

	static void checkSequenceIndices(ResizableList<SequenceRecord> seqRecords, int glyphCount) {
		Iterator<SequenceRecord> enumerator = seqRecords.getEnumerator();
		try {
			while (enumerator.hasNext()) {
				// Each index must stay below glyphCount: with 3 glyphs, indices 0 to 2 pass and 3
				// throws; a count of 0 rejects every non-negative index.
				if (TypeUtils.toInt(enumerator.next().getSequenceIndex(), 8) > glyphCount - 1) {
					throw new FontTableException(StringHelper.concatAll("Incorrect sequence index in rule table", " exceeds input glyph count"));
				}

			}
		} finally {
			if (TypeUtils.implementsType(enumerator, Disposable.class)) {
				((Disposable) enumerator).dispose();
			}
		}
	}
}
