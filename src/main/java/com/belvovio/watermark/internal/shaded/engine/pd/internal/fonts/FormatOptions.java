package com.belvovio.watermark.internal.shaded.engine.pd.internal.fonts;

/**
 * A class sequence rule of a class-based context subtable (OpenType specification, "Sequence
 * context format 2: class-based glyph contexts", ClassSequenceRule): the input length, the classes
 * of the input glyphs after the first, and the lookups to apply at positions of the input.
 */
public class FormatOptions extends OffsetTable {
    private int inputLength;
    private int[] classes = new int[0];
    private SequenceLookup[] lookupRecords = new SequenceLookup[0];

    FormatOptions(long offset) {
        super(offset);
    }

    @Override
    void read(Node2 reader, Class<? extends Object> type) {
        reader.seek(offset);
        inputLength = reader.readUInt16();
        int lookupCount = reader.readUInt16();
        classes = new int[Math.max(inputLength - 1, 0)];
        for (int i = 0; i < classes.length; i++) {
            classes[i] = reader.readUInt16();
        }
        lookupRecords = new SequenceLookup[lookupCount];
        for (int i = 0; i < lookupCount; i++) {
            lookupRecords[i] = new SequenceLookup(reader.readUInt16(), reader.readUInt16());
        }
    }

    /**
     * The number of glyphs of the input sequence, the first included.
     */
    public int getInputLength() {
        return inputLength;
    }

    /**
     * The classes the input glyphs after the first must have.
     */
    public int[] getClasses() {
        return classes;
    }

    public int getLookupRecordCount() {
        return lookupRecords.length;
    }

    public SequenceLookup getLookupRecord(int index) {
        return lookupRecords[index];
    }

    /**
     * A SequenceLookupRecord: the index into the input sequence and the lookup applied there.
     */
    public static class SequenceLookup {
        private final int sequenceIndex;
        private final int lookupListIndex;

        SequenceLookup(int sequenceIndex, int lookupListIndex) {
            this.sequenceIndex = sequenceIndex;
            this.lookupListIndex = lookupListIndex;
        }

        public int getSequenceIndex() {
            return sequenceIndex;
        }

        public int getLookupListIndex() {
            return lookupListIndex;
        }
    }
}
