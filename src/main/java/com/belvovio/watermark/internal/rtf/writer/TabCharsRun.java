package com.belvovio.watermark.internal.rtf.writer;

/**
 * A run of spaces the layout puts in of its own (kind 10754): the space that follows a list
 * label where the level's suffix is a space (ECMA-376 17.9.29 suff, MS-DOC ixchFollow 1).
 */
final class TabCharsRun extends Span {
    private final int count;

    TabCharsRun(int count) {
        this.count = count;
    }

    @Override
    final int getKind() {
        return 10754;
    }

    @Override
    final int getLength() {
        return count;
    }

    @Override
    final String getText() {
        StringBuilder text = new StringBuilder(count);
        for (int i = 0; i < count; i++) {
            text.append(' ');
        }
        return text.toString();
    }

    /**
     * Spaces laid out as white space (data type 5121) end a line where it breaks after them.
     */
    @Override
    final boolean isTrailingSpace() throws Exception {
        return this.getDataType() == 5121;
    }

    @Override
    Span copyNode() throws Exception {
        TabCharsRun copy = new TabCharsRun(count);
        this.copyTo(copy);
        return copy;
    }
}
