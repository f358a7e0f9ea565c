/*
 * Treats an object embedded in an e-mail as a possible image watermark by passing the document's
 * embedded object collection and the object to the base class.
 */
package com.belvovio.watermark;

public class EmailEmbeddedImagePossibleWatermark extends AttachedImagePossibleWatermark<EmailEmbeddedObject> {
	EmailEmbeddedImagePossibleWatermark(EmailDocument document, EmailEmbeddedObject embeddedObject) {
		super(document, document.getEmbeddedObjects(), embeddedObject);
	}
}
