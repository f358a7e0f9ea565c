package com.belvovio.watermark.internal.rtf.writer;

public class MarkupStack {
    public MarkupStack(com.belvovio.watermark.internal.rtf.writer.WarningCallback p0, int p1) {
    }

    public Object popBlock() {
        return null;
    }

    public Object popMarkup(com.belvovio.watermark.internal.rtf.writer.ParaHost value) {
        return null;
    }

    public Object pushBlock(com.belvovio.watermark.internal.rtf.writer.BlockElement value) {
        return null;
    }

    public Object pushMarkup(com.belvovio.watermark.internal.rtf.writer.ShapeRouteSettings value) {
        return null;
    }
}
