package com.belvovio.watermark.internal.rtf.writer;

public class TableLayout {
    private Object clipRect;
    private Object transform;

    public static Object applyColorTransform(java.awt.Color color, com.belvovio.watermark.internal.rtf.writer.AutoShape autoShape) {
        return null;
    }

    public static Object collectRowLists(com.belvovio.watermark.internal.rtf.writer.TableCell2 tableCell2, java.util.ArrayList[] arrayLists, java.util.ArrayList[] arrayLists2) {
        return null;
    }

    public static Object computeCellRect(com.belvovio.watermark.internal.rtf.writer.LayoutElement layoutElement, int intValue, int intValue2) {
        return null;
    }

    public static Object computeMergedHeight(com.belvovio.watermark.internal.rtf.writer.TableCell2 tableCell2, boolean booleanValue) {
        return null;
    }

    public static Object computeRowHeight(com.belvovio.watermark.internal.rtf.writer.TableColumn value) {
        return null;
    }

    public static Object convertBorder(com.belvovio.watermark.internal.rtf.writer.BorderFormat value) {
        return null;
    }

    public static Object createCellBounds(com.belvovio.watermark.internal.rtf.writer.TableCell2 value) {
        return null;
    }

    public static Object createTemplate(com.belvovio.watermark.internal.rtf.writer.ListCollection listCollection, int intValue) {
        return null;
    }

    public static Object fetchBoolRunAttr(com.belvovio.watermark.internal.rtf.writer.RunAttrReader runAttrReader, int intValue) {
        return null;
    }

    public static Object fetchRunAttr(com.belvovio.watermark.internal.rtf.writer.RunAttrReader runAttrReader, int intValue) {
        return null;
    }

    public static Object findPageContext(com.belvovio.watermark.internal.rtf.writer.SaveOptions value) {
        return null;
    }

    public static Object getAlignedOffsetInRow(com.belvovio.watermark.internal.rtf.writer.ColumnWidthNode columnWidthNode, int intValue, int intValue2, int intValue3) {
        return null;
    }

    public Object getClipRect() {
        return clipRect;
    }

    public static Object getRowBottomSpacing(com.belvovio.watermark.internal.rtf.writer.TableColumn value) {
        return null;
    }

    public Object getTransform() {
        return transform;
    }

    public static Object insertBookmarkEnd(com.belvovio.watermark.internal.rtf.writer.WordWriterContext value) {
        return null;
    }

    public static Object insertBookmarkStart(com.belvovio.watermark.internal.rtf.writer.WordWriterContext value) {
        return null;
    }

    public static Object insertCheckBox(com.belvovio.watermark.internal.rtf.writer.ContentControl value) {
        return null;
    }

    public static boolean isBulletFormat(int value) {
        return false;
    }

    public static Object isLevel2Marker(com.belvovio.watermark.internal.rtf.writer.RtfNode value) {
        return null;
    }

    public static Object isLevel3Marker(com.belvovio.watermark.internal.rtf.writer.RtfNode value) {
        return null;
    }

    public static Object isLevel4Marker(com.belvovio.watermark.internal.rtf.writer.RtfNode value) {
        return null;
    }

    public static Object isStructuralNode(com.belvovio.watermark.internal.rtf.writer.RtfNode value) {
        return null;
    }

    public static Object isValidStoryChild(com.belvovio.watermark.internal.rtf.writer.RtfNode value) {
        return null;
    }

    public static Object onSpanRemoved(com.belvovio.watermark.internal.rtf.writer.Span value) {
        return null;
    }

    public static Object renderPages(com.belvovio.watermark.internal.rtf.writer.PageContext pageContext, com.belvovio.watermark.internal.rtf.writer.ImageSource imageSource, com.belvovio.watermark.internal.rtf.writer.DocumentWriter documentWriter) {
        return null;
    }

    public static Object renderSignatureImage(com.belvovio.watermark.internal.rtf.writer.ShapeSignature value) {
        return null;
    }

    public static Object scaleWidth(int intValue, int intValue1) {
        return null;
    }

    public static Object shouldClipCellContent(com.belvovio.watermark.internal.rtf.writer.TableCell2 value) {
        return null;
    }

    public static Object updateSdtContent(com.belvovio.watermark.internal.rtf.writer.ContentControl value) {
        return null;
    }

    public static Object writeEditRangeEnd(com.belvovio.watermark.internal.rtf.writer.WordWriterContext value) {
        return null;
    }

    public static Object writeEditRangeStart(com.belvovio.watermark.internal.rtf.writer.WordWriterContext value) {
        return null;
    }
}
