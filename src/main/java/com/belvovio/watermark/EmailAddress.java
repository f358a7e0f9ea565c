package com.belvovio.watermark;

/**
 * An address of an e-mail message (its sender or a recipient), wrapping the address that the
 * message holds.
 */
public class EmailAddress {
	private final com.aspose.email.aw asposeAddress;

	EmailAddress(com.aspose.email.aw asposeAddress) {
		this.asposeAddress = asposeAddress;
	}
}
