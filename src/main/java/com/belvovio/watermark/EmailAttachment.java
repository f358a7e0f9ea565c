/*
 * Adds name access to a shared e-mail attachment wrapper, reading and writing the name on the
 * library attachment it keeps.
 */
package com.belvovio.watermark;

public class EmailAttachment extends EmailAttachmentBase {
	private com.aspose.email.Attachment3 asposeAttachment;

	EmailAttachment(EmailDocument document, com.aspose.email.Attachment3 asposeAttachment) {
		super(document, asposeAttachment);
		this.setAsposeAttachment(asposeAttachment);
	}

	public final String getName() {
		return getAsposeAttachment().getName();
	}

	public final void setName(String value) {
		// A null or empty name throws before the library attachment is changed.
		Guard.notNullOrEmpty("value", value);
		getAsposeAttachment().setName(value);
	}

	final com.aspose.email.Attachment3 getAsposeAttachment() {
		return asposeAttachment;
	}

	private void setAsposeAttachment(com.aspose.email.Attachment3 value) {
		this.asposeAttachment = value;
	}
}
