package com.belvovio.watermark.internal.c.a.pd.internal.document;

import com.belvovio.watermark.internal.c.a.pd.internal.content.ContentNode;
import com.belvovio.watermark.internal.c.a.pd.internal.rendering.LayoutContext;
import com.belvovio.watermark.internal.pdf.StructureElement;
import com.belvovio.watermark.internal.pdf.Table;
import com.belvovio.watermark.internal.pdf.TableRow;

/**
 * Builds one table: its rows come from the row builders above it, in the order they flush; flushed
 * itself, the table goes to its container. Elements and text sent straight to it are dropped (a
 * table holds rows only).
 */
public class ContainerElement extends ContentNode {
    private Table table;

    public ContainerElement(Table table, LayoutContext context) {
        super(context);
        this.table = table;
    }

    public void appendRow(TableRow row) {
        this.table.getRows().addRow(row);
    }

    @Override
    public void addElement(StructureElement element) {
        // a table takes rows only
    }

    @Override
    public void addText(String textContent) {
        // a table takes rows only
    }

    @Override
    public void flush() {
        getContainer().addElement(this.table);
    }

    @Override
    protected void release(boolean disposing) {
        if (disposing) {
            this.table = null;
        }
        super.release(disposing);
    }
}
