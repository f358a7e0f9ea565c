/*
 * Holds one subscription item's ids, texts, quantity and accumulation flag as plain properties,
 * which SubscriptionItemList writes out as XML.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.subscription;

import com.belvovio.watermark.internal.c.a.pd.internal.ms.System.ap;

public class SubscriptionItem {
    private long subscriptionId;
    private long productItemId;
    /**
     * The quantity is never null from the start and has no setter. getQuantity returns this same
     * object, not a copy.
     */
    private ap quantity = new ap();
    /**
     * Description, name and unit name may be null, and the XML writer then emits nil elements for
     * them.
     */
    private String description;
    private String name;
    private String unitName;
    private boolean quantityAccumulated;

    public long getSubscriptionId() {
        return subscriptionId;
    }

    public void setSubscriptionId(long value) {
        subscriptionId = value;
    }

    public long getProductItemId() {
        return productItemId;
    }

    public void setProductItemId(long value) {
        productItemId = value;
    }

    public ap getQuantity() {
        return quantity;
    }

    /**
     * Calls P on the given object with the stored quantity and leaves this field unchanged. A null
     * argument throws NullPointerException.
     */
    public void copyQuantityTo(ap value) {
        value.P(quantity);
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String value) {
        description = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String value) {
        name = value;
    }

    public String getUnitName() {
        return unitName;
    }

    public void setUnitName(String value) {
        unitName = value;
    }

    public boolean isQuantityAccumulated() {
        return quantityAccumulated;
    }

    public void setQuantityAccumulated(boolean value) {
        quantityAccumulated = value;
    }
}
