package com.belvovio.watermark.internal.c.a.s.internal.font;

/**
 * The ligature caret list of a GDEF table (OpenType, GDEF "Ligature Caret List Table"): the
 * coverage of the ligatures and, for each, the offsets of its caret values.
 */
public class LigCaretTable extends ListItem {
    private CoverageTable coverage;
    private int[][] caretOffsets = new int[0][];

    public LigCaretTable(long parentOffset, long relativeOffset) {
        super(parentOffset, relativeOffset);
    }

    public final CoverageTable getCoverage() {
        return coverage;
    }

    /**
     * The number of carets of a ligature, or 0 when the list doesn't cover it.
     */
    public final int getCaretCount(FontValue ligature) {
        int index = coverage == null ? -1 : coverage.getIndex(ligature);
        return index >= 0 && index < caretOffsets.length ? caretOffsets[index].length : 0;
    }

    @Override
    public void read(BinaryReader reader) {
        reader.seek(offset);
        int coverageOffset = reader.readUnsignedShort();
        int count = reader.readUnsignedShort();
        int[] glyphOffsets = new int[count];
        for (int i = 0; i < count; i++) {
            glyphOffsets[i] = reader.readUnsignedShort();
        }
        caretOffsets = new int[count][];
        for (int i = 0; i < count; i++) {
            reader.seek((offset + glyphOffsets[i]) & 0xFFFFFFFFL);
            int caretCount = reader.readUnsignedShort();
            caretOffsets[i] = new int[caretCount];
            for (int j = 0; j < caretCount; j++) {
                caretOffsets[i][j] = reader.readUnsignedShort();
            }
        }
        coverage = ListItem.read(new CoverageTable(offset, coverageOffset), reader);
    }
}
