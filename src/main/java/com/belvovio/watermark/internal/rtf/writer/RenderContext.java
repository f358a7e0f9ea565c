package com.belvovio.watermark.internal.rtf.writer;

/**
 * The options a document's page layout is built with: whether hidden text and paragraph marks
 * are laid out, how revisions are shown, and whether the layout may take the optimized path
 * (nothing in the document needs the full one) or is partial (not every page is laid out).
 */
public class RenderContext implements Cloneable {
    private boolean showHiddenText;
    private boolean showParagraphMarks;
    private boolean optimized;
    private boolean partial;
    private RevisionDisplay revisionDisplay = new RevisionDisplay();

    public RenderContext() {
    }

    public boolean isShowHiddenText() {
        return showHiddenText;
    }

    public void isShowHiddenText(boolean value) {
        showHiddenText = value;
    }

    public boolean isShowParagraphMarks() {
        return showParagraphMarks;
    }

    public void isShowParagraphMarks(boolean value) {
        showParagraphMarks = value;
    }

    RevisionDisplay getRevisionDisplay() {
        return revisionDisplay;
    }

    boolean isOptimized() {
        return optimized;
    }

    void setOptimized(boolean value) {
        optimized = value;
    }

    boolean isPartial() {
        return partial;
    }

    void setPartial(boolean value) {
        partial = value;
    }

    RenderContext cloneContext() {
        try {
            RenderContext copy = (RenderContext) clone();
            copy.revisionDisplay = revisionDisplay.copy();
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }
}
