package com.belvovio.watermark;

/**
 * Represents a collection of objects in the document.
 */

public class CellsAttachmentCollection extends RemoveOnlyListBase<CellsAttachment> {
	private final com.belvovio.watermark.internal.c.a.c.cx oleObjects;

	CellsAttachmentCollection(com.belvovio.watermark.internal.c.a.c.cx oleObjects) {
		this.oleObjects = oleObjects;

		// Each wrapper records its native position, which is later used for removal.
		for (int idx = 0; idx < oleObjects.getCount(); idx++) {
			com.belvovio.watermark.internal.c.a.c.cw oleObject = oleObjects.gS(idx);
			getInnerList().addItem(new CellsAttachment(oleObject, idx));
		}
	}

	/**
	 * Adds an attachment.
	 *
	 * @param fileContent         The data of the object.
	 * @param sourceFullName      The full name of the object's file.
	 * @param previewImageContent The data of the image of the object.
	 * @param x                   The X coordinate.
	 * @param y                   The Y coordinate.
	 * @param width               The width.
	 * @param height              The height.
	 */
	public final void addAttachment(byte[] fileContent, String sourceFullName, byte[] previewImageContent, double x, double y, double width, double height) {
		// All arguments are validated before the native add, so invalid input never leaves a new
		// native object behind.
		ImageValidator.validate();
		validateBounds(x, y, width, height);
		ArgumentChecks.checkNotNull("fileContent", fileContent);

		int index = 0;
		try {
			// Added at zero size, then positioned and sized through the wrapper's checked setters.
			// rethrowImageError always throws, so index is always taken from add.
			index = oleObjects.add(0, 0, 0, 0, previewImageContent);
		} catch (com.belvovio.watermark.internal.cells.A ex) {
			CellsAttachment.rethrowImageError(ex);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		CellsAttachment attachment = createAttachment(index,
				sourceFullName,
				x,
				y,
				width,
				height);

		// Set last, after the wrapper is in the list; the object is not a link, so setContent's
		// link check passes.
		attachment.setContent(fileContent);
	}

	/**
	 * Adds an attachment that is a link.
	 *
	 * @param sourceFullName      The full name of the object's file.
	 * @param previewImageContent The data of the image of the object.
	 * @param x                   The X coordinate.
	 * @param y                   The Y coordinate.
	 * @param width               The width.
	 * @param height              The height.
	 */
	public final void addLink(String sourceFullName, byte[] previewImageContent, double x, double y, double width, double height) {
		ImageValidator.validate();
		ArgumentChecks.checkNotEmpty("sourceFullName", sourceFullName);
		validateBounds(x, y, width, height);

		int index = 0;
		try {
			// No content is set for a link; the native object references sourceFullName instead.
			index = oleObjects.add(0, 0, 0, 0, previewImageContent, sourceFullName);
		} catch (com.belvovio.watermark.internal.cells.A ex) {
			CellsAttachment.rethrowImageError(ex);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}

		createAttachment(index,
				sourceFullName,
				x,
				y,
				width,
				height);
	}


	@Override
	void removeObject(Object value) {
		removeAttachment((CellsAttachment) value);
	}

	void removeAttachment(CellsAttachment value) {
		// Removes by the wrapper's place in this collection, which follows the native one as
		// objects are added and removed (the index stored at creation goes stale after a removal).
		oleObjects.removeAt(getInnerList().indexOfItem(value));
	}

	private void validateBounds(double x, double y, double width, double height) {
		ArgumentChecks.checkMin("x", x, 0.0);
		ArgumentChecks.checkMin("y", y, 0.0);
		ArgumentChecks.checkMin("width", width, 0.0);
		ArgumentChecks.checkMin("height", height, 0.0);
	}

	private CellsAttachment createAttachment(int index, String sourceFullName, double x, double y, double width, double height) {
		try {
			CellsAttachment attachment = new CellsAttachment(oleObjects.gS(index), index);

			// The source name is set before the geometry setters, which re-check for non-negative
			// values and convert X and Y.
			attachment.getOleObject().setNativeSourceFullName(sourceFullName);
			attachment.setX(x);
			attachment.setY(y);
			attachment.setWidth(width);
			attachment.setHeight(height);

			getInnerList().addItem(attachment);

			return attachment;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
