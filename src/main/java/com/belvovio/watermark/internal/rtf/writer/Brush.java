package com.belvovio.watermark.internal.rtf.writer;

/**
 * An ASK field (MS-DOC Flt 38; ECMA-376 part 1, 17.16.5.3): it asks for text and sets a bookmark
 * to it. Its first argument names the bookmark and its second is the prompt.
 */
final class Brush extends FieldBase {
    Brush(FieldStart start, FieldSeparator separator, FieldCode end) {
        super(start, separator, end);
    }

    String getBookmarkName() {
        return getCodeInfo().getArgument(0);
    }

    @Override
    FieldUpdateResult execute() throws Exception {
        return FieldResultBuilder.evaluate(this);
    }

    @Override
    public int getSwitchType(String switchName) {
        return FieldResultBuilder.getSwitchType(switchName);
    }
}
