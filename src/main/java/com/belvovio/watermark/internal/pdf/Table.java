/*
 * Lays out a table of rows and cells on PDF pages and builds the content operators that draw its
 * borders and backgrounds. layoutRows drives the work. prepareColumns turns the width string or
 * the default width into columnWidthValues. calculateColumnWidths then widens, autofits or evens
 * those columns and expands spanned cells, once per table. Each TableRow lays itself out with the
 * table as context and buffers its operators until moveRowContent copies them into the caller's
 * list. State kept on the table between calls (pageRows, rowIndex, rowLimit, layoutDone,
 * repeatLayout) carries a table that does not fit across passes, with the first repeatingRowsCount
 * rows kept as header rows.
 */
package com.belvovio.watermark.internal.pdf;

import com.belvovio.watermark.internal.drawing.graphics.system.arrays.SystemArray;
import com.belvovio.watermark.internal.pdf.internal.ms.System.Base64;
import com.belvovio.watermark.internal.pdf.internal.ms.System.Chars;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;
import com.belvovio.watermark.internal.system.Convert;
import com.belvovio.watermark.internal.system.Strings;
import com.belvovio.watermark.internal.pdf.internal.p785.NumberFormat;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.util.TypeConverter;

import java.util.List;
import com.belvovio.watermark.internal.c.a.pd.Paragraph;

/**
 * A StructureElement laid out in page coordinates where y falls down the page. Layout starts at a
 * top y and lowers it row by row, so boxes are given by a start point at the top left and an end
 * point at the bottom right.
 */
public final class Table extends StructureElement {
    /**
     * Page-break mode, read as 0, 1 or 2 by layoutRows, layoutRepeatingRows, updateColumnWidths
     * and prepareColumns. It is separate from the boolean breakable that isBroken returns, though
     * both setters are named setBroken.
     */
    private int broken;
    /**
     * With 1, calculateColumnWidths starts every column at zero and grows it to its content
     * through updateColumnWidths. With 2, the page width is shared equally among the widest row's
     * cells.
     */
    private int columnAdjustment;
    /**
     * Style for the header rows; layoutRows gives their cells its text state and background on
     * every pass.
     */
    private Padding repeatingRowStyle;
    /**
     * How many leading rows are header rows; they are restyled and kept when later rows move on to
     * another page.
     */
    private int repeatingRowsCount;
    /**
     * Space-separated width list parsed by parseColumnWidths; null means every column takes
     * defaultColumnWidth.
     */
    private String columnWidths;
    /**
     * Column widths in points, rebuilt by prepareColumns and widened by calculateColumnWidths;
     * getColumnWidthAt reuses the last entry for cells past its end.
     */
    private double[] columnWidthValues;
    private DeviceColor background;
    private Padding[] cellShadings;
    /**
     * The value 1 selects the inset outline in addBorderCommands, which is drawn only for a
     * rounded border.
     */
    private int cornerStyle;
    private CellBorders defaultBorders;

    /**
     * Parsed by getColumnWidth, so "100" gives 100 and "2cm" gives 57.4.
     */
    private String defaultColumnWidth = "100";
    private CellBorders outerBorders;
    private Margins margins;
    private Padding paddings;
    /**
     * The value 2 centres the table: prepareColumns then shrinks the columns to the content width
     * or sets left so they sit in the middle. Any other value, such as the default 1, leaves the
     * widths as parsed.
     */
    private int alignment = 1;


    /**
     * When set, createMeasureRow lays out a copy of the first row holding this paragraph, and
     * layoutRows reserves that row's height at the page bottom.
     */
    private Paragraph placeholderText;
    /**
     * pageRows and rowIndex go in and out of TableRow.layout and createMeasureRow through
     * one-element arrays. layoutRepeatingRows compares them to decide whether cells are carried
     * over.
     */
    private int pageRows;
    /**
     * Set once calculateColumnWidths has run, so widths and span expansion happen once per table.
     * prepareColumns also stops rebuilding widths when this is set and columnAdjustment is 1.
     */
    private boolean layoutDone;
    private boolean breakable = true;
    private boolean fixedWidth;
    /**
     * True while the null marker row added by layoutRepeatingRows is in the row list.
     */
    private boolean rowsPending;
    /**
     * Rows can be null, like the marker row from layoutRepeatingRows, and several loops skip null
     * rows.
     */
    private TableRowList rows = new TableRowList();
    /**
     * A top or left of 0 means unset; any other value fixes the table's position in layoutRows.
     */
    private float top;
    private float left;
    /**
     * Rows placed by the last layoutRows pass, or after a break the number of body rows placed;
     * layoutRepeatingRows removes rows up to it.
     */
    private int rowLimit;
    private int rowIndex;
    /**
     * The update flag of the last layoutRows call, handed on when layoutRepeatingRows lays out the
     * rest.
     */
    private boolean repeatLayout;
    private Table parent;
    // Names of the table's properties.
    private static final NameTable PROPERTY_NAMES = new NameTable("IsBordersIncluded",
            "IsBroken", "ColumnAdjustment", "CornerStyle", "BackgroundColor", "RepeatingRowsCount", "ColumnWidths",
            "DefaultColumnWidth", "Broken", "Top", "Left", "Border", "DefaultCellBorder", "DefaultCellPadding",
            "DefaultCellTextState", "Row", "RepeatingRowsStyle");

    /**
     * Sums lineWidth times lineCount for the top and bottom lines, skipping null sides, so a null
     * border gives 0. A top of width 1 drawn twice plus a bottom of 0.5 drawn once gives 2.5.
     */
    static double getTopBottomBorderWidth(CellBorders border) {
        double num = 0.0;
        if (border != null) {
            if (border.getTopBorder() != null) {

                {
                    num += border.getTopBorder().getLineWidth() * border.getTopBorder().getLineCount();
                }
            }

            if (border.getBottomBorder() != null) {

                {
                    num += border.getBottomBorder().getLineWidth() * border.getBottomBorder().getLineCount();
                }
            }

        }

        return num;
    }

    /**
     * The same sum for the left and right lines. calculateColumnWidths and getPreferredWidth use
     * it as the least extra width a column needs for a cell's border.
     */
    static double getLeftRightBorderWidth(CellBorders border) {
        double num = 0.0;
        if (border != null) {
            if (border.getLeftBorder() != null) {

                {
                    num += border.getLeftBorder().getLineWidth() * border.getLeftBorder().getLineCount();
                }
            }

            if (border.getRightBorder() != null) {

                {
                    num += border.getRightBorder().getLineWidth() * border.getRightBorder().getLineCount();
                }
            }

        }

        return num;
    }

    /**
     * An index past the end returns the last width, so a row with more cells than columns reuses
     * the last column's width; the array must not be empty.
     */
    double getColumnWidthAt(int i) {
        if (i > getColumnWidthValues().length - 1) {
            return getColumnWidthValues()[getColumnWidthValues().length - 1];
        }

        return getColumnWidthValues()[i];
    }

