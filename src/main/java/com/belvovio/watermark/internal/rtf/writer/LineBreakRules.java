package com.belvovio.watermark.internal.rtf.writer;

import java.text.BreakIterator;

/**
 * Where a line may break inside text, by the line breaking rules of Unicode Standard Annex #14 as
 * the JDK's line break iterator applies them: no break before closing punctuation or after opening
 * punctuation, a break between two ideographs.
 */
final class LineBreakRules {
    private final BreakIterator breaks = BreakIterator.getLineInstance();

    /**
     * The rules of the line's grid: the same rules hold on a grid of characters and off it.
     */
    LineBreakRules(PageFormat format) {
    }

    /**
     * Whether the line may break after the character at the cursor (a space or a hyphen): the
     * rules give a break opportunity after it, or it ends the run.
     */
    boolean canBreakAt(ElementCursor cursor) throws Exception {
        String text = cursor.getSpan().getText();
        int index = cursor.getIndex();
        if (text == null || index < 0 || index + 1 >= text.length()) {
            return true;
        }
        breaks.setText(text);
        return breaks.isBoundary(index + 1);
    }

    /**
     * Whether the rules give a break opportunity before the character at the cursor that no
     * space makes (as between two ideographs), so the line ends there.
     */
    boolean mustBreakAt(ElementCursor cursor) throws Exception {
        String text = cursor.getSpan().getText();
        int index = cursor.getIndex();
        if (text == null || index <= 0 || index >= text.length() || Character.isWhitespace(text.charAt(index - 1))
                || text.charAt(index - 1) == '-') {
            return false;
        }
        breaks.setText(text);
        return breaks.isBoundary(index);
    }
}
