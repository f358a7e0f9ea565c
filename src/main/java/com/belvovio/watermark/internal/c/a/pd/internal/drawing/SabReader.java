/*
 * Turns solid-model records into drawable shapes in two stages. parseText reads decoded text lines
 * and parseStream, reached through parseBytes, reads the binary form. Both build a dictionary that
 * maps each record's position, counted from the "asmheader" record, to an entity object chosen by
 * the record's leading keyword. convertEntities walks the shell entities of a SolidEntity's parsed
 * values and converts their faces with a view matrix from buildTransform, collecting every result
 * in one ShapeBuilder. The static asmHeaderIndex carries the header position from one parsing call
 * to the next: parseStream resets it first and parseText does not.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.drawing;

import com.belvovio.watermark.internal.shaded.lib.pdf.internal.entities.SolidEntity;
import com.belvovio.watermark.internal.core.formats.pd.internal.math3d.Matrix3D;
import com.belvovio.watermark.internal.core.formats.pd.internal.math3d.Vector3;
import com.belvovio.watermark.internal.c.a.pd.internal.export.Angles;
import com.belvovio.watermark.internal.c.a.pd.internal.export.GraphicsState;
import com.belvovio.watermark.internal.exceptions.ArgumentOutOfRangeException;
import com.belvovio.watermark.internal.drawing.graphics.system.arrays.SystemArray;
import com.belvovio.watermark.internal.system.Convert;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.dotnet.ms.system.MathHelper;
import com.belvovio.watermark.internal.dotnet.ms.system.ObjectHelper;
import com.belvovio.watermark.internal.c.a.pd.internal.ms.System.PdfException;
import com.belvovio.watermark.internal.system.Strings;
import com.belvovio.watermark.internal.exceptions.NotSupportedException;
import com.belvovio.watermark.internal.lookup.Collections.DictionaryEntry;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;
import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.io.MemoryStream;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.util.TypeConverter;
import com.belvovio.watermark.internal.c.a.pd.internal.shapes.ShapeBuilder;
import com.belvovio.watermark.internal.c.a.pd.internal.shapes.ShapeItem;
import com.belvovio.watermark.internal.pd.internal.transform.BodyEntity;
import com.belvovio.watermark.internal.pd.internal.transform.CoedgeEntity;
import com.belvovio.watermark.internal.pd.internal.transform.ConeSurfaceEntity;
import com.belvovio.watermark.internal.pd.internal.transform.DataValue;
import com.belvovio.watermark.internal.pd.internal.transform.EdgeEntity;
import com.belvovio.watermark.internal.pd.internal.transform.EllipseCurveEntity;
import com.belvovio.watermark.internal.pd.internal.transform.FaceEntity;
import com.belvovio.watermark.internal.pd.internal.transform.LinearTransform;
import com.belvovio.watermark.internal.pd.internal.transform.LoopEntity;
import com.belvovio.watermark.internal.pd.internal.transform.LumpEntity;
import com.belvovio.watermark.internal.pd.internal.transform.PlaneSurfaceEntity;
import com.belvovio.watermark.internal.pd.internal.transform.PointEntity;
import com.belvovio.watermark.internal.pd.internal.transform.ShapeTransform;
import com.belvovio.watermark.internal.pd.internal.transform.TorusSurfaceEntity;
import com.belvovio.watermark.internal.pd.internal.transform.TransformEntity;
import com.belvovio.watermark.internal.pd.internal.transform.VertexEntity;
import com.belvovio.watermark.internal.pd.internal.transform.WarpTransform;
import com.belvovio.watermark.internal.shaded.vendor.pd.internal.dxftables.ViewportTableRecord;

import java.util.Iterator;

/**
 * All work is done by static methods; an instance created by the public constructor holds no
 * state.
 */
public class SabReader {
    public SabReader() {
    }

    /**
     * The first 15 bytes of a binary stream must equal these byte for byte, or parseStream throws
     * before reading anything else.
     */
    private static final byte[] binaryFileSignature = new byte[]{0x41, 0x43, 0x49, 0x53, 0x20, 0x42, 0x69, 0x6E, 0x61, 0x72, 0x79, 0x46, 0x69, 0x6C, 0x65};
    /**
     * Only the length of this table is read: the count-less loop in parseStream stops once fewer
     * than this many bytes remain before the end of the stream.
     */
    private static final byte[] endMarker = new byte[]{0x11, 0x0E, 0x03, 0x45, 0x6E, 0x64, 0x0E, 0x02, 0x6F, 0x66, 0x0E, 0x04, 0x41, 0x43, 0x49, 0x53, 0x0D, 0x04, 0x64, 0x61, 0x74, 0x61};
    /**
     * Index of the most recent header record, subtracted from every record index to form
     * dictionary keys. Being static, it is shared by all calls; parseText only updates it when it
     * meets a header line, so lines before the first header are keyed against whatever value an
     * earlier call left behind.
     */
    private static int asmHeaderIndex = 0;

