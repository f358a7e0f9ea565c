/*
 * Lays out a block's paragraphs in side-by-side columns and emits the PDF drawing operators for
 * its background fill, its column text and its frame. layoutBlock is the entry point: it fixes the
 * position, lays the columns out once into a private operator list, and replays that layout from
 * snapshots of the content and page footer when a later column overflows or the footer loses
 * paragraphs. layoutColumns runs one ParagraphFlow per column over the shared content field, and
 * fitColumnsToPage keeps lowering the bottom limit until the footer fits. The x and y arrays
 * passed to layoutBlock are in-out: y comes back lowered by the block's depth, so the next block
 * starts below it.
 */
package com.belvovio.watermark.internal.pdf;

import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.util.TypeConverter;
import com.belvovio.watermark.internal.pdf.internal.ms.System.Base64;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;
import com.belvovio.watermark.internal.system.Convert;

/**
 * Lays out its content in one or more side-by-side columns, then draws the background colour, the frame
 * border and the margin around the result.
 */
public class ColumnBlock extends StructureElement {
    /**
     * Background colour passed to Table.addCellBackgroundCommands before any column text is drawn.
     */
    private DeviceColor anchor;
    private CellBorders frame;
    private ColumnInfo columns = new ColumnInfo();
    /**
     * Used in place of the top limit as the flow start (bottom - offsetY) and as the initial depth
     * when offsetEnabled is set.
     */
    private double offsetY;
    private double left;
    private boolean offsetEnabled;
    private boolean needRepeating = true;
    private boolean clipped;
    private Margins padding = new Margins();
    /**
     * The paragraphs every column flow draws from; layout may clear it, and a replay replaces it
     * with a snapshot clone.
     */
    private Paragraphs content = new Paragraphs();
    private double top;
    private double anchorY;
    private static final NameTable propertyNames = new NameTable("BackgroundColor", "Left",
            "Top", "Width", "Height", "Border", "Margin");

    public boolean isNeedRepeating() {
        return needRepeating;
    }

    public void setNeedRepeating(boolean value) {
        needRepeating = value;
    }

    public Paragraphs getContent() {
        return content;
    }

    public CellBorders getFrame() {
        return frame;
    }

    public void setFrame(CellBorders frame) {
        this.frame = frame;
    }

    public DeviceColor getAnchor() {
        return anchor;
    }

    public void setAnchor(DeviceColor value) {
        anchor = value;
    }

    public double getLeft() {
        return left;
    }

    public double getTop() {
        return top;
    }

    @Override
    public Object deepClone() {
        ColumnBlock clone = new ColumnBlock();
        clone.setAnchor(getAnchor());
        if (getFrame() != null) {
            clone.setFrame(TypeConverter.castTo(getFrame().deepClone(),
                    CellBorders.class));
        }
        clone.setNeedRepeating(isNeedRepeating());
        return clone;
    }

    /**
     * Returns true when any column after the first reports a positive minimum bottom, which tells
     * layoutBlock to replay the layout. The array parameters are in-out values: width[0] takes
     * each column's width, offset[0] only grows to the deepest column, minBottom[0] only grows,
     * and needRepeat[0] is cleared once the last column fits.
     */
    private boolean layoutColumns(double[] colWidth, double spacing,
                                  Margins margins, double[] width, double[] offset, Page page,
                                  GenericList<ContentOperator> ops, double left, double bottom,
                                  double top, boolean[] needRepeat, double[] minBottom,
                                  boolean isLastBlock) {
        double startX = 0;
        boolean needRepeatForStyle = false;
        for (int i = 0; i < columns.getColumnCount(); i++) {
            width[0] = colWidth[i];
            Table table = new Table();
            table.setTop(Base64.fromObject(getTop()));
            // Columns sit side by side: with widths {100, 150} and spacing 10, column 0 starts at
            // left and column 1 at left + 110.
            ParagraphFlow flow = new ParagraphFlow(page, getContent(), ops, width[0],
                    bottom - top, margins, left + startX, bottom, true, false,
                    true, false, getHorizontalAlignment(), false, getVerticalAlignment(),
                    offsetEnabled ? bottom - offsetY : top, table);
            flow.setMinBottom(minBottom[0]);
            boolean isClipped = flow.layout();
            if (flow.getMinBottom() > minBottom[0]) {
                minBottom[0] = flow.getMinBottom();
            }
            if (i >= 1) {
                if (flow.getMinBottom() > 0) {
                    needRepeatForStyle = true;
                }
            }
            // Depth below the block's top: with bottom 700 and the flow ending at 550, offset
            // becomes 150 unless a deeper column already set more.
            if (offset[0] < bottom - flow.getBottomY()) {
                offset[0] = bottom - flow.getBottomY();
            }
            if (!isClipped && needRepeating && i == columns.getColumnCount() - 1) {
                needRepeat[0] = false;
            }
            // A clipped column in a block that is not the last empties the content and stops, so
            // later columns draw nothing.
            if (isClipped && !isLastBlock) {
                content.clear();
                break;
            }
            startX += colWidth[i] + spacing;
        }
        return needRepeatForStyle;
    }

