package com.belvovio.watermark.internal.c.a.s.internal.font;

/**
 * The attachment point list of a GDEF table (OpenType, GDEF "Attachment Point List Table"): the
 * coverage of the glyphs and, for each, the indices of its attachment points.
 */
public class AttachListTable extends ListItem {
    private CoverageTable coverage;
    private int[][] pointIndices = new int[0][];

    public AttachListTable(long parentOffset, long relativeOffset) {
        super(parentOffset, relativeOffset);
    }

    /**
     * The attachment points of a glyph, or an empty array when the list doesn't cover it.
     */
    public final int[] getPoints(FontValue glyph) {
        int index = coverage == null ? -1 : coverage.getIndex(glyph);
        return index >= 0 && index < pointIndices.length ? pointIndices[index] : new int[0];
    }

    @Override
    public void read(BinaryReader reader) {
        reader.seek(offset);
        int coverageOffset = reader.readUnsignedShort();
        int count = reader.readUnsignedShort();
        int[] pointOffsets = new int[count];
        for (int i = 0; i < count; i++) {
            pointOffsets[i] = reader.readUnsignedShort();
        }
        pointIndices = new int[count][];
        for (int i = 0; i < count; i++) {
            reader.seek((offset + pointOffsets[i]) & 0xFFFFFFFFL);
            int pointCount = reader.readUnsignedShort();
            pointIndices[i] = new int[pointCount];
            for (int j = 0; j < pointCount; j++) {
                pointIndices[i][j] = reader.readUnsignedShort();
            }
        }
        coverage = ListItem.read(new CoverageTable(offset, coverageOffset), reader);
    }
}
