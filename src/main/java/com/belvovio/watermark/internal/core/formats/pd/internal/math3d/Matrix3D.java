package com.belvovio.watermark.internal.core.formats.pd.internal.math3d;

/**
 * A 4x4 transform of 3D space for row vectors (a point transforms as v * M, the translation in
 * the fourth row), as .NET's Media3D.Matrix3D. {@code multiply(a, b)} applies a, then b. Angles
 * are in degrees; a positive rotation turns counterclockwise looking from the axis towards the
 * origin.
 */
public class Matrix3D {
    private final float[] m = new float[16];

    /**
     * The identity.
     */
    public Matrix3D() {
        this.m[0] = 1;
        this.m[5] = 1;
        this.m[10] = 1;
        this.m[15] = 1;
    }

    public static Matrix3D identity() {
        return new Matrix3D();
    }

    /**
     * The standard basis, with X and Y in the drawing plane and Z normal to it: the identity.
     */
    public static Matrix3D basisXY() {
        return new Matrix3D();
    }

    /**
     * Turns a Z-up space into a Y-up one: (x, y, z) becomes (x, z, -y), a rotation of -90 degrees
     * about X.
     */
    public static Matrix3D yUp() {
        return rotationX(-90);
    }

    /**
     * The rotation about Z by the azimuth, then about X by the elevation.
     */
    public static Matrix3D fromSpherical(float azimuthDegrees, float elevationDegrees) {
        return multiply(rotationZ(azimuthDegrees), rotationX(elevationDegrees));
    }

    public static Matrix3D multiply(Matrix3D a, Matrix3D b) {
        Matrix3D result = new Matrix3D();
        for (int row = 0; row < 4; row++) {
            for (int column = 0; column < 4; column++) {
                float sum = 0;
                for (int k = 0; k < 4; k++) {
                    sum += a.m[row * 4 + k] * b.m[k * 4 + column];
                }
                result.m[row * 4 + column] = sum;
            }
        }
        return result;
    }

    public static Matrix3D rotationX(float degrees) {
        double angle = Math.toRadians(degrees);
        float c = (float) Math.cos(angle);
        float s = (float) Math.sin(angle);
        Matrix3D result = new Matrix3D();
        result.m[5] = c;
        result.m[6] = s;
        result.m[9] = -s;
        result.m[10] = c;
        return result;
    }

    public static Matrix3D rotationY(float degrees) {
        double angle = Math.toRadians(degrees);
        float c = (float) Math.cos(angle);
        float s = (float) Math.sin(angle);
        Matrix3D result = new Matrix3D();
        result.m[0] = c;
        result.m[2] = -s;
        result.m[8] = s;
        result.m[10] = c;
        return result;
    }

    public static Matrix3D rotationZ(float degrees) {
        double angle = Math.toRadians(degrees);
        float c = (float) Math.cos(angle);
        float s = (float) Math.sin(angle);
        Matrix3D result = new Matrix3D();
        result.m[0] = c;
        result.m[1] = s;
        result.m[4] = -s;
        result.m[5] = c;
        return result;
    }

    public static Matrix3D rotateX(float degrees) {
        return rotationX(degrees);
    }

    public static Matrix3D rotateZ(float degrees) {
        return rotationZ(degrees);
    }

    public static Matrix3D translation(float x, float y, float z) {
        Matrix3D result = new Matrix3D();
        result.m[12] = x;
        result.m[13] = y;
        result.m[14] = z;
        return result;
    }

    public static Matrix3D scaling(float x, float y, float z) {
        Matrix3D result = new Matrix3D();
        result.m[0] = x;
        result.m[5] = y;
        result.m[10] = z;
        return result;
    }

    public static Matrix3D scale(float x, float y, float z) {
        return scaling(x, y, z);
    }

    /**
     * The row vector (x, y, z, w) times the matrix.
     */
    float[] apply(float x, float y, float z, float w) {
        float[] in = {x, y, z, w};
        float[] out = new float[4];
        for (int column = 0; column < 4; column++) {
            for (int k = 0; k < 4; k++) {
                out[column] += in[k] * this.m[k * 4 + column];
            }
        }
        return out;
    }
}
