package com.belvovio.watermark.internal.c.a.s.internal.font;

/**
 * A tagged record of the OpenType layout tables (a ScriptRecord or FeatureRecord): a
 * four-character tag and the offset of the table it names.
 */
public abstract class BaseRecord extends ListItem {
    private final String tag;

    protected BaseRecord(long offset, String tag) {
        super(offset);
        this.tag = tag;
    }

    public final String getTag() {
        return tag;
    }

    /**
     * Reads the record through readFrom.
     */
    @Override
    public void read(BinaryReader reader) {
        readFrom(reader);
    }

    /**
     * Positions the reader at the record's table; records with a body read it after that.
     */
    public void readFrom(BinaryReader reader) {
        reader.seek(offset & 0xFFFFFFFFL);
    }
}
