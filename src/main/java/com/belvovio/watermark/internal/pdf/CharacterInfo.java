package com.belvovio.watermark.internal.pdf;

/**
 * A character of a text segment: the segment and the character's 1-based position in its text.
 */
public final class CharacterInfo {
    private final PageItemRef segment;
    private final int index;

    CharacterInfo(PageItemRef segment, int index) {
        this.segment = segment;
        this.index = index;
    }
}
