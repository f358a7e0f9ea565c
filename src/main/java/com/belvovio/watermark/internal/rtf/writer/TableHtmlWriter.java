package com.belvovio.watermark.internal.rtf.writer;

import com.belvovio.watermark.internal.util.ColorUtils;
import com.belvovio.watermark.internal.util.FloatUtil;

/// <summary>
/// Writes tables as HTML.
/// </summary>
final class TableHtmlWriter extends TableWriterBase {
    /**
     * References are kept as passed in and are never replaced after construction.
     */
    private WordDocument document;
    private HtmlExportContext outputWriter;
    private NestedContentRenderer nestedRenderer;
    private HtmlExportOptions exportOptions;
    private StateTracker stateTracker;

    // True if at least one cell was written to the current row.
    private boolean cellWritten;

    /// <summary>
    /// Creates a new table writer.
    /// </summary>
    TableHtmlWriter(WordDocument document, HtmlExportContext outputWriter, NestedContentRenderer nestedRenderer, HtmlExportOptions exportOptions, StateTracker stateTracker, boolean textWrappingEnabled) {
        super(textWrappingEnabled);
        this.document = document;
        this.outputWriter = outputWriter;
        this.nestedRenderer = nestedRenderer;
        this.exportOptions = exportOptions;
        this.stateTracker = stateTracker;
    }

    /// <summary>
    /// Defines table begin logic.
    /// </summary>
    @Override
    protected final void beginTable(RowCollection3 table) throws Exception {
        // Every enterTable here must be matched by one exitTable, done in endTable or when
        // beginRow splits the table.
        stateTracker.enterTable(table);

        // The wrapper div is opened only under this exact condition, and endTable closes it under
        // the same test, so the two must stay identical.
        if (table.getAlignment() != 0 && exportOptions.getHtmlVersion() == 0) {
            getWriter().startElement("div", 0);
            CssStyle style = new CssStyle();
            // The alignment value comes from the first row's row format, not from
            // table.getAlignment(), which only decides whether the div is written.
            style.setProperty("text-align", AlignmentMap.toCssTextAlign(table.getFirstRow().getRowFormat().getAlignment()));
            outputWriter.getStyleWriter().writeStyle(style);
        }

        getWriter().startElement("table", 0);

        // When table spacing goes to CSS instead, neither attribute is written.
        if (!exportOptions.getExportCssTableSpacing()) {
            // BorderSpacing based on CellSpacing.
            getWriter().writeAttribute("cellspacing", TableLayout.hasCellSpacing(table) ? FloatUtil.toInt(ColorUtils.pointToPixel(TableLayout.getCellSpacing(table))) : 0);
            // Cell padding is always written as zero.
            getWriter().writeAttribute("cellpadding", 0);
        }

        double leftIndent = table.getLeftIndent();

        // Indentation is common information for every row in the table, we write it on the <table> tag.
        if (!table.isNested() && document.getFootnoteSettings().getCompatibilityLevel() != 15) {
            CellFormat cellPadding = table.getFirstRow().getFirstCell().getCellFormat();
            leftIndent -= cellPadding.getLeftPadding() / 20.0;
            if (table.getFirstRow().getFirstCell() != null) {
                BorderInfo border = cellPadding.getBorders().getBorder(1);
                if (border.getLineStyle() != 0) {
                    leftIndent -= border.getBorderWidth() / 2.0f;
                }
            }
        }

        // The reductions can push the indent below zero; it is clamped so a negative indent is
        // never written.
        if (leftIndent < 0) {
            leftIndent = 0;
        }

        outputWriter.getStyleWriter().writeTableStyle(table, leftIndent);

        // The style is written before the nested renderer is told the table started.
        nestedRenderer.startTable(table);
    }

    /// <summary>
    /// Defines table end logic.
    /// </summary>
    @Override
    protected final void endTable(RowCollection3 table) {
        // Write the column width row before closing the table.
        writeColumnWidthRow();
        // The column width row must sit inside the table, so it is written before the closing tag.
        getWriter().endElement("table");

        if (table.getAlignment() != 0 && exportOptions.getHtmlVersion() == 0) {
            getWriter().endElement("div");
        }

        stateTracker.exitTable(table);
    }

    /// <summary>
    /// Defines table row begin logic.
    /// </summary>
    @Override
    protected final void beginRow(RowSpanInfo row) throws Exception {
        // This is reset for each row so endRow can tell whether any cell was written.
        cellWritten = false;

        boolean isHeadingRow = row.getSourceRow().getRowFormat().getHeadingFormat();

        RowSpanInfo previousRow = (RowSpanInfo) row.getPreviousSibling();

        if (isHeadingRow) {
            // A heading first row opens THEAD directly; no table split is needed.
            if (previousRow == null) {
                getWriter().startElement("thead", 0);
            } else if (!previousRow.getSourceRow().getRowFormat().getHeadingFormat()) {
                // A heading row after a regular row: the current table is closed first.
                writeColumnWidthRow();

                // This row is a heading row though the previous row is not. We need to close the
                // TBODY element and start the THEAD element for this row.
                if (getTableState().hasHeadingRows()) {
                    getWriter().endElement("tbody");
                }

                // Close the table and leave it in the state tracker before beginTable enters it
                // again, so enter and exit calls stay paired.
                getWriter().endElement("table");
                stateTracker.exitTable(row.getParentTable());

                // Do the beginTable logic again, for a new table.
                beginTable(row.getParentTable());

                getWriter().startElement("thead", 0);
            }

            // This flag decides later whether regular rows are wrapped in TBODY.
            getTableState().setHasHeadingRows(true);
        } else {
            // TBODY is opened only after a heading row. Tables with no heading rows never get
            // TBODY, and endRow closes it under the matching test.
            if (getTableState().hasHeadingRows()) {
                if (previousRow != null && previousRow.getSourceRow().getRowFormat().getHeadingFormat()) {
                    // We are starting a regular row and the previous row was a heading row,
                    // so a <tbody> tag is started.
                    getWriter().startElement("tbody", 0);
                }
            }
        }

        getWriter().startElement("tr", 0);
        outputWriter.getStyleWriter().writeRowStyle(row);
    }

