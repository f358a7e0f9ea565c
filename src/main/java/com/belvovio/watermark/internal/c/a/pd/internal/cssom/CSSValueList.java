package com.belvovio.watermark.internal.c.a.pd.internal.cssom;

import com.belvovio.watermark.internal.css.pd.internal.keywords.Attribute;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;

/**
 * A list of CSS values (DOM Level 2 Style, 2.2 interface CSSValueList): its text is the values'
 * texts separated by spaces, or by commas for a comma-separated list.
 */
public class CSSValueList extends Attribute {
    private final GenericList<Attribute> items = new GenericList<Attribute>();
    private final boolean commaSeparated;

    public CSSValueList(boolean commaSeparated) {
        this.commaSeparated = commaSeparated;
    }

    public void add(Attribute value) {
        items.addItem(value);
    }

    public int getLength() {
        return items.size();
    }

    /**
     * The value at index, or null where index is out of range.
     */
    public Attribute getItem(int index) {
        return index >= 0 && index < items.size() ? items.get(index) : null;
    }

    @Override
    public String getCssText() {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < items.size(); i++) {
            if (i > 0) {
                text.append(commaSeparated ? ", " : " ");
            }
            text.append(items.get(i).getCssText());
        }
        return text.toString();
    }

    @Override
    public short getCssValueType() {
        return CSS_VALUE_LIST;
    }

    /** The number of values, as getLength gives it. */
    public int getCount() {
        return items.size();
    }

    /** The values in order. */
    public java.util.Iterator<Attribute> iterateItems() {
        return items.iterator();
    }

    /** The values, as a list of their own. */
    public ValueItems getItemList() {
        return new ValueItems(new java.util.ArrayList<Attribute>(items));
    }

    /** The value at index (DOM Level 2 Style, CSSValueList.item), as getItem gives it. */
    public Attribute item(int index) {
        return getItem(index);
    }

    /** The values in order, as iterateItems gives them. */
    public java.util.Iterator<Attribute> getEntries() {
        return iterateItems();
    }

    /** The number of values, as getLength gives it. */
    public int size() {
        return items.size();
    }

    /** The value at index, as getItem gives it. */
    public Attribute get(int index) {
        return getItem(index);
    }
}