    /**
     * Returns null when parseValues gives null or when any RuntimeException is thrown while shapes
     * are built, so a failure never yields a partly filled builder. Otherwise the builder holds
     * the face shapes of the shells it visited, any cone shapes, and one final plane-surface
     * shape.
     */
    public static ShapeBuilder convertEntities(SolidEntity solidEntity, GraphicsState graphicsState) {
        ShapeBuilder shapeBuilder = new ShapeBuilder();
        GenericDictionary parsedValues = solidEntity.parseValues();
        if (!ObjectHelper.isEqual(parsedValues, null)) {
            try {
                GenericList<Vector3> pointList = new GenericList<Vector3>();
                // Computed once from the first viewport and reused for every face, cone and plane
                // conversion below.
                Matrix3D transform = SabReader.buildTransform(graphicsState);
                {
                    Iterator dictionaryEnumerator = parsedValues.entryIterator();
                    try {
                        entriesLoop:
                        while (dictionaryEnumerator.hasNext()) {
                            DictionaryEntry entity = (DictionaryEntry) dictionaryEnumerator.next();
                            // Runtime type ids are compared for equality, so only values whose
                            // type is exactly ShapeTransform are treated as shells; faces, loops
                            // and other entries are skipped here and reached only through the ids
                            // a shell lists.
                            if (ObjectHelper.getTypeId(entity.getValue()) == TypeConverter.typeOf(ShapeTransform.class)) {
                                ShapeTransform shell = (ShapeTransform) entity.getValue();
                                shell.visitNodes(parsedValues);
                                ShapeBuilder[] shapes = new ShapeBuilder[shell.getIds().size()];
                                for (int i = 0; i < shell.getIds().size(); i++) {
                                    // Each shell id is used as a dictionary key. The cast requires
                                    // that entry to be a FaceEntity; a differently typed entry
                                    // throws ClassCastException, which the outer catch turns into
                                    // a null result.
                                    FaceEntity face = (FaceEntity) parsedValues.get_Item(shell.getIds().get_Item(i));
                                    shapes[i] = face.toShape(parsedValues, transform, shell, graphicsState.getBlockScale());
                                    // pointList is never cleared between shells, so it gathers the
                                    // planes of every face of every shell visited so far, not just
                                    // the current one.
                                    if (face.getPlane() != null) {
                                        pointList.addItem(face.getPlane());
                                    }
                                }
                                // Because pointList spans shells, this counts all planes gathered
                                // so far. When exactly one has been gathered and the shell's first
                                // root is exactly a WarpTransform, only the first face shape is
                                // added and the walk over all remaining entries ends. The roots
                                // list is read here only when the count is one.
                                if (pointList.size() == 1 && ObjectHelper.getTypeId(shell.getRoots().get_Item(0)) == TypeConverter.typeOf(WarpTransform.class)) {
                                    shapeBuilder.addShape((ShapeItem) shapes[0]);
                                    break entriesLoop;
                                }
                                // In the general case every face shape of the shell is added, in
                                // the order of its ids.
                                for (int i = 0; i < shell.getIds().size(); i++) {
                                    shapeBuilder.addShape((ShapeItem) shapes[i]);
                                }
                                // A shell with no roots ends the whole walk, so later entries are
                                // never visited; this test also guards the read of the first root
                                // on the line after it.
                                if (shell.getRoots().size() == 0) {
                                    break entriesLoop;
                                }
                                // A cone root contributes one extra shape, built from the same
                                // transform and shell as the faces.
                                if (ObjectHelper.getTypeId(shell.getRoots().get_Item(0)) == TypeConverter.typeOf(ConeSurfaceEntity.class)) {
                                    shapeBuilder.addShape((ShapeItem) ((ConeSurfaceEntity) shell.getRoots().get_Item(0)).toShape(transform, shell));
                                }
                            }
                        }
                    } finally {
                        // The iterator is disposed only when it implements Disposable, and the
                        // finally block runs even when an exception leaves the loop.
                        if (TypeConverter.isInstance(dictionaryEnumerator, Disposable.class))
                            ((Disposable) dictionaryEnumerator).dispose();
                    }
                }
                // Runs after the walk, including after an early break. All gathered plane points
                // are combined into one plane surface, which is turned into a shape, transformed
                // and added. When no face reported a plane, fromPoints receives an empty array.
                shapeBuilder.addShape(PlaneSurfaceEntity.transformShape(transform, PlaneSurfaceEntity.fromPoints((Vector3[]) pointList.toArray(new Vector3[0])).toShape()));
                return shapeBuilder;
            } catch (RuntimeException exception) {
                // do nothing
            }
        }
        // Reached when parseValues returned null or when a RuntimeException was caught above.
        return null;
    }

    // Printable characters are stored mirrored around 159; control characters are kept as they are.
    private static String decodeText(String text) {
        String value = Strings.EMPTY;
        for (int i = 0; i < text.length(); i++) {
            char ch = text.charAt(i);
            // Space (32) and every code below it are copied unchanged. For example, code 100
            // becomes 159 − 100 = 59 and code 59 maps back to 100, so the mapping undoes itself
            // for codes 33 to 126.
            if (ch > 32) {
                value = Strings.concat(value, TypeConverter.charToString((char) ((int) ('\u009f') - (int) (ch))));
            } else {
                value = Strings.concat(value, TypeConverter.charToString(ch));
            }
        }
        return value;
    }

