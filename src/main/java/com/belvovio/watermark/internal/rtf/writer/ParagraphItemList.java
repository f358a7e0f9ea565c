/*
 * Keeps an ordered list of TextColumn entries that serves as a complex paragraph attribute.
 * setCount resizes the list, and add, removeAt and getItem work on single positions. deepClone
 * builds a separate list filled from each entry's copy. equals compares the lists position by
 * position, using width and space-after only. Entries sit in an untyped ArrayList and are cast
 * back to TextColumn when read.
 */
package com.belvovio.watermark.internal.rtf.writer;

import com.belvovio.watermark.internal.util.ColorUtils;
import com.belvovio.watermark.internal.util.FloatUtil;
import com.belvovio.watermark.internal.util.ListHelpers;

import java.util.ArrayList;

/**
 * Ordered list of TextColumn entries. Two lists are equal when they have the same count and each
 * position matches in width and space-after.
 */
class ParagraphItemList implements ComplexAttr, Cloneable
{
    /**
     * Raw list: every element goes in as a TextColumn, and getItem, deepClone and equals cast each
     * one back.
     */
    private ArrayList items = new ArrayList();

    /**
     * Grows by appending default TextColumn entries and shrinks by dropping from the end, so
     * surviving entries keep their index. An equal count changes nothing.
     */
    final void setCount(int value)
    {
        if (items.size() < value)
        {
            while (items.size() < value)
            {
                add(new TextColumn());
            }
        }
        else if (items.size() > value)
        {
            while (items.size() > value)
            {
                // Always removes the last index, so no remaining entry shifts. For example, a
                // count of 5 set to 3 removes index 4, then index 3.
                removeAt(items.size() - 1);
            }
        }
    }

    final void add(TextColumn item)
    {
        ListHelpers.addAndGetIndex(items, item);
    }

    final void removeAt(int index)
    {
        items.remove(index);
    }

    final int getCount()
    {
        return items.size();
    }

    final TextColumn getItem(int index)
    {
        return (TextColumn) items.get(index);
    }

    @Override
    @Deprecated
    public boolean isInheritedComplexAttr()
    {
        // This attribute always reports that it is not inherited.
        return false;
    }

    @Override
    public ComplexAttr deepClone()
    {
        // The shallow clone would share this list, so it gets a fresh one before entries are
        // added; without that, edits to the clone would show up here.
        ParagraphItemList paragraphItemList = (ParagraphItemList) memberwiseClone();
        paragraphItemList.items = new ArrayList();

        for (Object elementOfItems : items)
        {
            TextColumn item = (TextColumn) elementOfItems;
            // The clone's list receives what TextColumn.copy returns for each entry, in the same
            // order, rather than this list's own references.
            TextColumn columnInfo = item.copy();
            ListHelpers.addAndGetIndex(paragraphItemList.items, columnInfo);
        }

        return paragraphItemList;
    }

    @Override
    public boolean equals(Object obj)
    {
        if (ColorUtils.referenceEquals(null, obj))
        {
            return false;
        }

        if (ColorUtils.referenceEquals(this, obj))
        {
            return true;
        }

        // An exact class match rather than instanceof, so an instance of a subclass never equals a
        // plain list.
        if (obj.getClass() != getClass())
        {
            return false;
        }

        ParagraphItemList other = (ParagraphItemList) obj;

        if (items.size() != other.items.size())
        {
            return false;
        }

        for (int i = 0; i < items.size(); i++)
        {
            // Width and space-after are floats, so each pair goes through FloatUtil.areEqual
            // instead of ==. No other TextColumn property affects equality.
            if (!FloatUtil.areEqual(getItem(i).getWidth(), other.getItem(i).getWidth()) ||
                    !FloatUtil.areEqual(getItem(i).getSpaceAfter(), other.getItem(i).getSpaceAfter()))
            {
                return false;
            }
        }

        return true;
    }

    private Object memberwiseClone()
    {
        try
        {
            return clone();
        }
        catch (CloneNotSupportedException e)
        {
            // Clone failure is rethrown unchecked. The class implements Cloneable, so Object.clone
            // is expected to succeed.
            throw new IllegalStateException(e);
        }
    }
}
