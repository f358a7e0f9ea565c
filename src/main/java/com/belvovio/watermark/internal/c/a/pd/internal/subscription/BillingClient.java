/*
 * Holds one API credentials object, built either from an environment and key pair or from
 * defaults. It wraps that object in a new ApiClient whenever subscription endpoints are requested.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.subscription;

public class BillingClient {
    private ApiCredentials settings;

    public ApiCredentials getSettings() {
        return settings;
    }

    public void setSettings(ApiCredentials value) {
        settings = value;
    }

    public BillingClient() {
        setSettings(new ApiCredentials());
    }

    public BillingClient(ApiEnvironment environment, String publicApiKey, String privateApiKey) {
        setSettings(new ApiCredentials(environment, publicApiKey, privateApiKey));

        switch (environment.getCode()) {
            case 0:
                environment = ApiEnvironment.LOCAL;
                break;
            case 1:
                environment = ApiEnvironment.QA;
                break;
            case 2:
                environment = ApiEnvironment.STAGE;
                break;
            case 3:
                environment = ApiEnvironment.PRODUCTION;
                break;
        }
    }

    /**
     * Each call builds a fresh ApiClient from the settings held at that moment, so replacing them
     * later with setSettings does not reach endpoints already created.
     */
    public SubscriptionEndpoints createSubscriptionEndpoints() {
        return new SubscriptionEndpoints(new ApiClient(getSettings()));
    }
}
