/*
 * Keeps a list of timestamps, each tagged with a ValueDescriptor owner. The first entry owned by
 * getSecondary() serves as the created time and the first owned by getPrimary() as the modified
 * time. The setters put a new entry at the front, so later lookups find it before any older entry
 * with the same owner; passing null removes one such entry instead. The remaining members forward
 * list operations to the inner GenericList.
 */
package com.aspose.email;

import java.util.Date;
import java.util.Iterator;

public class TimestampCollection implements com.belvovio.watermark.internal.c.a.e.s.collections.i
{
    private com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList<OwnedTimestamp> items;

    public Date getCreated()
    {
        // When no secondary-owned entry exists, null is what gets passed to toJavaDate.
        com.belvovio.watermark.internal.system.DateTime val = findCreatedTime();
        return com.belvovio.watermark.internal.system.DateTime.toJavaDate(val);
    }

    com.belvovio.watermark.internal.system.DateTime findCreatedTime()
    {
        // Iteration runs through iterator(), which is the inner list's enumerator, so the entry
        // nearest index 0 wins.
        for (OwnedTimestamp entry : (Iterable<OwnedTimestamp>) this)
        {
            if (ValueDescriptor.areEqual(entry.getOwner(), ValueDescriptor.getSecondary()))
            {
                return entry.getDateTime();
            }
        }

        return null;
    }

    void setCreatedTime(com.belvovio.watermark.internal.system.DateTime value)
    {
        if (value != null)
        {
            OwnedTimestamp newEntry = new OwnedTimestamp();
            newEntry.setOwner(ValueDescriptor.getSecondary());
            newEntry.copyDateTimeTo(value.copy());

            // Older entries with the same owner are kept, not replaced, and the new one shadows
            // them. Setting the created time twice leaves two secondary entries, and getCreated
            // returns the one set last.
            insertFirst(newEntry);
        }
        else
        {
            // Only the first matching entry is removed. After two calls to setCreatedTime, a null
            // brings the older value back into view.
            removeByType(ValueDescriptor.getSecondary());
        }
    }

    public Date getModified()
    {
        com.belvovio.watermark.internal.system.DateTime val = findModifiedTime();
        return com.belvovio.watermark.internal.system.DateTime.toJavaDate(val);
    }

    com.belvovio.watermark.internal.system.DateTime findModifiedTime()
    {
        for (OwnedTimestamp entry : (Iterable<OwnedTimestamp>) this)
        {
            if (ValueDescriptor.areEqual(entry.getOwner(), ValueDescriptor.getPrimary()))
            {
                return entry.getDateTime();
            }
        }

        return null;
    }
    /**
     * Mirrors setCreatedTime for the primary owner, with the same shadowing and one-entry removal.
     */
    void setModifiedTime(com.belvovio.watermark.internal.system.DateTime value)
    {
        if (value != null)
        {
            OwnedTimestamp newEntry = new OwnedTimestamp();
            newEntry.setOwner(ValueDescriptor.getPrimary());
            newEntry.copyDateTimeTo(value.copy());

            insertFirst(newEntry);
        }
        else
        {
            removeByType(ValueDescriptor.getPrimary());
        }
    }

    /**
     * Finds the first entry whose owner matches key, where areEqual treats two nulls as equal,
     * then removes it by index. Nothing happens when no entry matches.
     */
    void removeByType(ValueDescriptor key)
    {
        OwnedTimestamp timestamp = null;

        for (OwnedTimestamp entry : (Iterable<OwnedTimestamp>) this)
        {
            if (ValueDescriptor.areEqual(entry.getOwner(), key))
            {
                timestamp = entry;
                break;
            }
        }

        if (timestamp != null)
        {
            int indexOfEntry = indexOfEntry(timestamp);
            if (indexOfEntry != -1)
            {
                removeAt(indexOfEntry);
            }
        }
    }

    void insertFirst(OwnedTimestamp value)
    {
        // If indexOf already finds the entry, that occurrence is removed first, so the entry ends
        // up once at index 0.
        int indexOfEntry = indexOfEntry(value);

        if (indexOfEntry != -1)
        {
            removeAt(indexOfEntry);
        }

        insertEntry(0, value);
    }

    /**
     Adds the specified entry into collection.

     @param value The entry to add.
     */
    public void addEntry(OwnedTimestamp value)
    {
        // Appends at the end, so the getters find this entry only when no earlier entry has the
        // same owner.
        items.addItem(value);
    }

    @Override
    public boolean contains(Object item)
    {
        return items.containsItem((OwnedTimestamp) item);
    }

    @Override
    public void clear()
    {
        items.clear();
    }

    @Override
    public int indexOf(Object item)
    {
        return items.indexOf((OwnedTimestamp) item);
    }

    public int indexOfEntry(OwnedTimestamp item)
    {
        return items.indexOf(item);
    }

    public void insertEntry(int index, OwnedTimestamp item)
    {
        items.insertItem(index, item);
    }

    @Override
    public void removeAt(int index)
    {
        items.removeAt(index);
    }

    @Override
    public void set_Item(int index, Object value)
    {
        items.set_Item(index, (OwnedTimestamp) value);
    }

    public OwnedTimestamp entryAt(int index)
    {
        return items.get_Item(index);
    }

    @Override
    public boolean isReadOnly()
    {
        return items.isReadOnly();
    }

    @Override
    public void a(com.belvovio.watermark.internal.drawing.graphics.system.arrays.SystemArray array, int arrayIndex)
    {
        items.copyTo(array, arrayIndex);
    }

    @Override
    public int size()
    {
        return items.size();
    }

    @Override
    public Object getSyncRoot()
    {
        return items.getSyncRoot();
    }

    @Override
    public boolean isSynchronized()
    {
        return items.isSynchronized();
    }

    @Override
    public Iterator cK()
    {
        return items.getEnumerator();
    }


    public TimestampCollection()
    {
        items = new com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList<OwnedTimestamp>();
    }

    @Override
    public int addItem(Object value)
    {
        items.add((OwnedTimestamp)value);
        // Returns indexOf after appending, which gives the first equal entry. When an equal entry
        // already existed, this is smaller than the new last index.
        return items.indexOf(value);
    }

    @Override
    public void removeItem(Object value)
    {
        items.remove(value);
    }

    @Override
    public void insertItem(int index, Object value)
    {
        items.insertItem(index, (OwnedTimestamp) value);
    }

    @Override
    public Object get_Item(int index)
    {
        return entryAt(index);
    }

    @Override
    public Iterator iterator()
    {
        return this.cK();
    }
}
