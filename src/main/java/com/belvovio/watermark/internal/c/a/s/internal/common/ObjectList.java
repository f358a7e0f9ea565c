/*
 * Object list backed by an ArrayList2 that is handed to ListBase. Equality needs the same type as
 * reported by ObjectHelper.typeOf, the same size and pairwise equal items. The hash code is taken
 * from the backing list.
 */
package com.belvovio.watermark.internal.c.a.s.internal.common;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ArrayList2;
import com.belvovio.watermark.internal.c.a.s.internal.lists.ListBase;
import com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper;

public class ObjectList extends ListBase {

    private ArrayList2 list = new ArrayList2();

    public ObjectList() {
        super(new ArrayList2());
        // Replaces the field's initial ArrayList2 with the base's innerList, so hashCode reads the
        // list the base class works on.
        list = (ArrayList2)innerList;
    }

    protected final boolean contentEquals(ObjectList obj) {
        if (obj == null) {
            return false;
        }
        if (this.size() != obj.size()) {
            return false;
        }
        // Calls equals on this list's items, so a null item here throws, while a null only in obj
        // compares through the item's equals.
        for (int i = 0; i < this.size(); ++i) {
            if (!this.get_Item(i).equals(obj.get_Item(i))) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (ObjectHelper.referenceEquals(this, obj)) {
            return true;
        }
        if (ObjectHelper.typeOf(obj) != ObjectHelper.typeOf(this)) {
            return false;
        }
        return this.contentEquals((ObjectList) obj);
    }

    @Override
    public int hashCode() {
        return (list != null) ? list.hashCode() : 0;
    }
}
