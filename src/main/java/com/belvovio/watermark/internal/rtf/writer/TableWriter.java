/*
 * Writes an HtmlTableModel into the document through DocumentBuilder and returns the built table.
 * writeTable drives the whole pass: heading groups become full-width merged rows first, then each
 * model row is written cell by cell through writeCell, then the remaining groups. After that it
 * applies table format, borders, indent and end-of-table cleanup. The fields table, currentRow,
 * rowStyle_, headingRow and rightToLeft are set inside writeTable and read by writeCell, so
 * writeCell only works during a writeTable call. Each element that updateNumbering opens on
 * styleContext, for row styles, rows and cells, is closed again with finishElement.
 */
package com.belvovio.watermark.internal.rtf.writer;

import com.belvovio.watermark.internal.util.ColorUtils;
import com.belvovio.watermark.internal.util.FloatUtil;

import java.util.ArrayList;
import java.util.Iterator;

final class TableWriter {
    private DocumentBuilder builder;
    private Paragraph3 styleContext;
    private BlockStyleStack styleApplier;
    /**
     * Receives endCell for each cell that has an element.
     */
    private PathPoint cellWriter;
    /**
     * The model being written; set at the start of each writeTable call.
     */
    private HtmlTableModel table;
    /**
     * Row style whose element is currently open on styleContext. It is compared by reference, so
     * consecutive rows sharing one style object keep a single open element.
     */
    private RowStyle rowStyle_;
    /**
     * Row being written; null while group rows are written, which is safe because writeCell passes
     * a negative row index for them.
     */
    private HtmlTableRow currentRow;
    /**
     * Stays true until the first body row whose style is not a heading; only rows before that
     * point are marked as repeated headings.
     */
    private boolean headingRow;
    /**
     * Taken from styleContext at the start of writeTable; when set, left and right are swapped as
     * borders are copied to cells.
     */
    private boolean rightToLeft;

    TableWriter(DocumentBuilder builder, Paragraph3 styleContext, BlockStyleStack styleApplier, PathPoint cellWriter) {
        this.builder = builder;
        this.styleContext = styleContext;
        this.styleApplier = styleApplier;
        this.cellWriter = cellWriter;
    }

