package com.belvovio.watermark.internal.common.formats.pd.internal.layout;

import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;

/**
 * The columns of a table as its parts start (XSL-FO 1.1, 6.7.4): the table-columns given, in
 * order.
 */
public class ColumnSetup {
    private final GenericList<TableColumn> columns = new GenericList<TableColumn>();

    public ColumnSetup(Table table) {
        for (int i = 0; i < table.getColumns().size(); i++) {
            columns.addItem(table.getColumns().get(i));
        }
    }
}