    /**
     * Starts from a spherical rotation derived from the first viewport's view direction, then
     * replaces it for axis-aligned and 45-degree views, and finally post-multiplies extra
     * rotations for isometric views. Angles are compared with a tolerance of 0.0001 degrees. The
     * checks run in order and each replacing branch overwrites the previous transform, so when
     * several match, the last one wins; the final isometric checks multiply onto whatever
     * transform was chosen before them.
     */
    static Matrix3D buildTransform(GraphicsState graphicsState) {
        ViewportTableRecord viewport = (ViewportTableRecord) graphicsState.getSpace().getViewports().get_Item(0);
        // Only this vector has its Y component negated; the sign tests in the branches below read
        // the raw viewport direction, not this vector.
        Vector3 direction = new Vector3((float) viewport.getViewDirection().getX(), (float) -viewport.getViewDirection().getY(), (float) viewport.getViewDirection().getZ(), 1);
        // For view direction (0, 0, 1), direction is (0, -0, 1), rotX = atan2(-0, 1) = -0 and rotZ
        // = atan2(0, 1) = 0. Both near-zero tests pass, and the plan-view branch that uses the
        // twist angle decides the result.
        double rotX = MathHelper.atan2(direction.getY(), direction.getZ());
        // X is scaled by cos(rotX) before the angle is taken. For (1, 1, 1), direction is (1, -1,
        // 1), rotX = atan2(-1, 1) = -45 degrees and rotZ = atan2(cos 45° ≈ 0.7071, 1) ≈ 35.2644
        // degrees, which the isometric checks below match against 35.2643.
        double rotZ = MathHelper.atan2(direction.getX() * MathHelper.cos(rotX), direction.getZ());
        double degreeX = Angles.toDegrees(rotX);
        double degreeZ = Angles.toDegrees(rotZ);
        // Only the magnitude of degreeZ is kept, so views that mirror each other in X give the
        // same degreeZ; the branches below tell them apart by the signs of the raw X and Y.
        if (degreeZ < 0) {
            degreeZ *= -1;
        }
        // This default holds for any view that no branch below replaces: a spherical rotation by
        // degreeZ and degreeX, followed by a 90-degree turn about X.
        Matrix3D transform = Matrix3D.multiply(Matrix3D.fromSpherical((float) degreeZ, (float) degreeX), Matrix3D.rotateX(90));
        // View (1, 0, 1) lands here: rotX = atan2(-0, 1) gives 0 and rotZ = atan2(1, 1) gives 45
        // degrees. The view (-1, 0, 1) gives the same angles and is taken by the branch after the
        // next one, through the sign of X.
        if (MathHelper.abs(degreeX) < 0.0001f && MathHelper.abs(degreeZ - 45) < 0.0001f && viewport.getViewDirection().getY() >= 0 && viewport.getViewDirection().getX() > 0) {
            Matrix3D rotMatrx = Matrix3D.rotateX(45);
            Matrix3D rotMatrz = Matrix3D.rotateZ(90);
            Matrix3D scaleMatrix = Matrix3D.scale(1, -1, 1);
            Matrix3D identityMatrix = Matrix3D.identity();
            transform = Matrix3D.multiply(Matrix3D.multiply(Matrix3D.multiply(identityMatrix, rotMatrx), rotMatrz), scaleMatrix);
        }
        // View (0, 1, 1) lands here: the negated Y gives atan2(-1, 1) = -45 degrees, and X = 0
        // makes degreeZ 0.
        if (MathHelper.abs(degreeX + 45) < 0.0001f && MathHelper.abs(degreeZ) < 0.0001f && viewport.getViewDirection().getY() >= 0 && viewport.getViewDirection().getX() <= 0) {
            Matrix3D rotMatrx = Matrix3D.rotateX(-45);
            Matrix3D scaleMatrix = Matrix3D.scale(-1, 1, 1);
            Matrix3D identityMatrix = Matrix3D.identity();
            transform = Matrix3D.multiply(Matrix3D.multiply(identityMatrix, rotMatrx), scaleMatrix);
        }
        if (MathHelper.abs(degreeX) < 0.0001f && MathHelper.abs(degreeZ - 45) < 0.0001f && viewport.getViewDirection().getY() >= 0 && viewport.getViewDirection().getX() < 0) {
            Matrix3D rotMatrx = Matrix3D.rotateX(45);
            Matrix3D rotMatrz = Matrix3D.rotateZ(-90);
            Matrix3D scaleMatrix = Matrix3D.scale(1, -1, 1);
            Matrix3D identityMatrix = Matrix3D.identity();
            transform = Matrix3D.multiply(Matrix3D.multiply(Matrix3D.multiply(identityMatrix, rotMatrx), rotMatrz), scaleMatrix);
        }
        // View (0, -1, 1) lands here: the negated Y gives atan2(1, 1) = 45 degrees and degreeZ is
        // 0.
        if (MathHelper.abs(degreeX - 45) < 0.0001f && MathHelper.abs(degreeZ) < 0.0001f && viewport.getViewDirection().getY() < 0 && viewport.getViewDirection().getX() >= 0) {
            Matrix3D rotMatrx = Matrix3D.rotateX(45);
            Matrix3D scaleMatrix = Matrix3D.scale(1, -1, 1);
            Matrix3D identityMatrix = Matrix3D.identity();
            transform = Matrix3D.multiply(Matrix3D.multiply(identityMatrix, rotMatrx), scaleMatrix);
        }
        // For horizontal diagonal views such as (1, -1, 0), Z is 0, so rotX = atan2(1, 0) = 90
        // degrees. In floating point cos(rotX) is a tiny nonzero number, so the sign of X alone
        // gives rotZ = ±90 degrees, which the absolute value turns into 90. The next three
        // branches cover (1, 1, 0), (-1, 1, 0) and (-1, -1, 0).
        if (MathHelper.abs(degreeX - 90) < 0.0001f && MathHelper.abs(degreeZ - 90) < 0.0001f && viewport.getViewDirection().getY() < 0 && viewport.getViewDirection().getX() > 0) {
            Matrix3D rotMatrx = Matrix3D.rotateX(90);
            Matrix3D rotMatrz = Matrix3D.rotateZ(45);
            Matrix3D scaleMatrix = Matrix3D.scale(1, -1, 1);
            Matrix3D identityMatrix = Matrix3D.yUp();
            transform = Matrix3D.multiply(Matrix3D.multiply(Matrix3D.multiply(identityMatrix, rotMatrx), scaleMatrix), rotMatrz);
        }
        if (MathHelper.abs(degreeX + 90) < 0.0001f && MathHelper.abs(degreeZ - 90) < 0.0001f && viewport.getViewDirection().getY() > 0 && viewport.getViewDirection().getX() > 0) {
            Matrix3D rotMatrx = Matrix3D.rotateX(90);
            Matrix3D rotMatrz = Matrix3D.rotateZ(-45);
            Matrix3D scaleMatrix = Matrix3D.scale(1, -1, 1);
            Matrix3D identityMatrix = Matrix3D.yUp();
            transform = Matrix3D.multiply(Matrix3D.multiply(Matrix3D.multiply(identityMatrix, rotMatrx), scaleMatrix), rotMatrz);
        }
        if (MathHelper.abs(degreeX + 90) < 0.0001f && MathHelper.abs(degreeZ - 90) < 0.0001f && viewport.getViewDirection().getY() > 0 && viewport.getViewDirection().getX() < 0) {
            Matrix3D rotMatrx = Matrix3D.rotateX(90);
            Matrix3D rotMatrz = Matrix3D.rotateZ(-135);
            Matrix3D scaleMatrix = Matrix3D.scale(1, -1, 1);
            Matrix3D identityMatrix = Matrix3D.yUp();
            transform = Matrix3D.multiply(Matrix3D.multiply(Matrix3D.multiply(identityMatrix, rotMatrx), scaleMatrix), rotMatrz);
        }
        if (MathHelper.abs(degreeX - 90) < 0.0001f && MathHelper.abs(degreeZ - 90) < 0.0001f && viewport.getViewDirection().getY() < 0 && viewport.getViewDirection().getX() < 0) {
            Matrix3D rotMatrx = Matrix3D.rotateX(90);
            Matrix3D rotMatrz = Matrix3D.rotateZ(-225);
            Matrix3D scaleMatrix = Matrix3D.scale(1, -1, 1);
            Matrix3D identityMatrix = Matrix3D.yUp();
            transform = Matrix3D.multiply(Matrix3D.multiply(Matrix3D.multiply(identityMatrix, rotMatrx), scaleMatrix), rotMatrz);
        }
        // View (1, 0, -1) lands here: the negated zero Y with negative Z gives degreeX = -180, and
        // atan2(-1, -1) = -135 degrees becomes 135. The test accepts either sign of 180.
        if ((MathHelper.abs(degreeX + 180) < 0.0001f || MathHelper.abs(degreeX - 180) < 0.0001f) && MathHelper.abs(degreeZ - 135) < 0.0001f && viewport.getViewDirection().getY() <= 0 && viewport.getViewDirection().getX() > 0) {
            Matrix3D rotMatrx = Matrix3D.rotateX(45);
            Matrix3D rotMatrz = Matrix3D.rotateZ(90);
            Matrix3D scaleMatrix = Matrix3D.scale(-1, -1, 1);
            Matrix3D identityMatrix = Matrix3D.identity();
            transform = Matrix3D.multiply(Matrix3D.multiply(Matrix3D.multiply(identityMatrix, rotMatrx), rotMatrz), scaleMatrix);
        }
        // View (0, 1, -1) lands here: atan2(-1, -1) gives -135 degrees for X, and X = 0 with
        // negative Z gives ±180 degrees for Z.
        if (MathHelper.abs(degreeX + 135) < 0.0001f && MathHelper.abs(degreeZ - 180) < 0.0001f && viewport.getViewDirection().getY() > 0 && viewport.getViewDirection().getX() <= 0) {
            Matrix3D rotMatrx = Matrix3D.rotateX(-135);
            Matrix3D scaleMatrix = Matrix3D.scale(-1, 1, 1);
            Matrix3D identityMatrix = Matrix3D.identity();
            transform = Matrix3D.multiply(Matrix3D.multiply(identityMatrix, rotMatrx), scaleMatrix);
        }
        if (MathHelper.abs(degreeX - 180) < 0.0001f && MathHelper.abs(degreeZ - 135) < 0.0001f && viewport.getViewDirection().getY() <= 0 && viewport.getViewDirection().getX() < 0) {
            Matrix3D rotMatrx = Matrix3D.rotateX(135);
            Matrix3D rotMatrz = Matrix3D.rotateZ(-90);
            Matrix3D scaleMatrix = Matrix3D.scale(1, -1, 1);
            Matrix3D identityMatrix = Matrix3D.identity();
            transform = Matrix3D.multiply(Matrix3D.multiply(Matrix3D.multiply(identityMatrix, rotMatrx), rotMatrz), scaleMatrix);
        }
        // View (0, -1, -1) lands here: atan2(1, -1) gives 135 degrees, and X = 0 with negative Z
        // gives 180 degrees after the absolute value.
        if (MathHelper.abs(degreeX - 135) < 0.0001f && MathHelper.abs(degreeZ - 180) < 0.0001f && viewport.getViewDirection().getY() < 0 && viewport.getViewDirection().getX() >= 0) {
            Matrix3D rotMatrx = Matrix3D.rotateX(135);
            Matrix3D scaleMatrix = Matrix3D.scale(1, -1, 1);
            Matrix3D identityMatrix = Matrix3D.identity();
            transform = Matrix3D.multiply(Matrix3D.multiply(identityMatrix, rotMatrx), scaleMatrix);
        }
        // View (0, -1, 0): Z is 0 and the negated Y is positive, so degreeX is 90; X is 0, so
        // degreeZ is 0.
        if (MathHelper.abs(degreeX - 90) < 0.0001f && MathHelper.abs(degreeZ) < 0.0001f && viewport.getViewDirection().getY() < 0) {
            Matrix3D identityMatrix = Matrix3D.identity();
            transform = Matrix3D.multiply(identityMatrix, Matrix3D.rotateX(90));
        }
        // View (0, 1, 0) is the mirror of the branch above and adds a flip of X.
        if (MathHelper.abs(degreeX + 90) < 0.0001f && MathHelper.abs(degreeZ) < 0.0001f && viewport.getViewDirection().getY() > 0) {
            Matrix3D identityMatrix = Matrix3D.identity();
            transform = Matrix3D.multiply(Matrix3D.multiply(identityMatrix, Matrix3D.rotateX(90)), Matrix3D.scale(-1, 1, 1));
        }
        // Views along the X axis: Y and Z are 0, so degreeX is 0 and atan2(±1, 0) gives 90 degrees
        // after the absolute value. Only the sign of X separates this branch from the next.
        if (MathHelper.abs(degreeX) < 0.0001f && MathHelper.abs(degreeZ - 90) < 0.0001f && viewport.getViewDirection().getX() < 0) {
            Matrix3D yUpMatrix = Matrix3D.yUp();
            transform = Matrix3D.multiply(yUpMatrix, Matrix3D.rotateX(90));
        }
        if (MathHelper.abs(degreeX) < 0.0001f && MathHelper.abs(degreeZ - 90) < 0.0001f && viewport.getViewDirection().getX() > 0) {
            Matrix3D yUpMatrix = Matrix3D.yUp();
            transform = Matrix3D.multiply(Matrix3D.multiply(yUpMatrix, Matrix3D.rotateX(90)), Matrix3D.scale(1, -1, 1));
        }
        // Plan view, for example (0, 0, 1). The twist angle goes through Angles.toDegrees, as rotX
        // and rotZ do, only when the space holds exactly one entry; otherwise it is passed to
        // rotateZ unconverted.
        if (MathHelper.abs(degreeX) < 0.0001f && MathHelper.abs(degreeZ) < 0.0001f) {
            if (graphicsState.getSpace().size() == 1) {
                Matrix3D basisXYMatrix = Matrix3D.basisXY();
                transform = Matrix3D.multiply(Matrix3D.multiply(basisXYMatrix, Matrix3D.rotateX(90)), Matrix3D.rotateZ((float) Angles.toDegrees(viewport.getTwistAngle().getValue())));
            } else {
                Matrix3D basisXYMatrix = Matrix3D.basisXY();
                transform = Matrix3D.multiply(Matrix3D.multiply(basisXYMatrix, Matrix3D.rotateX(90)), Matrix3D.rotateZ((float) viewport.getTwistAngle().getValue()));
            }
        }
        // View (0, 0, -1): the negated zero Y with negative Z gives ±180 for both angles. The same
        // rule on the twist angle applies, but the twist is negated and X is flipped.
        if (MathHelper.abs(degreeZ - 180) < 0.0001f && (MathHelper.abs(degreeX - 180) < 0.0001f || MathHelper.abs(degreeX + 180) < 0.0001f)) {
            if (graphicsState.getSpace().size() == 1) {
                Matrix3D basisXYMatrix = Matrix3D.basisXY();
                transform = Matrix3D.multiply(Matrix3D.multiply(Matrix3D.multiply(basisXYMatrix, Matrix3D.rotateX(90)), Matrix3D.scale(-1, 1, 1)), Matrix3D.rotateZ(-((float) Angles.toDegrees(viewport.getTwistAngle().getValue()))));
            } else {
                Matrix3D basisXYMatrix = Matrix3D.basisXY();
                transform = Matrix3D.multiply(Matrix3D.multiply(Matrix3D.multiply(basisXYMatrix, Matrix3D.rotateX(90)), Matrix3D.scale(-1, 1, 1)), Matrix3D.rotateZ(-((float) viewport.getTwistAngle().getValue())));
            }
        }
        // Isometric view (1, 1, 1), worked above with degreeX -45 and degreeZ about 35.2644; a
        // 180-degree Z turn is multiplied onto the transform chosen so far.
        if (viewport.getViewDirection().getX() > 0 && viewport.getViewDirection().getY() > 0 && viewport.getViewDirection().getZ() > 0 && (MathHelper.abs(degreeX + 45) < 0.0001f || MathHelper.abs(degreeX - 45) < 0.0001f) && MathHelper.abs(degreeZ - 35.2643) < 0.0001f) {
            Matrix3D rotate = Matrix3D.rotateZ(180);
            transform = Matrix3D.multiply(transform, rotate);
        }
        // View (1, 1, -1): atan2(-1, -1) gives -135 degrees, and atan2(-0.7071, -1) gives
        // -144.7356 degrees, whose absolute value matches here.
        if (viewport.getViewDirection().getX() > 0 && viewport.getViewDirection().getY() > 0 && viewport.getViewDirection().getZ() < 0 && MathHelper.abs(degreeX + 135) < 0.0001f && MathHelper.abs(degreeZ - 144.7356) < 0.0001f) {
            Matrix3D rotate = Matrix3D.rotateX(180);
            transform = Matrix3D.multiply(transform, rotate);
        }
        // Views such as (-1, 1, 1) give degreeX -45, and views such as (-1, -1, 1) give 45.
        // degreeZ is about 35.2643 either way. X must be clearly negative, not just a rounding
        // residue.
        if (MathHelper.abs(viewport.getViewDirection().getX()) > 0.0001f && viewport.getViewDirection().getX() < 0 && viewport.getViewDirection().getZ() > 0 && (MathHelper.abs(degreeX + 45) < 0.0001f || MathHelper.abs(degreeX - 45) < 0.0001f) && MathHelper.abs(degreeZ - 35.2643) < 0.0001f) {
            Matrix3D rotate = Matrix3D.rotateZ(90);
            transform = Matrix3D.multiply(transform, rotate);
        }
        if (MathHelper.abs(viewport.getViewDirection().getX()) > 0.0001f && viewport.getViewDirection().getX() < 0 && viewport.getViewDirection().getZ() < 0 && (MathHelper.abs(degreeX - 135) < 0.0001f || MathHelper.abs(degreeX + 135) < 0.0001f) && MathHelper.abs(degreeZ - 144.7356) < 0.0001f) {
            Matrix3D rotateX = Matrix3D.rotateX(180);
            Matrix3D rotateZ = Matrix3D.rotateZ(270);
            transform = Matrix3D.multiply(transform, Matrix3D.multiply(rotateX, rotateZ));
        }
        // View (1, -1, -1): atan2(1, -1) gives 135 degrees, and atan2(-0.7071, -1) gives
        // -144.7356, whose absolute value is 144.7356.
        if (viewport.getViewDirection().getX() > 0 && viewport.getViewDirection().getY() < 0 && viewport.getViewDirection().getZ() < 0 && MathHelper.abs(degreeX - 135) < 0.0001f && MathHelper.abs(degreeZ - 144.7356) < 0.0001f) {
            Matrix3D rotateX = Matrix3D.rotateX(180);
            Matrix3D rotateZ = Matrix3D.rotateZ(180);
            transform = Matrix3D.multiply(transform, Matrix3D.multiply(rotateX, rotateZ));
        }
        return transform;
    }

