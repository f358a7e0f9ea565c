package com.belvovio.watermark.internal.c.a.pd.internal.document;

import com.belvovio.watermark.internal.c.a.pd.internal.content.ContentNode;
import com.belvovio.watermark.internal.c.a.pd.internal.rendering.LayoutContext;
import com.belvovio.watermark.internal.pdf.StructureElement;
import com.belvovio.watermark.internal.pdf.Table;
import com.belvovio.watermark.internal.pdf.TableRow;

/**
 * Builds one table: its rows come from the row builders above it, in the order they flush; flushed
 * itself, the table goes to its container. Text sent straight to it is dropped (a table holds
 * rows only), and elements (its caption) go to its container before it.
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

    /**
     * A table takes rows only: what else its element holds, its caption, goes to the table's
     * container, where it stands before the table (which goes there when it is flushed), as the
     * caption box stands above the table box (CSS 2.1, 17.4, caption-side top).
     */
    @Override
    public void addElement(StructureElement element) {
        if (holding) {
            // a caption of caption-side bottom: it goes after the table
            held.add(element);
            return;
        }
        if (getContainer() != null) {
            getContainer().addElement(element);
        }
    }

    private boolean holding;
    private final java.util.List<StructureElement> held = new java.util.ArrayList<StructureElement>();

    /**
     * While set, what the table's element holds besides rows (its caption of caption-side bottom)
     * is kept to go after the table (CSS 2.1, 17.4).
     */
    public void setHolding(boolean value) {
        holding = value;
    }

    @Override
    public void addText(String textContent) {
        // a table takes rows only
    }

    @Override
    public void flush() {
        getContainer().addElement(this.table);
        for (StructureElement element : held) {
            getContainer().addElement(element);
        }
        held.clear();
    }

    @Override
    protected void release(boolean disposing) {
        if (disposing) {
            this.table = null;
        }
        super.release(disposing);
    }
}
