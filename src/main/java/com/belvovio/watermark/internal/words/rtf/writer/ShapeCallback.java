package com.belvovio.watermark.internal.words.rtf.writer;

import com.belvovio.watermark.internal.rtf.writer.ShapeElement;

/**
 * What the shape converter tells the writer that drives it: the shape it takes up next (so the
 * writer knows where it stands) and a shape it cannot convert.
 */
interface ShapeCallback {
    void onShape(ShapeElement shape) throws Exception;

    void onUnsupportedShape();
}