    /**
     * Emits one straight stroke from start to end in the line's colour and width; a null line or
     * one of zero width emits nothing.
     */
    static void addLineCommands(GenericList<ContentOperator> content, BorderLine line, Point2 start,
                                Point2 end) {
        if (line == null || Double.doubleToRawLongBits(line.getLineWidth()) == 0L) {
            return;
        }

        // The dash operator is written only when the line has a dash array or a non-zero phase.
        if (line.getDashArray() != null || line.getDashPhase() != 0) {
            content.addItem(new ContentOperator.SetDashPattern(line.getDashArray(), line.getDashPhase()));
        }

        content.addItem(new ContentOperator.StrokeColorOperator(line.getColor().toRgb()));
        content.addItem(new ContentOperator.SetLineWidth(line.getLineWidth()));
        content.addItem(new ContentOperator.MoveToOperator(start.getX(), start.getY()));
        content.addItem(new ContentOperator.LineToOperator(end.getX(), end.getY()));
        content.addItem(new ContentOperator.StrokePath());
    }

    /**
     * Strokes the rectangle from start to end; its height end.y - start.y is negative because end
     * lies below start. A doubled line adds a second rectangle 2 x lineWidth outside the first.
     * For lineWidth 1, start (10,100) and end (60,50), this gives (10,100,50,-50) and then
     * (8,102,54,-54).
     */
    private static void addDoubledLineCommands(BorderLine border, Point2 start, Point2 end,
                                               GenericList<ContentOperator> list) {
        if (border == null || Double.doubleToRawLongBits(border.getLineWidth()) == 0L) {
            return;
        }

        list.addItem(new ContentOperator.StrokeColorOperator(border.getColor().toRgb()));
        list.addItem(new ContentOperator.SetLineWidth(border.getLineWidth()));
        list.addItem(new ContentOperator.Rectangle2(start.getX(), start.getY(), end.getX() - start.getX(), end.getY()
                - start.getY()));
        list.addItem(new ContentOperator.StrokePath());
        if (border.isDoubled()) {
            float lineWidth = (float) (2.0 * border.getLineWidth());
            list.addItem(new ContentOperator.Rectangle2(start.getX() - lineWidth, start.getY() + lineWidth, (end.getX()
                    - start.getX()) + lineWidth * 2.0f, (end.getY() - start.getY()) - lineWidth * 2.0f));
            list.addItem(new ContentOperator.StrokePath());
        }

    }

    /**
     * Strokes one closed outline in the line's colour and width. Straight runs stop offset short
     * of each corner, and at each corner a LineSegment operator takes the corner point and the
     * point offset along the next side. addBorderCommands passes the top line for all four sides
     * and the rounded radius as offset.
     */
    public static void addInsetBorderCommands(BorderLine line, Point2 start, Point2 end,
                                              List<ContentOperator> content, double offset) {
        if (line == null || Double.doubleToRawLongBits(line.getLineWidth()) == 0L) {
            return;
        }

        content.add(new ContentOperator.StrokeColorOperator(line.getColor().toRgb()));
        content.add(new ContentOperator.SetLineWidth(line.getLineWidth()));
        content.add(new ContentOperator.MoveToOperator(start.getX() + offset, start.getY()));
        content.add(new ContentOperator.LineToOperator(end.getX() - offset, start.getY()));
        content.add(new ContentOperator.LineSegment(end.getX(), start.getY(), end.getX(), start.getY() - offset));
        content.add(new ContentOperator.LineToOperator(end.getX(), end.getY() + offset));
        content.add(new ContentOperator.LineSegment(end.getX(), end.getY(), end.getX() - offset, end.getY()));
        content.add(new ContentOperator.LineToOperator(start.getX() + offset, end.getY()));
        content.add(new ContentOperator.LineSegment(start.getX(), end.getY(), start.getX(), end.getY() + offset));
        content.add(new ContentOperator.LineToOperator(start.getX(), start.getY() - offset));
        content.add(new ContentOperator.LineSegment(start.getX(), start.getY(), start.getX() + offset, start.getY()));
        content.add(new ContentOperator.StrokePath());

    }

    /**
     * Full drawn thickness of one line, its width times its line count; null gives 0.
     */
    static double getBorderThickness(BorderLine line) {
        if (line == null) {
            return 0.0;
        }

        return line.getLineWidth() * line.getLineCount();
    }

    /**
     * Only the stroke width, ignoring the line count, which is what addBorderCommands halves to
     * place each line.
     */
    static double getLineWidthOrZero(BorderLine line) {
        if (line == null) {
            return 0.0;
        }

        return line.getLineWidth();
    }

    /**
     * Draws the outer lines of doubled sides. Each d value is the gap of a doubled side, twice its
     * lineWidth, or 0; the width arguments are the half stroke widths from addBorderCommands. For
     * each doubled side it strokes a parallel line that far outside the inner one. Where a
     * neighbouring side is single, it adds a short connector closing the gap at that corner. A
     * doubled top of width 1 gives d3 = 2 and, with topWidth 0.5, an outer top line at start.y +
     * 2.5.
     */
    static void addCornerBorderCommands(CellBorders border, Point2 start, Point2 end,
                                        GenericList<ContentOperator> list, double leftWidth, double rightWidth, double topWidth,
                                        double bottomWidth) {
        double d = border.getLeftBorder() != null && border.getLeftBorder().isDoubled()
                ? border.getLeftBorder().getLineWidth() * 2.0f
                : 0.0;
        double d2 = border.getRightBorder() != null && border.getRightBorder().isDoubled()
                ? border.getRightBorder().getLineWidth() * 2.0f
                : 0.0;
        double d3 = border.getTopBorder() != null && border.getTopBorder().isDoubled()
                ? border.getTopBorder().getLineWidth() * 2.0f
                : 0.0;
        double d4 = border.getBottomBorder() != null && border.getBottomBorder().isDoubled()
                ? border.getBottomBorder().getLineWidth() * 2.0f
                : 0.0;
        if (Double.doubleToRawLongBits(d3) != 0L) {
            if (!border.getRightBorder().isDoubled()) {
                addLineCommands(list, border.getTopBorder(), new Point2(end.getX() + rightWidth, start.getY()
                        + topWidth + d3), new Point2(end.getX() + rightWidth, start.getY() + topWidth));
            }

            // The outer top line runs past both side lines by their full widths and their gaps, so
            // it covers the corners.
            addLineCommands(list, border.getTopBorder(), new Point2(start.getX() - 2.0 * leftWidth - d, start
                    .getY() + topWidth + d3), new Point2(end.getX() + 2.0 * rightWidth + d2,
                    start.getY() + topWidth + d3));
            if (!border.getLeftBorder().isDoubled()) {
                addLineCommands(list, border.getLeftBorder(), new Point2(start.getX() - leftWidth, start.getY()
                        + topWidth + d3), new Point2(start.getX() - leftWidth, start.getY() + topWidth));
            }
        }

        if (Double.doubleToRawLongBits(d2) != 0L) {
            if (!border.getBottomBorder().isDoubled()) {
                addLineCommands(list, border.getBottomBorder(),
                        new Point2(end.getX() + 2.0 * rightWidth, end.getY() - bottomWidth),
                        new Point2(end.getX() + 2.0 * rightWidth + d2, end.getY() - bottomWidth
                        )
                );
            }

            // The outer right line spans from the outer top level down to the outer bottom level,
            // gaps included.
            addLineCommands(list, border.getRightBorder(), new Point2(end.getX() + d2 + rightWidth,
                    start.getY() + d3), new Point2(end.getX() + d2 + rightWidth, end.getY() - d4));
            if (!border.getTopBorder().isDoubled()) {
                addLineCommands(list, border.getTopBorder(),
                        new Point2(end.getX() + 2.0 * rightWidth, start.getY() + topWidth),
                        new Point2(end.getX() + d2 + 2.0 * rightWidth, start.getY() + topWidth
                        )
                );
            }
        }

        if (Double.doubleToRawLongBits(d4) != 0L) {
            if (!border.getLeftBorder().isDoubled()) {
                addLineCommands(list, border.getLeftBorder(), new Point2(start.getX() - leftWidth, end.getY()
                        - bottomWidth), new Point2(start.getX() - leftWidth, end.getY() - bottomWidth - d4));
            }

            addLineCommands(list, border.getBottomBorder(), new Point2(end.getX() + 2.0 * rightWidth + d2,
                    end.getY() - bottomWidth - d4), new Point2(start.getX() - 2.0 * leftWidth - d,
                    end.getY() - bottomWidth - d4));
            if (!border.getRightBorder().isDoubled()) {
                addLineCommands(list, border.getRightBorder(), new Point2(end.getX() + rightWidth, end.getY()),
                        new Point2(end.getX() + rightWidth, end.getY() - d4));
            }
        }

        // The outer left line runs bottom to top over the same height, including both gaps.
        if (Double.doubleToRawLongBits(d) != 0L) {
            addLineCommands(list, border.getLeftBorder(),
                    new Point2(start.getX() - leftWidth - d, end.getY() - d4), new Point2(start.getX()
                            - leftWidth - d, start.getY() + d3));
            if (!border.getBottomBorder().isDoubled()) {
                addLineCommands(list, border.getRightBorder(), new Point2(start.getX() - 2.0 * leftWidth,
                                end.getY() - bottomWidth),
                        new Point2(start.getX() - 2.0 * leftWidth - d, end.getY() - bottomWidth)
                );
            }
        }

    }

