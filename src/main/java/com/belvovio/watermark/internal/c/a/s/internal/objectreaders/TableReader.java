/*
 * Reads path data: a version, a point count and 16-bit flags, then the points in a format the
 * flags choose. One type byte follows per point, then padding up to a four-byte boundary. Flag bit
 * 11 changes both the point format and the kind of type object built, so both branches must test
 * it the same way.
 */
package com.belvovio.watermark.internal.c.a.s.internal.objectreaders;

import com.belvovio.watermark.internal.c.a.s.internal.bitflags.BitHelper;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.BaseRecord;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.GraphicsVersionInfo;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.PathData;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.PathPointInfo;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.PathPointType;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.PointBase;
import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.records.RecordArrayFactory;

/**
 * Path Data reader.
 */
public class TableReader extends RecordReader {

	public BaseRecord read(BinaryReader reader) {
		PathData path = new PathData();
		GraphicsVersionInfo versionInfo = new GraphicsVersionInfo();
		versionInfo.setValue(reader.readInt32());
		path.setVersion(versionInfo);
		path.setPathPointCount(reader.readUInt32());
		short flags = reader.readInt16();
		path.setPathPointFlags(flags);
		path.setReserved(reader.readInt16());
		PointBase[] points = null;
		// Bit 11 is tested before bit 14, so when both are set the compact format wins; with
		// neither set, the points are floats.
		if (BitHelper.isBitSet(flags, 11)) {
			points = RecordArrayFactory.readCompactPointArray(path.getPathPointCount(), reader);
		} else if (BitHelper.isBitSet(flags, 14)) {
			points = RecordArrayFactory.readShortPointArray(path.getPathPointCount(), reader);
		} else
			points = RecordArrayFactory.readFloatPointArray(path.getPathPointCount(), reader);
		path.setPathPoints(points);
		PointBase[] pointTypes;
		if (BitHelper.isBitSet(flags, 11)) {
			pointTypes = new PathPointInfo[(int) path.getPathPointCount()];
			for (int i = 0; i < pointTypes.length; i++) {
				PathPointInfo pointInfo = new PathPointInfo();
				// Masking with 0xff gives 0 to 255, so a byte read as -1 is stored as 255.
				pointInfo.setData(0xff & reader.readByte());
				pointTypes[i] = pointInfo;
			}
		} else {
			pointTypes = new PathPointType[(int) path.getPathPointCount()];
			for (int i = 0; i < pointTypes.length; i++) {
				PathPointType pointType = new PathPointType();
				pointType.setData(0xff & reader.readByte());
				pointTypes[i] = pointType;
			}
		}
		path.setPathPointTypes(pointTypes);
		// pad up to the next 4-byte boundary
		int paddingNeeded = 4 - (int) reader.getStream().getPosition() & 3;
		if (paddingNeeded >0)
		path.setAlignmentPadding(reader.readBytes(paddingNeeded));
		return path;
	}
}
