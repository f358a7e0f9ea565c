/*
 * Reads a fixed sequence of five 16-bit and two 32-bit header fields from a BinaryReader; only the
 * object count is exposed afterwards.
 */
package com.belvovio.watermark.internal.c.a.s.internal.metafile;

import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;

public class WmfFileHeader {
	private int type;
	private int headerSize;
	private int version;
	private long size;
	private int numberOfObjects;
	private long maxRecord;
	private int numberOfMembers;

	public final void read(BinaryReader reader) {
		this.type = reader.readUInt16();
		this.headerSize = reader.readUInt16();
		this.version = reader.readUInt16();
		this.size = reader.readUInt32();
		this.numberOfObjects = reader.readUInt16();
		this.maxRecord = reader.readUInt32();
		this.numberOfMembers = reader.readUInt16();
	}

	public final int getObjectCount() {
		// The mask keeps the count within 0 to 65535.
		return this.numberOfObjects & 0xffff;
	}
}