    /** The same as addBorderCommands: the operators that draw border over the start-end box. */
    static void drawBorder(CellBorders border, Point2 start, Point2 end, GenericList<ContentOperator> list,
                           int cornerStyle) {
        addBorderCommands(border, start, end, list, cornerStyle);
    }

    /** The same as parseColumnWidths. */
    static double[] parseWidths(String value, int width, boolean incremental) {
        return parseColumnWidths(value, width, incremental);
    }

    /**
     * Picks one of three forms. With cornerStyle 1, only the inset outline is drawn, and only for
     * a rounded border. Otherwise a rounded border draws the rectangle of addDoubledLineCommands.
     * Otherwise the four sides are stroked separately and addCornerBorderCommands adds the outer
     * lines of doubled sides. A null border draws nothing.
     */
    static void addBorderCommands(CellBorders border, Point2 start, Point2 end, GenericList<ContentOperator> list,
                                  int cornerStyle) {
        if (border == null) {
            return;
        }

        // Each line is centred half its width outside the box edge, so the stroke lies wholly
        // outside the start-end box. A left line of width 2 is centred at start.x - 1 and covers
        // start.x - 2 to start.x.
        double lineWidthOrZero = getLineWidthOrZero(border.getLeftBorder()) / 2.0;
        double lineWidthOrZero2 = getLineWidthOrZero(border.getRightBorder()) / 2.0;
        double lineWidthOrZero3 = getLineWidthOrZero(border.getTopBorder()) / 2.0;
        double lineWidthOrZero4 = getLineWidthOrZero(border.getBottomBorder()) / 2.0;
        if (cornerStyle == 1) {
            if (border.isRounded()) {
                addInsetBorderCommands(border.getTopBorder(), new Point2(start.getX() - lineWidthOrZero, start
                                .getY() + lineWidthOrZero3), new Point2(end.getX() + lineWidthOrZero2,
                        end.getY() - lineWidthOrZero4), list, border.getRoundedBorderRadius()
                );
            }

            return;
        }

        if (border.isRounded()) {
            addDoubledLineCommands(border.getTopBorder(), new Point2(start.getX() - lineWidthOrZero, start.getY()
                            + lineWidthOrZero3),
                    new Point2(end.getX() + lineWidthOrZero2, end.getY() - lineWidthOrZero4), list
            );
            return;
        }

        // Top and bottom lines extend a full stroke width past each side, so together with the
        // side lines they fill the corners.
        addLineCommands(list, border.getTopBorder(), new Point2(start.getX() - 2.0 * lineWidthOrZero,
                        start.getY() + lineWidthOrZero3),
                new Point2(end.getX() + 2.0 * lineWidthOrZero2, start.getY() + lineWidthOrZero3
                )
        );
        addLineCommands(list, border.getRightBorder(),
                new Point2(end.getX() + lineWidthOrZero2, start.getY()), new Point2(end.getX() + lineWidthOrZero2,
                        end.getY()));
        addLineCommands(list, border.getBottomBorder(),
                new Point2(end.getX() + 2.0 * lineWidthOrZero2, end.getY() - lineWidthOrZero4),
                new Point2(start.getX() - 2.0 * lineWidthOrZero, end.getY() - lineWidthOrZero4
                )
        );
        addLineCommands(list, border.getLeftBorder(),
                new Point2(start.getX() - lineWidthOrZero, end.getY()), new Point2(start.getX() - lineWidthOrZero,
                        start.getY()));
        addCornerBorderCommands(border, start, end, list, lineWidthOrZero, lineWidthOrZero2, lineWidthOrZero3,
                lineWidthOrZero4);
    }

    /**
     * With line set, the corner at start becomes a LineSegment operator from start to middle;
     * otherwise the path goes straight through start and then middle. Either way it then runs on
     * to end.
     */
    private static void addSegmentCommands(Point2 start, Point2 middle, Point2 end, boolean line,
                                           GenericList<ContentOperator> content) {
        if (line) {
            content.addItem(new ContentOperator.LineSegment(start.getX(), start.getY(), middle.getX(),
                    middle.getY()));
        } else {
            content.addItem(new ContentOperator.LineToOperator(start.getX(), start.getY()));
            content.addItem(new ContentOperator.LineToOperator(middle.getX(), middle.getY()));
        }

        content.addItem(new ContentOperator.LineToOperator(end.getX(), end.getY()));
    }

