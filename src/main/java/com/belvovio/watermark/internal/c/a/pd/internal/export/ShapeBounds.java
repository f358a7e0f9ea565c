/*
 * Computes an axis-aligned bounding box, as float minimum and maximum corners, over the entities
 * of a PdfInfoSet that are non-null, do not have visibility 1 and lie on the requested layer. All
 * the work happens once, in the constructor. Each entity is dispatched on its entity type code and
 * cast to the matching class. One or more of its reference points then widen the running extents.
 * Codes without a case are still counted. If the result is degenerate it is widened to include the
 * origin, and the corners are then stored for the getters.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.export;

import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.dotnet.ms.system.MathHelper;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.PointF;
import com.belvovio.watermark.internal.c.a.pd.internal.cad.PdfInfoSet;
import com.belvovio.watermark.internal.c.a.pd.internal.entities.CadArcEntity;
import com.belvovio.watermark.internal.c.a.pd.internal.entities.CadCircleEntity;
import com.belvovio.watermark.internal.c.a.pd.internal.table.CadDimensionBase;
import com.belvovio.watermark.internal.c.a.pd.internal.entities.CadEllipseEntity;
import com.belvovio.watermark.internal.c.a.pd.internal.table.CadGraphicalEntity;
import com.belvovio.watermark.internal.c.a.pd.internal.entities.CadGroup;
import com.belvovio.watermark.internal.c.a.pd.internal.entities.CadHatchEntity;
import com.belvovio.watermark.internal.c.a.pd.internal.entities.CadLeaderEntity;
import com.belvovio.watermark.internal.c.a.pd.internal.entities.CadLineEntity;
import com.belvovio.watermark.internal.c.a.pd.internal.entities.CadPointEntity;
import com.belvovio.watermark.internal.c.a.pd.internal.entities.CadPolylineEntity;
import com.belvovio.watermark.internal.c.a.pd.internal.entities.CadSolidEntity;
import com.belvovio.watermark.internal.c.a.pd.internal.entities.CadSplineEntity;
import com.belvovio.watermark.internal.c.a.pd.internal.entities.CadTraceEntity;
import com.belvovio.watermark.internal.c.a.pd.internal.table.Vector2;
import com.belvovio.watermark.internal.shaded.lib.pdf.internal.entities.FaceEntity;
import com.belvovio.watermark.internal.util.TypeConverter;

import java.util.Iterator;

public class ShapeBounds
{
	/**
	 * Both corners start as default PointF objects and receive their values only at the end of the
	 * constructor.
	 */
	private PointF minCorner = new PointF();
	private PointF maxCorner = new PointF();

    public ShapeBounds(PdfInfoSet infoSet, int layer)
    {
        // Minimums start at the largest float and maximums at its negation, so the first
        // contributing coordinate replaces both. If nothing contributes, these starting values
        // stay until the degenerate step below.
        float minX = Float.MAX_VALUE;
        float minY = Float.MAX_VALUE;
        float maxX = -Float.MAX_VALUE;
        float maxY = -Float.MAX_VALUE;
        // Counts every entity that passes the filter, including those whose code has no case or
        // that add no point. The degenerate test after the loop reads this count.
        int count = 0;
        for (CadGraphicalEntity entity : infoSet.getEntities())
        {
            // Entities that are null, have visibility 1 or sit on another layer are neither
            // counted nor measured.
            if (entity == null || entity.getVisibility() == 1
                || entity.getLayer() != layer)
                continue;
            count++;
            // Each case casts to the class that goes with its code, so an entity that reports a
            // code but is of another class makes the cast throw ClassCastException. Coordinates
            // are cast to float before they are compared.
            switch (entity.getEntityType())
            {
                case 8:
                {
                    CadPointEntity cadPoint = (CadPointEntity)entity;
                    minX = MathHelper.min((float)cadPoint.getPosition().getX(), minX);
                    maxX = MathHelper.max((float)cadPoint.getPosition().getX(), maxX);

                    minY = MathHelper.min((float)cadPoint.getPosition().getY(), minY);
                    maxY = MathHelper.max((float)cadPoint.getPosition().getY(), maxY);

                    break;
                }
                case 1:
                {
                    // All four corner points of the face contribute, so the box covers the whole
                    // quadrilateral.
                    FaceEntity face = (FaceEntity)entity;
                    minX = MathHelper.min((float)face.getFirstPoint().getX(), minX);
                    maxX = MathHelper.max((float)face.getFirstPoint().getX(), maxX);

                    minY = MathHelper.min((float)face.getFirstPoint().getY(), minY);
                    maxY = MathHelper.max((float)face.getFirstPoint().getY(), maxY);

                    minX = MathHelper.min((float)face.getSecondPoint().getX(), minX);
                    maxX = MathHelper.max((float)face.getSecondPoint().getX(), maxX);

                    minY = MathHelper.min((float)face.getSecondPoint().getY(), minY);
                    maxY = MathHelper.max((float)face.getSecondPoint().getY(), maxY);

                    minX = MathHelper.min((float)face.getThirdPoint().getX(), minX);
                    maxX = MathHelper.max((float)face.getThirdPoint().getX(), maxX);

                    minY = MathHelper.min((float)face.getThirdPoint().getY(), minY);
                    maxY = MathHelper.max((float)face.getThirdPoint().getY(), maxY);

                    minX = MathHelper.min((float)face.getFourthPoint().getX(), minX);
                    maxX = MathHelper.max((float)face.getFourthPoint().getX(), maxX);

                    minY = MathHelper.min((float)face.getFourthPoint().getY(), minY);
                    maxY = MathHelper.max((float)face.getFourthPoint().getY(), maxY);

                    break;
                }
                case 28:
                {
                    // Only the line's start point is read; the end point does not affect the
                    // bounds.
                    CadLineEntity lineEntity = (CadLineEntity)entity;
                    minX = MathHelper.min((float)lineEntity.getStartPoint().getX(), minX);
                    maxX = MathHelper.max((float)lineEntity.getStartPoint().getX(), maxX);

                    minY = MathHelper.min((float)lineEntity.getStartPoint().getY(), minY);
                    maxY = MathHelper.max((float)lineEntity.getStartPoint().getY(), maxY);

                    break;
                }
                case 50:
                {
                    // The arc adds center plus and minus radius on each axis, which is the square
                    // of the full circle, and no angles are read. For center (10, 4) and radius 2
                    // the contribution is x from 8 to 12 and y from 2 to 6.
                    CadArcEntity arcEntity = (CadArcEntity)entity;
                    minX = MathHelper.min(
                        (float)(arcEntity.getCenter().getX() + arcEntity.getRadius()),
                        minX);
                    minX = MathHelper.min(
                        (float)(arcEntity.getCenter().getX() - arcEntity.getRadius()),
                        minX);
                    maxX = MathHelper.max(
                        (float)(arcEntity.getCenter().getX() + arcEntity.getRadius()),
                        maxX);
                    maxX = MathHelper.max(
                        (float)(arcEntity.getCenter().getX() - arcEntity.getRadius()),
                        maxX);

                    minY = MathHelper.min(
                        (float)(arcEntity.getCenter().getY() + arcEntity.getRadius()),
                        minY);
                    minY = MathHelper.min(
                        (float)(arcEntity.getCenter().getY() - arcEntity.getRadius()),
                        minY);
                    maxY = MathHelper.max(
                        (float)(arcEntity.getCenter().getY() + arcEntity.getRadius()),
                        maxY);
                    maxY = MathHelper.max(
                        (float)(arcEntity.getCenter().getY() - arcEntity.getRadius()),
                        maxY);

                    break;
                }
                case 4:
                {
                    // Same square as the arc case: center (0, 0) with radius 3 adds x from -3 to 3
                    // and y from -3 to 3.
                    CadCircleEntity circleEntity = (CadCircleEntity)entity;
                    minX = MathHelper.min(
                        (float)(circleEntity.getCenter().getX() + circleEntity.getRadius()),
                        minX);
                    maxX = MathHelper.max(
                        (float)(circleEntity.getCenter().getX() + circleEntity.getRadius()),
                        maxX);

                    minX = MathHelper.min(
                        (float)(circleEntity.getCenter().getX() - circleEntity.getRadius()),
                        minX);
                    maxX = MathHelper.max(
                        (float)(circleEntity.getCenter().getX() - circleEntity.getRadius()),
                        maxX);

                    minY = MathHelper.min(
                        (float)(circleEntity.getCenter().getY() + circleEntity.getRadius()),
                        minY);
                    maxY = MathHelper.max(
                        (float)(circleEntity.getCenter().getY() + circleEntity.getRadius()),
                        maxY);

                    minY = MathHelper.min(
                        (float)(circleEntity.getCenter().getY() - circleEntity.getRadius()),
                        minY);
                    maxY = MathHelper.max(
                        (float)(circleEntity.getCenter().getY() - circleEntity.getRadius()),
                        maxY);
                    break;
                }
                case 14:
                {
                    // Only the center is used, so the ellipse's extent around its center is not
                    // included.
                    CadEllipseEntity cadEllipse = (CadEllipseEntity)entity;
                    minX = MathHelper.min((float)cadEllipse.getCenter().getX(), minX);
                    maxX = MathHelper.max((float)cadEllipse.getCenter().getX(), maxX);

                    minY = MathHelper.min((float)cadEllipse.getCenter().getY(), minY);
                    maxY = MathHelper.max((float)cadEllipse.getCenter().getY(), maxY);

                    break;
                }
                case 48:
                    // Both the start point and the end point of the trace contribute on each axis.
                    CadTraceEntity cadTrace = (CadTraceEntity)entity;
                    minX = MathHelper.min((float)cadTrace.getStartPoint().getX(), minX);
                    minX = MathHelper.min((float)cadTrace.getEndPoint().getX(), minX);

                    maxX = MathHelper.max((float)cadTrace.getStartPoint().getX(), maxX);
                    maxX = MathHelper.max((float)cadTrace.getEndPoint().getX(), maxX);

                    minY = MathHelper.min((float)cadTrace.getStartPoint().getY(), minY);
                    minY = MathHelper.min((float)cadTrace.getEndPoint().getY(), minY);

                    maxY = MathHelper.max((float)cadTrace.getStartPoint().getY(), maxY);
                    maxY = MathHelper.max((float)cadTrace.getEndPoint().getY(), maxY);

                    break;
                case 30:
                {
                    // Only the polyline's start point is read.
                    CadPolylineEntity polyEntity = (CadPolylineEntity)entity;
                    minX = MathHelper.min((float)polyEntity.getStartPoint().getX(), minX);
                    maxX = MathHelper.max((float)polyEntity.getStartPoint().getX(), maxX);

                    minY = MathHelper.min((float)polyEntity.getStartPoint().getY(), minY);
                    maxY = MathHelper.max((float)polyEntity.getStartPoint().getY(), maxY);

                    break;
                }
                case 40:
                {
                    // Only the single point returned by getPoint contributes.
                    CadSolidEntity solidEntity = (CadSolidEntity)entity;
                    minX = MathHelper.min((float)solidEntity.getPoint().getX(), minX);
                    maxX = MathHelper.max((float)solidEntity.getPoint().getX(), maxX);

                    minY = MathHelper.min((float)solidEntity.getPoint().getY(), minY);
                    maxY = MathHelper.max((float)solidEntity.getPoint().getY(), maxY);

                    break;
                }
                case 29:
                {
                    // The group adds no point of its own. Only children with entity type code 45
                    // contribute, each through Vector2.fromEntity. Children are not filtered by
                    // visibility or layer and do not raise count.
                    CadGroup currentGroup = (CadGroup)entity;
                    Iterator iterator = currentGroup.getChildren().iterator();
                    try
                    {
                        while (iterator.hasNext())
                        {
                            CadGraphicalEntity child = (CadGraphicalEntity)iterator.next();
                            if ((child.getEntityType() == 45))
                            {
                                Vector2 vect = Vector2.fromEntity(child);
                                minX = MathHelper.min((float)vect.getX(), minX);
                                maxX = MathHelper.max((float)vect.getX(), maxX);

                                minY = MathHelper.min((float)vect.getY(), minY);
                                maxY = MathHelper.max((float)vect.getY(), maxY);
                            }
                        }
                    }
                    finally
                    {
                        // The iterator is disposed when it implements Disposable, inside finally,
                        // so it is released even if a cast or fromEntity throws mid-loop.
                        if (TypeConverter.isInstance(iterator, Disposable.class))
                        {
                            ((Disposable)iterator).dispose();
                        }
                    }
                    break;
                }
                case 45:
                    // Code 45 adds a point only for spline or leader entities. Any other entity
                    // with this code is counted but leaves the extents unchanged.
                    if ((TypeConverter.isInstance(entity, CadSplineEntity.class) || TypeConverter.isInstance(entity, CadLeaderEntity.class)))
                    {
                        Vector2 vect = Vector2.fromEntity(entity);
                        minX = MathHelper.min((float)vect.getX(), minX);
                        maxX = MathHelper.max((float)vect.getX(), maxX);

                        minY = MathHelper.min((float)vect.getY(), minY);
                        maxY = MathHelper.max((float)vect.getY(), maxY);
                    }

                    break;
                case 19:
                {
                    // Every element returned by getVectors widens the box. Each element must be a
                    // Vector2, or the cast throws and the finally below still disposes the
                    // iterator.
                    CadHatchEntity hatchEntity = (CadHatchEntity)entity;
                    Iterator iterator = hatchEntity.getVectors().iterator();
                    try
                    {
		                while (iterator.hasNext())
		                {
		                    Vector2 vector = (Vector2)iterator.next();
		                    minX = MathHelper.min((float)vector.getX(), minX);
		                    maxX = MathHelper.max((float)vector.getX(), maxX);

		                    minY = MathHelper.min((float)vector.getY(), minY);
		                    maxY = MathHelper.max((float)vector.getY(), maxY);
		                }
                    }
                    finally
                    {
                        if (TypeConverter.isInstance(iterator, Disposable.class))
                        {
                            ((Disposable)iterator).dispose();
                        }
                    }
                    break;
                }
                case 49:
                {
                    // Only the dimension's location point contributes.
                    CadDimensionBase dimensionEntity = (CadDimensionBase)entity;
                    minX = MathHelper.min((float)dimensionEntity.getLocation().getX(), minX);
                    maxX = MathHelper.max((float)dimensionEntity.getLocation().getX(), maxX);

                    minY = MathHelper.min((float)dimensionEntity.getLocation().getY(), minY);
                    maxY = MathHelper.max((float)dimensionEntity.getLocation().getY(), maxY);


                    break;
                }

                // Codes without a case end up here: they add no extent, but count was already
                // incremented for them.
                default:
                    break;
            }

        }

        // Degenerate bounds are extended to include the origin
        if( count == 1 || count == 0 || (MathHelper.abs(maxX - minX) < 1e-5 && MathHelper.abs(maxY - minY) < 1e-5))
        {
            // The adjustment applies when count is 0 or 1, or when the spread is under 1e-5 on
            // both axes. With no entities, the starting values collapse to (0, 0) for both
            // corners. A single point at (5, 3) gives min (0, 0) and max (5, 3). A single circle
            // at center (10, 4) with radius 2 gives x from 0 to 12 and y from 0 to 6.
            minX = MathHelper.min(0.0f, minX);
            maxX = MathHelper.max(0.0f, maxX);
            minY = MathHelper.min(0.0f, minY);
            maxY = MathHelper.max(0.0f, maxY);
        }

        // The corners are written only here, after the loop and the origin adjustment, so they
        // hold the final extents once construction returns.
        minCorner.setX(minX);
        minCorner.setY(minY);
        maxCorner.setX(maxX);
        maxCorner.setY(maxY);

    }

    /**
     * Returns the stored PointF itself, not a copy, so changes made through it alter this object's
     * bounds; the same holds for getMaxCorner.
     */
    public PointF getMinCorner() { return minCorner; }

    public PointF getMaxCorner() { return maxCorner; }
}
