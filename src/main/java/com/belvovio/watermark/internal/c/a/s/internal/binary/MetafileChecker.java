/*
 * Detects metafiles that cannot be converted by playing one onto a 1x1 bitmap and inspecting each
 * record through a callback. isUnsupported starts the enumeration, and check_record throws
 * InvalidOperationException on a record it rejects. run_render_check turns any RuntimeException
 * from the enumeration into failed = true. failed is only ever set to true, so once a run fails
 * every later call returns true.
 */
package com.belvovio.watermark.internal.c.a.s.internal.binary;

import com.belvovio.watermark.internal.exceptions.InvalidOperationException;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Bitmap;
import com.belvovio.watermark.internal.drawing.FloatPoint;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Graphics;
import com.belvovio.watermark.internal.imageio.BitmapImage;
import com.belvovio.watermark.internal.c.a.s.internal.path.ImageBase;
import com.belvovio.watermark.internal.c.a.s.internal.metafile.render.MetafileRecord;

public final class MetafileChecker {
    /**
     * Runs the full enumeration again on every call instead of caching the outcome.
     */
    public final boolean isUnsupported() {
        run_render_check();
        return failed;
    }

    public MetafileChecker(BitmapImage metafile) {
        this.metafile = metafile;
        // The callback forwards each enumerated record to check_record, and its delegate id is
        // returned unchanged.
        callback = new Graphics.GraphicsCallback() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.CsPorter.Tests.MoreAutoporting.Test_CSJAVA_35855.MetafileCallback(System.Drawing.Imaging.EmfPlusRecordType,int,int,System.IntPtr,System.Drawing.Imaging.PlayRecordCallback)";
            }

            @Override
            public boolean invoke(BitmapImage gfx, MetafileRecord commentData, Graphics context, ImageBase img) {
                return check_record(gfx, commentData, context, img);
            }
        };
    }

    private final BitmapImage metafile;
    private Graphics.GraphicsCallback callback;
    private boolean failed = false;

    private void run_render_check() {
        try {
            // A 1x1 bitmap is enough, because only the records passed to the callback matter and
            // the drawn pixels are never used.
            Bitmap bitmap = new Bitmap(1, 1);
            try {
                Graphics graphics = Graphics.fromBitmap(bitmap);
                try {
                    graphics.enumerateMetafile(metafile, new FloatPoint(), this.callback);
                } finally {
                    if (graphics != null)
                        graphics.dispose();
                }
            } finally {
                if (bitmap != null)
                    bitmap.dispose();
            }
        } catch (java.lang.RuntimeException e) {
            failed = true;
        }
    }

    private static boolean check_record(BitmapImage image, MetafileRecord commentData, Graphics graphics, ImageBase imageRect) {
        // WMF SetROP2 record; raster operation 7 is XorPen
        if (commentData.getRecordType() == 65796) {
            byte[] data = new byte[commentData.getSize()];
            commentData.readFrom(data, 0);
            // The mask reads the first byte as an unsigned value from 0 to 255.
            int rasterOp = data[0] & 255;
            if (rasterOp == 7)
                throw new InvalidOperationException("Metafile has XorPen raster operation that is not supported in PDF format.");
        }
        // Returning true lets the enumeration continue to the next record.
        return true;
    }
}