    /**
     * Runs in two passes. The first decodes the lines, joins continued records and drops blank
     * lines. The second keys each recognised record by its index minus the header index. A line
     * whose keyword is not listed stores nothing, but it still occupies an index, so later keys
     * stay at their record positions.
     */
    public static GenericDictionary<Integer, DataValue> parseText(String[] lines) {
        GenericDictionary<Integer, DataValue> entitiesList = new GenericDictionary<Integer, DataValue>();
        GenericList<String> lineList = new GenericList<String>(SystemArray.asList(lines));
        for (int i = 0; i < lineList.size(); i++) {
            // Each raw line is decoded once here; a following line is decoded only when it is
            // appended.
            String line = SabReader.decodeText(lineList.get_Item(i));
            // Records split over several lines are joined with the following line.
            if (line.length() == 255 && !Strings.startsWith(line, "eye_refinement")) {
                lineList.set_Item(i, Strings.concat(new String[]{line, SabReader.decodeText(lineList.get_Item(i + 1))}));
                lineList.removeAt(i + 1);
            } else if (Strings.startsWith(line, "eye_refinement") && !Strings.startsWith(line, "end_fields")) {
                lineList.set_Item(i, Strings.concat(new String[]{line, SabReader.decodeText(lineList.get_Item(i + 1))}));
                lineList.removeAt(i + 1);
            } else {
                lineList.set_Item(i, line);
            }
            // The test uses the decoded line from before any join. A blank line is removed and i
            // is stepped back, so the line that moved into its slot is read next.
            if (Strings.isNullOrEmpty(line) || Strings.isNullOrEmpty(Strings.normalize(line))) {
                lineList.removeAt(i);
                i--;
            }
        }
        String[] lineArray = (String[]) lineList.toArray(new String[0]);
        for (int i = 0; i < lineArray.length; i++) {
            // For example, a header at index 2 followed by a "body " line at index 3 stores the
            // body under key 1. The header line itself is not stored.
            if (Strings.startsWith(lineArray[i], "asmheader ")) {
                SabReader.asmHeaderIndex = i;
            }
            if (Strings.startsWith(lineArray[i], "body ")) {
                entitiesList.addItem((i - SabReader.asmHeaderIndex), new BodyEntity().parseLine(lineArray[i]));
            }
            if (Strings.startsWith(lineArray[i], "lump ")) {
                entitiesList.addItem((i - SabReader.asmHeaderIndex), new LumpEntity().parseLine(lineArray[i]));
            }
            if (Strings.startsWith(lineArray[i], "shell ")) {
                entitiesList.addItem((i - SabReader.asmHeaderIndex), new ShapeTransform().parseLine(lineArray[i]));
            }
            if (Strings.startsWith(lineArray[i], "face ") && !Strings.startsWith(lineArray[i], "surface ")) {
                entitiesList.addItem((i - SabReader.asmHeaderIndex), new FaceEntity().parseLine(lineArray[i]));
            }
            if (Strings.startsWith(lineArray[i], "loop ")) {
                entitiesList.addItem((i - SabReader.asmHeaderIndex), new LoopEntity().parseLine(lineArray[i]));
            }
            if (Strings.startsWith(lineArray[i], "plane-surface ")) {
                entitiesList.addItem((i - SabReader.asmHeaderIndex), new PlaneSurfaceEntity().parseLine(lineArray[i]));
            }
            if (Strings.startsWith(lineArray[i], "cone-surface ")) {
                entitiesList.addItem((i - SabReader.asmHeaderIndex), new ConeSurfaceEntity().parseLine(lineArray[i]));
            }
            if (Strings.startsWith(lineArray[i], "torus-surface ")) {
                entitiesList.addItem((i - SabReader.asmHeaderIndex), new TorusSurfaceEntity().parseLine(lineArray[i]));
            }
            if (Strings.startsWith(lineArray[i], "coedge ")) {
                entitiesList.addItem((i - SabReader.asmHeaderIndex), new CoedgeEntity().parseLine(lineArray[i]));
            }
            if (Strings.startsWith(lineArray[i], "edge ") && !Strings.startsWith(lineArray[i], "coedge ")) {
                entitiesList.addItem((i - SabReader.asmHeaderIndex), new EdgeEntity().parseLine(lineArray[i]));
            }
            if (Strings.startsWith(lineArray[i], "vertex ")) {
                entitiesList.addItem((i - SabReader.asmHeaderIndex), new VertexEntity().parseLine(lineArray[i]));
            }
            if (Strings.startsWith(lineArray[i], "point ")) {
                entitiesList.addItem((i - SabReader.asmHeaderIndex), new PointEntity().parseLine(lineArray[i]));
            }
            // sphere-surface records are stored as WarpTransform, the type that convertEntities
            // tests for on a shell's first root.
            if (Strings.startsWith(lineArray[i], "sphere-surface ")) {
                entitiesList.addItem((i - SabReader.asmHeaderIndex), new WarpTransform().parseLine(lineArray[i]));
            }
            // straight-curve records are stored as LinearTransform.
            if (Strings.startsWith(lineArray[i], "straight-curve ")) {
                entitiesList.addItem((i - SabReader.asmHeaderIndex), new LinearTransform().parseLine(lineArray[i]));
            }
            if (Strings.startsWith(lineArray[i], "ellipse-curve ")) {
                entitiesList.addItem((i - SabReader.asmHeaderIndex), new EllipseCurveEntity().parseLine(lineArray[i]));
            }
            // Each keyword is tested on its own, and a line that matches none of them adds no
            // entry.
            if (Strings.startsWith(lineArray[i], "transform ")) {
                entitiesList.addItem((i - SabReader.asmHeaderIndex), new TransformEntity().parseLine(lineArray[i]));
            }
        }
        return entitiesList;
    }

