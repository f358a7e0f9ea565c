/*
 * Maps a numeric transform type to a ColorTransform. Type 0 gives a MatrixCurveTransform, types 1
 * and 2 a MatrixShaperTransform built from the given tag, and type 6 a GrayTransform. The profile
 * argument is used only for types 1 and 2, and any other type throws NotSupportedException.
 */
package com.belvovio.watermark.internal.c.a.s.internal.icc;

import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.exceptions.NotSupportedException;

class TransformFactory {
    public static ColorTransform create(int type, ProfileTag profile) {
        switch (type) {
            case 0:
                return new MatrixCurveTransform();

            case 1:
            case 2:
                return new MatrixShaperTransform(profile);
            case 6:
                return new GrayTransform();
            default:
                throw new NotSupportedException(StringHelper.format("Not supported transformation type: {0}", TypeUtils.box(type)));
        }
    }
}
