/*
 * Mutable holder pairing a Long id with a Flags pricing-plan value; both start null.
 */
package com.belvovio.watermark;

public class SubscriptionPricingPlan {
    public Long getId() {
        return id;
    }
    public void setId(Long value) {
        id = value;
    }
    private Long id;

    public Flags getPricing_plan()
    {
        return pricingPlan;
    }
    public void setPricing_plan(Flags value)
    {
        pricingPlan = value;
    }
    private Flags pricingPlan;
}