    /** The entities of the records of a SAT text (as {@link #parseText(String[])}). */
    public static GenericDictionary<Integer, DataValue> parseRecords(String[] lines) {
        return parseText(lines);
    }

    /**
     * The whole buffer is read as one binary stream from offset 0.
     */
    public static GenericDictionary<Integer, DataValue> parseBytes(byte[] buffer) {
        Stream memoryStream = new MemoryStream(buffer);
        memoryStream.setPosition(0L);
        return parseStream(memoryStream);
    }

    /**
     * Checks the signature and skips the header fields. Records are then read either by the count
     * given in the header or, when that count is not positive, until the end-marker region.
     * asmHeaderIndex is reset first, so keys do not depend on earlier calls.
     */
    static GenericDictionary<Integer, DataValue> parseStream(Stream stream) {
        GenericDictionary<Integer, DataValue> entitiesList = new GenericDictionary<Integer, DataValue>();
        SabReader.asmHeaderIndex = 0;
        BinaryReader reader = new BinaryReader(stream);
        try {
            // readBytes asks for exactly as many bytes as the signature holds; each byte is
            // compared unsigned.
            byte[] signatureBuffer = reader.readBytes(15);
            for (int i = 0; i < signatureBuffer.length; i++) {
                if ((signatureBuffer[i] & 0xFF) != (SabReader.binaryFileSignature[i] & 0xFF)) {
                    throw new PdfException("Incorrect SAB stream");
                }
            }
            // Of the header fields, only the second int, the record count, is kept. The first int,
            // two more ints, three byte-and-string pairs and three byte-and-double pairs are read
            // only to move past them, and they must stay in this order.
            reader.readInt();
            int nRecordCount = reader.readInt();
            reader.readInt();
            reader.readInt();
            reader.readByte();
            reader.readString();
            reader.readByte();
            reader.readString();
            reader.readByte();
            reader.readString();
            reader.readByte();
            reader.readDouble();
            reader.readByte();
            reader.readDouble();
            reader.readByte();
            reader.readDouble();
            boolean finished = false;
            long flag = 0;
            // Exactly nRecordCount records are read. A record for which readEntity returns null
            // ends parsing with PdfException. i counts every record, so each key is a position
            // relative to the header record.
            if (nRecordCount > 0) {
                for (int i = 0; i < nRecordCount; i++) {
                    DataValue newEntity = SabReader.readEntity(reader);
                    if (!ObjectHelper.isEqual(newEntity, null)) {
                        // The header entity only moves the base and is not stored; with the header
                        // as record 0 and a body as record 1, the body gets key 1.
                        if ("asmheader ".equals(newEntity.getName())) {
                            SabReader.asmHeaderIndex = i;
                        } else {
                            entitiesList.addItem((i - SabReader.asmHeaderIndex), newEntity);
                        }
                    } else {
                        throw new PdfException("Incorrect SAB entity");
                    }
                }
            } else {
                // Without a record count, read entities until the end marker is reached.
                int i = 0;
                // flag keeps the stream position at the start of each record. Records that yield
                // null are skipped but still advance i, which keeps later keys aligned with record
                // positions. At least one record is attempted even when the stream is already near
                // its end.
                do {
                    flag = reader.getBaseStream().getPosition();
                    DataValue newEntity = SabReader.readEntity(reader);
                    if (!ObjectHelper.isEqual(newEntity, null)) {
                        finished = true;
                        if ("asmheader ".equals(newEntity.getName())) {
                            SabReader.asmHeaderIndex = i;
                        } else {
                            entitiesList.addItem((i - SabReader.asmHeaderIndex), newEntity);
                        }
                    } else {
                        finished = false;
                    }
                    i++;
                } while (!(reader.getBaseStream().getPosition() >= (reader.getBaseStream().getLength() - endMarker.length)));
                // Moves the stream back to the start of the last record that was attempted.
                reader.getBaseStream().setPosition(flag);
            }
        } finally {
            // The reader is disposed whether parsing returned normally or threw.
            if (reader != null) {
                reader.dispose();
            }
        }
        return entitiesList;
    }

