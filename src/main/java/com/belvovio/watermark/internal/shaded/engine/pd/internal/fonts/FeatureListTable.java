package com.belvovio.watermark.internal.shaded.engine.pd.internal.fonts;

import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;

/**
 * The FeatureList table of a layout table (OpenType specification, "Feature list table"): a
 * count, then one record of a 4-byte feature tag and a 16-bit offset from the list start per
 * feature; each Feature table holds a params offset, a count and that many indexes into the
 * lookup list.
 */
public class FeatureListTable extends OffsetTable {
    private final GenericList<String> featureTags = new GenericList<String>();
    private final GenericList<int[]> lookupIndexes = new GenericList<int[]>();

    FeatureListTable(long offset) {
        super(offset);
    }

    @Override
    void read(Node2 reader, Class<? extends Object> type) {
        reader.seek(offset);
        int count = reader.readUInt16();
        long[] featureOffsets = new long[count];
        for (int i = 0; i < count; i++) {
            featureTags.addItem(readTag(reader));
            featureOffsets[i] = offset + reader.readUInt16();
        }
        // The records are read first, as each Feature table lies elsewhere.
        for (int i = 0; i < count; i++) {
            reader.seek(featureOffsets[i]);
            reader.readUInt16(); // featureParamsOffset
            int[] indexes = new int[reader.readUInt16()];
            for (int j = 0; j < indexes.length; j++) {
                indexes[j] = reader.readUInt16();
            }
            lookupIndexes.addItem(indexes);
        }
    }

    /**
     * A Tag: four bytes, each a printable ASCII character.
     */
    static String readTag(Node2 reader) {
        long value = reader.readUInt32();
        char[] chars = new char[4];
        for (int i = 0; i < 4; i++) {
            chars[i] = (char) ((value >> (24 - 8 * i)) & 0xFF);
        }
        return new String(chars);
    }
}
