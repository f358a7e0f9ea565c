package com.belvovio.watermark.internal.rtf.writer;

public class RenderContext {
    private Object revisionDisplay;

    public Object cloneContext() {
        return null;
    }

    public Object getRevisionDisplay() {
        return revisionDisplay;
    }

    public Object prepare(com.belvovio.watermark.internal.rtf.writer.WordDocument wordDocument, com.belvovio.watermark.internal.rtf.writer.SaveOptions saveOptions) {
        return null;
    }
}
