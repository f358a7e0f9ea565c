/*
 * Keeps a list of EmailAttachment wrappers in step with the library attachment collection of one
 * message. The constructor wraps the existing attachments, add appends to both the library
 * collection and the list, and removal through the base class takes the attachment out of the
 * library collection and disposes its library object.
 */
package com.belvovio.watermark;

import java.util.Iterator;

import com.belvovio.watermark.internal.c.a.ms.d.io.ByteArrayStream;

public class EmailAttachmentCollection extends RemoveOnlyListBase {
	private final EmailDocument document;
	private com.aspose.email.AttachmentCollection2 asposeAttachments;

	EmailAttachmentCollection(EmailDocument document, com.aspose.email.AttachmentCollection2 asposeAttachments) {
		this.document = document;
		this.setAsposeAttachments(asposeAttachments);
		for (Iterator iterator = asposeAttachments.iterator(); iterator.hasNext();) {
			com.aspose.email.Attachment3 attachment = (com.aspose.email.Attachment3) iterator.next();
			getInnerList().addItem(new EmailAttachment(document, attachment));
		}
	}

	public final void add(byte[] fileContent, String name) {
		// The license check runs before any argument check or change, so an unlicensed call leaves
		// both collections untouched.
		LicenseHelper.checkLicense();

		Guard.notNullOrEmpty("name", name);

		ByteArrayStream contentStream = new ByteArrayStream(fileContent);
		document.trackStream(contentStream);

		com.aspose.email.Attachment3 attachment = new com.aspose.email.Attachment3(contentStream.toInputStream(), name);
		// The attachment is added to the library collection and then to the wrapper list, in that
		// order, so the two lists keep the same order.
		getAsposeAttachments().addItem(attachment);
		getInnerList().addItem(new EmailAttachment(document, attachment));
	}

	final com.aspose.email.AttachmentCollection2 getAsposeAttachments() {
		return asposeAttachments;
	}

	private void setAsposeAttachments(com.aspose.email.AttachmentCollection2 value) {
		this.asposeAttachments = value;
	}

	void removeAttachment(EmailAttachment attachment) {
		getAsposeAttachments().remove(attachment.getAsposeAttachment());
		// The library object is disposed after removal, so the wrapper must not be read again
		// after it is removed.
		attachment.getAsposeBase().dispose();
	}

	@Override
	void removeItemInternal(Object item) {
		removeAttachment((EmailAttachment) item);
	}
}