    /**
     * Each pass restores content and footer from their snapshots and clears ops, so only the last
     * pass's operators survive. The limit drops 10 per pass, e.g. 120 gives 110, then 100. The
     * footer is then pinned at the final limit.
     */
    private void fitColumnsToPage(Page page, Paragraphs oldContent, Paragraphs fo, int footerCount,
                                  double[] colWidth, double spacing, double[] colWidth2,
                                  double[] offset, double left, double bottom, Margins margins,
                                  double top, GenericList<ContentOperator> ops, double oldMinBottom,
                                  boolean tbdl) {
        ops.clear();
        boolean needRepeat = true;
        // Lower the bottom limit step by step until the footer keeps all its paragraphs.
        while (page.getFooter().getParagraphs().getCount() < footerCount) {
            ops.clear();
            oldMinBottom = oldMinBottom - 10;
            double minBottom = oldMinBottom;
            content = TypeConverter.castTo(oldContent.deepClone(), Paragraphs.class);
            page.getFooter().setParagraphs(fo == null ? new Paragraphs()
                    : TypeConverter.castTo(fo.deepClone(), Paragraphs.class));
            boolean[] needRepeatRef = new boolean[]{needRepeat};
            double[] minBottomRef = new double[]{minBottom};
            layoutColumns(colWidth, spacing, margins, colWidth2, offset, page, ops, left,
                    bottom, top, needRepeatRef, minBottomRef, tbdl);
            needRepeat = needRepeatRef[0];
            minBottom = minBottomRef[0];
        }
        page.getFooter().setLayoutBottom(oldMinBottom);
        page.getFooter().setLayoutFixed(true);
    }

