/*
 * Reads the variable-length tail of a string format: tab stop floats and then character ranges.
 * Their counts come from a StringFormatData that StreamInfoBuilder has already filled, so the tab
 * stop and range counts must be set before read is called.
 */
package com.belvovio.watermark.internal.c.a.s.internal.objectreaders;

import com.belvovio.watermark.internal.vendor.graphics.metafile.internal.decoding.RecordDecoder;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.BaseRecord;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.IntPair;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.StringFormatData;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.TextRangeData;
import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;

public class SectionBuilder extends RecordReader {
	
	public SectionBuilder(StringFormatData sectionInfo) {
		this.sectionInfo = sectionInfo;
	}
	
	private final StringFormatData sectionInfo;
	
	public BaseRecord read(BinaryReader reader) {
		TextRangeData section = new TextRangeData();
		// A count of zero or below reads nothing and leaves that field unset, so a reader of
		// TextRangeData must allow it to be absent.
		if (sectionInfo.getTabstopCount() > 0) {
			float[] tabStops = RecordDecoder.readFloats(sectionInfo.getTabstopCount(), reader);
			section.setTabStops(tabStops);
		}
		if (sectionInfo.getRangeCount() > 0) {
			// With a range count of 3, three IntPairs are read one after another, after all the
			// tab stops.
			IntPair[] charRanges = new IntPair[sectionInfo.getRangeCount()];
			for (int i = 0; i < charRanges.length; i++) {
				IntPairBuilder itemReader = new IntPairBuilder();
				charRanges[i] = (IntPair)itemReader.read(reader);
			}
			section.setCharRanges(charRanges);
		}
		return section;
	}
}
