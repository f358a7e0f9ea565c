package com.belvovio.watermark.internal.rtf.writer;

/**
 * The view options that a document's page layout follows: whether hidden text and paragraph
 * marks are shown, and how revisions are shown. It remembers whether an option has changed since
 * it was last asked, so the layout is rebuilt only for a change.
 */
public final class SheetRange implements Cloneable {
    private boolean showHiddenText;
    private boolean showParagraphMarks;
    private RevisionSettings revisionSettings = new RevisionSettings();
    private boolean changed = true;

    /**
     * Whether an option has changed since the last call that reset the mark.
     */
    boolean isChanged(boolean reset) {
        boolean value = changed;
        if (reset) {
            changed = false;
        }
        return value;
    }

    public boolean isShowHiddenText() {
        return showHiddenText;
    }

    public void isShowHiddenText(boolean value) {
        showHiddenText = value;
        changed = true;
    }

    public boolean isShowParagraphMarks() {
        return showParagraphMarks;
    }

    public void isShowParagraphMarks(boolean value) {
        showParagraphMarks = value;
        changed = true;
    }

    RevisionSettings getRevisionSettings() {
        return revisionSettings;
    }

    SheetRange cloneOptions() {
        try {
            SheetRange copy = (SheetRange) clone();
            copy.revisionSettings = revisionSettings.copy();
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }
}
