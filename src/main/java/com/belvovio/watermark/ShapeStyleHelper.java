/*
 * Static helpers that copy a watermark's size, rotation and position, an optional line format and
 * optional shape settings onto a native Cells shape. applyShapeLayout always leaves fill type 1 on
 * the object returned by shape.Zs(), and applyLineFormat changes it to 2 only for an enabled
 * format, so the line format has to be applied after the layout or it is reset.
 */
package com.belvovio.watermark;

import com.belvovio.watermark.internal.cells.dB;
import com.belvovio.watermark.internal.exceptions.ArgumentOutOfRangeException;

abstract class ShapeStyleHelper {
	protected static void applyShapeLayout(dB shape, Watermark watermark, ShapeGeometry geometry) {
		shape.setHeightPt(geometry.getSize().getHeight());
		shape.setWidthPt(geometry.getSize().getWidth());
		shape.setPlacement(0);
		double rotateAngle = AngleNormalizer.normalize(watermark.getRotateAngle());
		shape.setRotationAngle(rotateAngle);
		// The geometry keeps the angle minus 90 degrees when an offset is needed, so a normalized
		// 120 is stored as 30.
		if (RotationHelper.requiresOffset(rotateAngle))
			geometry.setRotateAngle(rotateAngle - 90.0D);
		// The geometry takes the shape's own width and height, read back after the rotation is
		// set, before the position is worked out.
		geometry.updateSize(new Dimensions(shape.getWidthPt(), shape.getHeightPt()));
		int x = AngleNormalizer.toInt(CoordinateHelper.fromPoints(geometry.getPosition().getX(), 0));
		int y = AngleNormalizer.toInt(CoordinateHelper.fromPoints(geometry.getPosition().getY(), 1));
		// A negative position, one left of or above the origin, is clamped to 0 on that axis.
		shape.setX(Math.max(x, 0));
		shape.setY(Math.max(y, 0));
		shape.Zs().setFillType(1);
	}

	protected static void applyLineFormat(dB shape, OfficeLineFormat lineFormat) {
		if (lineFormat != null && lineFormat.getEnabled()) {
			shape.Zs().setFillType(2);
			shape.Zs().UP().c(ColorConverter.toDrawingColor(lineFormat.getColor()));
			shape.Zs().setWeight(lineFormat.getWeight());
			shape.Zs().setTransparency(lineFormat.getTransparency());
			shape.Zs().setDashStyle(toDashStyle(lineFormat.getDashStyle()));
			shape.Zs().setCompoundType(toLineStyle(lineFormat.getLineStyle()));
		}
	}

	protected static void applyShapeSettings(dB shape, CellsShapeSettings settings) {
		if (settings != null) {
			shape.setLockedProperty(5, settings.isLocked());
			shape.setName(settings.getName());
			shape.setAlternativeText(settings.getAlternativeText());
		}
	}

	// Maps an office dash style to the native dash style value.
	private static int toDashStyle(int dashStyle) {
		// Any unmapped value throws ArgumentOutOfRangeException naming the parameter, as the
		// lineStyle mapping below also does.
		switch (dashStyle) {
		case 0:
			return 6;
		case 1:
			return 7;
		case 2:
			return 0;
		case 3:
			return 1;
		case 4:
			return 2;
		default:
			throw new ArgumentOutOfRangeException("dashStyle");
		}
	}

	// Maps an office line style to the native compound type value.
	private static int toLineStyle(int lineStyle) {
		switch (lineStyle) {
		case 0:
			return 0;
		case 1:
			return 4;
		case 2:
			return 3;
		case 3:
			return 2;
		case 4:
			return 1;
		default:
			throw new ArgumentOutOfRangeException("lineStyle");
		}
	}
}