    // Each bit of "borders" (1 top, 2 right, 4 bottom, 8 left) selects the segment form for that side.
    static void addCellBackgroundCommands(Point2 node, double width, double height, DeviceColor color,
                                          GenericList<ContentOperator> content, int borders, double radius) {
        if (color == null) {
            return;
        }

        // The fill colour is set before the path (no colour operator may stand inside a path
        // object, ISO 32000-1, 8.5.1) and within q/Q, so the text drawn after the fill keeps its
        // own colour.
        content.addItem(new ContentOperator.SaveState());
        content.addItem(new ContentOperator.SetColor(color.toRgb()));
        // Zero bits give a plain rectangle. Otherwise the path starts radius below the top-left
        // corner and visits the sides top, right, bottom, left; each bit sets the form of the
        // corner that begins its side. In layoutRows the height is negative, so num2 is the bottom
        // edge, and adding radius there moves up.
        if (borders == 0) {
            content.addItem(new ContentOperator.Rectangle2(node.getX(), node.getY(), width, height));
        } else {
            double num = node.getX() + width;
            double num2 = node.getY() + height;
            content.addItem(new ContentOperator.MoveToOperator(node.getX(), node.getY() - radius));
            addSegmentCommands(node, new Point2(node.getX() + radius, node.getY()), new Point2(num - radius,
                    node.getY()), (1 & borders) == 1, content);
            addSegmentCommands(new Point2(num, node.getY()), new Point2(num, node.getY() - radius),
                    new Point2(num, num2 + radius), (2 & borders) == 2, content);
            addSegmentCommands(new Point2(num, num2), new Point2(num - radius, num2), new Point2(node.getX()
                    + radius, num2), (4 & borders) == 4, content);
            addSegmentCommands(new Point2(node.getX(), num2), new Point2(node.getX(), num2 + radius),
                    new Point2(node.getX(), node.getY() - radius), (8 & borders) == 8, content);
        }

        content.addItem(new ContentOperator.FillPath());
        content.addItem(new ContentOperator.RestoreState());
    }

    /**
     * x and y are one-element in/out arrays. y drops by the top line's width, if there is one, and
     * x moves right by cellPadding, which layoutRows sets to the left outer line's width.
     */
    static void adjustForBorder(double[] x, double[] y, CellBorders borders, double cellPadding) {
        if (borders != null && borders.getTopBorder() != null) {

            {
                y[0] -= borders.getTopBorder().getLineWidth();
            }
        }

        x[0] += cellPadding;
    }

    /**
     * Carries on the rows still to be placed after a pass of layoutRows, returning true once only
     * the header rows remain. A dry run changes nothing and reports done.
     */
    private boolean layoutRepeatingRows(double[] x, double[] y, double contentWidth, Page page, boolean dryMode,
                                        GenericList<ContentOperator> list) {
        if (dryMode) {
            return true;
        }

        boolean flag;
        // Once rowIndex has passed pageRows, each laid-out body row with more cells than pageRows
        // is cloned, loses its first pageRows cells and is appended to the end, so its remaining
        // cells are laid out again.
        if (rowIndex > pageRows) {
            // A single null row is added as an end marker. When the row at rowLimit is that
            // marker, it is removed and the header rows are cloned and trimmed the same way.
            if (!rowsPending) {
                getRows().addRow(null);
                rowsPending = true;
            }

            if (getRows().getRow(rowLimit) == null) {
                getRows().removeAt(rowLimit);
                rowsPending = false;
                for (int i = 0; i < getRepeatingRowsCount(); i++) {
                    getRows().setRow(i, TypeConverter.cast(getRows().getRow(i).deepClone(), TableRow.class));
                    TableRow row = getRows().getRow(i);
                    if (row.getCells().getCount() > pageRows) {
                        row.getCells().removeRange(0, pageRows);
                    }
                }
            }

            for (int i2 = getRepeatingRowsCount(); i2 < rowLimit; i2++) {
                getRows().setRow(i2, TypeConverter.cast(getRows().getRow(i2).deepClone(), TableRow.class));
                TableRow row2 = getRows().getRow(i2);
                if (row2.getCells().getCount() > pageRows) {
                    row2.getCells().removeRange(0, pageRows);
                    getRows().addRow(row2);
                }
            }
        }

        // Drops the rowLimit - repeatingRowsCount rows placed after the header; what remains after
        // the header is still to be laid out.
        getRows().removeRange(getRepeatingRowsCount(), rowLimit - getRepeatingRowsCount());
        flag = getRows().getCount() == getRepeatingRowsCount();
        // Mode 2 lays out what is left straight away at the page's bottom margin, reusing the
        // update flag of the pass that called here.
        if (!flag && getBroken() == 2) {
            flag = layoutRows(x, y, false, contentWidth, page.getPageInfo().getAttributes().getBottom(), page,
                    repeatLayout, list);
        }

        return flag;
    }

    /**
     * Shrinks every column by the same factor when their sum exceeds width, and never widens them.
     * Widths of 300 and 300 in a width of 400 are scaled by 2/3 to 200 each.
     */
    private void scaleColumnWidths(double width) {
        double columnWidthSum = getColumnWidthSum();
        if (width < columnWidthSum) {
            double num = width / columnWidthSum;
            for (int i = 0; i < getColumnWidthValues().length; i++) {
                getColumnWidthValues()[i] *= num;
            }
        }
    }

    /**
     * Autofit step for one row: each cell with content widens its column to what its first item
     * needs. A paragraph needs its widest line plus the cell's left and right margins, the
     * column's extra width and 0.01; an image needs only its width. Mode 0 then scales the columns
     * back to width.
     */
    private void updateColumnWidths(TableRow row, double[] columnExtraWidth, double width) {
        for (int i = 0; i < row.getCells().getCount(); i++) {
            TableCell tableCell = row.getCells().get_Item(i);
            if (tableCell.getContent().getCount() <= 0) {
                continue;
            }

            double num = 0.0;
            if (tableCell.getMargin() != null) {
                num = tableCell.getMargin().getLeft() + tableCell.getMargin().getRight();
            }

            double num2 = getColumnWidthValues()[i];
            double num3 = 0.0;
            if (TypeConverter.isInstance(tableCell.getContent().get_Item(0), Paragraph.class)) {
                // The content's widest line: paragraphs set in line with the one before (the
                // pieces of a line of mixed styles) add up, others and line breaks start a line.
                double line = 0.0;
                double widest = 0.0;
                for (int c = 0; c < tableCell.getContent().getCount(); c++) {
                    Object item = tableCell.getContent().get_Item(c);
                    if (!TypeConverter.isInstance(item, Paragraph.class)) {
                        continue;
                    }
                    Paragraph paragraph = TypeConverter.cast(item, Paragraph.class);
                    String text = paragraph.getText();
                    // In-line paragraphs "ab" and "cd" add their measures into one line, while a
                    // following paragraph that is not in line starts again at 0. Only the text
                    // after a paragraph's last line break is measured.
                    if (c > 0 && (!paragraph.isInLineParagraph() || text.startsWith("\n"))) {
                        line = 0.0;
                    }
                    int lastBreak = text.lastIndexOf('\n');
                    line += paragraph.getFormat().measureString(lastBreak >= 0 ? text.substring(lastBreak + 1) : text);
                    widest = Math.max(widest, line);
                }
                num3 = widest + num + columnExtraWidth[i] + 0.01;
            } else if (TypeConverter.isInstance(tableCell.getContent().get_Item(0), Image2.class)) {
                Image2 image2 = TypeConverter.cast(tableCell.getContent().get_Item(0), Image2.class);
                num3 = image2.getWidth();
            }

            // Widths only grow here, and only for cells with colSpan 1, so a column keeps its
            // width when the content is narrower.
            if (num3 > num2 && tableCell.getColSpan() == 1) {
                getColumnWidthValues()[i] = num3;
            }
        }

        if (getBroken() == 0) {
            scaleColumnWidths(width);
        }
    }

