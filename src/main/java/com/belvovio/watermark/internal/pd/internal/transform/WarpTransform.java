/*
 * Describes a warp by a center, an angle and a tilt axis, read from an expression or a value list,
 * and turns them into a drawable quad mesh. createMesh scales the center and builds a 30 by 20
 * grid of points from spherical angles around it. It then derives an extra rotation from the tilt
 * axis and projects each point to 2D after mirroring and rotating it. It shifts the projections by
 * the mean offset and emits one four-point polygon per grid cell, and the builder's transform is
 * finally scaled by the inverse of the scale.
 */
package com.belvovio.watermark.internal.pd.internal.transform;

import com.belvovio.watermark.internal.c.a.pd.internal.export.Angles;
import com.belvovio.watermark.internal.drawing.graphics.system.arrays.SystemArray;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;
import com.belvovio.watermark.internal.dotnet.ms.system.MathHelper;
import com.belvovio.watermark.internal.dotnet.ms.system.ObjectHelper;
import com.belvovio.watermark.internal.c.a.pd.internal.shapes.Layer;
import com.belvovio.watermark.internal.c.a.pd.internal.shapes.ShapeBuilder;
import com.belvovio.watermark.internal.core.formats.pd.internal.math3d.Matrix3D;
import com.belvovio.watermark.internal.core.formats.pd.internal.math3d.Vector3;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2;
import com.belvovio.watermark.internal.core.formats.pd.internal.styles.Fill;
import com.belvovio.watermark.internal.core.formats.pd.internal.styles.FillStyle;
import com.belvovio.watermark.internal.core.formats.pd.internal.styles.StrokeStyle;
import com.belvovio.watermark.internal.c.a.pd.internal.layout.PageSize;
import com.belvovio.watermark.internal.util.TypeConverter;

public class WarpTransform extends Warp
{
    private Vector3 tiltAxis;
    private float angle;

    @Override
    public EmbeddedList parse(String expression)
    {
        setTypeName(ObjectHelper.getType(this).getName());
        GenericList parts = parseValues(expression);
        setCenter(new Vector3((float)parts.get_Item(0), (float)parts.get_Item(1), (float)parts.get_Item(2), 1f));
        this.angle = (float)parts.get_Item(3);
        // Indices 0 to 2 give the center and 3 the angle. Indices 4 to 6 are not read, and the
        // tilt axis comes from 7 to 9, so at least ten values are needed.
        this.tiltAxis = new Vector3((float)parts.get_Item(7), (float)parts.get_Item(8), (float)parts.get_Item(9), 1f);
        return this;
    }

    @Override
    public EmbeddedList fromValues(GenericList<Integer> matches, GenericList<Float> values, GenericList<String> names)
    {
        setTypeName(ObjectHelper.getType(this).getName());

        // Uses the same index layout as parse: center 0 to 2, angle 3, tilt axis 7 to 9.
        setCenter(new Vector3(values.get_Item(0), values.get_Item(1), values.get_Item(2), 1f));
        this.angle = values.get_Item(3);
        this.tiltAxis = new Vector3(values.get_Item(7), values.get_Item(8), values.get_Item(9), 1f);
        return this;
    }

