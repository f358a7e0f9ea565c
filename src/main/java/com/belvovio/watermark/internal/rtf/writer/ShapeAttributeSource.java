package com.belvovio.watermark.internal.rtf.writer;

/**
 * A shape whose attributes are read and set by attribute id.
 */
interface ShapeAttributeSource
{
	/**
	 * The attribute's value, the shape's own or else the one it inherits.
	 */
	Object fetchShapeAttr(int attrId);

	void setShapeAttr(int attrId, Object value);
}
