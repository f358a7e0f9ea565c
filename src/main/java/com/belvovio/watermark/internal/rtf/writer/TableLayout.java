package com.belvovio.watermark.internal.rtf.writer;

public class TableLayout {
    private com.belvovio.watermark.internal.util.BrushTransform clipRect;
    private Object nestingLevel;
    private long transform;

    public static Object addIssue(com.belvovio.watermark.internal.rtf.writer.WarningCallback warningCallback, int intValue, String string, Object[] objects) {
        return null;
    }

    public static Object applyColorTransform(java.awt.Color color, com.belvovio.watermark.internal.rtf.writer.AutoShape autoShape) {
        return null;
    }

    public static Object applyShadingFill(com.belvovio.watermark.internal.util.BrushTransform brushTransform, Object object, com.belvovio.watermark.internal.rtf.writer.CellStyleBuilder cellStyleBuilder) {
        return null;
    }

    public static java.util.ArrayList collectPartItems(com.belvovio.watermark.internal.rtf.writer.Container2 value) {
        return null;
    }

    public static Object collectRowLists(com.belvovio.watermark.internal.rtf.writer.TableCell2 tableCell2, java.util.ArrayList[] arrayLists, java.util.ArrayList[] arrayLists2) {
        return null;
    }

    public static Object computeCellRect(com.belvovio.watermark.internal.rtf.writer.LayoutElement layoutElement, int intValue, int intValue2) {
        return null;
    }

    public static int computeMergedHeight(com.belvovio.watermark.internal.rtf.writer.TableCell2 tableCell2, boolean booleanValue) {
        return 0;
    }

    public static int computeRowHeight(com.belvovio.watermark.internal.rtf.writer.TableColumn value) {
        return 0;
    }

    public static com.belvovio.watermark.internal.rtf.writer.BorderInfo convertBorder(com.belvovio.watermark.internal.rtf.writer.BorderFormat value) {
        return null;
    }

    public static com.belvovio.watermark.internal.util.GroupNode createBox(com.belvovio.watermark.internal.rtf.writer.LayoutElement layoutElement, boolean booleanValue) {
        return null;
    }

    public static com.belvovio.watermark.internal.util.BrushTransform createCellBounds(com.belvovio.watermark.internal.rtf.writer.TableCell2 value) {
        return null;
    }

    public static Object createFillSpec(Object value) {
        return null;
    }

    public static com.belvovio.watermark.internal.rtf.writer.ListOverride createTemplate(com.belvovio.watermark.internal.rtf.writer.ListCollection listCollection, int intValue) {
        return null;
    }

    public static boolean fetchBoolRunAttr(com.belvovio.watermark.internal.rtf.writer.RunAttrReader runAttrReader, int intValue) {
        return false;
    }

    public static Object fetchRunAttr(com.belvovio.watermark.internal.rtf.writer.RunAttrReader runAttrReader, int intValue) {
        return null;
    }

    public static com.belvovio.watermark.internal.rtf.writer.PageContext findPageContext(com.belvovio.watermark.internal.rtf.writer.SaveOptions value) {
        return null;
    }

    public static int getAlignedOffsetInRow(com.belvovio.watermark.internal.rtf.writer.ColumnWidthNode columnWidthNode, int intValue, int intValue2, int intValue3) {
        return 0;
    }

    public com.belvovio.watermark.internal.util.BrushTransform getClipRect() {
        return clipRect;
    }

    public static int getRowBottomSpacing(com.belvovio.watermark.internal.rtf.writer.TableColumn value) {
        return 0;
    }

    public long getTransform() {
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

    public static boolean isLevel2Marker(com.belvovio.watermark.internal.rtf.writer.RtfNode value) {
        return false;
    }

    public static boolean isLevel3Marker(com.belvovio.watermark.internal.rtf.writer.RtfNode value) {
        return false;
    }

    public static boolean isLevel4Marker(com.belvovio.watermark.internal.rtf.writer.RtfNode value) {
        return false;
    }

    public static boolean isRightToLeft(Object value) {
        return false;
    }

    public static boolean isStructuralNode(com.belvovio.watermark.internal.rtf.writer.RtfNode value) {
        return false;
    }

    public static boolean isValidStoryChild(com.belvovio.watermark.internal.rtf.writer.RtfNode value) {
        return false;
    }

    public static Object mapTextOrientation(Object value) {
        return null;
    }

    public static int mapVerticalAlign(Object value) {
        return 0;
    }

    public static Object onSpanRemoved(com.belvovio.watermark.internal.rtf.writer.Span value) {
        return null;
    }

    public static com.belvovio.watermark.internal.rtf.writer.SaveResult renderPages(com.belvovio.watermark.internal.rtf.writer.PageContext pageContext, com.belvovio.watermark.internal.rtf.writer.ImageSource imageSource, com.belvovio.watermark.internal.rtf.writer.DocumentWriter documentWriter) {
        return null;
    }

    public static Object renderSignatureImage(com.belvovio.watermark.internal.rtf.writer.ShapeSignature value) {
        return null;
    }

    public static int scaleWidth(int intValue, int intValue1) {
        return 0;
    }

    public Object setNestingLevel(Object value) {
        return null;
    }

    public static boolean shouldClipCellContent(com.belvovio.watermark.internal.rtf.writer.TableCell2 value) {
        return false;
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
