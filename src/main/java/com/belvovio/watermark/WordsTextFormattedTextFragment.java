package com.belvovio.watermark;

import com.belvovio.watermark.internal.rtf.writer.ek;

/// <summary>
/// Represents a text fragment in a text formatted shape of a Microsoft Word document.
/// </summary>
public class WordsTextFormattedTextFragment extends FormattedTextFragment
{

    private final Font font;
    private ek run;
    private int textOffset;
    private int textLength;
    private int originalLength;

    /**
     * Covers the whole run: offset 0 and a length equal to the run's current text length.
     */
    WordsTextFormattedTextFragment(ek run) {
        this(run, 0, run.getText().length());
    }

    WordsTextFormattedTextFragment(ek run, int textOffset, int textLength) {
        super();
        setRun(run);
        setTextOffset(textOffset);
        setTextLength(textLength);
        // Records the run length so isOutOfSync can spot later edits. For example, a 10-character
        // run shortened to 7 makes the fragment stale.
        setOriginalLength(run.getText().length());
        // The font is captured once, at construction, so later formatting changes to the run do
        // not show here; the colors, in contrast, are read on each call. Any nonzero underline
        // value, and either kind of strikethrough, count as set.
        font = new Font(
                run.fYW().getName(),
                (float) run.fYW().getSize(),
                run.fYW().getBold(),
                run.fYW().getItalic(),
                run.fYW().getUnderline() != 0,
                run.fYW().getStrikeThrough() || run.fYW().getDoubleStrikeThrough());
    }

    @Override
    public String getText() {
        // Only the slice from the offset up to offset plus length belongs to this fragment. For
        // example, offset 2 and length 3 on "abcdefgh" give "cde".
        return com.belvovio.watermark.internal.system.Strings.substring(getRun().getText(), getTextOffset(), getTextLength());
    }

    /**
     * Gets the text font. Cannot be null.
     */
    @Override
    public Font getFont() {
        return font;
    }

    /**
     * Gets the text foreground (font) color.
     */
    @Override
    public Color getForegroundColor() {
        return ColorConverter.fromAwtColor(getRun().fYW().getColor());
    }

    /**
     * Gets the text background color.
     */
    @Override
    public Color getBackgroundColor() {
        return ColorConverter.fromAwtColor(getRun().fYW().getHighlightColor());
    }

    final ek getRun() {
        return run;
    }

    final void setRun(ek run) {
        this.run = run;
    }

    /**
     * Offset of the first character of the text fragment in the text of the run.
     */
    final int getTextOffset() {
        return this.textOffset;
    }

    final void setTextOffset(int textOffset) {
        this.textOffset = textOffset;
    }

    /**
     * Length of the text part contained in this fragment.
     */
    final int getTextLength() {
        return this.textLength;
    }

    private void setTextLength(int textLength) {
        this.textLength = textLength;
    }

    /**
     * Text length of the run this fragment is composed on.
     */
    final int getOriginalLength() {
        return originalLength;
    }

    final void setOriginalLength(int originalLength) {
        this.originalLength = originalLength;
    }

    /**
     * Indicates that this fragment is no longer associated with a run or the text of the run has been changed.
     *
     * @return true if fragment is out of sync.
     */
    final boolean isOutOfSync() {
        // Stale when gdY() returns null or the run length differs from the recorded one. An edit
        // that keeps the length unchanged is not detected.
        return getRun().gdY() == null
                || getRun().getText().length() != getOriginalLength();
    }
}
