package com.belvovio.watermark.internal.rtf.writer;

/**
 * A SEQ field (ECMA-376 part 1, 17.16.5.56): a number of a named sequence (the captions of
 * figures, tables...), its identifier the first argument.
 */
class SequenceField extends FieldResult {
    SequenceField(FieldStart start, FieldSeparator separator, FieldCode end) {
        super(start, separator, end);
    }

    String getSequenceIdentifier() {
        String identifier = new FieldCodeInfo(getFieldCode()).getArgument(0);
        return identifier == null ? "" : identifier;
    }

    FieldStart getFieldStart() {
        return getStart();
    }

    FieldCode getFieldEnd() {
        return getEnd();
    }
}