    /**
     * Returns null, and starts no table, when the model has no rows or no columns. Each heading
     * group and each footer group becomes one row in the built table. Their counts are later used
     * to skip those rows when body borders are applied, and are passed to applyTableFormat.
     */
    final RowCollection3 writeTable(HtmlTableModel table, ArrayList hiddenNames) throws Exception {
        this.table = table;
        if (this.table.getRowCount() == 0 || this.table.getColumnCount() == 0) {
            return null;
        }

        RowCollection3 result = builder.startTable();
        styleApplier.applyStyles(result, styleContext.currentStyle());

        rightToLeft = styleContext.isRtl();

        // Paragraph formatting is cleared before the first cell is inserted.
        builder.getParagraphFormat().clearFormatting();

        int headingCount = 0;
        for (int i = 0; i < this.table.getGroupCount(); i++) {
            CellGroup cellGroup = this.table.getGroup(i);
            if (cellGroup.isHeading()) {
                headingCount++;
                writeCellGroup(cellGroup);
            }
        }

        rowStyle_ = null;
        headingRow = true;

        for (int i = 0; i < this.table.getRowCount(); i++) {
            currentRow = this.table.getRowAt(i);
            // A new style object closes the previous style's element, if any, and opens the new
            // one. Example: rows styled A, A, B open A once, close it at the third row and then
            // open B.
            if (currentRow.getRowStyle() != rowStyle_) {
                if (rowStyle_ != null) {
                    styleContext.finishElement();
                }

                rowStyle_ = currentRow.getRowStyle();
                styleContext.updateNumbering(rowStyle_.getElement(), true);
            }

            styleContext.updateNumbering(currentRow.getElement(), true);
            // Only display mode 0 emits the row. In other modes the row and row-style elements are
            // still opened and closed, but no cells or row are written.
            if (styleContext.getDisplayMode() == 0) {
                for (int j = 0; j < currentRow.size(); j++) {
                    writeCell(currentRow.getCell(j), i, j, hiddenNames);
                }

                // Row attributes are cleared and then rebuilt from the current style, which at
                // this point is the row's style.
                builder.clearRowAttrs();
                Row row = builder.getRowContext().getRow();

                Iterator iterator = styleContext.currentStyle().iterator();
                while (iterator.hasNext()) {
                    StyleAttribute style = (StyleAttribute) iterator.next();
                    style.apply(row);
                }

                // A NaN model height means none was given. Otherwise the height is only ever
                // raised, so a row already taller than the model keeps its height.
                if (!FloatUtil.isNaN(currentRow.getHeight()) && currentRow.getHeight() > row.getFormat().getHeight()) {
                    row.getFormat().setHeight(currentRow.getHeight());
                    row.getFormat().setHeightRule(0);
                }

                // Example: row styles heading, heading, body, heading mark only the first two
                // rows, because the body row clears the flag for the rest of the table.
                if (headingRow) {
                    if (currentRow.getRowStyle().isHeading()) {
                        row.getFormat().setHeadingFormat(true);
                    } else {
                        headingRow = false;
                    }
                }

                builder.endRow();
            }

            styleContext.finishElement();
            currentRow = null;
        }

        // Closes the element of the last row style, which is still open after the loop.
        if (rowStyle_ != null) {
            styleContext.currentElement();
            styleContext.finishElement();
            rowStyle_ = null;
        }

        int footerCount = 0;
        for (int i = 0; i < table.getGroupCount(); i++) {
            CellGroup cellGroup = table.getGroup(i);
            if (!cellGroup.isHeading()) {
                footerCount++;
                writeCellGroup(cellGroup);
            }
        }

        result.setAllowAutoFit(true);

        styleContext.applyTableFormat(result, headingCount, footerCount);

        if (!table.isSpanAware()) {
            // Body rows only: heading and footer group rows are skipped.
            int lastBodyRow = result.getRowList().getCount() - footerCount - 1;
            // Example: 5 rows with headingCount 1 and footerCount 1 give lastBodyRow 3, so rows 1
            // to 3 get the table borders. In span-aware mode these borders are resolved per cell
            // in writeCell instead.
            for (int rowIdx = headingCount; rowIdx <= lastBodyRow; rowIdx++) {
                BorderCollection borders = ((Row) result.getRowList().nodeAt(rowIdx)).getFormat().getBorders();
                table.getBorders().apply(borders);
            }
        }

        Row row;
        TableFormat format;
        // A floating table copies the page margins, converted to twips, into properties of its
        // first row; left and right are clamped at 0, but top and bottom are not.
        if (result.isFloating()) {
            if (result.getFirstRow() != null) {
                TableFormat formatInfo = result.getFirstRow().getRowFormat();
                formatInfo.setProperty(4210, Math.max(ColorUtils.toTwips(styleContext.getPageMargins().getLeft().getValue()), 0));
                formatInfo.setProperty(4270, Math.max(ColorUtils.toTwips(styleContext.getPageMargins().getRight().getValue()), 0));
                formatInfo.setProperty(4220, ColorUtils.toTwips(styleContext.getPageMargins().getTop().getValue()));
                formatInfo.setProperty(4280, ColorUtils.toTwips(styleContext.getPageMargins().getBottom().getValue()));
            }
        } else {
            // Otherwise the left indent starts from the right margin for a bidi table, or from the
            // left margin. For a non-nested table it then grows by the first row's cell spacing
            // divided by 20, plus half the first cell's left border width when that border has a
            // line style. Example: margin 10, spacing 40 and a 1.0 border give 10 + 2 + 0.5 =
            // 12.5.
            double tableX = result.getBidi() ? styleContext.getPageMargins().getRight().getValue() : styleContext.getPageMargins().getLeft().getValue();
            int spacing;
            CellFormat cellFormatInfo;
            if (result.getFirstRow() != null && !result.isNested()) {
                cellFormatInfo = result.getFirstRow().getFirstCell().getCellFormat();
                spacing = result.getFirstRow().getRowFormat().getCellSpacing();
                tableX += spacing / 20.0D;
                if (cellFormatInfo.getBorders().getLeft() != null && cellFormatInfo.getBorders().getLeft().getLineStyle() != 0) {
                    tableX += cellFormatInfo.getBorders().getLeft().getLineWidth() / 2.0D;
                }
            }

            // Set only when FloatUtil does not judge it equal to the current indent.
            if (!FloatUtil.areEqual(result.getLeftIndent(), tableX)) {
                result.setLeftIndent(tableX);
            }
        }

        builder.endTable();
        boolean removeLastRow = true;
        row = result.getFirstRow();
        format = row.getFormat();
        // A first row whose height rule is not 2 and whose height is 0 is dropped after the table
        // ends. If it is the only row, the whole table is removed and finishTable is skipped;
        // otherwise only that row goes. The table object is returned in both cases.
        if (format.getHeightRule() != 2 && format.getHeight() == 0.0D) {
            if (result.getRowList().getCount() <= 1) {
                result.remove();
                removeLastRow = false;
            } else {
                row.remove();
                removeLastRow = true;
            }
        }

        if (removeLastRow && !result.isNested()) {
            result.finishTable();
        }

        return result;
    }

