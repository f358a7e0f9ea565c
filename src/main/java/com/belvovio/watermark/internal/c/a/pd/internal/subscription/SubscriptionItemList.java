/*
 * Serializes the list into an XML string by hand, appending fixed tags and each item's values to a
 * builder in iteration order. Every item becomes one subscription_item element whose children
 * follow alphabetical tag order. Null texts become self-closing elements marked nil, and each item
 * ends with an empty update_history.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.subscription;

import com.belvovio.watermark.internal.shaded.engine.pd.internal.ms.System.B;
import com.belvovio.watermark.internal.c.a.pd.internal.p774.a;
import com.belvovio.watermark.internal.c.a.pd.internal.p810.r;
import com.belvovio.watermark.internal.c.a.pd.internal.p815.bB;

public class SubscriptionItemList extends a<SubscriptionItem> {
    public String toXml() {
        r builder = new r();

        // Declares the XML Schema instance namespace under the prefix i, which the nil markers
        // depend on, and a default namespace for every unprefixed element.
        builder.sC("<subscription_items_list xmlns:i=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns=\"v1.1\">");

        for (SubscriptionItem subscriptionItem : this) {
            builder.sC("<subscription_item>");
            if (subscriptionItem.getDescription() != null) {
                builder.sC(B.m1(new String[]{"<description>",
                        subscriptionItem.getDescription(), "</description>"}));
            } else {
                builder.sC("<description i:nil=\"true\" />");
            }
            // Primitive fields have no null case, so they are always written with a value.
            builder.sC(B.m1(new String[]{"<is_quantity_accumulated>",
                    bB.m1(
                            subscriptionItem.isQuantityAccumulated()),
                    "</is_quantity_accumulated>"}));
            if (subscriptionItem.getName() != null) {
                builder.sC(B
                                   .m1(new String[]{"<name>", subscriptionItem.getName(), "</name>"}));
            } else {
                builder.sC("<name i:nil=\"true\" />");
            }
            builder.sC(B.m1(new String[]{"<product_item_id>",
                    bB.m1(subscriptionItem.getProductItemId()),
                                                                      "</product_item_id>"}));
            // Unlike the long ids, quantity goes through chZ on the stored object before
            // conversion.
            builder.sC(B.m1(new String[]{
                "<quantity>",
                bB
                        .R(subscriptionItem.getQuantity().chZ()),
                "</quantity>"}));
            builder.sC(B.m1(new String[]{"<subscription_id>",
                    bB.m1(subscriptionItem.getSubscriptionId()),
                    "</subscription_id>"}));
            if (subscriptionItem.getUnitName() != null) {
                builder.sC(B.m1(new String[]{"<unit_name>",
                        subscriptionItem.getUnitName(), "</unit_name>"}));
            } else {
                builder.sC("<unit_name i:nil=\"true\" />");
            }
            builder.sC("<update_history />");
            builder.sC("</subscription_item>");
        }
        builder.sC("</subscription_items_list>");

        // An empty list still yields the root start and end tags.
        return builder.toString();
    }
}
