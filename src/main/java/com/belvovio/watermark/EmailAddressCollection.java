/*
 * Wraps a library address collection as a read-only list of EmailAddress, with each entry wrapped
 * once at construction.
 */
package com.belvovio.watermark;

import java.util.Iterator;

public class EmailAddressCollection extends ReadOnlyListBase<EmailAddress> {
	private final com.aspose.email.ax asposeAddresses;

	EmailAddressCollection(com.aspose.email.ax asposeAddressCollection) {
		asposeAddresses = asposeAddressCollection;
		// The list is filled only here, in iteration order, so it reflects the library collection
		// as it was at construction.
		for (Iterator iterator = asposeAddressCollection.iterator(); iterator.hasNext();) {
			com.aspose.email.aw mailAddress = (com.aspose.email.aw) iterator.next();
			getInnerList().addItem(new EmailAddress(mailAddress));
		}
	}
}
