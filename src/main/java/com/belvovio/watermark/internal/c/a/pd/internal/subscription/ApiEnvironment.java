/*
 * Models the billing API deployment targets as four shared instances keyed by codes 0 to 3, and
 * derives each one's base URL from its current code.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.subscription;

import com.belvovio.watermark.internal.c.a.pd.internal.ms.System.az;

public class ApiEnvironment {
    public static ApiEnvironment LOCAL = new ApiEnvironment(0);
    public static ApiEnvironment QA = new ApiEnvironment(1);
    public static ApiEnvironment STAGE = new ApiEnvironment(2);
    public static ApiEnvironment PRODUCTION = new ApiEnvironment(3);
    /**
     * The environment usage is reported in: the production service.
     */
    public static ApiEnvironment inc = PRODUCTION;

    /**
     * This field is read on each getBaseUrl call. Because setCode is public, changing a shared
     * instance's code changes the URL for all of its users.
     */
    private int code;

    public int getCode() {
        return code;
    }

    public void setCode(int value) {
        code = value;
    }

    /**
     * Code 0 goes through the local helper, and codes 1 to 3 return fixed URLs. Any other code
     * reaches the default branch and throws.
     */
    public String getBaseUrl() {
        switch (getCode()) {
            case 0:
                return getLocalBaseUrl();
            case 1:
                return "https://qa-billing-api.example/v1.1";
            case 2:
                return "https://stage-billing-api.example/billing1.1";
            case 3:
                return "https://billing.example/v1.1";
            default:
                throw new az("Unsupported environment.");
        }
    }

    /**
     * The constructor is private, so only the four static fields create instances.
     */
    private ApiEnvironment(int code) {
        setCode(code);
    }

    private static String getLocalBaseUrl() {
        return "http://api.local-billing.example/v1.1";
    }
}
