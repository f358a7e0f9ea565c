/*
 * Possible image watermark for an attachment that also has a position and size. It reports the
 * given part as its parent and reads its geometry live from the attachment.
 */
package com.belvovio.watermark;

public class FloatingAttachedImagePossibleWatermark<T extends Attachment & ITwoDObject> extends
		AttachedImagePossibleWatermark<T> {
	private final DocumentPart parentPart;
	private final T attachment;

	FloatingAttachedImagePossibleWatermark(DocumentPart parent, RemoveOnlyListBase<T> attachmentsCollection, T attachment) {
		// The base class is given the document that owns the part, while getParent returns the
		// part itself.
		super(parent.getDocument(), attachmentsCollection, attachment);
		parentPart = parent;
		this.attachment = attachment;
	}

	@Override
	public DocumentPart getParent() {
		return parentPart;
	}

	@Override
	public double getWidth() {
		// Each geometry getter reads the attachment on every call, so later moves or resizes of
		// the attachment are reflected.
		return ((ITwoDObject) attachment).getWidth();
	}

	@Override
	public double getHeight() {
		return ((ITwoDObject) attachment).getHeight();
	}

	@Override
	public double getX() {
		return ((ITwoDObject) attachment).getX();
	}

	@Override
	public double getY() {
		return ((ITwoDObject) attachment).getY();
	}
}
