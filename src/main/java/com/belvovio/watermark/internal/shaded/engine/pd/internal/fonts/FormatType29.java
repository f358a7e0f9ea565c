package com.belvovio.watermark.internal.shaded.engine.pd.internal.fonts;

import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;

/**
 * The ScriptList table of a layout table (OpenType specification, "Script list table"): a count,
 * then one record of a 4-byte script tag and a 16-bit offset from the list start to the script
 * table per script.
 */
public class FormatType29 extends OffsetTable {
    private final GenericList<String> scriptTags = new GenericList<String>();
    private final GenericList<Long> scriptOffsets = new GenericList<Long>();

    FormatType29(long offset) {
        super(offset);
    }

    @Override
    void read(Node2 reader, Class<? extends Object> type) {
        reader.seek(offset);
        int count = reader.readUInt16();
        for (int i = 0; i < count; i++) {
            scriptTags.addItem(FeatureListTable.readTag(reader));
            scriptOffsets.addItem(Long.valueOf(offset + reader.readUInt16()));
        }
    }
}
