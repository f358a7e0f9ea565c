package com.belvovio.watermark.internal.rtf.writer;

public class RevisionSettings {
    private com.belvovio.watermark.internal.rtf.writer.RevisionMarker changedPropertiesMarker;
    private int commentColor;
    private com.belvovio.watermark.internal.rtf.writer.RevisionMarker deletedMarker;
    private com.belvovio.watermark.internal.rtf.writer.RevisionMarker insertedMarker;
    private com.belvovio.watermark.internal.rtf.writer.RevisionMarker movedFromMarker;
    private com.belvovio.watermark.internal.rtf.writer.RevisionMarker movedToMarker;
    private int revisionBarsColor;
    private Object revisionBarsWidth;
    private Object showOriginalRevision;
    private Object showRevisionBalloons;
    private boolean showRevisionBars;
    private boolean showRevisionMarks;

    public com.belvovio.watermark.internal.rtf.writer.RevisionMarker getChangedPropertiesMarker() {
        return changedPropertiesMarker;
    }

    public int getCommentColor() {
        return commentColor;
    }

    public com.belvovio.watermark.internal.rtf.writer.RevisionMarker getDeletedMarker() {
        return deletedMarker;
    }

    public com.belvovio.watermark.internal.rtf.writer.RevisionMarker getInsertedMarker() {
        return insertedMarker;
    }

    public com.belvovio.watermark.internal.rtf.writer.RevisionMarker getMovedFromMarker() {
        return movedFromMarker;
    }

    public com.belvovio.watermark.internal.rtf.writer.RevisionMarker getMovedToMarker() {
        return movedToMarker;
    }

    public int getRevisionBarsColor() {
        return revisionBarsColor;
    }

    public Object getRevisionBarsWidth() {
        return revisionBarsWidth;
    }

    public Object getShowOriginalRevision() {
        return showOriginalRevision;
    }

    public Object getShowRevisionBalloons() {
        return showRevisionBalloons;
    }

    public boolean getShowRevisionBars() {
        return showRevisionBars;
    }

    public boolean getShowRevisionMarks() {
        return showRevisionMarks;
    }
}
