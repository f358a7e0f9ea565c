/*
 * Sends accumulated usage to a billing service through BillingClient. reportUsage looks up the
 * subscription for the consumer credentials and requires an active status. It collects the
 * "Processed Quantity" usage entries and drains the MeteringService counter. It then sends one
 * quantity update per entry, and on a send failure it hands the drained total back to the counter.
 */
package com.belvovio.watermark.internal.pdf;

import java.util.logging.Level;
import java.util.logging.Logger;

import com.belvovio.watermark.internal.c.a.pd.internal.ms.System.ap;
import com.belvovio.watermark.internal.c.a.pd.internal.subscription.ApiEnvironment;
import com.belvovio.watermark.internal.c.a.pd.internal.subscription.ApiResponse;
import com.belvovio.watermark.internal.c.a.pd.internal.subscription.BillingClient;
import com.belvovio.watermark.internal.c.a.pd.internal.subscription.SubscriptionItem;
import com.belvovio.watermark.internal.c.a.pd.internal.subscription.SubscriptionItemList;
import com.belvovio.watermark.internal.vendor.engine.pdf.internal.billing.UsageEntry;
import com.belvovio.watermark.internal.vendor.engine.pdf.internal.billing.UsageEntryList;
import com.belvovio.watermark.internal.util.TypeConverter;
import com.belvovio.watermark.internal.system.Decimal;
import com.belvovio.watermark.internal.system.Strings;

class Metering {
	private static final Logger logger = Logger.getLogger(Metering.class.getName());

	static {
		// Log records reach only handlers attached directly to this logger, not the parent
		// handlers.
		logger.setUseParentHandlers(false);
	}

	/**
	 * This field is not final: reportUsage swaps in a fresh instance when the subscription is
	 * inactive.
	 */
	static Metering instance = new Metering();
	private String consumerKey;
	private String consumerSecret;

	public static Metering getInstance() {
		return instance;
	}


	/**
	 * canMeter enables metering only when this value equals 256.
	 */
	private int bufferSize = 4 * 1024; // 4KB
	private ApiEnvironment mode = ApiEnvironment.inc;
	private String apiKey = "YOUR_API_KEY";
	private String apiSecret = "YOUR_API_SECRET";

	public Metering() {
		mode = ApiEnvironment.inc;
		apiKey = "YOUR_API_KEY";
		apiSecret = "YOUR_API_SECRET";
	}

	/**
	 * Only the first response item is examined. Its status is lowercased and matched by substring
	 * against "active", "trialing" and "billnotpaidontimeretrying". A null or empty response
	 * counts as inactive.
	 */
	private boolean isSubscriptionActive(ApiResponse subscriptionResponse) {
		boolean isActive = false;
		if (subscriptionResponse != null && subscriptionResponse.size() > 0) {
			String status = subscriptionResponse.get_Item(0).getStatus();
			if (status != null) {
				status = Strings.toLowerCase(status);
				if (Strings.indexOf(status, "active") != -1 || Strings.indexOf(status, "trialing") != -1
						|| Strings.indexOf(status, "billnotpaidontimeretrying") != -1) {
					isActive = true;
				}
			}
		}
		return isActive;
	}

	/**
	 * Returns 1 to allow metering and 0 to block it. MeteringService.report returns at once when
	 * it gets 0.
	 */
	static int canMeter() {
		return instance != null && instance.bufferSize == 256 ? 1 : 0;
	}

	void reportUsage() {
		// Without both consumer credentials no request is made.
		if (this.consumerKey == null || this.consumerSecret == null) {
			return;
		}
		try {
			BillingClient client = new BillingClient(this.mode, this.apiKey, this.apiSecret);
			ApiResponse subscriptionResponse = client.createSubscriptionEndpoints()
					.listSubscriptions("Aspose", null, null, null, this.consumerKey, this.consumerSecret);
			if (!this.isSubscriptionActive(subscriptionResponse)) {
				// The replacement has null consumer credentials, so later reportUsage calls made
				// through getInstance return at the first check.
				instance = new Metering();
				return;
			}
			// Usage is read only from the first subscription of the first response item. Each link
			// in the chain is null-checked before the loop walks its entries.
			if (subscriptionResponse != null && subscriptionResponse.size() > 0
					&& subscriptionResponse.get_Item(0).getBillingInfo() != null
					&& subscriptionResponse.get_Item(0).getBillingInfo().getSubscriptions() != null
					&& subscriptionResponse.get_Item(0).getBillingInfo().getSubscriptions().size() > 0
					&& subscriptionResponse.get_Item(0).getBillingInfo().getSubscriptions().get_Item(0).getEntries() != null) {
				UsageEntryList listEntries = new UsageEntryList();
				for (UsageEntry ue : subscriptionResponse.get_Item(0).getBillingInfo().getSubscriptions().get_Item(0)
						.getEntries()) {
					if (Strings.equals(ue.getName(), "Processed Quantity")) {
						listEntries.addItem(ue);
					}
				}

				if (listEntries != null && listEntries.size() > 0) {
					// getCounter resets the shared counter to zero, so from here on this method
					// owns the total and must hand it back if sending fails.
					Decimal total = MeteringService.getInstance().getCounter().copy();
					// Only a total above zero is sent. A zero total is dropped, and the counter is
					// already zero either way.
					if (Decimal.isGreater(total, TypeConverter.toDecimal(0, 9))) {
						SubscriptionItemList updates = new SubscriptionItemList();

						for (UsageEntry entry : listEntries) {
							SubscriptionItem item = new SubscriptionItem();
							item.setName(entry.getDescription());
							// Every item carries the full total rather than a share of it.
							item.getQuantity().P(new ap(total));
							item.setSubscriptionId(subscriptionResponse.get_Item(0).getAccountId());
							item.setQuantityAccumulated(true);
							updates.addItem(item);
						}

						try {
							client.createSubscriptionEndpoints().getSubscriptionItems(subscriptionResponse.get_Item(0).getAccountId(),
									updates);
						} catch (RuntimeException ex) {
							logger.log(Level.INFO, "Exception occur", ex);
							// The total is re-added with async false, so the failure schedules no
							// new report. The next successful send includes it, unless canMeter
							// then blocks the add.
							MeteringService.getInstance().report(total.copy(), false);
						}
					}
				}
			}
		} catch (RuntimeException awakeexception) {
			// Any runtime failure, including one from the subscription lookup, is logged here and
			// does not escape reportUsage.
			logger.log(Level.INFO, "Exception occur", awakeexception);
		}
	}
}
