package com.belvovio.watermark.internal.rtf.writer;

/**
 * How the text of one kind of revision is marked when revisions are shown: its effect (0 none,
 * 1 bold, 2 italic, 3 underline, 4 double underline, 5 strikethrough, 6 double strikethrough, 7
 * colour only) and its colour (a colour index, 0 by author).
 */
final class RevisionMarker {
    private final int effect;
    private final int color;

    RevisionMarker(int effect, int color) {
        this.effect = effect;
        this.color = color;
    }

    int getEffect() {
        return effect;
    }

    int getColor() {
        return color;
    }
}
