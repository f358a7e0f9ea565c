/*
 * Builds request URLs for a billing service and hands them to a BillingApiClient. The base URL is
 * read once, from the client's environment, when the object is constructed. getSubscriptions joins
 * the status filter into the query and sends it through the client, and addItems sends a PUT that
 * carries an item list.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.chart.layout.core.internal.support.Consumer;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.c.a.s.internal.support.ValueHolder;

class SubscriptionRequestBuilder
{
    private final BillingApiClient client;
    /**
     * Captured once in the constructor, so a later change to the client's environment does not
     * reach URLs built afterwards.
     */
    private final String baseUrl;
    public SubscriptionRequestBuilder(BillingApiClient client)
    {
        this.client = client;
        this.baseUrl = client.getEnvironment().getBaseUrl();
    }

    /**
     * Each argument goes into the URL through StringHelper.format, with offset filling pageNumber
     * and limit filling pageSize; the client's getProducts returns the result as a
     * SubscriptionPage.
     */
    public final SubscriptionPage getSubscriptions(
        String environment,
        ResizableList<String> subscriptionStatuses,
        ValueHolder<Integer> offset,
        ValueHolder<Integer> limit,
        String appSid,
        String apiKey)
    {
        // Convert status list to concatenated string
        String statuses = joinStatuses(subscriptionStatuses);

        // Compose URL
        return client.getProducts(
            StringHelper.format("{0}/subscriptions/site-{1}?status={2}&pageNumber={3}&pageSize={4}&publicApiKey={5}&privateApiKey={6}",
            baseUrl,
            environment,
            statuses,
            offset,
            limit,
            appSid,
            apiKey));
    }
    /**
     * A null list yields the empty string, and active followed by paused yields active|paused; an
     * empty first status leaves the running string empty, so the next status gets no leading
     * separator.
     */
    private String joinStatuses(ResizableList<String> subscriptionStatuses)
    {
        // Store resulting array in the 'result' variable
        String[] result = new String[] { StringHelper.empty };

        // Compose the statuses into a single string, separated by '|' character
        if (subscriptionStatuses != null)
        {
            // The one-element array lets the anonymous Consumer replace the running string,
            // because a captured local variable must be effectively final.
            subscriptionStatuses.forEachItem(
                new Consumer<String>()
            {
                @Override
                public void accept(String status)
                {
                    if (!StringHelper.isNullOrEmpty(result[0]))
                    {
                        result[0] = StringHelper.concat(result[0], "|");
                    }
                    result[0] = StringHelper.concat(result[0], status);
                }
            });
        }
        return result[0];
    }
    public final void addItems(long subscriptionId, SubscriptionItemList items)
    {
        // Compose URL
        client.sendPut(StringHelper.format("{0}/subscriptions/{1}/items", baseUrl, Long.valueOf(subscriptionId)), items);
    }
}