    /**
     * Sets each cell's width from its column, then expands each spanning cell that is not itself
     * merged. Every other position of its rowSpan x colSpan block gets a merged deep clone with
     * the original's content, inserted at that column. All clones but the bottom-right one are
     * reset to span 1 and marked bordersDrawn. For a cell at row 0, column 1 spanning 2 x 2,
     * clones go to (0,2), (1,1) and (1,2).
     */
    private void expandSpannedCells(TableRow row, int rowIndex) {
        for (int i = 0; i < row.getCells().getCount(); i++) {
            TableCell tableCell = row.getCells().get_Item(i);
            tableCell.setWidth(getColumnWidthAt(i));
            if (tableCell.getRowSpan() == 1 && tableCell.getColSpan() == 1 || tableCell.isMerged()) {
                continue;
            }

            for (int j = rowIndex; j < tableCell.getRowSpan() + rowIndex; j++) {
                for (int k = i; k < tableCell.getColSpan() + i; k++) {
                    if (j != rowIndex || k != i) {
                        TableCell tableCell2 = TypeConverter.cast(tableCell.deepClone(), TableCell.class);
                        tableCell2.setContent(tableCell.getContent());
                        // A span reaching past the last row is not cloned there. Instead, the last
                        // row's cell in this column is marked for no drawn borders and given the
                        // span.
                        if (j > getRows().getCount() - 1) {
                            getRows().getRow(getRows().getCount() - 1).getCells().get_Item(i)
                                    .setBordersDrawn(false);
                            getRows().getRow(getRows().getCount() - 1).getCells().get_Item(i).setRowSpan(tableCell.getRowSpan());
                        } else {
                            TableRow row2 = getRows().getRow(j);
                            if (row2.getCells().getCount() > k) {
                                row2.getCells().insert(k, tableCell2);
                            } else {
                                row2.getCells().add(tableCell2);
                            }

                            // Being merged, the clones are skipped when the loop reaches them, so
                            // a span is expanded only once even though the clones shift later
                            // cells right.
                            tableCell2.setMerged(true);
                            if (j != tableCell.getRowSpan() + rowIndex - 1 || k != tableCell.getColSpan() + i - 1) {
                                tableCell2.setColSpan(1);
                                tableCell2.setRowSpan(1);
                                tableCell2.setBordersDrawn(true);
                            }
                        }
                    }
                }
            }

            tableCell.setBordersDrawn(true);
        }
    }

    /**
     * Builds extra widths per column: the widest left-and-right border of the column's cells plus
     * the preferred widths of tables nested in them. Mode 1 zeroes the widths first and mode 2
     * splits pageWidth evenly. Unless fixedWidth is set, the extra widths are then added. Mode 1
     * autofits row by row, and spanned cells are expanded last.
     */
    private void calculateColumnWidths(double pageWidth) {
        if (layoutDone) {
            return;
        }

        double[] array = new double[getColumnWidthValues().length];
        for (int i = 0; i < array.length; i++) {

            {
                array[i] = 0.0;
                if (columnAdjustment == 1) {
                    getColumnWidthValues()[i] = 0.0;
                }
            }
        }

        int num = 0;
        for (int j = 0; j < getRows().getCount(); j++) {
            TableRow row = getRows().getRow(j);
            if (row == null) {
                continue;
            }

            if (row.getCells().getCount() > num) {
                num = row.getCells().getCount();
            }

            // The table's style is applied to every row before its cells' borders are read.
            row.applyStyle(this);
            for (int k = 0; k < row.getCells().getCount(); k++) {
                TableCell tableCell = row.getCells().get_Item(k);
                if (tableCell.getBorder() != null) {
                    double leftRightBorderWidth = getLeftRightBorderWidth(tableCell.getBorder());
                    if (k < array.length && array[k] < leftRightBorderWidth) {
                        array[k] = leftRightBorderWidth;
                    }
                }

                // getRow here returns a Table held by the cell; its preferred width is added to
                // the column's extra width, so nested tables widen their column.
                Table row2 = tableCell.getRow();
                if (row2 != null) {

                    {
                        array[k] += row2.getPreferredWidth();
                    }
                }
            }
        }

        // The width is divided by the largest cell count: 500 over 4 cells gives 125 each. The
        // width array must hold at least that many entries, as prepareColumns makes it without a
        // width string.
        if (getColumnAdjustment() == 2) {
            double num2 = pageWidth / (double) num;
            for (int l = 0; l < num; l++) {
                getColumnWidthValues()[l] = num2;
            }
        }

        if (!fixedWidth) {
            for (int m = 0; m < array.length; m++) {

                {
                    getColumnWidthValues()[m] += array[m];
                }
            }
        }

        for (int n = 0; n < getRows().getCount(); n++) {
            TableRow row3 = getRows().getRow(n);
            if (row3 != null && columnAdjustment == 1) {

                {
                    updateColumnWidths(row3, array, pageWidth);
                }
            }
        }

        for (int num3 = 0; num3 < getRows().getCount(); num3++) {
            TableRow row4 = getRows().getRow(num3);
            if (row4 != null) {

                {
                    expandSpannedCells(row4, num3);
                }
            }
        }

        // Setting this keeps later calls from expanding spans again, which would insert a second
        // set of clones.
        layoutDone = true;
    }

    /** The height the table's rows take as laid out: each row's height with its top border. */
    double computeHeight() {
        double height = 0.0;
        for (int i = 0; i < getRows().getCount(); i++) {
            height += getRows().getRow(i).getBottomSpacing();
        }
        return height;
    }

    /**
     * Height of the header rows only, the first repeatingRowsCount rows, summed the same way as
     * computeHeight.
     */
    double getTotalHeight() {
        double num = 0.0;
        for (int i = 0; i < getRepeatingRowsCount(); i++) {
            num += getRows().getRow(i).getBottomSpacing();
        }

        return num;
    }

    /**
     * Calls prepareColumns with a content width of 1000 and no page, which rebuilds this table's
     * columnWidthValues unless autofit widths are already fixed. The result sums, over the
     * columns, the widest cell border plus the preferred widths of nested tables, found
     * recursively. The width values only size the array, so no row may have more cells than it
     * holds.
     */
    double getPreferredWidth() {
        double num = 0.0;
        prepareColumns(1000.0, null);
        double[] array = new double[SystemArray.wrap(getColumnWidthValues()).length()];
        for (int i = 0; i < SystemArray.wrap(array).length(); i++) {

            {
                array[i] = 0.0;
            }
        }

        for (int j = 0; j < getRows().getCount(); j++) {
            TableRow row = getRows().getRow(j);
            if (row == null) {
                continue;
            }

            row.applyStyle(this);
            for (int k = 0; k < row.getCells().getCount(); k++) {
                TableCell tableCell = row.getCells().get_Item(k);
                if (tableCell.getBorder() != null) {
                    double leftRightBorderWidth = getLeftRightBorderWidth(tableCell.getBorder());
                    if (array[k] < leftRightBorderWidth) {
                        array[k] = leftRightBorderWidth;
                    }
                }

                Table row2 = tableCell.getRow();
                if (row2 != null) {

                    {
                        array[k] += row2.getPreferredWidth();
                    }
                }
            }
        }

        for (int l = 0; l < SystemArray.wrap(array).length(); l++) {
            num += array[l];
        }

        return num;
    }

