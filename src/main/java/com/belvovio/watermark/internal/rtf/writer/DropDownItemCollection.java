package com.belvovio.watermark.internal.rtf.writer;

import com.belvovio.watermark.internal.util.ColorUtils;
import com.belvovio.watermark.internal.util.StringHelper;
import java.util.ArrayList;
import java.util.Iterator;

/// <summary>
/// Represents a collection of string items displayed in a dropdown form field.
/// </summary>

public class DropDownItemCollection implements Copyable, Iterable<String> {
    /**
     * Holds only Strings; get casts each element back.
     */
    private ArrayList items;

    /// <summary>
    /// Creates an empty instance of this class.
    /// </summary>
    DropDownItemCollection() {
        this.items = new ArrayList();
    }

    /// <summary>
    /// Gets the number of items in the collection.
    /// </summary>
    public int getCount() {
        return items.size();
    }

    /// <summary>
    /// Gets the item at the specified index in the collection.
    /// Throws an exception if the index is greater than or equal to the count of items or is negative.
    /// </summary>
    public String get(int index) {
        return (String) items.get(index);
    }

    /// <summary>
    /// Sets the item at the specified index.
    /// Throws an exception if the index is greater than or equal to the count of items or is negative.
    /// </summary>
    public void set(int index, String value) {
        // This replaces an item without changing the count, so the 25-item limit is not checked.
        items.set(index, value);
    }

    /// <summary>
    /// Returns an enumerator to iterate through the collection.
    /// </summary>
    @Override
    public Iterator iterator() {
        return items.iterator();
    }

    /// <summary>
    /// Adds an item to the end of the collection.
    /// The maximum number of items is 25.
    /// </summary>
    /// <returns>Index of the added item.</returns>
    public int add(String value) {
        // The new index equals the count before insertion, e.g. 3 for a collection with three
        // items.
        int index = getCount();
        insert(index, value);
        return index;
    }

    /// <summary>
    /// Inserts an item in the collection at the specified index.
    /// </summary>
    public void insert(int index, String value) {
        // Null is rejected before the limit check, so a null value fails even when the collection
        // is full.
        ColorUtils.requireNotNull((Object) value, "value");
        // The limit is checked before the list changes, so a rejected insert leaves the collection
        // as it was. The 26th item throws.
        if (getCount() >= 25) {
            throw new IllegalStateException(StringHelper.format("There can be a maximum of {0} items in a dropdown form field.", 25));
        }
        items.add(index, value);
    }

    /// <summary>
    /// Removes all the items from the collection.
    /// </summary>
    public void clear() {
        items.clear();
    }

    /// <summary>
    /// Provides information to user directly whether this object surrogates complex attribute of parent object or no.
    /// </summary>

    @Override
    @Deprecated
    public boolean isInheritedComplexAttr() {
        return false;
    }

    /// <summary>
    /// Gets deep copy of current object. Internal use only.
    /// </summary>

    @Override
    @Deprecated
    public Copyable copy() {
        // Items are re-added through add, so the copy passes the same null and limit checks.
        // Strings are shared, not duplicated.
        DropDownItemCollection dropDownItemCollection = this;
        DropDownItemCollection copy = new DropDownItemCollection();
        for (String item : dropDownItemCollection) {
            copy.add(item);
        }
        return copy;
    }
}
