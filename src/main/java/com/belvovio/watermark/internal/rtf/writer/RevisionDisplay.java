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

    public Object setCommentColor(com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Color value) {
        return null;
    }

    public Object setRevisionBarsColor(com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Color value) {
        return null;
    }

    public Object setRevisionBarsWidth(Object value) {
        return null;
    }

    public Object setRevisionMarkers(com.belvovio.watermark.internal.rtf.writer.RevisionMarker[] value) {
        return null;
    }

    public Object setShowOriginalRevision(Object value) {
        return null;
    }

    public Object setShowRevisionBalloons(Object value) {
        return null;
    }

    public Object setShowRevisionBars(boolean value) {
        return null;
    }

    public Object setShowRevisionMarks(boolean value) {
        return null;
    }
}
