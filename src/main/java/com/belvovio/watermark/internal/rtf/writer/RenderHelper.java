package com.belvovio.watermark.internal.rtf.writer;

public class RenderHelper {
    public static Object beginPage(com.belvovio.watermark.internal.rtf.writer.PageElement pageElement, com.belvovio.watermark.internal.rtf.writer.CellStyleBuilder cellStyleBuilder) {
        return null;
    }

    public static Object collectBorders(com.belvovio.watermark.internal.rtf.writer.Cell cell, java.util.ArrayList arrayList, boolean booleanValue, boolean booleanValue3, com.belvovio.watermark.internal.rtf.writer.RowBuilder rowBuilder) {
        return null;
    }

    public static com.belvovio.watermark.internal.rtf.writer.BorderInfo convertBorder(Object value) {
        return null;
    }

    public static Object drawShading(com.belvovio.watermark.internal.util.BrushTransform brushTransform, com.belvovio.watermark.internal.rtf.writer.BorderBox borderBox, com.belvovio.watermark.internal.rtf.writer.CellStyleBuilder cellStyleBuilder) {
        return null;
    }

    public static Object endPage(com.belvovio.watermark.internal.rtf.writer.PageElement pageElement, com.belvovio.watermark.internal.rtf.writer.CellStyleBuilder cellStyleBuilder) {
        return null;
    }

    public static com.belvovio.watermark.internal.util.BrushTransform getCellBounds(com.belvovio.watermark.internal.rtf.writer.TableCell2 value) {
        return null;
    }

    public static com.belvovio.watermark.internal.rtf.writer.TableCell2 getMergedCell(com.belvovio.watermark.internal.rtf.writer.TableCell2 tableCell2, boolean booleanValue) {
        return null;
    }
}