    /**
     * Renders the content of spans on a broken row, for merged cells that still carry rowSpan
     * above 1. It walks up from the previous row past cells in this column marked bordersDrawn,
     * stopping at the first without the mark or at row 0. It uses that cell's bounds, with the
     * bottom moved to this cell's top.
     */
    private void layoutSpannedCellContent(TableRow row, int rowIndex, Page page,
                                          GenericList<ContentOperator> content) {
        for (int i = 0; i < row.getCells().getCount(); i++) {
            TableCell tableCell = row.getCells().get_Item(i);
            if (tableCell.getRowSpan() <= 1 || !tableCell.isMerged()) {
                continue;
            }

            int num = rowIndex - 1;
            while (num >= 0 && getRows().getRow(num).getCells().get_Item(i).isBordersDrawn()) {
                num--;
            }

            if (num == -1) {
                num = 0;
            }

            Rectangle2 rect = TypeConverter.cast(getRows().getRow(num).getCells().get_Item(i).getBounds().clone(),
                    Rectangle2.class);
            TableCell tableCell2 = TypeConverter.cast(tableCell.deepClone(), TableCell.class);
            tableCell2.setBounds(rect);
            tableCell2.getBounds().setLLY(tableCell.getBounds().getURY());
            content.addRange(tableCell2.renderContent(this, page, 0.0, 0.0, false));
            // When the clone rendered all its content, the column's content is cleared in rows
            // from index i + repeatingRowsCount up to and including the first with rowSpan above
            // 1. Otherwise this cell takes the clone's content.
            if (tableCell2.getContent().getCount() <= tableCell2.getRenderedCount()) {
                for (int j = i + getRepeatingRowsCount(); j < getRows().getCount(); j++) {

                    {
                        getRows().getRow(j).getCells().get_Item(i).getContent().clear();
                        if (getRows().getRow(j).getCells().get_Item(i).getRowSpan() > 1) {
                            break;
                        }

                    }
                }

                continue;
            }

            tableCell.setContent(tableCell2.getContent());
        }
    }

    /**
     * Copies the buffered operators of rows 0 to lastIndex - 1 into content in row order and
     * clears each buffer, so no row's drawing is emitted twice; null rows are skipped.
     */
    private void moveRowContent(GenericList<ContentOperator> content, int lastIndex) {
        for (int i = 0; i < lastIndex; i++) {

            {
                if (getRows().getRow(i) != null) {
                    content.addRange(getRows().getRow(i).getContentOperators());
                    getRows().getRow(i).getContentOperators().clear();
                }
            }
        }
    }

    /**
     * Returns null without a placeholder. Otherwise it lays out a deep clone of the first row, so
     * the table needs at least one row, with the first cell holding only the placeholder
     * paragraph. This updates pageRows and rowIndex, and the returned row's bottomSpacing is the
     * height layoutRows reserves.
     */
    private TableRow createMeasureRow(double x, double y, boolean dryMode, double contentWidth,
                                      double bottom, Page page) {
        if (placeholderText == null) {
            return null;
        }

        TableRow tableRow = TypeConverter.cast(getRows().getRow(0).deepClone(), TableRow.class);
        TableCell tableCell = tableRow.getCells().get_Item(0);
        tableCell.getContent().clear();
        tableCell.getContent().add(placeholderText);
        double[] array = {y};
        double[] array2 = {x};
        int[] array3 = {pageRows};
        int[] array4 = {rowIndex};
        int[] array5 = new int[1];
        tableRow.layout(this, array, array2, dryMode, array3, array4, contentWidth, bottom, page, array5);
        y = array[0];
        x = array2[0];
        pageRows = array3[0];
        rowIndex = array4[0];
        int num = array5[0];
        return tableRow;
    }

