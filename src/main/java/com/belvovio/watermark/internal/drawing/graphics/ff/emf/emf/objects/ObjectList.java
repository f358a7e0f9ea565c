package com.belvovio.watermark.internal.drawing.graphics.ff.emf.emf.objects;

import com.belvovio.watermark.internal.drawing.graphics.ff.emf.EmfObject;

/**
 * The EmfObject base that LogBrush, LogFont and EmfHeader extend; adds nothing to it.
 */
public abstract class ObjectList extends EmfObject {
}
