package com.belvovio.watermark.internal.c.a.pd.internal.subscription;

/**
 * Stand-in for the client of the billing service, which is an outside server: it reaches no
 * network address. Every subscription query is answered with no subscription, so no usage is
 * billed, and an update of subscription items is refused.
 */
public class ApiClient {
    private final ApiCredentials settings;

    public ApiClient(ApiCredentials settings) {
        this.settings = settings;
    }

    public ApiCredentials getSettings() {
        return settings;
    }

    /**
     * Always an empty answer: no subscription.
     */
    public ApiResponse get(String url) {
        return new ApiResponse();
    }

    /**
     * Always refused: the billing service cannot be reached.
     */
    public void put(String url, SubscriptionItemList items) {
        throw new IllegalStateException("The billing service cannot be reached.");
    }
}