    // x and y are in/out positions; returns true when all rows fit.
    boolean layoutRows(double[] x, double[] y, boolean dryMode, double contentWidth, double bottom, Page page,
                       boolean update, GenericList<ContentOperator> content) {
        repeatLayout = update;
        prepareColumns(contentWidth, page);
        // An explicit left replaces x, and an explicit top is measured down from the top of the
        // visible media box: a top of 100 on a box 842 high gives y = 742.
        if (Float.compare(getLeft(), 0f) != 0) {
            x[0] = getLeft();
        }

        if (Float.compare(getTop(), 0f) != 0) {
            y[0] = page.getVisibleMediaBox().getHeight() - getTop();
        }

        if (getAttributes() != null) {

            {
                y[0] -= getAttributes().getTop();
                x[0] += getAttributes().getLeft();
            }
        }

        double width = 0.0;
        if (getOuterBorders() != null && getOuterBorders().getLeftBorder() != null) {
            width = getOuterBorders().getLeftBorder().getLineWidth();
        }

        adjustForBorder(x, y, getOuterBorders(), width);
        // num and x2 keep the table's top-left after the border adjustment; the outer border and
        // background are drawn from there.
        double num = y[0];
        double x2 = x[0];
        double num2 = 0.0;
        rowLimit = 0;
        boolean flag = true;
        calculateColumnWidths(contentWidth);
        TableRow tableRow = createMeasureRow(x[0], y[0], dryMode, contentWidth, bottom, page);
        // Raising bottom by the placeholder row's height makes the rows stop early, leaving room
        // to draw that row below them.
        bottom += tableRow == null ? 0.0 : tableRow.getBottomSpacing();
        for (int i = 0; i < getRows().getCount(); i++) {
            TableRow row = getRows().getRow(i);
            boolean flag3 = false;
            if (getRepeatingRowStyle() != null && i < getRepeatingRowsCount()) {
                for (TableCell tableCell : (Iterable<TableCell>) row.getCells()) {
                    tableCell.applyTextState(getRepeatingRowStyle());
                    tableCell.setBackground(repeatingRowStyle.getBackground());
                }
            }

            int[] array = {pageRows};
            int[] array2 = {rowIndex};
            // TableRow.layout can change i through this array, so the loop may go on from another
            // row.
            int[] array3 = {i};
            flag3 = row != null && !row.isInNewPage()
                    && row.layout(this, y, x, dryMode, array, array2, contentWidth, bottom, page, array3);
            pageRows = array[0];
            rowIndex = array2[0];
            i = array3[0];
            if (flag3) {

                {
                    x[0] = x2;
                    if (row.getCurrentWidth() > num2) {
                        num2 = row.getCurrentWidth();
                    }

                    rowLimit = i + 1;
                    continue;
                }
            }

            flag = false;
            // A dry run or a null row ends the loop here, with no break handling.
            if (dryMode || row == null) {
                break;
            }

            if (row.isRowBroken()) {
                layoutSpannedCellContent(row, i, page, row.getContentOperators());
            }

            if (row.getCurrentWidth() > num2) {

                {
                    num2 = row.getCurrentWidth();
                }
            }

            if (row.isInNewPage()) {

                {
                    row.setInNewPage(false);
                }
            }

            for (int num3 = 0; num3 < getRepeatingRowsCount(); num3++) {

                {
                    getRows().setRow(num3, TypeConverter.cast(getRows().getRow(num3).deepClone(), TableRow.class));
                }
            }

            // In modes 0 and 2, when the table may break, num3 is the count of body rows placed on
            // this page. Their operators move to content and the rows are removed, so the row that
            // did not fit follows the header next time. With none placed, and the row neither
            // broken nor overflowing, the operators of the header rows and the first body row are
            // cleared.
            if ((getBroken() == 0 || getBroken() == 2) && isBroken()) {
                int num3 = i - getRepeatingRowsCount();
                if (num3 >= 1) {
                    moveRowContent(content, i);
                    getRows().removeRange(getRepeatingRowsCount(), num3);
                }

                if (num3 <= 0 && !row.isRowBroken() && !row.isOverflow()) {
                    for (int j = 0; j <= getRepeatingRowsCount(); j++) {

                        {
                            getRows().getRow(j).getContentOperators().clear();
                        }
                    }
                }

                rowLimit = num3;
            }
            break;
        }

        // The frame is drawn when everything fit or the mode is not 2, and only when rowLimit is
        // positive or there are no header rows. The box runs from the saved top-left across the
        // widest row's width down to the current y, which is then lowered by the bottom line's
        // thickness.
        if (flag || getBroken() != 2) {
            moveRowContent(content, getRows().getCount());
            if (getOuterBorders() != null && (rowLimit > 0 || getRepeatingRowsCount() == 0)) {
                addBorderCommands(getOuterBorders(), new Point2(x2, num), new Point2(x2 + num2, y[0]),
                        content, getCornerStyle());
                y[0] -= getBorderThickness(getOuterBorders().getBottomBorder());
            }

            if (getBackground() != null && (rowLimit > 0 || getRepeatingRowsCount() == 0)) {
                GenericList<ContentOperator> genericList = new GenericList<ContentOperator>();
                // The height y[0] - num is negative, running down from the saved top, and zero
                // bits give a plain rectangle.
                addCellBackgroundCommands(new Point2(x2, num), num2, y[0] - num, getBackground(),
                        genericList, 0, 0.0);
                // The background goes before all other content so it is drawn beneath it.
                for (int num3 = genericList.size() - 1; num3 >= 0; num3--) {
                    ((GenericList<ContentOperator>) content).insertItem(0, genericList.get_Item(num3));
                }
            }
        }

        // Mode 1 always goes on through layoutRepeatingRows, and mode 2 only once every row fit.
        // Mode 2 first moves x back by the left border width that adjustForBorder added.
        if (getBroken() == 1 || flag && getBroken() == 2) {
            if (getBroken() == 2) {
                x[0] -= width;
            }

            flag = layoutRepeatingRows(x, y, contentWidth, page, dryMode, content);
        }

        // When rows remain and this is not a dry run, the placeholder row is laid out again right
        // after them, with bottom lowered back by its height, and its operators are added last.
        if (tableRow != null && !dryMode && !flag) {
            tableRow.getContentOperators().clear();
            int[] array4 = {pageRows};
            int[] array5 = {rowIndex};
            int[] array6 = new int[1];
            tableRow.layout(this, y, x, dryMode, array4, array5, contentWidth, bottom - tableRow.getBottomSpacing(),
                    page, array6);
            pageRows = array4[0];
            rowIndex = array5[0];
            int num3 = array6[0];
            content.addRange(tableRow.getContentOperators());
        }

        return flag;
    }

    // Accepts a number with an optional "cm" or "inch" unit.
    public static double getColumnWidth(String value) {
        // The unit is cut from the end of the string and the rest is parsed with the invariant
        // format before scaling: "2cm" gives 2 x 28.7 = 57.4, "1inch" gives 72 and "100" gives
        // 100.
        if (Strings.indexOf(value, "cm") != -1) {
            return Base64.parseDouble(Strings.substring(value, 0, value.length() - "cm".length()),
                    NumberFormat.invariant())
                    * 28.7;
        }

        if (Strings.indexOf(value, "inch") != -1) {
            return Base64.parseDouble(Strings.substring(value, 0, value.length() - "inch".length()),
                    NumberFormat.invariant()) * 72.0;
        }

        return Base64.parseDouble(value, NumberFormat.invariant());
    }

    /**
     * Splits the trimmed value on spaces into one width per entry. An entry with % loses its last
     * character, takes a comma as decimal point and becomes that share of width, so "25%" of 400
     * is 100. Other entries go through getColumnWidth. When incremental, their running sum is
     * capped at width: for "300 200" in 400, the second becomes 100, the array is returned at once
     * and later entries stay 0. Percentage entries are not counted in that sum.
     */
    static double[] parseColumnWidths(String value, double width, boolean incremental) {
        String[] array = Strings.split(Strings.trim(value), ' ');
        double[] array2 = new double[array.length];
        double num = 0.0;
        for (int i = 0; i < array.length; i++) {

            {
                double num2;
                if (Strings.indexOf(array[i], Chars.asString('%')) != -1) {
                    array[i] = Strings.remove(array[i], array[i].length() - 1, 1);
                    array[i] = array[i].replace(',', '.');
                    num2 = Convert.toDouble(array[i], NumberFormat.invariant()) / 100.0 * width;
                } else {
                    num2 = getColumnWidth(array[i]);
                    if (incremental) {
                        if (num + num2 > width) {
                            array2[i] = width - num;
                            return array2;
                        }

                        num += num2;
                    }

                }
                array2[i] = num2;
            }
        }

        return array2;
    }

