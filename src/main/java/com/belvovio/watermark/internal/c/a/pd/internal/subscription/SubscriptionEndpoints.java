/*
 * Builds billing request URLs on a base URL taken from the client's settings, and issues them
 * through that client. A get lists a site's subscriptions with a status filter, paging and both
 * API keys, and a put to a subscription's items URL carries the caller's item list.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.subscription;

import com.belvovio.watermark.internal.shaded.engine.pd.internal.ms.System.B;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;
import com.belvovio.watermark.internal.c.a.pd.internal.ms.System.W;
import com.belvovio.watermark.internal.c.a.pd.internal.p953.g;

public class SubscriptionEndpoints {
    private final ApiClient client;
    private final String baseUrl;

    public SubscriptionEndpoints(ApiClient client) {
        this.client = client;
        // The base URL is captured once, so a later change to the settings or their environment
        // does not alter URLs from this instance.
        this.baseUrl = client.getSettings().getBaseUrl();
    }

    public ApiResponse listSubscriptions(String siteId,
                                         GenericList<String> status,
                                         Integer pageNumber,
                                         Integer pageSize,
                                         String publicApiKey,
                                         String privateApiKey) {
        String statusString = joinStatuses(status);

        // Array positions must match the numbered placeholders: 0 is the base URL, 1 the site id
        // after the site- prefix, 2 the joined statuses, 3 and 4 the paging values, and 5 and 6
        // the keys.
        return client.get(
                B
                        .m1(
                                "{0}/subscriptions/site-{1}?status={2}&pageNumber={3}&pageSize={4}&publicApiKey={5}&privateApiKey={6}",
                                new Object[]{
                                        this.baseUrl,
                                        siteId,
                                        statusString,
                                        g.m1(pageNumber),
                                        g.m1(pageSize),
                                        publicApiKey,
                                        privateApiKey}));
    }

    // Joins the statuses with '|'.
    private String joinStatuses(GenericList<String> status) {
        // A one-element array lets the anonymous callback update the text, since a captured local
        // must be effectively final.
        final String[] statusString = {B.m1};

        // A null list skips the callback and leaves the initial value.
        if (status != null) {
            status.a(new W<String>() {
                @Override
                public void m1(String s) {
                    // The check runs before the append, so whether a separator is added depends
                    // only on what earlier items left.
                    if (!B.m2(statusString[0])) {
                        statusString[0] = B.m1(statusString[0], "|");
                    }
                    statusString[0] =
                            B.m1(statusString[0], s);
                }
            });
        }

        return statusString[0];
    }

    public void getSubscriptionItems(long subscriptionId, SubscriptionItemList response) {
        client.put(
                B
                        .m1(
                                    "{0}/subscriptions/{1}/items",
                                new Object[]{this.baseUrl, g.m1(Long.valueOf(subscriptionId))}),
                response);
    }
}
