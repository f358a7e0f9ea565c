package com.belvovio.watermark.internal.rtf.writer;

/**
 * A range of table of contents levels (ECMA-376 part 1, 17.16.5.68 TOC: the "1-3" of \o and
 * \l), the levels being 1 to 9.
 */
final class LevelRange {
    /** All levels, 1 to 9. */
    static final LevelRange DEFAULT_RANGE = new LevelRange(1, 9);

    private final int first;
    private final int last;

    LevelRange(int first, int last) {
        this.first = first;
        this.last = last;
    }

    /**
     * The range a switch's argument gives ("1-3", or one level "2"); all levels where it gives
     * none or cannot be read.
     */
    static LevelRange parse(String text) {
        if (text == null || text.trim().isEmpty()) {
            return DEFAULT_RANGE;
        }
        String[] parts = text.trim().split("-");
        try {
            int first = Integer.parseInt(parts[0].trim());
            int last = parts.length > 1 ? Integer.parseInt(parts[1].trim()) : first;
            return new LevelRange(Math.max(1, first), Math.min(9, last));
        } catch (NumberFormatException e) {
            return DEFAULT_RANGE;
        }
    }

    boolean contains(int level) {
        return level >= first && level <= last;
    }

    /** Whether the level is one a table of contents has: 1 to 9. */
    static boolean isValidLevel(int level) {
        return level >= 1 && level <= 9;
    }
}
