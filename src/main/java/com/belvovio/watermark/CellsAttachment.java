package com.belvovio.watermark;

import com.belvovio.watermark.internal.dotnet.ms.system.c_2;

/**
 * Represents an object in the document.
 */

public class CellsAttachment extends Attachment implements ITwoDObject {
	private com.belvovio.watermark.internal.c.a.c.cw oleObject;
	private int index;

	CellsAttachment(com.belvovio.watermark.internal.c.a.c.cw oleObject, int index) {
		setIndex(index);
		setOleObject(oleObject);
	}

	/**
	 * Gets or sets the object content. The content cannot be set if the object is linked.
	 */
	@Override
	public byte[] getContent() {
		return getOleObject().getObjectData();
	}

	@Override
	public void setContent(byte[] value) {
		// Checked before the null check, so a linked object rejects every value, null included.
		if (this.isLink()) {
			throw new com.belvovio.watermark.internal.dotnet.ms.system.U(
					"Content cannot be set for a linked file.");
		}
		ArgumentChecks.checkNotNull("value", value);

		getOleObject().setObjectData(value);
	}

	/**
	 * Gets or sets the data of the image of the object.
	 */
	public final byte[] getPreviewImageContent() {
		return getOleObject().getImageData();
	}

	public final void setPreviewImageContent(byte[] value) {
		// A native error with code 6 surfaces as an unknown-format error; other checked exceptions
		// are wrapped in RuntimeException.
		try {
			getOleObject().setImageData(value);
		} catch (com.belvovio.watermark.internal.cells.A ex) {
			rethrowImageError(ex);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Gets a value indicating whether the object is a link.
	 */
	public final boolean isLink() {
		return getOleObject().isLink();
	}

	/**
	 * Gets the full name of a linked file.
	 */
	public final String getSourceFullName() {
		return getOleObject().getObjectSourceFullName();
	}

	/**
	 * Gets the alternative text for the object.
	 */
	public final String getAlternativeText() {
		return getOleObject().getAlternativeText();
	}

	public final void setAlternativeText(String value) {
		getOleObject().setAlternativeText(value);
	}

	/**
	 * Gets or sets the X coordinate of the object. Acceptable values are greater than or equal to zero.
	 */
	@Override
	public final double getX() {
		// Native X is stored in another unit and converted using axis 0 (Y uses 1). Setting goes
		// through toInt, so fractional points may not round-trip.
		return CoordinateHelper.toPoints(getOleObject().getX(), 0);
	}

	/**
	 * Sets the x.
	 *
	 * @param value The value.
	 */
	public final void setX(double value) {
		checkNonNegative(value);
		getOleObject().setX(AngleNormalizer.toInt(CoordinateHelper.fromPoints(value, 0)));
	}

	/**
	 * Gets or sets the Y coordinate of the object. Acceptable values are greater than or equal to zero.
	 */
	@Override
	public final double getY() {
		return CoordinateHelper.toPoints(getOleObject().getY(), 1);
	}

	/**
	 * Sets the y.
	 *
	 * @param value The value.
	 */
	public final void setY(double value) {
		checkNonNegative(value);
		getOleObject().setY(AngleNormalizer.toInt(CoordinateHelper.fromPoints(value, 1)));
	}

	/**
	 * Gets or sets the width of the object. Acceptable values are greater than or equal to zero.
	 */
	@Override
	public final double getWidth() {
		// Width and height are kept natively in points, so no conversion is applied.
		return getOleObject().getWidthPt();
	}

	/**
	 * Sets the width.
	 *
	 * @param value The value.
	 */
	public final void setWidth(double value) {
		checkNonNegative(value);
		getOleObject().setWidthPt(value);
	}

	/**
	 * Gets or sets the height of the object. Acceptable values are greater than or equal to zero.
	 */
	@Override
	public final double getHeight() {
		return getOleObject().getHeightPt();
	}

	/**
	 * Sets the height.
	 *
	 * @param value The value.
	 */
	public final void setHeight(double value) {
		checkNonNegative(value);
		getOleObject().setHeightPt(value);
	}

	final com.belvovio.watermark.internal.c.a.c.cw getOleObject() {
		return oleObject;
	}

	private void setOleObject(com.belvovio.watermark.internal.c.a.c.cw oleObject) {
		this.oleObject = oleObject;
	}

	/**
	 * Position in the native collection at construction time. It is fixed after that, because
	 * setIndex is private and only the constructor calls it.
	 */
	final int getIndex() {
		return index;
	}

	private void setIndex(int index) {
		this.index = index;
	}

	/**
	 * Always throws, either the mapped format error for code 6 or the original exception.
	 */
	static void rethrowImageError(com.belvovio.watermark.internal.cells.A ex) {
		if (ex.getCode() == 6) {
			throw new c_2("Unknown image format.");

		} else {
			throw ex;
		}
	}

	private void checkNonNegative(double value) {
		// Zero is accepted; only negative values are rejected.
		ArgumentChecks.checkMin("value", value, 0.0);
	}
}
