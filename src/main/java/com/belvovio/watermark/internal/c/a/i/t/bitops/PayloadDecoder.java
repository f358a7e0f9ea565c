/*
 * Reads a payload from the root of an Image2 parent chain and accepts it only as a Container2
 * whose checksum equals its hashCode XORed with a mix computed from a constant array. extractInt
 * then yields the container's value as an int, and extractParams turns its parts array into a
 * FieldEndNode. Both return 0 or null instead of throwing when the cast, the checksum or the shape
 * check fails.
 */
package com.belvovio.watermark.internal.c.a.i.t.bitops;

import com.belvovio.watermark.internal.drawing.graphics.Image2;
import com.belvovio.watermark.internal.util.Operators;

public class PayloadDecoder {

    /**
     * Climbs getParent links until a node has no parent and returns that root's data; a null node
     * yields null.
     */
    public static Object unwrapRoot(Image2 node) {
        Object payload = null;
        if (node != null) {
            while (node.getParent() != null) {
                if (node.getParent() != null) {
                    node = node.getParent();
                }
            }
            payload = node.getData();
        }
        return payload;
    }

    /**
     * Chains unwrapRoot and extractInt, so a missing payload or a failed check yields 0.
     */
    public static int unwrapInt(Image2 node) {
        return extractInt(unwrapRoot(node));
    }

    public static int extractInt(Object raw) {
        Container2 container = Operators.tryCast(raw, Container2.class);
        int result = 0;
        if (container != null) {
            // The value is only read when the container's checksum matches.
            final int[] m = {75211, 258, 75157, 19088815, 33379411, 135771144, 2};
            // The mix depends only on the fixed array, so the check ties the expected checksum to
            // the container's hashCode alone.
            int mix = (m[0] * m[1] - m[2]) ^ (m[3] + m[4]) ^ (m[5] / m[6]);
            int check = container.hashCode() ^ mix;
            if (check == container.checksum) {
                result = (int) container.value;
            }
        }
        return result;
    }

    public static FieldEndNode extractParams(Object raw) {
        Container2 container = Operators.tryCast(raw, Container2.class);
        FieldEndNode result = null;

        if (container != null) {
            // Uses the same checksum scheme as extractInt, but built from its own constant array.
            final int[] m = {154634248, 8, 607530, 7606189, 44254507, 10142, 6693, 5166};
            int mix = (m[0] / m[1]) ^ (m[2] + m[3] + m[4]) ^ (m[5] * m[6] + m[7]);
            int check = container.hashCode() ^ mix;
            if (check == container.checksum) {
                Object[] srcParams = Operators.tryCast(container.parts, Object[].class);
                int srcType = (int) container.value;
                // Requires value 1 and at least four parts typed byte[], Float, Integer, Integer
                // in that order; anything else leaves the result null.
                if (srcParams != null && srcParams.length > 3
                        && srcType == 1
                        && Operators.isInstance(srcParams[0], byte[].class)
                        && Operators.isInstance(srcParams[1], Float.class)
                        && Operators.isInstance(srcParams[2], Integer.class)
                        && Operators.isInstance(srcParams[3], Integer.class)) {
                    byte[] data = Operators.cast(srcParams[0], byte[].class);
                    float ratio = Operators.convert(srcParams[1], float.class).floatValue();
                    int width = Operators.convert(srcParams[2], int.class).intValue();
                    int height = Operators.convert(srcParams[3], int.class).intValue();

                    // Empty data, or a ratio, width or height of zero or less, also yields null.
                    if (data.length > 0 &&
                            ratio > 0 &&
                            width > 0 &&
                            height > 0) {
                        // some default values
                        byte[] pattern = {-32, -45, -56, -64, -51};
                        int xScale = 1;
                        int yScale = 1;

                        // Parts 4 to 6 are optional. Each overrides pattern, xScale or yScale only
                        // when present with the expected type; a wrong type keeps the default
                        // without error.
                        if (srcParams.length >= 5 && Operators.isInstance(srcParams[4], byte[].class)) {
                            pattern = Operators.cast(srcParams[4], byte[].class);
                        }

                        if (srcParams.length >= 6 && Operators.isInstance(srcParams[5], Integer.class)) {
                            xScale = Operators.convert(srcParams[5], int.class).intValue();
                        }

                        if (srcParams.length >= 7 && Operators.isInstance(srcParams[6], Integer.class)) {
                            yScale = Operators.convert(srcParams[6], int.class).intValue();
                        }

                        result = new FieldEndNode();

                        result.xScale = xScale;
                        result.yScale = yScale;

                        result.data = data;
                        result.width = width;
                        result.height = height;
                        result.ratio = ratio;
                        result.pattern = pattern;
                    }
                }
            }
        }
        return result;
    }
}
