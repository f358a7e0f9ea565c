/*
 * Loads an e-mail message through the e-mail library and exposes its subject, bodies, addresses,
 * attachments and embedded objects for watermarking. The detected file format type picks both the
 * load options and the save options in the constructor, and the save options are reused for every
 * save. Types 1, 2, 3 and 10 are accepted, and any other type throws UnsupportedFileTypeException.
 * Attachments and embedded objects are wrapped lazily on first access, while the address
 * collections are built once at load. dispose releases the library message once and then runs the
 * base cleanup.
 */
package com.belvovio.watermark;

import java.io.OutputStream;

import com.belvovio.watermark.internal.system.StringExtensions;

public class EmailDocument extends Document {
	/**
	 * Fixed at load, so each save writes the format the message was read in.
	 */
	private final com.aspose.email.cn saveOptions;
	private EmailAttachmentCollection attachments;
	private EmailEmbeddedObjectCollection embeddedObjects;
	private boolean disposed;
	private EmailAddress from;
	private EmailAddressCollection to;
	private EmailAddressCollection cc;
	private EmailAddressCollection bcc;

	private com.aspose.email.az asposeMessage;

	EmailDocument(ContentHelper stream, StrategyManager<Integer> strategyManager, com.aspose.email.FileFormat fileFormatInfo) {
		super(stream, strategyManager);

		com.aspose.email.as loadOptions = createLoadOptions(fileFormatInfo.getFileFormatType());

		// The message is parsed from the document stream before any option or address call,
		// because those calls use it.
		setAsposeMessage(com.aspose.email.az.a(getDocumentStream().getStream().toInputStream(), loadOptions));
		saveOptions = createSaveOptions(fileFormatInfo.getFileFormatType());

		setTo(new EmailAddressCollection(getAsposeMessage().eE()));
		setCc(new EmailAddressCollection(getAsposeMessage().eG()));
		setBcc(new EmailAddressCollection(getAsposeMessage().eF()));

		// From stays null when the message has no sender value.
		if (getAsposeMessage().eB() != null) {
			setFrom(new EmailAddress(getAsposeMessage().eB()));
		}

		getAsposeMessage().w(false);
	}

	public final EmailAttachmentCollection getAttachments() {
		// Built on first call and then reused, so later calls return the same wrappers.
		if (attachments == null)
			attachments = new EmailAttachmentCollection(this, getAsposeMessage().dt());

		return attachments;
	}

	public final EmailEmbeddedObjectCollection getEmbeddedObjects() {
		if (embeddedObjects == null)
			embeddedObjects = new EmailEmbeddedObjectCollection(this);

		return embeddedObjects;
	}

	public final EmailAddress getFrom() {
		return from;
	}

	private void setFrom(EmailAddress value) {
		this.from = value;
	}

	public final EmailAddressCollection getTo() {
		return to;
	}

	private void setTo(EmailAddressCollection value) {
		this.to = value;
	}

	public final EmailAddressCollection getCc() {
		return cc;
	}

	private void setCc(EmailAddressCollection value) {
		this.cc = value;
	}

	public final EmailAddressCollection getBcc() {
		return bcc;
	}

	private void setBcc(EmailAddressCollection value) {
		this.bcc = value;
	}

	public final String getSubject() {
		return getAsposeMessage().getSubject();
	}

	public final void setSubject(String value) {
		getAsposeMessage().setSubject(value);
	}

	public final String getBody() {
		String body = getAsposeMessage().getBody();
		// Null is mapped to an empty string, so callers and match lengths never see null.
		return body != null ? body : StringExtensions.Empty;
	}

	public final void setBody(String value) {
		Guard.notNull("value", value);

		getAsposeMessage().setBody(value);
	}

	public final String getHtmlBody() {
		String htmlBody = getAsposeMessage().getHtmlBody();
		return htmlBody != null ? htmlBody : StringExtensions.Empty;
	}

	public final void setHtmlBody(String value) {
		Guard.notNull("value", value);

		// The plain body is read before the HTML body is set and is written back afterwards, so it
		// keeps its earlier text.
		String body = getBody();
		getAsposeMessage().setHtmlBody(value);
		setBody(body);
	}

