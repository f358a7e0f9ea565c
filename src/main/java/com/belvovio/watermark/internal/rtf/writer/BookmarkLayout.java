package com.belvovio.watermark.internal.rtf.writer;

/**
 * A bookmark that starts on a laid-out line, as an entry of the rendered document's outline: its
 * title and its level in the outline (ECMA-376 bookmarks; the heading level of the paragraph it
 * marks).
 */
final class BookmarkLayout {
    private final String title;
    private final int level;

    BookmarkLayout(String title, int level) {
        this.title = title;
        this.level = level;
    }

    String getTitle() {
        return title;
    }

    int getLevel() {
        return level;
    }
}
