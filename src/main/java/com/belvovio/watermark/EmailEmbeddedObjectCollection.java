/*
 * Keeps a flat list of EmailEmbeddedObject wrappers gathered from several library lists of one
 * message. New objects are added to the message's own bL list. Removal searches that list first
 * and then the bL list of each element of eQ.
 */
package com.belvovio.watermark;

import java.util.Iterator;

import com.belvovio.watermark.internal.c.a.ms.d.io.ByteArrayStream;
import com.belvovio.watermark.internal.dotnet.runtime.ms.system.io.Path;

public class EmailEmbeddedObjectCollection extends RemoveOnlyListBase {
	private final EmailDocument document;

	EmailEmbeddedObjectCollection(EmailDocument document) {
		this.document = document;

		// Items from the message's bL come first, then those from the bL of each eQ element in
		// iteration order, which sets the list order.
		addEmbeddedObjects(document.getAsposeMessage().bL());
		Iterator enumerator = document.getAsposeMessage().eQ().iterator();
		while (enumerator.hasNext()) {
			addEmbeddedObjects(((com.aspose.email.a) enumerator.next()).bL());
		}
	}

	public final void add(byte[] fileContent, String name) {
		// The license check runs first, so an unlicensed call changes nothing.
		LicenseHelper.checkLicense();

		Guard.notNullOrEmpty("name", name);

		ByteArrayStream contentStream = new ByteArrayStream(fileContent);
		document.trackStream(contentStream);

		// The content type is taken from the name, and only the file-name part is stored, so
		// "img/logo.png" is stored as "logo.png".
		com.aspose.email.aq linkedResource = new com.aspose.email.aq(contentStream.toInputStream(), com.aspose.email.MimeTypes.getContentType(name));
		linkedResource.getContentHeader().setName(Path.getFileName(name));
		document.getAsposeMessage().bL().addItem(linkedResource);
		getInnerList().addItem(new EmailEmbeddedObject(document, linkedResource));
	}

	void removeEmbeddedObject(EmailEmbeddedObject embeddedObject) {
		// Elements of eQ are tried only when the message's own list does not hold the object, and
		// the search stops at the first list that removes it; if no list removes it, nothing
		// changes.
		if (!document.getAsposeMessage().bL().removeItem(embeddedObject.getAsposeResource())) {
			Iterator enumerator = document.getAsposeMessage().eQ().iterator();
			while (enumerator.hasNext()) {
				if (((com.aspose.email.a) enumerator.next()).bL().removeItem(embeddedObject.getAsposeResource()))
					break;
			}
		}
	}

	private void addEmbeddedObjects(com.aspose.email.ar embeddedObjects) {
		Iterator enumerator = embeddedObjects.iterator();
		while (enumerator.hasNext()) {
			com.aspose.email.aq embeddedObject = (com.aspose.email.aq) enumerator.next();
			getInnerList().addItem(new EmailEmbeddedObject(document, embeddedObject));
		}
	}

	@Override
	void removeItemInternal(Object item) {
		removeEmbeddedObject((EmailEmbeddedObject) item);
	}
}
