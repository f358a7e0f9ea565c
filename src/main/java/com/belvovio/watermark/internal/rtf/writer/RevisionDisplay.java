package com.belvovio.watermark.internal.rtf.writer;

public class RevisionDisplay {
    private com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Color commentColor;
    private com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Color revisionBarsColor;
    private Object revisionBarsWidth;
    private com.belvovio.watermark.internal.rtf.writer.RevisionMarker[] revisionMarkers;
    private Object showOriginalRevision;
    private Object showRevisionBalloons;
    private boolean showRevisionBars;
    private boolean showRevisionMarks;

    public void setCommentColor(com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Color value) {
        this.commentColor = value;
    }

    public void setRevisionBarsColor(com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Color value) {
        this.revisionBarsColor = value;
    }

    public void setRevisionBarsWidth(Object value) {
        this.revisionBarsWidth = value;
    }

    public void setRevisionMarkers(com.belvovio.watermark.internal.rtf.writer.RevisionMarker[] value) {
        this.revisionMarkers = value;
    }

    public void setShowOriginalRevision(Object value) {
        this.showOriginalRevision = value;
    }

    public void setShowRevisionBalloons(Object value) {
        this.showRevisionBalloons = value;
    }

    public void setShowRevisionBars(boolean value) {
        this.showRevisionBars = value;
    }

    public void setShowRevisionMarks(boolean value) {
        this.showRevisionMarks = value;
    }
}
