package com.belvovio.watermark.internal.drawing.graphics.ff.emf.emf.objects;

import com.belvovio.watermark.internal.drawing.graphics.ff.emf.EmfObject;

/**
 * A world-space to page-space transform of an EMF record (MS-EMF 2.2.28 XForm: the matrix
 * elements M11, M12, M21, M22 and the offsets Dx, Dy).
 */
public class XForm extends EmfObject {
}
