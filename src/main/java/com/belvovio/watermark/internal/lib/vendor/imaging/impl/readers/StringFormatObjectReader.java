/*
 * Builds a StringFormat by reading the record's fixed fields in byte order from the reader's
 * current position, then the tab stops and character ranges whose counts two of those fields give.
 * Each read advances the reader, so the order of the setter calls is the layout of the record and
 * can't be changed.
 */
package com.belvovio.watermark.internal.lib.vendor.imaging.impl.readers;

import com.belvovio.watermark.internal.c.a.i.core.streams.AppearanceContext;
import com.belvovio.watermark.internal.fileformat.emf.emfplus.objects.StringFormat;
import com.belvovio.watermark.internal.fileformat.emf.emfplus.objects.StringFormatData;

/**
 * Reads a string format object (MS-EMFPLUS 2.2.1.9 EmfPlusStringFormat) and its optional data
 * (2.2.2.44: the tab stops and the character ranges). The graphics version is read past.
 */
public final class StringFormatObjectReader {
    private StringFormatObjectReader() {
    }

    public static StringFormat read(AppearanceContext reader) {
        StringFormat format = new StringFormat();
        // Version (EmfPlusGraphicsVersion).
        reader.readInt32();
        // The flags are kept unsigned: masking into a long turns a stored -1 into 4294967295
        // rather than a negative number.
        format.setStringFormatFlags(reader.readInt32() & 0xFFFFFFFFL);
        // Four bytes are consumed, but the cast keeps only the low 16 bits.
        format.setLanguage((short) reader.readInt32());
        format.setStringAlignment(reader.readInt32());
        format.setLineAlign(reader.readInt32());
        format.setDigitSubstitution(reader.readInt32());
        format.setDigitLanguage((short) reader.readInt32());
        format.setFirstTabOffset(reader.readFloat());
        format.setHotkeyPrefix(reader.readInt32());
        format.setLeadingMargin(reader.readFloat());
        format.setTrailingMargin(reader.readFloat());
        format.setTracking(reader.readFloat());
        format.setTrimming(reader.readInt32());
        format.setTabstopCount(reader.readInt32());
        format.setRangeCount(reader.readInt32());
        StringFormatData data = new StringFormatData();
        float[] tabStops = new float[format.getTabstopCount()];
        for (int i = 0; i < tabStops.length; i++) {
            tabStops[i] = reader.readFloat();
        }
        data.setTabStops(tabStops);
        // Each range is two int32 values, so a range count of 3 reads 6 integers; a negative count
        // makes this allocation throw.
        int[] ranges = new int[format.getRangeCount() * 2];
        for (int i = 0; i < ranges.length; i++) {
            ranges[i] = reader.readInt32();
        }
        data.setCharRanges(ranges);
        format.setTabStops(data);
        return format;
    }
}
