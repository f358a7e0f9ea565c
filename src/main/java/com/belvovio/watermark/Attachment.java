package com.belvovio.watermark;

/**
 * Represents an attachment.
 */

public abstract class Attachment {
	private DocumentInfo documentInfo;

	/**
	 * Gets the information about the attached document.
	 *
	 * @return The information about the attached document.
	 */
	public final DocumentInfo getDocumentInfo() {
		// The result is cached after the first call. The field is set to empty info before
		// reading, so null or zero-length content yields empty info. If getInfo throws, later
		// calls return that empty info without retrying.
		if (documentInfo == null) {
			documentInfo = DocumentInfo.createEmpty();
			com.belvovio.watermark.internal.c.a.s.internal.io.Stream stream = this.toStream();
			if (stream != null) {
				try {
					if (stream.getLength() > 0L) {
						documentInfo = com.belvovio.watermark.Document.getInfo(stream.toInputStream());
					}
				} finally {
					if (stream != null) {
						// Disposed once the info has been read; the returned info does not depend
						// on the stream.
						stream.dispose();
					}
				}
			}
		}
		return documentInfo;
	}

	/**
	 * Gets or sets the attachment content.
	 *
	 * @return The attachment content.
	 */
	public abstract byte[] getContent();

	public abstract void setContent(byte[] value);

	/**
	 * Loads the attached document.
	 *
	 * @return The loaded document of unspecified format.
	 */
	public final com.belvovio.watermark.Document loadDocument() {
		// Content must be non-null here, since the stream from toStream is used without a check.
		return applyDocumentDefaults(com.belvovio.watermark.Document.load(toStream().toInputStream()));
	}


	/**
	 * Loads the attached document.
	 *
	 * @param loadOptions The optional load options.
	 * @return The loaded document of unspecified format.
	 */
	public final com.belvovio.watermark.Document loadDocument(LoadOptions loadOptions) {
		return applyDocumentDefaults(com.belvovio.watermark.Document.load(toStream().toInputStream(), loadOptions));
	}


	/**
	 * Loads the attached document.
	 *
	 * @param documentType Specify document type by providing appropriate target type.
	 * @return The loaded document.
	 */
	public final <TDocument extends Document> TDocument loadDocument(java.lang.Class<TDocument> documentType) {
		return applyDocumentDefaults(com.belvovio.watermark.Document.load(documentType, toStream().toInputStream()));
	}


	/**
	 * Loads the attached document.
	 *
	 * @param documentType Specify document type by providing appropriate target type.
	 * @param loadOptions   The load options.
	 * @return The loaded document.
	 */
	public final <TDocument extends Document> TDocument loadDocument(java.lang.Class<TDocument> documentType, LoadOptions loadOptions) {
		return applyDocumentDefaults(com.belvovio.watermark.Document.load(documentType, toStream().toInputStream(), loadOptions));
	}

	com.belvovio.watermark.internal.c.a.s.internal.io.Stream toStream() {
		byte[] content = this.getContent();
		// Null content gives a null stream, which callers must check.
		if (content != null) {
			com.belvovio.watermark.internal.io.MemoryStream stream = new com.belvovio.watermark.internal.io.MemoryStream();
			stream.write(content, 0, content.length);
			// Rewound so readers start at the first written byte rather than the end.
			stream.setPosition(0L);
			return stream;
		}

		return null;
	}

	void setContentFromStream(com.belvovio.watermark.internal.c.a.s.internal.io.Stream value) {
		byte[] bytes = ContentHelper.readAllBytes(value);
		this.setContent(bytes);
	}

	/**
	 * Updates the attached document with a modified version.
	 *
	 * @param updatedVersion The modified version of the document.
	 */

	public final void updateDocument(Document updatedVersion) {
		com.belvovio.watermark.internal.io.MemoryStream stream = new com.belvovio.watermark.internal.io.MemoryStream();
		try {
			updatedVersion.save(stream.toOutputStream());
			// Rewound after saving so the copy starts at the beginning of the saved document.
			stream.setPosition(0L);
			setContentFromStream(stream);
		} finally {
			if (stream != null)
				stream.dispose();
		}
	}

	/**
	 * Every loadDocument overload goes through here, so loaded documents always get the settings'
	 * defaults applied.
	 */
	private <TDocument extends Document> TDocument applyDocumentDefaults(TDocument document) {
		document.applySettings(document.getSettings().getDefaults());
		return document;
	}
}
