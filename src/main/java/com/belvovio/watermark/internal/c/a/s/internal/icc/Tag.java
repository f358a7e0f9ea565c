/*
 * Parses an XYZ tag: first the type signature, which must match or IccException is thrown, then
 * four reserved bytes, then three 16.16 fixed-point values, so a raw 65536 reads as 1.0.
 */
package com.belvovio.watermark.internal.c.a.s.internal.icc;

import com.belvovio.watermark.internal.util.TypeUtils;

class Tag extends ProfileTransform {
	private XyzValue xyz = new XyzValue();

	@Override
	public void parse(TagReader reader) {
		this.typeSignature = TypeUtils.convert(reader.readUInt32(), 10);

		validateSignature();

		this.reserved = reader.readUInt32();

		this.xyz.x = TypeUtils.toFloat(reader.readUInt32(), 10) / 65536;
		this.xyz.y = TypeUtils.toFloat(reader.readUInt32(), 10) / 65536;
		this.xyz.z = TypeUtils.toFloat(reader.readUInt32(), 10) / 65536;
	}

	@Override
	protected void validateSignature() {
		if (this.typeSignature != 1482250784) {
			throw new IccException();
		}
	}

	public XyzValue peekXyz() {
		return this.xyz;
	}

}
