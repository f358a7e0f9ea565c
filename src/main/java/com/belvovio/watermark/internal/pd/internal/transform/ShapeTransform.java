/*
 * Gathers the face nodes reachable from this item's child ids. visitNodes looks each id up in a
 * dictionary of items, records the ids of items whose exact type is FaceEntity, and passes this
 * transform to each such face's collectNodes. The getters return the fields themselves, so
 * whatever receives them shares the same lists.
 */
package com.belvovio.watermark.internal.pd.internal.transform;

import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.dotnet.ms.system.ObjectHelper;
import com.belvovio.watermark.internal.util.TypeConverter;

import java.util.Iterator;

public class ShapeTransform extends EmbeddedList
{
    /**
     * The three lists are created empty with the object and are never replaced, only appended to.
     */
    private GenericList<Integer> ids = new GenericList<Integer>();
    private GenericList<EmbeddedList> nodes = new GenericList<EmbeddedList>();
    private GenericList<EmbeddedList> roots = new GenericList<EmbeddedList>();

    public GenericList<Integer> getIds()
    {
        return ids;
    }

    public GenericList<EmbeddedList> getNodes()
    {
        return nodes;
    }

    public GenericList<EmbeddedList> getRoots()
    {
        return roots;
    }

    /**
     * Ids missing from the dictionary are skipped. An id that appears twice among the children is
     * added twice, because nothing checks for duplicates.
     */
    public void visitNodes(GenericDictionary<Integer, EmbeddedList> dict)
    {
        Iterator iterator = getChildIds().iterator();
        try
        {
            while (iterator.hasNext())
            {
                // Each child id arrives as an object and is unboxed to int before the lookup.
                int id = TypeConverter.unbox(iterator.next(), int.class).intValue();
                if (dict.containsKey(id))
                {
                    EmbeddedList node = dict.get_Item(id);
                    // only faces are collected, not subclasses of them
                    if (ObjectHelper.typeOf(node) == TypeConverter.typeOf(FaceEntity.class))
                    {
                        getIds().addItem(id);
                        ((FaceEntity) node).collectNodes(dict, this);
                    }
                }
            }
        }
        finally
        {
            // The finally block disposes the iterator only when it implements Disposable, and it
            // does so even when a lookup or collectNodes throws.
            if (TypeConverter.isInstance(iterator, Disposable.class))
            {
                ((Disposable) iterator).dispose();
            }
        }
    }
}
