package com.belvovio.watermark.internal.vendor.engine.pdf.internal.billing;

/**
 * One usage entry of a billing subscription, as the billing service lists it: the entry's name
 * ("Processed Quantity" counts processed data) and its description, which names the subscription
 * item usage is reported to.
 */
public class UsageEntry {
    private final String name;
    private final String description;

    public UsageEntry(String name, String description) {
        this.name = name;
        this.description = description;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }
}
