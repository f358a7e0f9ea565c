package com.belvovio.watermark.internal.rtf.writer;

/**
 * Lays a table's grid widths out again by autofit from the table's content (see ColumnModel),
 * and keeps them as the table's width source.
 */
final class ColumnWidthUpdater {
    private ColumnWidthUpdater() {
    }

    static void update(ColumnWidthNode table) throws Exception {
        ColumnList source = table.getWidthSource();
        if (source == null) {
            return;
        }
        ColumnModel model = new ColumnModel(table);
        model.buildColumns();
        source.clear();
        for (int i = 0; i < model.getColumnsCount(); i++) {
            source.add(new ColumnSlot(new CellWidth(Math.max(0, model.getColumn(i).width))));
        }
        source.setState(ColumnList.AUTOFIT);
    }
}
