/*
 * Contract for one metafile record: readFrom decodes it from a buffer at an offset and playOn
 * draws it, with Metafile.playRecord handling its failures.
 */
package com.belvovio.watermark.internal.c.a.s.internal.metafile.render;

import com.belvovio.watermark.internal.c.a.s.internal.exceptions.RenderException;
import com.belvovio.watermark.internal.c.a.s.internal.rendering.GraphicsStateRenderer;

public interface MetafileRecord extends com.belvovio.watermark.internal.c.a.i.ff.wmf.objects.M {

    int getRecordType();

    int getSize();

    int readFrom(byte[] buf, int pos);

    void playOn(GraphicsStateRenderer context, Metafile metafile, int recordNo) throws RenderException;
}
