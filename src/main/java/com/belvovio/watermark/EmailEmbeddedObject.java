/*
 * Gives an embedded e-mail object the shared content handling, and keeps the typed library object
 * so that its collection can find it for removal.
 */
package com.belvovio.watermark;

public class EmailEmbeddedObject extends EmailAttachmentBase {
	private com.aspose.email.aq asposeResource;

	EmailEmbeddedObject(EmailDocument document, com.aspose.email.aq asposeResource) {
		super(document, asposeResource);
		this.setAsposeResource(asposeResource);
	}

	final com.aspose.email.aq getAsposeResource() {
		return asposeResource;
	}

	private void setAsposeResource(com.aspose.email.aq value) {
		this.asposeResource = value;
	}
}
