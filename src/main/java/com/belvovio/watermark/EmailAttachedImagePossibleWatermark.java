/*
 * Treats an e-mail attachment as a possible image watermark by passing the document's attachment
 * collection and the attachment to the base class.
 */
package com.belvovio.watermark;

public class EmailAttachedImagePossibleWatermark extends AttachedImagePossibleWatermark<EmailAttachment> {
	EmailAttachedImagePossibleWatermark(EmailDocument document, EmailAttachment attachment) {
		super(document, document.getAttachments(), attachment);
	}
}
