/*
 * Turns any AWT Shape into two parallel arrays, one point and one type byte per point, by walking
 * its path iterator. Move and line segments add one entry, quadratic segments two and cubic
 * segments three, each type byte holding the segment code. A close adds no point but sets bit 0x80
 * on the last type byte, and indices marked by a FlattenablePath get bit 0x20.
 */
package com.belvovio.watermark.internal.c.a.s.internal.gradient;

import com.belvovio.watermark.internal.drawing.FloatPoint;
import com.belvovio.watermark.internal.c.a.s.internal.drawing2.FlattenablePath;
import com.belvovio.watermark.internal.c.a.s.internal.support.ArrayUtil;
import com.belvovio.watermark.internal.c.a.s.internal.support.DeepCloneable;

import java.awt.Shape;
import java.awt.geom.PathIterator;
import java.util.Arrays;
import java.util.HashSet;

public final class PathData implements DeepCloneable {
	private FloatPoint[] points;
	private byte[] pointTypes;

	public PathData() {
	}

	public PathData(Shape path) {
		FlattenablePath convertedPath;
		HashSet<Integer> markers;
		// Only a FlattenablePath carries marked indices; any other shape is wrapped and gets none.
		if (path instanceof FlattenablePath) {
			convertedPath = (FlattenablePath) path;
			markers = convertedPath.getMarkedIndices();
		} else {
			convertedPath = new FlattenablePath(path);
			markers = new HashSet<>();
		}
		int index = 0;
		byte[] types = new byte[20];
		float[] ccords = new float[6];
		FloatPoint[] pts = new FloatPoint[20];
		int count = 0;

		PathIterator pi = convertedPath.getPathIterator(null);
		while (!pi.isDone()) {
			// Fills ccords with up to three x,y pairs, the last of which is the segment's end
			// point.
			byte type = (byte) pi.currentSegment(ccords);
			// Before each segment a buffer grows if fewer than four type slots or seven point
			// slots remain, by its own length capped at 500: 20, 40, 80, 160, 320, 640, 1140.
			if (index + 3 >= types.length) {
				int so = types.length;
				if (so > 500)
					so = 500;
				types = Arrays.copyOf(types, types.length + so);
			}
			if (count + 6 >= pts.length) {
				int so = pts.length;
				if (so > 500)
					so = 500;
				pts = Arrays.copyOf(pts, pts.length + so);
			}
			switch (type) {
			case PathIterator.SEG_MOVETO: {
				types[index++] = (byte) type;
				pts[count++] = new FloatPoint(ccords[0], ccords[1]);
			}
				break;
			case PathIterator.SEG_LINETO: {
				types[index++] = (byte) type;
				pts[count++] = new FloatPoint(ccords[0], ccords[1]);
			}
				break;
			case PathIterator.SEG_QUADTO: {
				types[index++] = (byte) type;
				types[index++] = (byte) type;
				pts[count++] = new FloatPoint(ccords[0], ccords[1]);
				pts[count++] = new FloatPoint(ccords[2], ccords[3]);
			}
				break;
			case PathIterator.SEG_CUBICTO: {
				types[index++] = (byte) type;
				types[index++] = (byte) type;
				types[index++] = (byte) type;
				pts[count++] = new FloatPoint(ccords[0], ccords[1]);
				pts[count++] = new FloatPoint(ccords[2], ccords[3]);
				pts[count++] = new FloatPoint(ccords[4], ccords[5]);
			}
				break;
			case PathIterator.SEG_CLOSE:
				// Needs an earlier segment to have written a type byte.
				types[index - 1] |= 0x80;
				break;
			default:
				break;
			}

			pi.next();
		}

		for (Integer s : markers) {
			int marker = s.intValue();
			// Marker values index the type array and are applied before it is trimmed to its first
			// index entries.
			types[marker] |= 0x20;
		}
		setPointTypes(Arrays.copyOf(types, index));
		setPoints(Arrays.copyOf(pts, count));
	}

	public FloatPoint[] getPoints() {
		return points;
	}

	public void setPoints(FloatPoint[] value) {
		points = value;
	}

	public byte[] getPointTypes() {
		return pointTypes;
	}

	public void setPointTypes(byte[] value) {
		pointTypes = value;
	}

	@Override
	public Object deepClone() {
		// Null arrays yield a PathData with both left null, and an empty array yields two empty
		// arrays; otherwise every FloatPoint is rebuilt, so the clone shares no point objects.
		PathData self = new PathData();
		byte[] pathTypes = this.pointTypes;
		FloatPoint[] pathValues = this.points;
		if (pathTypes == null || pathValues == null)
			return self;
		if (pathTypes.length == 0 || pathValues.length == 0) {
			self.setPoints(new FloatPoint[0]);
			self.setPointTypes(new byte[0]);
		} else {
			byte[] newPathTypes = new byte[pathTypes.length];
			ArrayUtil.copy(ArrayUtil.wrap(pathTypes), 0, ArrayUtil.wrap(newPathTypes), 0, pathTypes.length);
			FloatPoint[] newPathValues = new FloatPoint[pathValues.length];
			for (int i = 0; i < pathValues.length; i++) {
				newPathValues[i] = new FloatPoint(pathValues[i].getX(), pathValues[i].getY());
			}
			self.setPoints(newPathValues);
			self.setPointTypes(newPathTypes);
		}
		return self;
	}
}