    /// <summary>
    /// Defines table row end logic.
    /// </summary>
    @Override
    protected final void endRow(RowSpanInfo row) {
        boolean isHeadingRow = row.getSourceRow().getRowFormat().getHeadingFormat();

        // A row with no cells would be an empty TR, so a zero-width cell is added. It uses the
        // row's layout height and has no border.
        if (!cellWritten) {
            // Generate fake cell for tables which has empty TR (Row) elements.
            getWriter().startElement(isHeadingRow ? "th" : "td", 0);
            CssStyle style = new CssStyle();
            style.setLength("width", 0.0, 4);
            style.setLength("height", row.getRowLayout().getHeight(), 4);
            style.setBorder(DecorationType.NONE, null, null);
            outputWriter.getStyleWriter().writeStyle(style);
            getWriter().endElement("td");
        }

        getWriter().endElement("tr");

        RowSpanInfo nextRow = (RowSpanInfo) row.getNextSibling();

        // THEAD closes at the last consecutive heading row, or at the table's last row.
        if (isHeadingRow) {
            // If the next row is also a heading row the THEAD stays open.
            if (nextRow != null && nextRow.getSourceRow().getRowFormat().getHeadingFormat()) {
                return;
            }

            // The current row is a heading row and the next row is not OR this is the last row of the
            // table.
            getWriter().endElement("thead");
        } else {
            // TBODY closes only at the table's last row, and only if one could have been opened.
            if (nextRow == null && getTableState().hasHeadingRows()) {
                // We are ending a regular row and the row is the last in the table.
                getWriter().endElement("tbody");
            }
        }
    }

    /// <summary>
    /// Defines table's cell begin logic.
    /// </summary>
    @Override
    protected final void beginCell() {
        // Span attributes must be written right after the start tag, before the style and the cell
        // content.
        getWriter().startElement("td", 0);
        CellSource cell = getTableState().getCurrentCell();

        // Process colspan and rowspan attributes.
        writeSpanAttribute("colspan", cell.getColSpan());
        writeSpanAttribute("rowspan", cell.getRowSpan());

        outputWriter.getStyleWriter().writeCellStyle(cell);

        // Prepare for processing the content in the cell using the stateTracker.
        stateTracker.enterCell();

        // Some cells get a DIV around their content.
        if (TableLayout.needsContentWrapper(cell.getVerticalAlignment())) {
            getWriter().startElement("div", 0);
            CssStyle divStyle = new CssStyle();
            TableLayout.applyContentWrapperStyle(divStyle, cell.getWrapperFormat());

            // If the caller wants round-trip information write out an aw-ignore attribute for this element.
            if (exportOptions.getExportRoundtripInformation()) {
                divStyle.setProperty("-aw-ignore", "true");
            }

            getWriter().writeStyleAttribute(divStyle.toCssText());
        }

        // Set last so endRow knows the row got at least one real cell.
        cellWritten = true;
    }

    /// <summary>
    /// Defines table's cell end logic.
    /// </summary>
    @Override
    protected final void endCell() {
        // This must match the predicate in beginCell, or the DIV would be left open or closed
        // twice.
        if (TableLayout.needsContentWrapper(getTableState().getCurrentCell().getVerticalAlignment())) {
            getWriter().endElement("div");
        }

        // We are done with filling the content of the cell.
        stateTracker.exitCell();
        getWriter().endElement("td");
    }

    /**
     * Spans of 1 or less are omitted, so colspan 1 writes nothing.
     */
    private void writeSpanAttribute(String attrName, int value) {
        if (value > 1) {
            getWriter().writeAttribute(attrName, value);
        }
    }

    /// <summary>
    /// Creates a row of empty cells representing columns making sure each column is exactly
    /// as wide as it should be.
    /// </summary>
    private void writeColumnWidthRow() {
        // The row is skipped only when it is not forced and the state asks to skip it.
        if (!getTableState().forceColumnWidthRow() && getTableState().skipColumnWidthRow()) {
            return;
        }

        getWriter().startElement("tr", 0);
        CssStyle rowStyle = new CssStyle();

        // Zero height keeps the sizing row from adding vertical space.
        rowStyle.setLength("height", 0.0, 4);
        outputWriter.getStyleWriter().writeStyle(rowStyle);

        // One borderless cell per column carries that column's width.
        for (int i = 0; i < getTableState().getColumnCount(); i++) {
            getWriter().startElement("td", 0);
            CssStyle cellStyle = new CssStyle();
            cellStyle.setLength("width", getColumnWidth(i), 4);
            cellStyle.setBorder(DecorationType.NONE, null, null);
            outputWriter.getStyleWriter().writeStyle(cellStyle);
            getWriter().endElement("td");
        }

        getWriter().endElement("tr");
    }

    /// <summary>
    /// Gets the HTML writer.
    /// </summary>
    private HtmlMarkupWriter getWriter() {
        return outputWriter.getHtmlWriter();
    }
}
