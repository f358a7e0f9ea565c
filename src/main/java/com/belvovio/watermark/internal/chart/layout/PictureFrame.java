/*
 * A shape that draws a picture inside its geometry, adding a PictureFillFormat and
 * picture-specific locks to an AutoShape. Rendering fills the geometry first with the regular fill
 * and then with the picture fill, and strokes it last. All of this happens inside a transform
 * built from the shape bounds. Shape types are limited to those in shapeTypes, and owner lookups
 * go through the PictureFrameData the frame was built with.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.system.EnumBase;
import com.belvovio.watermark.internal.system.FloatExtensions;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

public class PictureFrame extends AutoShape implements IPictureFrame
{
	final PictureFillFormat pictureFormat = new PictureFillFormat(this);

	// Shape types accepted by setShapeType.
	static final GenericDictionary<Integer, Integer> shapeTypes = toLookup(true, 1, 96, 97, 98, 99, 100, 101, 102, 103, 104);

	PictureFrame(CellCollection container, PictureFrameData frameData)
	{
		super(container, frameData);
		// Both constructors install a PictureFrameLocks as the shape's locks.
		super.setLocks(new PictureFrameLocks());
	}

	PictureFrame(CellCollection container)
	{
		super(container, new PictureFrameData());
		super.setLocks(new PictureFrameLocks());
	}

	PictureFrameData getFrameData()
	{
		// Calls the base getOwnerSlide explicitly; the override below calls back into
		// getFrameData, so an unqualified call would recurse without end.
		return (PictureFrameData)super.getOwnerSlide();
	}

	@Override
	void renderShape(BaseRenderer renderer, LineEffect lineEffect)
	{
		if(getHidden())
			return;

		if(getEffect() != null)
			renderer.visitEnd(getEffect());

		ShapeBounds bounds = getBounds();
		float[] pts = new float[] { bounds.getX(), bounds.getY(), bounds.getWidth(), bounds.getHeight()};
		
		// Any NaN coordinate or size skips drawing; returning before concatTransform leaves no
		// transform to pop.
		if (FloatExtensions.isNaN(pts[0]) || FloatExtensions.isNaN(pts[1]) || FloatExtensions.isNaN(pts[2]) ||
			FloatExtensions.isNaN(pts[3]))
		{
			return;
		}

		
		renderer.concatTransform(toTransform(bounds));
		
		DrawingObject[] children = getDrawingObjects();
		
		ShapeGeometry3 geometry = getGeometry();
		// A path index of -1 marks geometry with no path of its own. The first AutoShape child
		// that has one supplies the geometry instead, and if none does, the frame's own geometry
		// is used.
		if ( geometry.getPathIndex() == -1 )
		{
			for (int i = 0; i < children.length; i++)
			{
				 AutoShape shape = TypeUtils.tryCast(children[i], AutoShape.class);
				 if (shape != null && shape.getGeometry().getPathIndex() != -1)
				 {
					 geometry = shape.getGeometry();
					 break;
				 }
			}
		}
			
		
		RenderNode[] lines = geometry.computeLines(this, pts[0], pts[1], 
					pts[2], pts[3]);
		
		// Order matters: the picture fill is drawn after the ordinary fill and so over it, and the
		// strokes go on top of both.
		renderShapeFills(renderer, lineEffect, lines, bounds, getFillProperties(), children);

		renderShapeFills(renderer, lineEffect, lines, bounds, getPictureFormat(), children);
		
		renderShapeStrokes(renderer, lineEffect, lines, bounds, children);
		
		if(getEffect() != null)
			renderer.onResize();
		renderer.popTransform();
	}

	@Override
	public IPictureFrameLocks getLockFlags()
	{
		return (IPictureFrameLocks)super.getShapeInfo();
	}

	@Override
	public int getShapeType()
	{
		return super.getShapeType();
	}

	@Override
	public void setShapeType(int value)
	{
		// Values outside the lookup throw, with the type's enum name in the message.
		if (!shapeTypes.containsKey(value))
		{
			throw new PresentationStateException(StringHelper.concatAll("Incorrect ShapeType value for PictureFrame specified: ",
				EnumBase.getName(AutoShapeType.class, value)));
		}
		super.setShapeType(value);
	}

	@Override
	public IPictureFillFormat getPictureFormat()
	{
		return pictureFormat;
	}

	@Override
	AutoShapeData getOwnerSlide()
	{
		return getFrameData();
	}

	@Override
	ShapeContainer getOwnerCollection()
	{
		return getFrameData();
	}
}
