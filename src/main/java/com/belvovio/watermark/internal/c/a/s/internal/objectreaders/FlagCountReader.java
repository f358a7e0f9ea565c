/*
 * Reads a scale setting: a float ratio followed by a 32-bit integer that is turned into an on/off
 * flag.
 */
package com.belvovio.watermark.internal.c.a.s.internal.objectreaders;

import com.belvovio.watermark.internal.c.a.s.internal.drawing.BaseRecord;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.ScaleSettingRecord;
import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;

/**
 * Reads a float and a 32-bit integer used as a flag.
 */
public class FlagCountReader extends RecordReader {

	public BaseRecord read(BinaryReader reader) {
		ScaleSettingRecord setting = new ScaleSettingRecord();
		setting.setRatio(reader.readSingle());
		// Only a positive value enables the setting; zero and negative values such as -1 both give
		// false.
		setting.setEnabled(reader.readInt32() > 0);
		return setting;
	}
}