    /**
     * Rebuilds columnWidthValues before layout, except when autofit widths have already been
     * computed.
     */
    void prepareColumns(double contentWidth, Page page) {
        if (layoutDone && columnAdjustment == 1) {
            return;
        }

        if (columnWidths == null) {
            // Without a width string every column gets the default width ("100" gives 100), for
            // the largest cell count. With no rows the width array is left as it was, or made
            // empty where there was none: a table of no rows has no columns.
            if (getRows().getCount() == 0 && getColumnWidthValues() == null) {
                setColumnWidthValues(new double[0]);
            }
            if (getRows().getCount() > 0) {
                int num = 0;
                for (TableRow tableRow : (Iterable<TableRow>) getRows()) {

                    {
                        if (tableRow != null && tableRow.getCells().getCount() > num) {
                            num = tableRow.getCells().getCount();
                        }
                    }
                }

                setColumnWidthValues(new double[num]);
                double columnWidth = getColumnWidth(getDefaultColumnWidth());
                for (int i = 0; i < num; i++) {

                    {
                        getColumnWidthValues()[i] = columnWidth;
                    }
                }

            }
        } else {
            // The width a width string may use is contentWidth less the left offset. There is none
            // when left is 0, left itself without a page, and otherwise left minus the page's left
            // margin: 500 with left 80 and a margin of 30 gives 450. Absolute widths are capped
            // only in mode 0 for a table that is not centred.
            setColumnWidthValues(parseColumnWidths(columnWidths,
                contentWidth - (Float.compare(getLeft(), 0f) == 0
                        ? 0.0
                    : page == null
                        ? getLeft()
                        : getLeft()
                            - page.getPageInfo().getAttributes().getLeft()),
                    getBroken() == 0 && getAlignment() != 2));
        }

        // Centring scales columns down when together they exceed contentWidth; otherwise left is
        // set so they sit in the middle, and layoutRows then starts x there. With a page margin of
        // 30, a table left attribute of 0 and 300 of widths in 500, left becomes 30 + 0 + 100 =
        // 130. The table's attributes must be set here.
        if (getAlignment() == 2) {
            double num = 0.0;
            for (int i = 0; i < getColumnWidthValues().length; i++) {

                {
                    num += getColumnWidthValues()[i];
                }
            }

            if (num > contentWidth) {
                for (int i = 0; i < getColumnWidthValues().length; i++) {

                    {
                        getColumnWidthValues()[i] = getColumnWidthValues()[i] * contentWidth / num;
                    }
                }

            } else {
                setLeft((float) ((page == null
                    ? 0.0
                    : page.getPageInfo().getAttributes().getLeft())
                        + getAttributes().getLeft() + (contentWidth - num) / 2.0));
            }
        }

    }

    /**
     * Rows, attributes and borders are copied by deepClone. The background, repeating row style
     * and paddings are handed over as the same objects. Fields not set here, such as the computed
     * widths and layout counters, keep a new table's values, so the copy lays itself out afresh.
     * Attributes must be non-null.
     */
    @Override
    public Object deepClone() {
        Table table = new Table();
        for (int i = 0; i < getRows().getCount(); i++) {
            TableRow tableRow = getRows().getRow(i);
            table.getRows().addRow(TypeConverter.cast(tableRow.deepClone(), TableRow.class));
        }

        table.setAttributes(TypeConverter.cast(getAttributes().deepClone(), Margins.class));
        table.setCornerStyle(getCornerStyle());
        table.setColumnAdjustment(getColumnAdjustment());
        table.setBackground(getBackground());
        table.setRepeatingRowStyle(getRepeatingRowStyle());
        table.setRepeatingRowsCount(getRepeatingRowsCount());
        table.setColumnWidths(getColumnWidths());
        table.setBroken(getBroken());
        if (getDefaultBorders() != null) {
            table.setDefaultBorders(TypeConverter.cast(getDefaultBorders().deepClone(), CellBorders.class));
        }

        table.setDefaultColumnWidth(getDefaultColumnWidth());
        if (getOuterBorders() != null) {
            table.setOuterBorders(TypeConverter.cast(getOuterBorders().deepClone(), CellBorders.class));
        }

        if (table.getMargins() != null) {
            table.setMargins(TypeConverter.cast(getMargins().deepClone(), Margins.class));
        }

        table.setPaddings(getPaddings());
        table.setHorizontalAlignment(getHorizontalAlignment());
        table.setLeft(getLeft());
        table.setTop(getTop());
        // Both setBroken overloads are called: the int one above copies the break mode, this
        // boolean one the breakable flag.
        table.setBroken(isBroken());
        return table;
    }

    public DeviceColor getBackground() {
        return background;
    }

    public void setBackground(DeviceColor value) {
        background = value;
    }

    public int getCornerStyle() {
        return cornerStyle;
    }

    public void setCornerStyle(int value) {
        cornerStyle = value;
    }

    double[] getColumnWidthValues() {
        return columnWidthValues;
    }

    void setColumnWidthValues(double[] value) {
        columnWidthValues = value;
    }

    public Padding getRepeatingRowStyle() {
        return repeatingRowStyle;
    }

    public void setRepeatingRowStyle(Padding value) {
        repeatingRowStyle = value;
    }

    public int getRepeatingRowsCount() {
        return repeatingRowsCount;
    }

    public void setRepeatingRowsCount(int value) {
        repeatingRowsCount = value;
    }

    public String getColumnWidths() {
        return columnWidths;
    }

    public void setColumnWidths(String value) {
        columnWidths = value;
    }

    public int getBroken() {
        return broken;
    }

    public void setBroken(int value) {
        broken = value;
    }

    public CellBorders getDefaultBorders() {
        return defaultBorders;
    }

    public void setDefaultBorders(CellBorders value) {
        defaultBorders = value;
    }

    public String getDefaultColumnWidth() {
        return defaultColumnWidth;
    }

    public void setDefaultColumnWidth(String value) {
        defaultColumnWidth = value;
    }

    public TableRowList getRows() {
        return rows;
    }

    public CellBorders getOuterBorders() {
        return outerBorders;
    }

    public void setOuterBorders(CellBorders value) {
        outerBorders = value;
    }

    public Margins getMargins() {
        return margins;
    }

    public void setMargins(Margins value) {
        margins = value;
    }

    /**
     * Creates an empty Padding on first read, so this never returns null, and later calls share
     * that object until setPaddings replaces it.
     */
    public Padding getPaddings() {
        if (paddings == null) {
            paddings = new Padding();
        }

        return paddings;
    }

    public void setPaddings(Padding value) {
        paddings = value;
    }

    public int getAlignment() {
        return alignment;
    }

    public float getLeft() {
        return left;
    }

    public void setLeft(float value) {
        left = value;
    }

    public float getTop() {
        return top;
    }

    public void setTop(float value) {
        top = value;
    }

    /**
     * Reports the breakable flag, not the break mode that getBroken returns.
     */
    public boolean isBroken() {
        return breakable;
    }

    public void setBroken(boolean value) {
        breakable = value;
    }

    public int getColumnAdjustment() {
        return columnAdjustment;
    }

    public void setColumnAdjustment(int value) {
        columnAdjustment = value;
    }

    boolean isRepeatLayout() {
        return repeatLayout;
    }

    Padding[] getCellShadings() {
        return cellShadings;
    }

    /**
     * Adds the top of every parent table to this one's: a top of 10 inside a parent with top 20
     * gives 30.
     */
    double getAbsoluteTop() {
        Table tableSection = this;
        double num = tableSection.getTop();
        while (tableSection.getParent() != null) {

            {
                num += tableSection.getParent().getTop();
                tableSection = tableSection.getParent();
            }
        }

        return num;
    }

    public Table getParent() {
        return parent;
    }

    public void setParent(Table value) {
        parent = value;
    }

    /**
     * Total of all column widths, which scaleColumnWidths compares with the available width.
     */
    private double getColumnWidthSum() {
        double num = 0.0;
        for (int i = 0; i < getColumnWidthValues().length; i++) {

            {
                num += getColumnWidthValues()[i];
            }
        }

        return num;
    }

    /** The border drawn around the table, as getOuterBorders gives it. */
    public CellBorders getBorder() {
        return getOuterBorders();
    }

    /** Sets the border drawn around the table, as setOuterBorders does. */
    public void setBorder(CellBorders value) {
        setOuterBorders(value);
    }
}
