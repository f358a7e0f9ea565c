package com.belvovio.watermark.internal.rtf.writer;

import java.util.ArrayDeque;

/**
 * A walk of a document that follows its fields (ECMA-376 part 1, 17.16.2): once a field's end is
 * reached, the field (a TC field, a SEQ field or another) is the current one while
 * onFieldEncountered runs.
 */
abstract class FieldTrackingVisitor extends DocumentVisitor {
    private final ArrayDeque<FieldStart> starts = new ArrayDeque<FieldStart>();
    /** The separator met of each open field, innermost first (an empty holder before it). */
    private final ArrayDeque<FieldSeparator[]> separators = new ArrayDeque<FieldSeparator[]>();
    private FieldResult currentField;

    /**
     * Called for each field once its end is reached; getCurrentField gives it.
     */
    protected void onFieldEncountered() throws Exception {
    }

    /**
     * The field being reported; null outside onFieldEncountered.
     */
    final FieldResult getCurrentField() {
        return currentField;
    }

    /**
     * The type (MS-DOC Flt) of the field being reported; 0 where none is.
     */
    final int getCurrentFieldType() {
        return currentField == null ? 0 : currentField.getType();
    }

    @Override
    public int visitFieldStart(FieldStart fieldStart) throws Exception {
        starts.push(fieldStart);
        separators.push(new FieldSeparator[1]);
        return super.visitFieldStart(fieldStart);
    }

    @Override
    public int visitFieldSeparator(FieldSeparator fieldSeparator) throws Exception {
        if (!separators.isEmpty()) {
            separators.peek()[0] = fieldSeparator;
        }
        return super.visitFieldSeparator(fieldSeparator);
    }

    @Override
    public int visitFieldCode(FieldCode fieldEnd) throws Exception {
        if (!starts.isEmpty()) {
            FieldStart start = starts.pop();
            FieldSeparator separator = separators.pop()[0];
            currentField = create(start, separator, fieldEnd);
            try {
                onFieldEncountered();
            } finally {
                currentField = null;
            }
        }
        return super.visitFieldCode(fieldEnd);
    }

    private static FieldResult create(FieldStart start, FieldSeparator separator, FieldCode end) {
        switch (start.getFieldType()) {
            case 9:
                return new TocEntryField(start, separator, end);
            case 12:
                return new SequenceField(start, separator, end);
            default:
                return new FieldResult(start, separator, end);
        }
    }
}
