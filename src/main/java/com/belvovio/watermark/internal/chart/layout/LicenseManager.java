/*
 * Reports metered usage for a billing subscription through a process-wide LicenseManager held in a
 * static field. reportUsage needs a subscription id and a customer id. It lists the matching
 * subscriptions through BillingService and checks the first one's status with
 * hasActiveSubscription; on an inactive result it swaps the shared instance for a fresh one. For
 * an active subscription it collects the usage items named Processed Quantity and, when the cached
 * store value equals the daily minimum, records one usage entry per item. checkLicenseLevel reads
 * the shared instance's bufferSize to give a level of 1 or 0.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.c.a.s.internal.support.ValueHolder;
import com.belvovio.watermark.internal.system.Decimal;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.util.TypeUtils;

class LicenseManager
{
	// Obtain the instance of LicenseManager
	static LicenseManager instance = new LicenseManager();
	
	/**
	 * Returns whatever instance is current; reportUsage may replace it, so a reference taken
	 * earlier can differ from a later call's result.
	 */
	public static LicenseManager getInstance() 
	{
		return instance;
	}
	
    /**
     * The default 4096 gives level 0 in checkLicenseLevel, which returns 1 only for 256.
     */
    private int bufferSize = 4096;
	
	private BillingEnvironment environment = BillingEnvironment.PRODUCTION;
    private String clientId =  "YOUR_CLIENT_ID";
    private String clientSecret = "YOUR_CLIENT_SECRET";
	private String subscriptionId;
	private String customerId;
	
    public LicenseManager() {
    	this.environment = BillingEnvironment.PRODUCTION;
    	this.clientId = "YOUR_CLIENT_ID";
    	this.clientSecret = "YOUR_CLIENT_SECRET";
    }
    
	// Check for active subscription for a product.
	private boolean hasActiveSubscription(SubscriptionPage subscriptionPage)
	{
		boolean isActive = false;
		// Only the first subscription in the page is examined; a null or empty page, or a null
		// status, counts as inactive.
		if (subscriptionPage != null && subscriptionPage.size() > 0)
		{
			String status = subscriptionPage.get_Item(0).getStatus();
			if (status != null)
			{
				// Lower-casing makes the match case-insensitive, and indexOf matches substrings,
				// so Trialing and ACTIVE both count.
				status = com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper.toLower(status);
				if (com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper.indexOf(status,"active") != -1 || com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper.indexOf(status,"trialing") != -1 || com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper.indexOf(status,"billnotpaidontimeretrying") != -1)
				{
					isActive = true;
				}
			}
		}
		return isActive;
	}
	
	static int checkLicenseLevel() 
	{
	    if (instance != null && instance.bufferSize == 256) {
		        return 1;
		    }
		    return 0;
	}
	
	final void reportUsage() 
	{
	    // Without both ids there is nothing to query, so the call returns before contacting the
	    // service.
	    if (this.subscriptionId == null || this.customerId == null) return ;
	
	    // The minimum is 0, so usage is recorded only when the cached store value equals zero.
	    int minimumItemsToWorkPerDay = 0;
	    // Any RuntimeException from the service calls ends reportUsage silently, because the outer
	    // catch swallows it.
	    try
	    {
		    final BillingService clientService = new BillingService(environment, clientId, clientSecret);
		    final SubscriptionPage page = clientService.createClient().listSubscriptions("Aspose", null, new ValueHolder<Integer>(), new ValueHolder<Integer>(), this.subscriptionId, this.customerId);
		    
		    // Check is subscription is active
		    if(!hasActiveSubscription(page))
		    {
				// Replacing the shared instance resets every field to its defaults, so the new
				// instance has no subscription or customer id and its reportUsage returns at once.
				instance = new LicenseManager();
				return ;
		    }
		    
			// check for usage
			if(page != null && page.size() > 0 && page.get_Item(0).getSubscription() != null && page.get_Item(0).getSubscription().getPlans() != null &&page.get_Item(0).getSubscription().getPlans().size() > 0 && page.get_Item(0).getSubscription().getPlans().get_Item(0).getUsageItems() != null)
			{
				FilteredItems filteredItems = new FilteredItems();
				
				for (UsageItem arg : page.get_Item(0).getSubscription().getPlans().get_Item(0).getUsageItems())
				{
					if(com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper.equals(arg.getName(), "Processed Quantity") == true)
					{
						filteredItems.addItem(arg);
					}
				}
				
				if (filteredItems != null && filteredItems.size() > 0)
				{
					com.belvovio.watermark.internal.system.Decimal value = LicenseCache.getInstance().getStore().getValue();
					if (com.belvovio.watermark.internal.system.Decimal.isEqual(value, com.belvovio.watermark.internal.util.TypeUtils.convert(Integer.valueOf(minimumItemsToWorkPerDay), 9)))
					{
						SubscriptionItemList itemsList = new SubscriptionItemList();
						
						for (UsageItem item : filteredItems)
						{
							UsageRecord usageRecord = new UsageRecord();
							usageRecord.setItemId(item.getId());
							// Every record carries the same cached value as its quantity, one
							// record per matching usage item.
							usageRecord.setQuantity(value.getValue());
							usageRecord.setSubscriptionId(page.get_Item(0).getId());
							usageRecord.setBillable(true);
							usageRecord.setDescription("Test API");
							usageRecord.setAction("API Call");
							usageRecord.setUnit("calls");
							itemsList.addItem(usageRecord);
						}
						try
						{
							clientService.createClient().recordUsage(page.get_Item(0).getId(), itemsList);
						}
						catch (RuntimeException ignore) 
						{
							// A failed upload is recorded in LicenseCache with the value and a
							// false flag instead of propagating.
							LicenseCache.getInstance().store(value.getValue(),false);
						}
					}
				}
			}
	    }
	    catch (RuntimeException ignored) 
	    {}
	}
}