    /**
     * Works as a state machine over tagged bytes. States 0 to 3 assemble the record name, state 4
     * reads a value tag and moves to a value state, each value state returns to 4, and tag 17 ends
     * the record. Integers, floats and strings are collected into three lists that are passed to
     * the chosen entity's parse method. Returns null when the stream ends before the end tag or
     * when the name matches no keyword.
     */
    private static DataValue readEntity(BinaryReader reader) {
        DataValue entity = null;
        int nextElementToParse = 0;
        int isSubEntity = 0;
        String elementName = Strings.EMPTY;
        GenericList<Integer> integerList = new GenericList<Integer>();
        GenericList<Float> floatingPointList = new GenericList<Float>();
        GenericList<String> stringList = new GenericList<String>();
        boolean isInteger = false;
        boolean done = false;
        int nextByte = 0;
        // The stream can end before tag 17 is read; done then stays false and no entity is built.
        while (reader.getBaseStream().getPosition() < reader.getBaseStream().getLength()) {
            switch (nextElementToParse) {
                case 0:
                    // A name must open with tag 0x0D, which reads one final part and goes on to
                    // values, or 0x0E, which reads a part followed by another name tag. Any other
                    // byte throws NotSupportedException.
                    int firstByte = (nextByte = reader.readByte() & 0xFF);
                    if (firstByte == 0x0D || firstByte == 0x0E) {
                        if (firstByte == 0x0D) {
                            nextElementToParse = 3;
                        } else {
                            nextElementToParse = 2;
                        }
                    } else {
                        throw new NotSupportedException("Please provide this file to developers to implement");
                    }
                    break;
                case 1:
                    // Reuses the tag that state 2 read after its name part to pick the next state.
                    nextElementToParse = (nextByte == 0x0D) ? 3 : 2;
                    break;
                case 2:
                    // Name parts are joined with "-": tag 0x0E, "plane", then tag 0x0D, "surface"
                    // gives "plane-surface".
                    String entityName = reader.readString();
                    if (!Strings.isNullOrEmpty(elementName)) {
                        elementName = Strings.concat(elementName, "-");
                    }
                    elementName = Strings.concat(elementName, entityName);
                    nextByte = reader.readByte() & 0xFF;
                    if (nextByte != 0x0D && nextByte != 0x0E) {
                        throw new NotSupportedException("Please provide this file to developers to implement");
                    }
                    nextElementToParse = 1;
                    break;
                case 3:
                    String name = reader.readString();
                    if (!Strings.isNullOrEmpty(elementName)) {
                        elementName = Strings.concat(elementName, "-");
                    }
                    elementName = Strings.concat(elementName, name);
                    nextElementToParse = 4;
                    break;
                case 4:
                    // Value tags: 4 is a float, 6 a double, 12 an int, 14 a string, 17 the end of
                    // the record, and 19 or 20 three doubles. An unlisted tag leaves the state at
                    // 4, so that byte is skipped and the next byte is read as a tag.
                    switch (reader.readByte()) {
                        case 4:
                            nextElementToParse = 6;
                            break;
                        case 6:
                            nextElementToParse = 7;
                            break;
                        case 12:
                            nextElementToParse = 5;
                            break;
                        case 14:
                            nextElementToParse = 8;
                            break;
                        case 17:
                            nextElementToParse = 10;
                            break;
                        case 19:
                        case 20:
                            nextElementToParse = 9;
                            break;
                    }
                    break;
                case 5:
                    // Only positive integers are kept, so zero and negative values are dropped.
                    // isInteger is still set, which decides whether a zero or -1 float that comes
                    // next is kept.
                    int value = reader.readInt();
                    if (value > 0) {
                        integerList.addItem(value);
                    }
                    nextElementToParse = 4;
                    isInteger = true;
                    break;
                case 6:
                    float dblValue = reader.readFloat();
                    // NaN is stored as -1, so addFloatValue treats it like a -1 value.
                    if (Convert.isNaN(dblValue)) {
                        dblValue = -1.0f;
                    }
                    SabReader.addFloatValue(reader, dblValue, isInteger, floatingPointList);
                    nextElementToParse = 4;
                    isInteger = false;
                    break;
                case 7:
                    // The double is narrowed to float before the NaN test, so precision beyond
                    // float is lost.
                    float dblValueSingle = (float) reader.readDouble();
                    if (Convert.isNaN(dblValueSingle)) {
                        dblValueSingle = -1.0f;
                    }
                    SabReader.addFloatValue(reader, dblValueSingle, isInteger, floatingPointList);
                    nextElementToParse = 4;
                    isInteger = false;
                    break;
                case 8:
                    stringList.addItem(reader.readString());
                    nextElementToParse = 4;
                    isInteger = false;
                    break;
                case 9:
                    // Each of the three doubles is narrowed to float and NaN becomes -1. All three
                    // are added whatever their value, unlike single floats, which go through
                    // addFloatValue.
                    double dblX = reader.readDouble();
                    float dblXS = (float) dblX;
                    if (Convert.isNaN(dblXS)) {
                        dblXS = -1.0f;
                    }
                    double dblY = reader.readDouble();
                    float dblYS = (float) dblY;
                    if (Convert.isNaN(dblYS)) {
                        dblYS = -1.0f;
                    }
                    double dblZ = reader.readDouble();
                    float dblZS = (float) dblZ;
                    if (Convert.isNaN(dblZS)) {
                        dblZS = -1.0f;
                    }
                    floatingPointList.addItem(dblXS);
                    floatingPointList.addItem(dblYS);
                    floatingPointList.addItem(dblZS);
                    nextElementToParse = 4;
                    isInteger = false;
                    break;
                case 10:
                    // The outer loop breaks right after the switch once done is set.
                    done = true;
                    break;
                default:
                    throw new ArgumentOutOfRangeException("nextElementToParse");
            }
            if (done) {
                break;
            }
        }
        if (done) {
            // The header record yields no entity.
            if (Strings.startsWith(elementName, Strings.normalize("asmheader "))) {
            }
            // Each keyword test runs in turn on the prefix of elementName. entity stays null for a
            // name that matches none of them.
            if (Strings.startsWith(elementName, Strings.normalize("body "))) {
                entity = new BodyEntity().parse(integerList, floatingPointList, stringList);
            }
            if (Strings.startsWith(elementName, Strings.normalize("lump "))) {
                entity = new LumpEntity().parse(integerList, floatingPointList, stringList);
            }
            if (Strings.startsWith(elementName, Strings.normalize("shell "))) {
                entity = new ShapeTransform().parse(integerList, floatingPointList, stringList);
            }
            if (Strings.startsWith(elementName, Strings.normalize("plane-surface "))) {
                entity = new PlaneSurfaceEntity().parse(integerList, floatingPointList, stringList);
            }
            if (Strings.startsWith(elementName, Strings.normalize("cone-surface "))) {
                entity = new ConeSurfaceEntity().parse(integerList, floatingPointList, stringList);
            }
            if (Strings.startsWith(elementName, Strings.normalize("torus-surface "))) {
                entity = new TorusSurfaceEntity().parse(integerList, floatingPointList, stringList);
            }
            if (Strings.startsWith(elementName, Strings.normalize("sphere-surface "))) {
                entity = new WarpTransform().parse(integerList, floatingPointList, stringList);
            }
            if (Strings.startsWith(elementName, Strings.normalize("face ")) && !Strings.startsWith(elementName, Strings.normalize("surface "))) {
                entity = new FaceEntity().parse(integerList, floatingPointList, stringList);
            }
            if (Strings.startsWith(elementName, Strings.normalize("coedge "))) {
                entity = new CoedgeEntity().parse(integerList, floatingPointList, stringList);
            }
            if (Strings.startsWith(elementName, Strings.normalize("edge ")) && !Strings.startsWith(elementName, Strings.normalize("coedge "))) {
                entity = new EdgeEntity().parse(integerList, floatingPointList, stringList);
            }
            if (Strings.startsWith(elementName, Strings.normalize("loop "))) {
                entity = new LoopEntity().parse(integerList, floatingPointList, stringList);
            }
            if (Strings.startsWith(elementName, Strings.normalize("point "))) {
                entity = new PointEntity().parse(integerList, floatingPointList, stringList);
            }
            if (Strings.startsWith(elementName, Strings.normalize("vertex "))) {
                entity = new VertexEntity().parse(integerList, floatingPointList, stringList);
            }
            if (Strings.startsWith(elementName, Strings.normalize("straight-curve "))) {
                entity = new LinearTransform().parse(integerList, floatingPointList, stringList);
            }
            if (Strings.startsWith(elementName, Strings.normalize("ellipse-curve "))) {
                entity = new EllipseCurveEntity().parse(integerList, floatingPointList, stringList);
            }
            if (Strings.startsWith(elementName, Strings.normalize("transform "))) {
                entity = new TransformEntity().parse(integerList, floatingPointList, stringList);
            }
        }
        return entity;
    }

    // A zero or missing value directly after an integer is skipped when another integer follows.
    private static void addFloatValue(BinaryReader reader, float value, boolean isInteger, GenericList<Float> floatingPointList) {
        // Any value other than 0 and -1 is added at once. For example, after an integer, a 0 whose
        // next byte is 0x0C, the integer tag, is dropped. The same 0 is kept when another tag
        // follows it or when the previous value was not an integer.
        if (!((value == 0) || (value == -1))) {
            floatingPointList.addItem((Float)value);
            return;
        }
        // peekByte reads the next tag without consuming it, so state 4 still sees that tag.
        if (!((reader.peekByte() == 0x0C) && isInteger)) {
            floatingPointList.addItem((Float)value);
        }
    }
}
