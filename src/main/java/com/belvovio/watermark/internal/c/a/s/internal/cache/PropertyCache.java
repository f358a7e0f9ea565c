package com.belvovio.watermark.internal.c.a.s.internal.cache;

import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary;
import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.exceptions.ArgumentNullException;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.c.a.s.internal.rasterconvert.RationalLong;
import com.belvovio.watermark.internal.c.a.s.internal.rasterconvert.TiffDataType;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.c.a.s.internal.tiffvalues.RationalArrayTagValue;
import com.belvovio.watermark.internal.c.a.s.internal.tiffvalues.UnsignedShortValue;

import java.util.Iterator;

/**
 * Internal. Property cache implementation.
 */
public class PropertyCache {
    /**
     * One item per tag id, so storing a value for a tag that is already cached replaces the
     * earlier item.
     */
    private final GenericDictionary<Integer, CacheItem> items;

    /**
     * Initializes a new instance of the {@link PropertyCache} class.
     */
    public PropertyCache() {
        items = new GenericDictionary<Integer, CacheItem>();
    }

    /**
     * Determines whether [the specified tag id has item ].
     *
     * @param tagId The tag id to check.
     * @return {@code true} if stored item presents.
     */
    protected boolean hasItem(int tagId) {
        return items.containsKey(tagId);
    }

    /**
     * Gets the stored items that match the specified tag order.
     *
     * @param tagOrder The tag order, or -1 to get all the items.
     * @return The array of tag values. If there are no matched items, then
     *         zero items array is returned.
     */
    protected TiffDataType[] getValues(int tagOrder) {
        ResizableList<TiffDataType> values = new ResizableList<TiffDataType>();

        Iterator<CacheItem> cacheItemsEnumerator = items.getValues().getEnumerator();
        try {
            while (cacheItemsEnumerator.hasNext()) {
                CacheItem cacheItem = cacheItemsEnumerator.next();
                // An order of -1 matches every item, whatever order it was stored with.
                if ((tagOrder == -1 || cacheItem.getOrder() == tagOrder)) {
                    values.addItem(cacheItem.getValue());
                }
            }
        } finally {
            if (TypeUtils.isAssignableTo(cacheItemsEnumerator, Disposable.class)) {
                ((Disposable) cacheItemsEnumerator).dispose();
            }
        }

        // Items come out in dictionary enumeration order. When nothing matches, the result is an
        // empty array rather than null.
        return values.toArray(new TiffDataType[0]);
    }

    /**
     * Sets the tag values.
     *
     * @param tagOrder The tag order. If it is -1 then all the values are
     *                 removed from the cache before the new ones are stored.
     * @param values   The array of tag values. May be a null reference.
     */
    protected void setValues(int tagOrder, TiffDataType[] values) {
        // With -1 the cache is emptied first. Calling this with -1 and null values therefore
        // leaves the cache empty.
        if (tagOrder == -1) {
            // Clear all an initialize with new values
            items.clear();
        }

        // A null array stores nothing. A null element makes store throw, and any elements before
        // it stay stored.
        if (values != null) {
            for (TiffDataType val : values)
                CacheItem.store(items, val, tagOrder);
        }
    }

    /**
     * Gets subblock of tag value of RTnl type.
     *
     * @param tagId The subblock id.
     * @return The rational value.
     */
    protected RationalLong getSubBlock(int tagId) {
        RationalLong result = null;
        TiffDataType item = getItem(tagId);
        // Only the first rational is returned; any further values in the array are ignored.
        if (TypeUtils.isInstance(item, RationalArrayTagValue.class)) {
            RationalArrayTagValue rtnl = (RationalArrayTagValue) item;
            if (rtnl.getValues().length > 0) {
                result = rtnl.getValues()[0];
            }
        }

        return result;
    }

    /**
     * Sets subblock of tag value of RTnl type.
     *
     * @param tagId    The subblock id.
     * @param value    The value.
     * @param tagOrder The tag order of the value.
     */
    protected void setSubBlock(int tagId, RationalLong value, int tagOrder) {
        // This replaces whatever item is cached for the tag, even one of a different value type.
        RationalArrayTagValue val = new RationalArrayTagValue(tagId);
        val.setValues(new RationalLong[]{value});

        CacheItem.store(items, val, tagOrder);
    }

