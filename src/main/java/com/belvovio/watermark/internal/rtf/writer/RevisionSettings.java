package com.belvovio.watermark.internal.rtf.writer;

/**
 * How a document's revisions are shown: whether their marks, the original text, the change bars
 * and balloons are shown, how each kind of revision is marked (inserted text underlined, deleted
 * text struck through, moved text doubly so, changed formatting unmarked), the colour indexes of
 * the change bars and comments (0 automatic or by author) and the width of the change bars in
 * points. It remembers whether a setting has changed since it was last asked.
 */
final class RevisionSettings implements Cloneable {
    private boolean showRevisionMarks = true;
    private boolean showOriginalRevision;
    private boolean showRevisionBars = true;
    private boolean showRevisionBalloons;
    private RevisionMarker insertedMarker = new RevisionMarker(3, 0);
    private RevisionMarker deletedMarker = new RevisionMarker(5, 0);
    private RevisionMarker movedFromMarker = new RevisionMarker(6, 0);
    private RevisionMarker movedToMarker = new RevisionMarker(4, 0);
    private RevisionMarker changedPropertiesMarker = new RevisionMarker(0, 0);
    private int revisionBarsColor;
    private int commentColor;
    private double revisionBarsWidth = 0.75;
    private boolean changed = true;

    /**
     * Whether a setting has changed since the last call that reset the mark.
     */
    boolean isChanged(boolean reset) {
        boolean value = changed;
        if (reset) {
            changed = false;
        }
        return value;
    }

    boolean getShowRevisionMarks() {
        return showRevisionMarks;
    }

    void setShowRevisionMarks(boolean value) {
        showRevisionMarks = value;
        changed = true;
    }

    boolean getShowOriginalRevision() {
        return showOriginalRevision;
    }

    void setShowOriginalRevision(boolean value) {
        showOriginalRevision = value;
        changed = true;
    }

    boolean getShowRevisionBars() {
        return showRevisionBars;
    }

    void setShowRevisionBars(boolean value) {
        showRevisionBars = value;
        changed = true;
    }

    boolean getShowRevisionBalloons() {
        return showRevisionBalloons;
    }

    void setShowRevisionBalloons(boolean value) {
        showRevisionBalloons = value;
        changed = true;
    }

    RevisionMarker getInsertedMarker() {
        return insertedMarker;
    }

    RevisionMarker getDeletedMarker() {
        return deletedMarker;
    }

    RevisionMarker getMovedFromMarker() {
        return movedFromMarker;
    }

    RevisionMarker getMovedToMarker() {
        return movedToMarker;
    }

    RevisionMarker getChangedPropertiesMarker() {
        return changedPropertiesMarker;
    }

    int getRevisionBarsColor() {
        return revisionBarsColor;
    }

    void setRevisionBarsColor(int value) {
        revisionBarsColor = value;
        changed = true;
    }

    int getCommentColor() {
        return commentColor;
    }

    void setCommentColor(int value) {
        commentColor = value;
        changed = true;
    }

    double getRevisionBarsWidth() {
        return revisionBarsWidth;
    }

    void setRevisionBarsWidth(double value) {
        revisionBarsWidth = value;
        changed = true;
    }

    RevisionSettings copy() {
        try {
            return (RevisionSettings) clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }
}
