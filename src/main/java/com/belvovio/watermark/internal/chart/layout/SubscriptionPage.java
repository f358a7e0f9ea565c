/*
 * A collection of Subscription values with no members of its own; getSubscriptions returns it.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.chart.layout.ItemCollection;

class SubscriptionPage  extends ItemCollection<Subscription>
    {
    }