    /**
     * Gets the int32 tag value.
     *
     * @param tagId        The tag id.
     * @param defaultValue The default value.
     * @return The int32 cached value.
     */
    protected int getIntValue(int tagId, int defaultValue) {
        int result = defaultValue;
        TiffDataType item = getItem(tagId);
        // The default is kept unless the cached item is an UnsignedShortValue holding at least one
        // value; only its first value is used.
        if (TypeUtils.isInstance(item, UnsignedShortValue.class)) {
            UnsignedShortValue uint16 = (UnsignedShortValue) item;
            if (uint16.getValues().length > 0) {
                result = uint16.getValues()[0];
            }
        }

        return result;
    }

    /**
     * Sets int32 tag value.
     *
     * @param tagId    The tag id.
     * @param value    The value.
     * @param tagOrder The tag order.
     */
    protected void setIntValue(int tagId, int value, int tagOrder) {
        // The value is stored as an unsigned short tag value; no range check is made here.
        UnsignedShortValue val = new UnsignedShortValue(tagId);
        val.setValues(new int[]{value});

        CacheItem.store(items, val, tagOrder);
    }

    /**
     * Returns cache item by the specified tag id.
     *
     * @param tagId The tag id.
     * @return The cache item or {@code null} if it was not found.
     */
    protected TiffDataType getItem(int tagId) {
        TiffDataType item = null;
        // A missing tag yields null here instead of a dictionary lookup.
        if (items.containsKey(tagId)) {
            item = items.get_Item(tagId).getValue();
        }

        return item;
    }

    /**
     * Pairs a tag value with the order number that getValues filters on.
     */
    private static class CacheItem {
        private int order;
        private TiffDataType value;

        /**
         * Gets the order.
         *
         * @return The order.
         */
        public int getOrder() {
            return order;
        }

        /**
         * Sets the order.
         *
         * @param value The order.
         */
        private void setOrder(int value) {
            order = value;
        }

        /**
         * Gets the value.
         *
         * @return The value.
         */
        public TiffDataType getValue() {
            return value;
        }

        /**
         * Sets the value.
         *
         * @param value The value.
         */
        private void setValue(TiffDataType value) {
            this.value = value;
        }

        /**
         * Gets the raw value.
         *
         * @return The raw value.
         */
        public Object getRawValue() {
            Object result = null;
            if (getValue() != null) {
                result = getValue().getValue();
            }

            return result;
        }

        /**
         * Stores the value with tag order specified.
         *
         * @param items    Cache items dictionary.
         * @param value    The value to store.
         * @param tagOrder The tag order.
         */
        public static void store(GenericDictionary<Integer, CacheItem> items, TiffDataType value, int tagOrder) {
            // Null values are rejected because the key is taken from the value's tag.
            if (value == null) {
                throw new ArgumentNullException("value");
            }

            // Get tag id and order values
            int tagId = value.getTag();
            int order = tagOrder;
            // An order of -1 keeps the order already recorded for this tag. Failing that, it takes
            // the default from AppearanceContext.tagOrders, and otherwise falls back to 0.
            if (order == -1) {
                if (items.containsKey(tagId)) {
                    order = items.get_Item(tagId).getOrder();
                } else if (AppearanceContext.tagOrders.containsKey(tagId)) {
                    order = AppearanceContext.tagOrders.get_Item(tagId);
                } else {
                    order = 0;
                }
            }

            // Store value
            CacheItem ci = new CacheItem();
            ci.setValue(value);
            ci.setOrder(order);

            // Store value in collection
            items.set_Item(value.getTag(), ci);
        }

        /**
         * Returns the raw value as a string.
         *
         * @return The raw value cast to a string.
         */
        @Override
        public String toString() {
            return TypeUtils.cast(getRawValue(), String.class);
        }
    }
}
