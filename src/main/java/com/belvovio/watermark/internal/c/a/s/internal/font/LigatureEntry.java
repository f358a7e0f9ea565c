/*
 * Reads one ligature record at its offset: the output glyph, the component count, and the glyph
 * IDs of every component after the first.
 */
package com.belvovio.watermark.internal.c.a.s.internal.font;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;

public class LigatureEntry extends ListItem {
    private FontValue glyph;
    private int count;
    private ResizableList<Integer> indices = new ResizableList<>();

    public LigatureEntry(long offset, long index) {
        super(offset, index);
    }

    /**
     * Masked to 16 bits; the count includes the first component, which the record does not store.
     */
    public final int getCount() {
        return count & '\uffff';
    }

    public final int[] getIndices() {
        return com.belvovio.watermark.internal.c.a.s.internal.binary.CoreUtils.toIntArray(this.indices);
    }

    public final FontValue getGlyph() {
        return glyph;
    }

    @Override
    public void read(BinaryReader reader) {
        reader.seek(offset & 4294967295L);
        this.glyph = new GradientFormat(reader.readUnsignedShort() & '\uffff');
        this.count = reader.readUnsignedShort();

        // Only count−1 IDs follow, because the first component is the glyph already matched; a
        // count of 0 or 1 reads none.
        for (int i = 0; i < (this.count & '\uffff') - 1; ++i) {
            this.indices.addItem(reader.readUnsignedShort());
        }

    }
}
