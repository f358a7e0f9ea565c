package com.belvovio.watermark.internal.chart.layout;

class BillingService {
    /**
     * Holds the settings despite its name.
     */
    private BillingSettings client;

    /**
     * Gets billing settings.
     */
    public final BillingSettings getSettings() {
        return this.client;
    }

    /**
     * Sets billing settings.
     */
    public final void setSettings(BillingSettings value) {
        this.client = value;
    }


    /**
     * Initializes a new instance of the <see cref="BillingService"/> class. Creates default service.
     */
    public BillingService() {
        // Uses BillingSettings defaults for environment and keys.
        setSettings(new BillingSettings());
    }

    /**
     * Initializes a new instance of the <see cref="BillingService"/> class.

     * @param environment Environment
     * @param clientKey Client key.
     * @param secretKey Secret key.
     */
    public BillingService(BillingEnvironment environment, String clientKey, String secretKey) {
        setSettings(new BillingSettings(environment, clientKey, secretKey));
        switch (environment.getCode()) {
            case 0:
                BillingEnvironment local = BillingEnvironment.LOCAL;
                break;
            case 1:
                BillingEnvironment qa = BillingEnvironment.QA;
                break;
            case 2:
                BillingEnvironment stage = BillingEnvironment.STAGE;
                break;
            case 3:
                BillingEnvironment production = BillingEnvironment.PRODUCTION;
                break;
            default:
                break;
        }
    }

    /**
     * Creates API client.
     *
     * @return Request builder targeted to the billing API.
     */
    public final SubscriptionRequestBuilder createClient() {
        // Each call makes a new client around the current settings object. A later setSettings
        // replaces the field, so clients made earlier keep the old settings.
        return new SubscriptionRequestBuilder(new BillingApiClient(getSettings()));
    }
}