    /**
     * Returns false only when needRepeating is set and the last column lays out without clipping;
     * otherwise the caller must carry the block on.
     */
    boolean layoutBlock(double[] x, double[] y, double height, double width,
                        Margins margins, Page page, double top, GenericList<ContentOperator> ops,
                        boolean isLastBlock) {
        boolean needRepeat = true;
        double leftoverWidth = width - margins.getLeft() - margins.getRight();
        // Depth the block reports when no column goes deeper; layoutColumns only raises it.
        double start = offsetEnabled ? offsetY : 0;
        Margins newPadding = TypeConverter.castTo(padding.deepClone(), Margins.class);
        // Any nonzero Left or Top switches to absolute placement measured from the media box top,
        // e.g. height 842, top 100, top margin 20 gives y = 722.
        if (Double.doubleToRawLongBits(getLeft()) != 0L || Double.doubleToRawLongBits(getTop()) != 0L) {
            x[0] = getLeft() + margins.getLeft();
            y[0] = page.computeMediaBox().getHeight() - getTop() - margins.getTop();
        }
        // Emitted straight into ops before the column operators, so the fill is painted first.
        Table.addCellBackgroundCommands(new Point2(x[0], y[0]), anchorY,
                -offsetY, getAnchor(), ops, 0, 0);
        // Without explicit widths the block gets one column spanning the whole width between the
        // margins.
        if (!clipped && columns.getColumnWidths() == null) {
            columns.setColumnWidths(Convert.toString(leftoverWidth));
        }
        double[] colWidth = Table.parseWidths(columns.getColumnWidths(), 1000, false);
        double colSpacing = Table.parseWidths(columns.getColumnSpacing(), 1000, false)[0];
        Paragraphs oldContent = null;
        Paragraphs fo = null;
        // Snapshots are taken only for multi-column blocks; needRepeatForStyle can only be true
        // there, because it needs a second column, so oldContent is set on the replay path.
        if (columns.getColumnCount() > 1) {
            oldContent = TypeConverter.castTo(content.deepClone(), Paragraphs.class);
            if (page.getFooter() != null) {
                fo = TypeConverter.castTo(
                        page.getFooter().getParagraphs().deepClone(), Paragraphs.class);
            }
        }
        GenericList<ContentOperator> ops2 = new GenericList<ContentOperator>();
        double minBottom = 0;
        double[] leftoverWidthRef = new double[]{leftoverWidth};
        double[] startRef = new double[]{start};
        boolean[] needRepeatRef = new boolean[]{needRepeat};
        double[] minBottomRef = new double[]{minBottom};
        boolean needRepeatForStyle = layoutColumns(colWidth, colSpacing, newPadding, leftoverWidthRef,
                startRef, page, ops2, x[0], y[0], top, needRepeatRef, minBottomRef, isLastBlock);
        leftoverWidth = leftoverWidthRef[0];
        start = startRef[0];
        needRepeat = needRepeatRef[0];
        minBottom = minBottomRef[0];
        // Replay pass: discard the first pass's operators, restore the content and footer
        // snapshots, and lay out again with the first pass's minimum bottom as the floor.
        if (needRepeatForStyle) {
            ops2.clear();
            content = TypeConverter.castTo(oldContent.deepClone(), Paragraphs.class);
            // Footer as the first pass left it, the count the replay must not fall below.
            Paragraphs oldFooter = TypeConverter.castTo(
                    page.getFooter().getParagraphs().deepClone(), Paragraphs.class);
            page.getFooter().setParagraphs(fo == null ? new Paragraphs()
                    : TypeConverter.castTo(fo.deepClone(), Paragraphs.class));
            leftoverWidthRef[0] = leftoverWidth;
            startRef[0] = start;
            needRepeatRef[0] = needRepeat;
            minBottomRef[0] = minBottom;
            layoutColumns(colWidth, colSpacing, newPadding,
                    leftoverWidthRef, startRef, page, ops2, x[0], y[0], top, needRepeatRef,
                    minBottomRef, isLastBlock);
            leftoverWidth = leftoverWidthRef[0];
            start = startRef[0];
            needRepeat = needRepeatRef[0];
            minBottom = minBottomRef[0];
            // The replay pushed footer paragraphs off the page, so the bottom limit is lowered
            // until they all fit again.
            if (page.getFooter().getParagraphs().getCount() < oldFooter.getCount()) {
                leftoverWidthRef[0] = leftoverWidth;
                startRef[0] = start;
                fitColumnsToPage(page, oldContent, fo, oldFooter.getCount(),
                        colWidth, colSpacing, leftoverWidthRef, startRef, x[0], y[0],
                        newPadding, top, ops2, minBottom, isLastBlock);
                leftoverWidth = leftoverWidthRef[0];
                start = startRef[0];
            }
        }
        // The column operators come after the background fill operators, so the fill is painted
        // first, beneath the text.
        ops.addRange(ops2);
        // The frame spans from the block's top-left corner down by the measured depth.
        Table.drawBorder(getFrame(), new Point2(x[0], y[0]),
                new Point2(x[0] + leftoverWidth, y[0] - start), ops, 0);
        applyMargin(page, new Rectangle2(x[0], y[0], x[0] + leftoverWidth,
                y[0] - start));
        // Moves the caller's cursor below this block.
        y[0] -= start;
        return needRepeat;
    }
}
