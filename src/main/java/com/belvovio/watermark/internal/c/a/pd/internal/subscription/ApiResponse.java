package com.belvovio.watermark.internal.c.a.pd.internal.subscription;

import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;
import com.belvovio.watermark.internal.vendor.engine.pdf.internal.billing.UsageEntryList;

/**
 * The billing service's answer to a subscription query: the subscription records found, each with
 * its status, the account it belongs to and its billing information.
 */
public class ApiResponse extends GenericList<ApiResponse.Subscription> {
    /**
     * One subscription record.
     */
    public static class Subscription {
        private final String status;
        private final long accountId;
        private final BillingInfo billingInfo;

        public Subscription(String status, long accountId, BillingInfo billingInfo) {
            this.status = status;
            this.accountId = accountId;
            this.billingInfo = billingInfo;
        }

        public String getStatus() {
            return status;
        }

        public long getAccountId() {
            return accountId;
        }

        public BillingInfo getBillingInfo() {
            return billingInfo;
        }
    }

    /**
     * The billing information of a record: the billed subscriptions.
     */
    public static class BillingInfo {
        private final GenericList<BilledSubscription> subscriptions = new GenericList<BilledSubscription>();

        public GenericList<BilledSubscription> getSubscriptions() {
            return subscriptions;
        }
    }

    /**
     * A billed subscription and its usage entries.
     */
    public static class BilledSubscription {
        private final UsageEntryList entries = new UsageEntryList();

        public UsageEntryList getEntries() {
            return entries;
        }
    }
}