	public final int getBodyType() {
		// Because getHtmlBody never returns null, only an empty HTML body gives PlainText; any
		// HTML text gives Html.
		return StringExtensions.isNullOrEmpty(getHtmlBody()) ? EmailBodyType.PlainText : EmailBodyType.Html;
	}

	final com.aspose.email.az getAsposeMessage() {
		return asposeMessage;
	}

	private void setAsposeMessage(com.aspose.email.az value) {
		this.asposeMessage = value;
	}

	@Override
	void saveToPath(String path) {
		getAsposeMessage().a(path, saveOptions);
	}

	@Override
	void saveToStream(OutputStream outStream) {
		getAsposeMessage().a(outStream, saveOptions);
	}

	@Override
	void applyEvaluationNotice() {
		// An empty subject is replaced by the notice, and any other subject becomes "<subject>
		// (<notice>)".
		setSubject((StringExtensions.isNullOrEmpty(getSubject())) ? "Evaluation only. Created with BelvoVio.Watermark. Copyright 2018 Sample Company Inc." : StringExtensions.format("{0} ({1})", getSubject(), "Evaluation only. Created with BelvoVio.Watermark. Copyright 2018 Sample Company Inc."));
	}

	@Override
	protected void dispose(boolean disposing) {
		// A second call returns at once, so the library message is disposed only once.
		if (disposed)
			return;

		if (disposing) {
			// Only the disposing path releases the library message, but the base cleanup below
			// runs in both cases.
			getAsposeMessage().dispose();
		}

		super.dispose(disposing);

		disposed = true;
	}

	private com.aspose.email.cn createSaveOptions(int fileFormatType) {
		switch (fileFormatType) {
			case 2:
				return new com.aspose.email.M(com.aspose.email.aA.eZ());
			case 3:
				return new com.aspose.email.M(com.aspose.email.aA.fa());
			case 1:
			case 10:
				// For types 1 and 10, a temporary message object is made only to choose the
				// property flags, and the finally block disposes it even when building the options
				// throws.
				com.aspose.email.MsgMessage message = com.aspose.email.MsgMessage.fromMessage(getAsposeMessage());

				try {
					com.aspose.email.aA propertyFlags = (message.hm() == 0) ? com.aspose.email.aA.fc() : com.aspose.email.aA.fd();

					com.aspose.email.bP options = new com.aspose.email.bP(propertyFlags);
					options.D(true);
					options.C(true);
					// Types 1 and 10 get the same options, and this flag is true only for type 10.
					options.G(fileFormatType == 10);
					return options;
				} finally {
					if (message != null)
						message.dispose();
				}
			default:
				throw new UnsupportedFileTypeException();
		}
	}

	private com.aspose.email.as createLoadOptions(int fileFormatType) {
		com.aspose.email.as loadOptions;

		// Types 1 and 10 share one load option class, while 2 and 3 each get their own class.
		switch (fileFormatType) {
			case 1:
			case 10:
				loadOptions = new com.aspose.email.bO();
				break;
			case 2:
				loadOptions = new com.aspose.email.L();
				break;
			case 3:
				loadOptions = new com.aspose.email.N();
				break;
			default:
				throw new UnsupportedFileTypeException();
		}

		loadOptions.v(true);

		return loadOptions;
	}

	/**
	 * Whether the e-mail engine detects a message format that this class loads: the types that
	 * createLoadOptions accepts.
	 */
	static boolean isFormatOf(ContentHelper content) {
		// Matches the four types handled by createLoadOptions and createSaveOptions, so a true
		// result means construction will not fail on an unsupported type.
		switch (com.aspose.email.FileFormatDetector.detectFromStream(content.getInputStream()).getFileFormatType()) {
			case 1:
			case 2:
			case 3:
			case 10:
				return true;
			default:
				return false;
		}
	}

	static Document create(ContentHelper content, LoadOptions loadOptions) {
		// The detected format goes to the constructor, which uses its type for both load and save
		// options.
		com.aspose.email.FileFormat fileFormatInfo = com.aspose.email.FileFormatDetector.detectFromStream(content.getInputStream());
		// Rewound so that the message is read from its first byte.
		content.seekBegin();
		return new EmailDocument(content, new StrategyManager<Integer>(), fileFormatInfo);
	}
}
