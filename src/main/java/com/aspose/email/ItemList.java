/*
 * Collection of RecurrenceDescription items whose equality ignores order: two lists are equal when
 * every item pairs with a distinct equivalent item in the other.
 */
package com.aspose.email;

public class ItemList extends com.belvovio.watermark.internal.sorted.Collections.Generic.ObjectCollection<RecurrenceDescription> 
{

    ItemList()
    {
    }

    ItemList(ItemList instance)
    {
        for (RecurrenceDescription item : instance)
        {
            getItems().addItem(item);
        }
    }

    public int addAndIndex(RecurrenceDescription instance)
    {
        getItems().addItem(instance);
        return getItems().indexOfItem(instance);
    }

    /**
     * Matches each item of this list against a scratch copy of the other list and removes each
     * match, so duplicates must pair off one to one. For example, [A, A, B] against [A, B, B]
     * fails because the second A finds only B left. It runs in quadratic time.
     */
    public boolean sameItemsAnyOrder(ItemList instance)
    {
        if (com.belvovio.watermark.internal.dotnet.ms.system.ObjectHelper.referenceEquals(null, instance))
        {
            return false;
        }

        if (com.belvovio.watermark.internal.dotnet.ms.system.ObjectHelper.referenceEquals(this, instance))
        {
            return true;
        }

        if (size() != instance.size())
        {
            return false;
        }

        // The copy is consumed by removeAt, so the caller's list is left untouched.
        ItemList refs = new ItemList(instance);
        for (int i = 0; i < size(); ++i)
        {
            boolean found = false;
            for (int j = 0; j < refs.size(); ++j)
            {
                if (get_Item(i).isEquivalent(refs.get_Item(j)))
                {
                    found = true;
                    refs.removeAt(j);
                    break;
                }
            }

            if (!found)
            {
                return false;
            }
        }

        return true;
    }

	@Override
	public boolean equals(Object obj) {
        if (com.belvovio.watermark.internal.dotnet.ms.system.ObjectHelper.referenceEquals(null, obj))
            return false;
        if (com.belvovio.watermark.internal.dotnet.ms.system.ObjectHelper.referenceEquals(this, obj))
            return true;
        if (!(obj.getClass() == com.belvovio.watermark.internal.util.TypeUtils.typeOf(ItemList.class)))
            return false;
        return sameItemsAnyOrder((ItemList) obj);
	}

	@Override
	public int hashCode() {
		// A constant keeps hash codes consistent with the order-insensitive equals.
		return 0;
	}
}
