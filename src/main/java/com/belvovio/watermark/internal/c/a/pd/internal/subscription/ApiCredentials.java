package com.belvovio.watermark.internal.c.a.pd.internal.subscription;

/**
 * The settings of a billing client: the service environment and the API key pair.
 */
public class ApiCredentials {
    private final ApiEnvironment environment;
    private final String publicApiKey;
    private final String privateApiKey;

    /**
     * The production service, without keys.
     */
    public ApiCredentials() {
        this(ApiEnvironment.PRODUCTION, null, null);
    }

    public ApiCredentials(ApiEnvironment environment, String publicApiKey, String privateApiKey) {
        if (environment == null) {
            throw new NullPointerException("environment");
        }
        this.environment = environment;
        this.publicApiKey = publicApiKey;
        this.privateApiKey = privateApiKey;
    }

    /**
     * The base URL of the environment's service.
     */
    public String getBaseUrl() {
        return environment.getBaseUrl();
    }
}
