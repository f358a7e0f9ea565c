/*
 * Turns a collection of subscription items into one XML string for a subscription items list.
 * toXml walks the items in iteration order and writes each one as a subscription_item element
 * whose child elements always come in the same fixed order. Text fields pass through escapeXml,
 * numbers and the flag pass through LongConverter, and null text fields become self-closing
 * elements marked i:nil.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.encoding.TextBuilder;
import com.belvovio.watermark.internal.chart.layout.ItemCollection;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

class SubscriptionItemList  extends ItemCollection<SubscriptionItem>
    {
        /**
         * Builds the whole document by appending to a single TextBuilder; an empty collection
         * still yields the opening and closing subscription_items_list tags with nothing between
         * them.
         */
        public final String toXml()
        {
            TextBuilder sb = new TextBuilder();
            sb.append("<subscription_items_list xmlns:i=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns=\"v1.1\">");
            for (SubscriptionItem item : this)
            {
                sb.append("<subscription_item>");
                // A null description is written as an empty element with i:nil="true" instead of
                // being left out, so every item has the same set of child elements; name and
                // unit_name follow the same rule.
                if (item.getDescription() != null)
                {
                    sb.append(StringHelper.concatAll("<description>", escapeXml(item.getDescription()), "</description>"));
                }
                else
                {
                    sb.append("<description i:nil=\"true\" />");
                }
                sb.append(
                    StringHelper.concatAll(
                    "<is_quantity_accumulated>",
                    LongConverter.toBoolText(item.isQuantityAccumulated()),
                    "</is_quantity_accumulated>"));
                if (item.getName() != null)
                {
                    // For a name of A&B this appends <name>A&amp;B</name>.
                    sb.append(StringHelper.concatAll("<name>", escapeXml(item.getName()), "</name>"));
                }
                else
                {
                    sb.append("<name i:nil=\"true\" />");
                }
                sb.append(
                    StringHelper.concatAll("<product_item_id>", LongConverter.toText(item.getProductItemId()), "</product_item_id>"));
                sb.append(
                    StringHelper.concatAll("<quantity>", LongConverter.formatNumber(item.getQuantity().getValue()), "</quantity>"));
                sb.append(
                    StringHelper.concatAll("<subscription_id>", LongConverter.toText(item.getSubscriptionId()), "</subscription_id>"));
                if (item.getUnitName() != null)
                {
                    sb.append(StringHelper.concatAll("<unit_name>", escapeXml(item.getUnitName()), "</unit_name>"));
                }
                else
                {
                    sb.append("<unit_name i:nil=\"true\" />");
                }
                // update_history is always written empty; no value from the item is placed in it.
                sb.append("<update_history />");
                sb.append("</subscription_item>");
            }
            sb.append("</subscription_items_list>");
            return sb.toString();
        }

        // Escapes characters that are not allowed verbatim in XML text
        private static String escapeXml(String value)
        {
            // The ampersand is replaced first so the entities added afterwards are not escaped
            // again; "<" becomes "&lt;", not "&amp;lt;".
            return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
        }
    }
