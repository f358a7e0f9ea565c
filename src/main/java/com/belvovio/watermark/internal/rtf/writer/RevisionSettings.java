package com.belvovio.watermark.internal.rtf.writer;

public class RevisionSettings {
    private Object changedPropertiesMarker;
    private Object commentColor;
    private Object deletedMarker;
    private Object insertedMarker;
    private Object movedFromMarker;
    private Object movedToMarker;
    private Object revisionBarsColor;
    private Object revisionBarsWidth;

    public Object getChangedPropertiesMarker() {
        return changedPropertiesMarker;
    }

    public Object getCommentColor() {
        return commentColor;
    }

    public Object getDeletedMarker() {
        return deletedMarker;
    }

    public Object getInsertedMarker() {
        return insertedMarker;
    }

    public Object getMovedFromMarker() {
        return movedFromMarker;
    }

    public Object getMovedToMarker() {
        return movedToMarker;
    }

    public Object getRevisionBarsColor() {
        return revisionBarsColor;
    }

    public Object getRevisionBarsWidth() {
        return revisionBarsWidth;
    }
}
