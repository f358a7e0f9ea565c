/*
 * Shared wrapper for e-mail attachments and embedded objects that reads and replaces their content
 * through the library object's input stream. Each new content stream is registered with the owning
 * document through trackStream before the library object gets it. The old input stream is closed
 * when the content is replaced.
 */
package com.belvovio.watermark;

import com.belvovio.watermark.internal.c.a.ms.d.io.ByteArrayStream;
import com.belvovio.watermark.internal.io.ReadableStream;

public abstract class EmailAttachmentBase extends Attachment {
	private final EmailDocument document;
	private com.aspose.email.AttachmentBase asposeBase;

	EmailAttachmentBase(EmailDocument document, com.aspose.email.AttachmentBase asposeAttachmentBase) {
		this.document = document;
		this.setAsposeBase(asposeAttachmentBase);
	}

	public final String getContentId() {
		return getAsposeBase().getContentId();
	}

	public final String getMediaType() {
		return getAsposeBase().getContentHeader() != null ? getAsposeBase().getContentHeader().getMediaType() : null;
	}

	@Override
	public byte[] getContent() {
		// Bytes are read from the library object's current input stream, so they reflect the last
		// content set through this wrapper.
		return DocumentStream.getBytes(getAsposeBase().getInputStream());
	}

	@Override
	public void setContent(byte[] value) {
		Guard.notNull("value", value);

		// The caller's array is wrapped in a stream, and that stream is registered with the
		// document before it replaces the current content.
		ByteArrayStream source = new ByteArrayStream(value);
		document.trackStream(source);

		replaceStream(source);
	}

	final com.aspose.email.AttachmentBase getAsposeBase() {
		return asposeBase;
	}

	private void setAsposeBase(com.aspose.email.AttachmentBase value) {
		this.asposeBase = value;
	}

	@Override
	ReadableStream toStream() {
		return DocumentStream.copyToStream(getAsposeBase().getInputStream());
	}

	@Override
	void setContentFromStream(com.belvovio.watermark.internal.c.a.s.internal.io.Stream source) {
		// The source is first copied into a new stream, and that copy is tracked and installed, so
		// the caller's stream is not kept by the attachment.
		ReadableStream content = DocumentStream.copyToStream(source);
		document.trackStream(content);

		replaceStream(content);
	}

	private void replaceStream(ReadableStream stream) {
		// Failures while closing the previous stream are ignored, so the new stream is still
		// installed.
		if (getAsposeBase().getInputStream() != null) {
			try {
				getAsposeBase().getInputStream().close();
			} catch (Exception exp) {
			}
		}

		getAsposeBase().setInputStream(stream.toInputStream());
	}

}
