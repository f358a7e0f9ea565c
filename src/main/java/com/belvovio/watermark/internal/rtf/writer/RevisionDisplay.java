/*
 * Holds the revision display settings of a page layout as plain mutable fields, read and set one
 * by one, and copy hands out a copy whose marker array is its own. By default marks and change
 * bars are shown, the original text and balloons are not, there are no per-kind markers, both
 * colours are Color.Empty and change bars are 0.75 points wide.
 */
package com.belvovio.watermark.internal.rtf.writer;

import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Color;

/**
 * How a page layout shows revisions: marks, the original text, change bars and balloons, the marks
 * of each kind of revision (inserted, deleted, moved from, moved to, changed formatting), the
 * colours of the change bars and comments and the width of the change bars in points.
 */
public class RevisionDisplay implements Cloneable {
    private boolean showRevisionMarks = true;
    private boolean showOriginalRevision;
    private boolean showRevisionBars = true;
    private boolean showRevisionBalloons;
    /**
     * Starts as an empty array, not null, because copy clones this array and needs it non-null
     * whenever it is called.
     */
    private RevisionMarker[] revisionMarkers = new RevisionMarker[0];
    private Color revisionBarsColor = Color.Empty;
    private Color commentColor = Color.Empty;
    private double revisionBarsWidth = 0.75;

    public boolean getShowRevisionMarks() {
        return showRevisionMarks;
    }

    public void setShowRevisionMarks(boolean value) {
        this.showRevisionMarks = value;
    }

    public boolean getShowOriginalRevision() {
        return showOriginalRevision;
    }

    public void setShowOriginalRevision(boolean value) {
        this.showOriginalRevision = value;
    }

    public boolean getShowRevisionBars() {
        return showRevisionBars;
    }

    public void setShowRevisionBars(boolean value) {
        this.showRevisionBars = value;
    }

    public boolean getShowRevisionBalloons() {
        return showRevisionBalloons;
    }

    public void setShowRevisionBalloons(boolean value) {
        this.showRevisionBalloons = value;
    }

    RevisionMarker[] getRevisionMarkers() {
        return revisionMarkers;
    }

    /**
     * Stores the caller's array itself, so later writes into that array show through here until
     * copy is taken.
     */
    void setRevisionMarkers(RevisionMarker[] value) {
        this.revisionMarkers = value;
    }

    public Color getRevisionBarsColor() {
        return revisionBarsColor;
    }

    public void setRevisionBarsColor(Color value) {
        this.revisionBarsColor = value;
    }

    public Color getCommentColor() {
        return commentColor;
    }

    public void setCommentColor(Color value) {
        this.commentColor = value;
    }

    public double getRevisionBarsWidth() {
        return revisionBarsWidth;
    }

    public void setRevisionBarsWidth(double value) {
        this.revisionBarsWidth = value;
    }

    RevisionDisplay copy() {
        try {
            RevisionDisplay copy = (RevisionDisplay) clone();
            // The shallow clone would share the array with this object; cloning it lets an entry
            // of the copy's array be replaced without touching this object's array, while the
            // RevisionMarker objects, whose fields are final, stay shared.
            copy.revisionMarkers = revisionMarkers.clone();
            return copy;
        } catch (CloneNotSupportedException e) {
            // Cannot happen here, since the class implements Cloneable; the checked exception is
            // wrapped so copy declares none.
            throw new IllegalStateException(e);
        }
    }
}