    // Builds a quad mesh from a sphere of points, rotated towards the tilt axis
    public ShapeBuilder createMesh(Matrix3D mirror, float scale)
    {
        ShapeBuilder builder = new ShapeBuilder();
        Layer layer = new Layer();
        builder.add(layer);

        builder.add(new FillStyle(Color2.FILL_COLOR));
        builder.add(new StrokeStyle(Color2.STROKE_COLOR));

        Vector3 center = getCenter().copy();
        center.transform(Matrix3D.scaling(scale, scale, scale));

        // The stored angle is multiplied in place, so each call to createMesh scales it again. The
        // result is the first argument of fromSpherical for every grid point.
        this.angle *= scale;
        float curvature = this.angle;
        Vector3[][] pts = createGrid(curvature, center);

        // extra keeps its default-constructed value when neither branch below runs. When both run,
        // the second overwrites the first.
        Matrix3D extra = new Matrix3D();

        float normal_x = 0.0f;
        float normal_y = 0.0f;
        float normal_z = 1.0f;

        float tilt_axis_x = tiltAxis.getX();
        float tilt_axis_y = tiltAxis.getY();

        // With the normal fixed at (0, 0, 1), proj_n works out to 0 and proj_tilt to 1.
        float proj_n = (float)MathHelper.sqrt(normal_x*normal_x+normal_y*normal_y);
        float proj_tilt = (float)MathHelper.sqrt(normal_y*normal_y+normal_z*normal_z);
        float proj_tilt_x = MathHelper.abs(tilt_axis_x);

        if (proj_tilt_x <= proj_n && MathHelper.abs(proj_n) > 0.0001f)
        {
            float a2_x = (float)(MathHelper.sign(normal_y) * MathHelper.acos(normal_x/proj_n));
            float alpha_x = (float)(MathHelper.acos(tilt_axis_x / proj_n) - a2_x);
            float nx = (float)(normal_x*MathHelper.cos(alpha_x) + normal_y*MathHelper.sin(alpha_x));
            float nz = normal_z;
            float a1_x = (float)MathHelper.acos(nx/MathHelper.sqrt(nx*nx+nz*nz));
            float beta_x = (float)MathHelper.acos(tilt_axis_y/MathHelper.sqrt(nx*nx+nz*nz)) - a1_x;
            float angle_y = -90 + Angles.toDegrees(alpha_x);
            float angle_x = Angles.toDegrees(beta_x);
            extra = Matrix3D.multiply(Matrix3D.rotationX(angle_y), Matrix3D.rotationZ(angle_x));
        }
        float proj_tilt_y = MathHelper.abs(tilt_axis_y);
        // Since proj_tilt is 1, this branch runs whenever the tilt axis y lies within -1 to 1. For
        // tilt axis (0, 0.5, 1): alpha_y = acos(0) = pi/2 and arc = acos(0.5) = pi/3. That gives
        // beta_y = -pi/6, nz = sin(-pi/6) = -0.5, n_y = acos(0) = pi/2 and n_x = acos(0) - pi/2 =
        // 0.
        if (proj_tilt_y <= proj_tilt && MathHelper.abs(proj_tilt) > 0.0001f)
        {
            float alpha_y = (float)(MathHelper.sign(normal_z) * MathHelper.acos(normal_y/proj_tilt));
            double arc = MathHelper.acos(tilt_axis_y / proj_tilt);
            float beta_y = (float)(arc - alpha_y);
            float nx = normal_x;
            float nz = (float)(normal_y*MathHelper.cos(beta_y) + normal_z*MathHelper.sin(beta_y));
            float n_y = (float)MathHelper.acos(nx/MathHelper.sqrt(nx*nx + nz*nz));
            float n_x = (float)MathHelper.acos(tilt_axis_x/MathHelper.sqrt(nx*nx + nz*nz)) - n_y;

            // acos only yields angles from 0 to pi, so the sign of the tilt axis z is applied here
            // by negating both angles.
            if (tiltAxis.getZ() < 0.0f)
            {
                beta_y*=-1.0f;
                n_x*=-1.0f;
            }

            float angle_x = -90 + Angles.toDegrees(beta_y);
            float angle_y = -Angles.toDegrees(n_x);
            extra = Matrix3D.multiply(Matrix3D.rotationY(angle_y), Matrix3D.rotationX(angle_x));
        }
        // prevs has the same 30 by 20 shape as pts and receives the projected 2D point for each
        // grid point.
        PageSize[][] prevs = (PageSize[][]) SystemArray.unbox(SystemArray.createInstance(TypeConverter.typeOf(PageSize.class),
                SystemArray.asArray(pts, 2).getLength(0), SystemArray.asArray(pts, 2).getLength(1)));
        float x = 0.0f;
        float y = 0.0f;
        float z = 0.0f;
        float old_z = 0.0f;
        for (int i = 0; i < SystemArray.asArray(pts, 2).getLength(0); ++i)
        {
            for (int k = 0; k < SystemArray.asArray(pts, 2).getLength(1); ++k)
            {
                // prev is the result of copy() and is transformed by mirror times extra. mat and
                // vector are the same object as pts[i][k], so the grid itself is changed in place
                // by mirror alone.
                Vector3 prev = pts[i][k].copy();
                Vector3 mat = pts[i][k];
                Vector3 vector = mat;
                vector.transform(mirror);
                Vector3 vector2 = prev;
                vector2.transform(Matrix3D.multiply(mirror, extra));
                // x and y sum the mirrored coordinates, while z and old_z sum the x and y of the
                // rotated points.
                x += pts[i][k].getX();
                y += pts[i][k].getY();
                z += prev.getX();
                old_z += prev.getY();
                // Only the rotated point's x and y reach the projection; its z is dropped before
                // PlaneSurfaceEntity.mapPoint.
                PlaneSurfaceEntity.mapPoint(new PageSize(prev.getX(), prev.getY())).copyTo(prevs[i][k]);
            }
        }
        // average offset between the mirrored and the rotated points
        float dx = (x - z) / SystemArray.asArray(pts, 2).getTotalLength();
        // Dividing by getTotalLength, 600 for the 30 by 20 grid, gives per-point means. For
        // example, mirrored x summing to 1200 and rotated x to 600 gives dx = 1.
        float dy = (y - old_z) / SystemArray.asArray(pts, 2).getTotalLength();
        for (int i = 0; i < SystemArray.asArray(pts, 2).getLength(0); ++i)
        {
            for (int k = 0; k < SystemArray.asArray(pts, 2).getLength(1); ++k)
            {
                // x is shifted by plus dx but y by minus dy, so the vertical correction has the
                // opposite sign to the horizontal one.
                prevs[i][k].setX(prevs[i][k].getX() + dx);
                prevs[i][k].setY(prevs[i][k].getY() - dy);
            }
        }
        // A single four-slot array serves every cell; its slots are overwritten through copyTo
        // before each addPolygon call.
        PageSize[] face = (PageSize[]) SystemArray.unbox(SystemArray.createInstance(TypeConverter.typeOf(PageSize.class), 4));
        // Both loops start at 1 so that each cell joins rows j-1 and j with columns m-1 and m.
        // That gives 29 by 19 = 551 quads, with corners ordered (j-1,m-1), (j,m-1), (j,m),
        // (j-1,m).
        for (int j = 1; j < SystemArray.asArray(pts, 2).getLength(0); ++j)
        {
            for (int m = 1; m < SystemArray.asArray(pts, 2).getLength(1); ++m)
            {
                prevs[j-1][m-1].copyTo(face[0]);
                prevs[j][m-1].copyTo(face[1]);
                prevs[j][m].copyTo(face[2]);
                prevs[j-1][m].copyTo(face[3]);
                layer.addPolygon(face);
            }
        }
        builder.add(new Fill());
        // Scaling x and y by 1/scale cancels the factor applied earlier to the center and the
        // angle; for scale 2 the builder is scaled by 0.5.
        builder.getTransform().scale(1f / scale, 1f / scale);
        return builder;
    }

    // 30 x 20 points on a sphere of the given radius, moved to the center
    private Vector3[][] createGrid(float factor, Vector3 center)
    {
        int rows = 30;
        int columns = 20;
        Vector3[][] grid = new Vector3[rows][columns];
        // Every grid point is moved by this translation, so the points surround the scaled center.
        Matrix3D trans = Matrix3D.translation(center.getX(), center.getY(), center.getZ());
        for (int r = 0; r < rows; ++r)
        {
            for (int s = 0; s < columns; ++s)
            {
                // Integer division truncates both angles: row r gives 180*r/29 and column s gives
                // 360*s/19. So r = 1 gives 6 rather than 6.2, and s = 1 gives 18 rather than 18.9.
                // The last row and column still reach exactly 180 and 360.
                grid[r][s] = Vector3.fromSpherical(factor, 180 * r / (rows - 1), 360 * s / (columns - 1));
                grid[r][s].transform(trans);
            }
        }
        return grid;
    }
}
