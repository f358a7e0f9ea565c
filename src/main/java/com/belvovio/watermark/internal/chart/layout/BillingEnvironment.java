/*
 * Fixed set of four billing environments, each identified by an integer code from 0 to 3 and
 * mapped to a base URL of the billing API.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.exceptions.BaseException;

class BillingEnvironment {

    public static BillingEnvironment LOCAL = new BillingEnvironment(0);
    public static BillingEnvironment QA = new BillingEnvironment(1);
    public static BillingEnvironment STAGE = new BillingEnvironment(2);
    public static BillingEnvironment PRODUCTION = new BillingEnvironment(3);

    private int code;


    public final int getCode() {
        return code;
    }

    private void setCode(int value) {
        code = value;
    }

    /**
     * Code 0 goes through getLocalUrl and codes 1 to 3 return fixed URLs. Any other code throws
     * BaseException, though the private constructor means codes come only from the four constants.
     */
    public final String getUrl() {
        switch (getCode()) {
            case 0:
                return getLocalUrl();
            case 1:
                return "https://qa-billing-api.vendor.example/v1.1";
            case 2:
                return "https://stage-billing-api.vendor.example/billing1.1";
            case 3:
                return "https://billing.vendor.example/v1.1";
            default:
                throw new BaseException("Unsupported environment.");
        }
    }

    private BillingEnvironment(int value) {
        setCode(value);
    }

    private static String getLocalUrl() {
        return "http://api.local-vendor.example/v1.1";
    }
}
