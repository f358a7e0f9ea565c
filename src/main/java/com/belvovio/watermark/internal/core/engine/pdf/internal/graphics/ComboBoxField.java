/*
 * Holds a combo box form field's state. The item texts and selected index come with the
 * constructor, the drawn options are added one at a time, and the size starts at PaperSize.DEFAULT
 * until setSize replaces it. getBounds joins the inherited position with the current size into a
 * new rectangle. Nothing here assigns listBox or displayMode, so they keep false and 0.
 */
package com.belvovio.watermark.internal.core.engine.pdf.internal.graphics;

import com.belvovio.watermark.internal.c.a.pd.internal.drawing.PaperSize;
import com.belvovio.watermark.internal.c.a.pd.internal.layout.LayoutResult;
import com.belvovio.watermark.internal.c.a.pd.internal.layout.PageSize;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;

/**
 * A combo box field (ISO 32000-1 12.7.4.4, a choice field): its items, the index of the selected
 * one (-1 for none), its options as drawn, its size; shown as a drop-down list (display mode 0,
 * not a list box) until told otherwise.
 */
public class ComboBoxField extends StampElement {
    /**
     * setItems replaces this list as a whole, and the selected index is never checked against its
     * length.
     */
    private GenericList<String> items;
    private int selectedIndex;
    private final GenericList<ComboOption> options = new GenericList<ComboOption>();
    private PaperSize size = PaperSize.DEFAULT;
    private int openOnSelect;
    private boolean commitOnDelay;
    private boolean listBox;
    private int displayMode;

    public ComboBoxField(PageSize position, String name, GenericList<String> items, int selectedIndex) {
        super(position, name);
        this.items = items;
        this.selectedIndex = selectedIndex;
    }

    public GenericList<String> getItems() {
        return this.items;
    }

    public void setItems(GenericList<String> items) {
        this.items = items;
    }

    public int getSelectedIndex() {
        return this.selectedIndex;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public GenericList<ComboOption> getOptions() {
        return this.options;
    }

    public void addOption(ComboOption option) {
        this.options.addItem(option);
    }

    public PaperSize getSize() {
        return this.size;
    }

    public void setSize(PaperSize size) {
        this.size = size;
    }

    /**
     * Its box: its position and size.
     */
    public LayoutResult getBounds() {
        // Built anew on each call from the current size, so a later setSize shows in the next
        // call, and the caller may change the result without touching the field.
        return new LayoutResult(getPosition().getX(), getPosition().getY(), this.size.getWidth(), this.size.getHeight());
    }

    public void setOpenOnSelect(int openOnSelect) {
        this.openOnSelect = openOnSelect;
    }

    public void setCommitOnDelay(boolean commitOnDelay) {
        this.commitOnDelay = commitOnDelay;
    }

    public boolean isListBox() {
        return this.listBox;
    }

    public int getDisplayMode() {
        return this.displayMode;
    }
}