    /**
     * Inserts one cell and fills its format. rowIndex and colIndex give the model position, or -1
     * for group rows from writeCellGroup. A negative rowIndex keeps the per-cell border resolution
     * and the node move below away from currentRow and hiddenNames, which are null then.
     */
    private void writeCell(HtmlTableCell cell, int rowIndex, int colIndex, ArrayList hiddenNames) throws Exception {
        if (cell.getElement() != null) {
            styleContext.updateNumbering(cell.getElement(), true);
        }

        CellContent cellContent = builder.insertCell();
        cell.applyTo(cellContent);
        // The parent row is switched to auto-fit if it is not already.
        if (!cellContent.getParentRow().getRowFormat().getAllowAutoFit()) {
            cellContent.getParentRow().getRowFormat().setAllowAutoFit(true);
        }

        // The builder's cell format is reset and given merge flags, vertical alignment 1 and
        // optional zero side padding. The border and style code below writes to cellContent's own
        // format instead.
        builder.getCellFormat().reset();
        if (table.isZeroPadding()) {
            builder.getCellFormat().setLeftPadding(0.0D);
            builder.getCellFormat().setRightPadding(0.0D);
        }

        builder.getCellFormat().setHorizontalMerge(cell.getHorizontalMerge());
        builder.getCellFormat().setVerticalMerge(cell.getVerticalMerge());
        builder.getCellFormat().setVerticalAlignment(1);

        // Cells without an element, such as the merged continuation cells of a group row, skip
        // borders and styles entirely.
        if (cell.getElement() != null) {
            int colSpan = cell.getColSpan();
            int rowSpan = cell.getRowSpan();
            BorderSet currentStyleBorders;
            // Span-aware tables resolve each side from six candidate border sets. Group rows, with
            // a negative rowIndex, only take the current style's borders.
            if (table.isSpanAware()) {
                currentStyleBorders = BorderSet.of(styleContext.currentStyle());
                if (rowIndex < 0) {
                    currentStyleBorders.apply(cellContent.getCellFormat().getBorders());
                } else {
                    int cellIdx;

                    BorderSet gridLineBorders;
                    cellIdx = cellContent.getIndex();
                    // Row borders reach the top and bottom of every cell, but the right only of
                    // the last cell and the left only of the first.
                    if (currentRow != null) {
                        BorderSet rowBorders = currentRow.getBorders();
                        BorderLine top = rowBorders.getTop();
                        BorderLine right = cellIdx == currentRow.size() - 1 ? rowBorders.getRight() : BorderLine.none();
                        BorderLine bottom = rowBorders.getBottom();
                        BorderLine left = cellIdx == 0 ? rowBorders.getLeft() : BorderLine.none();
                        gridLineBorders = new BorderSet(top, right, bottom, left);
                    } else {
                        gridLineBorders = BorderSet.empty();
                    }

                    BorderSet rulesBorders;
                    cellIdx = cellContent.getIndex();
                    if (currentRow != null && currentRow.getRowStyle() != null) {
                        BorderSet groupSet = currentRow.getRowStyle().getBorders();
                        // Row-style borders mark the outer edge of a run of rows sharing one
                        // style. The top is dropped when the previous row has the same style, and
                        // the bottom when the next one does. Example: rows 2 to 4 share a style,
                        // so row 3 gets neither.
                        BorderLine top = rowIndex != 0 && table.getRowAt(rowIndex - 1).getRowStyle() == currentRow.getRowStyle()
                                ? BorderLine.none() : groupSet.getTop();
                        BorderLine right = cellIdx == currentRow.size() - 1 ? groupSet.getRight() : BorderLine.none();
                        BorderLine bottom = rowIndex != table.getRowCount() - 1 && table.getRowAt(rowIndex + 1).getRowStyle() == currentRow.getRowStyle()
                                ? BorderLine.none() : groupSet.getBottom();
                        BorderLine left = cellIdx == 0 ? groupSet.getLeft() : BorderLine.none();
                        rulesBorders = new BorderSet(top, right, bottom, left);
                    } else {
                        rulesBorders = BorderSet.empty();
                    }

                    BorderSet cellBorders;
                    cellIdx = cellContent.getIndex();
                    // Grid cells are looked up by the cell's position in its row. Their top counts
                    // only in the first row and their bottom only in the last, while left and
                    // right apply in every row.
                    if (table.getCellCount() > cellIdx) {
                        BorderSet cellSet = table.getCell(cellIdx).getBorders();
                        BorderLine top = rowIndex == 0 ? cellSet.getTop() : BorderLine.none();
                        BorderLine right = cellSet.getRight();
                        BorderLine bottom = rowIndex == table.getRowCount() - 1 ? cellSet.getBottom() : BorderLine.none();
                        BorderLine left = cellSet.getLeft();
                        cellBorders = new BorderSet(top, right, bottom, left);
                    } else {
                        cellBorders = BorderSet.empty();
                    }

                    BorderSet groupBorders;
                    cellIdx = cellContent.getIndex();
                    if (table.getCellCount() > cellIdx) {
                        GridCell gridCell = table.getCell(cellIdx);
                        // Neighbouring cells in the same grid group hide their shared edge, so the
                        // group's right and left borders appear only where the group changes.
                        GridCell prevCell = cellIdx != 0 ? table.getCell(cellIdx - 1) : null;
                        GridCell nextCell = cellIdx != currentRow.size() - 1 && table.getCellCount() > cellIdx + 1
                                ? table.getCell(cellIdx + 1) : null;
                        BorderSet groupSet = gridCell.getGroup().getBorders();
                        BorderLine top = rowIndex == 0 ? groupSet.getTop() : BorderLine.none();
                        BorderLine right = nextCell != null && gridCell.getGroup() == nextCell.getGroup()
                                ? BorderLine.none() : groupSet.getRight();
                        BorderLine bottom = rowIndex == table.getRowCount() - 1 ? groupSet.getBottom() : BorderLine.none();
                        BorderLine left = prevCell != null && gridCell.getGroup() == prevCell.getGroup()
                                ? BorderLine.none() : groupSet.getLeft();
                        groupBorders = new BorderSet(top, right, bottom, left);
                    } else {
                        groupBorders = BorderSet.empty();
                    }

                    BorderSet tableBorders;
                    cellIdx = cellContent.getIndex();
                    if (table != null) {
                        BorderSet tableSet = table.getBorders();
                        BorderLine top = rowIndex == 0 ? tableSet.getTop() : BorderLine.none();
                        // Spans decide the outer table edge. With 3 rows, a cell in row 1 with
                        // rowSpan 2 reaches 1 + 2 = 3 and gets the table's bottom border; likewise
                        // a cell whose cellIdx + colSpan equals the row size gets the right
                        // border.
                        BorderLine right = cellIdx + colSpan == currentRow.size() ? tableSet.getRight() : BorderLine.none();
                        BorderLine bottom = rowIndex + rowSpan == table.getRowCount() ? tableSet.getBottom() : BorderLine.none();
                        BorderLine left = cellIdx == 0 ? tableSet.getLeft() : BorderLine.none();
                        tableBorders = new BorderSet(top, right, bottom, left);
                    } else {
                        tableBorders = BorderSet.empty();
                    }

                    // For each side the strongest of the six candidate borders wins.
                    for (int i = 0; i < 4; ++i) {
                        BorderInfo info;
                        BorderLine[] candidates = new BorderLine[]{currentStyleBorders.getSide(i), gridLineBorders.getSide(i),
                                rulesBorders.getSide(i), cellBorders.getSide(i), groupBorders.getSide(i), tableBorders.getSide(i)};
                        // A candidate replaces the current one only when it is strictly stronger.
                        // On a tie the earlier set wins, in the order current style, grid line,
                        // rules, cell, group, table.
                        BorderLine border = candidates[0];

                        for (int j2 = 1; j2 < 6; ++j2) {
                            if (border.compareTo(candidates[j2]) < 0) {
                                border = candidates[j2];
                            }
                        }

                        // Sides 0 to 3 are top, right, bottom and left; for right-to-left text the
                        // right and left sides go to the cell's opposite borders.
                        switch (i) {
                            case 0:
                                info = cellContent.getCellFormat().getBorders().getTop();
                                break;
                            case 1:
                                info = rightToLeft ? cellContent.getCellFormat().getBorders().getLeft()
                                        : cellContent.getCellFormat().getBorders().getRight();
                                break;
                            case 2:
                                info = cellContent.getCellFormat().getBorders().getBottom();
                                break;
                            case 3:
                                info = rightToLeft ? cellContent.getCellFormat().getBorders().getRight()
                                        : cellContent.getCellFormat().getBorders().getLeft();
                                break;
                            default:
                                info = null;
                                break;
                        }

                        // An invisible winner leaves the cell's existing border untouched.
                        if (border.isVisible()) {
                            border.setBorder(info);
                        }
                    }
                }
            } else {
                // Without span awareness only the visible current-style borders are copied; the
                // table borders are applied to whole rows in writeTable instead.
                BorderCollection borders = cellContent.getCellFormat().getBorders();
                currentStyleBorders = BorderSet.of(styleContext.currentStyle());
                if (currentStyleBorders.getTop().isVisible()) {
                    currentStyleBorders.getTop().setBorder(borders.getTop());
                }

                if (currentStyleBorders.getBottom().isVisible()) {
                    currentStyleBorders.getBottom().setBorder(borders.getBottom());
                }

                if (currentStyleBorders.getLeft().isVisible()) {
                    currentStyleBorders.getLeft().setBorder(rightToLeft ? borders.getRight() : borders.getLeft());
                }

                if (currentStyleBorders.getRight().isVisible()) {
                    currentStyleBorders.getRight().setBorder(rightToLeft ? borders.getLeft() : borders.getRight());
                }
            }

            // Each current-style attribute is then applied to the cell format, after the borders.
            Iterator iterator = styleContext.currentStyle().iterator();

            while (iterator.hasNext()) {
                StyleAttribute style = (StyleAttribute) iterator.next();
                style.apply(cellContent.getCellFormat());
            }

            // Both stay empty unless the model has a grid cell at this position. gridGroupStyle is
            // read from the grid cell and gridRowStyle from the cell's group, and the background
            // of gridRowStyle is applied last.
            CssStyle gridGroupStyle = CssStyle.emptyStyle;
            CssStyle gridRowStyle = CssStyle.emptyStyle;
            if (table.getCellCount() > cellContent.getIndex()) {
                GridCell gridCell = table.getCell(cellContent.getIndex());
                gridGroupStyle = gridCell.getStyle();
                gridRowStyle = gridCell.getGroup().getStyle();
            }

            TableLayout.collectItems(styleContext.currentStyle(), gridGroupStyle, cellContent.getCellFormat());
            StyleAttribute attr = (StyleAttribute) gridGroupStyle.get("background-color");
            if (attr != null) {
                attr.apply(cellContent.getCellFormat());
            }

            attr = (StyleAttribute) gridRowStyle.get("background-color");
            if (attr != null) {
                attr.apply(cellContent.getCellFormat());
            }
        }

        // Attributes come from the continuation cell when there is one, otherwise from the
        // fallback.
        HtmlTableCell annotationCell = cell.getContinuation();
        if (annotationCell == null) {
            annotationCell = cell.getFallback();
        }

        if (annotationCell != null) {
            CellContent annotationContent = annotationCell.getContent();

            // Replace the cell attributes with the ones set directly on the spanned source cell.
            for (Integer attrId : (Iterable<Integer>) CellFormat.cellAttrIds.keys()) {
                int cellAttr = attrId;
                // Each listed attribute is removed first, so an id with no direct, non-inherited
                // border value on the source ends up unset on this cell.
                cellContent.getCellFormat().remove(cellAttr);
                BorderInfo border = ColorUtils.tryCast(annotationContent.getCellFormat().getDirectCellAttr(cellAttr), BorderInfo.class);
                if (border != null && !border.isInherited()) {
                    cellContent.getCellFormat().setCellAttr(cellAttr, border.toAttribute());
                }
            }
        }

        // Cells with an element end through cellWriter and close the element opened at the start
        // of this method; other cells only clear paragraph formatting.
        if (cell.getElement() != null) {
            cellWriter.endCell(cell.getElement());
            styleContext.finishElement();
        } else {
            builder.getParagraphFormat().clearFormatting();
        }

        // Move the listed leading start/end nodes of the table's parent into the first cell.
        if (rowIndex == 0 && colIndex == 0 && builder.getRowContext().getFollowingParagraph() instanceof ParaHost) {
            ParaHost parent = (ParaHost) builder.getRowContext().getFollowingParagraph();

            // Only leading nodes of types 9 and 10, read as FieldBeginNode and FieldEndNode, are
            // considered, one at a time from the front.
            while (parent.getFirstChild() != null && (parent.getFirstChild().getNodeType() == 9 || parent.getFirstChild().getNodeType() == 10)) {
                String tokenName;
                switch (parent.getFirstChild().getNodeType()) {
                    case 9:
                        FieldBeginNode fieldBegin = (FieldBeginNode) parent.getFirstChild();
                        tokenName = fieldBegin.getName();
                        break;
                    case 10:
                        FieldEndNode fieldEnd = (FieldEndNode) parent.getFirstChild();
                        tokenName = fieldEnd.getName();
                        break;
                    default:
                        tokenName = "";
                }

                // The first such node whose name is not in hiddenNames ends the move and the
                // method; nodes moved before it stay moved.
                if (!hiddenNames.contains(tokenName)) {
                    return;
                }

                RtfNode field = parent.getFirstChild();
                // Each moved node is detached first and then prepended to the cell's first
                // paragraph.
                field.remove();
                ((ParaHost) cellContent.getFirstChild()).prependChild(field);
            }
        }
    }

    /**
     * Writes one group as a single row spanning every column. The first cell carries the group's
     * element with horizontal merge 1, and each further column adds a cell with merge 2 copied
     * from it. A one-column table gets a plain cell with no merge flag. Row and column -1 mark the
     * cells as group cells for writeCell.
     */
    private void writeCellGroup(CellGroup group) throws Exception {
        HtmlTableCell headingCell = new HtmlTableCell(group.getElement());
        if (table.getColumnCount() > 1) {
            headingCell.setHorizontalMerge(1);
        }

        writeCell(headingCell, -1, -1, (ArrayList) null);

        for (int i = 1; i < table.getColumnCount(); ++i) {
            HtmlTableCell mergedCell = new HtmlTableCell();
            mergedCell.setHorizontalMerge(2);
            mergedCell.copyFrom(headingCell);
            writeCell(mergedCell, -1, -1, (ArrayList) null);
        }

        // Row attributes are only cleared before the row ends, whereas body rows then take the
        // current style.
        builder.clearRowAttrs();
        builder.endRow();
    }
}
