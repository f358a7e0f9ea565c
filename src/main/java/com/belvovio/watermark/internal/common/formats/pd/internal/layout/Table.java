package com.belvovio.watermark.internal.common.formats.pd.internal.layout;

import com.belvovio.watermark.internal.common.formats.pd.internal.fo.ContainerElement;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;

/**
 * A table (XSL-FO 1.1, 6.7.3 fo:table): its columns (6.7.4 fo:table-column, which come before
 * its header, footer and bodies) and their setup.
 */
public class Table extends ContainerElement {
    private final GenericList<TableColumn> columns = new GenericList<TableColumn>();
    private ColumnSetup columnSetup;

    public void addColumn(TableColumn column) {
        columns.addItem(column);
    }

    public GenericList<TableColumn> getColumns() {
        return columns;
    }

    /**
     * Whether the table sets its columns up when its first part starts: every table does, its
     * columns being all given by then.
     */
    public boolean needsColumnSetup() {
        return true;
    }

    public ColumnSetup getColumnSetup() {
        return columnSetup;
    }

    public void setColumnSetup(ColumnSetup value) {
        columnSetup = value;
    }
}
