/*
 * Exports a DjVu document to PDF. Each page is rendered into a PNG, the PNG is wrapped in a scene,
 * and the scenes are added to a PDF writer in page order. Four metadata fields are then copied
 * from the options before saving. Only PdfOptions are accepted, and any other options type fails
 * before the writer is created. The constructor rejects a null image.
 */
package com.belvovio.watermark.internal.core.api.imaging.impl.djvu;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

import com.belvovio.watermark.internal.bundled.drawing.graphics.core.foundation.DocumentInfo;
import com.belvovio.watermark.internal.bundled.drawing.graphics.core.pdf.PdfSaveOptions;
import com.belvovio.watermark.internal.c.a.i.t.paths.ImageData;
import com.belvovio.watermark.internal.c.a.pd.internal.djvu.DjvuImage;
import com.belvovio.watermark.internal.c.a.pd.internal.djvu.DjvuPage;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.BlockElement;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Point2;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Color3;
import com.belvovio.watermark.internal.core.api.imaging.BulletFormat;
import com.belvovio.watermark.internal.core.api.imaging.impl.pdf.PdfDocumentWriter;
import com.belvovio.watermark.internal.core.api.imaging.options.PdfOptions;
import com.belvovio.watermark.internal.drawing.graphics.core.elements.Container2;
import com.belvovio.watermark.internal.exceptions.ArgumentNullException;
import com.belvovio.watermark.internal.exceptions.NotSupportedException;
import com.belvovio.watermark.internal.io.ImageStream;

/**
 * Exports a DjVu document to PDF: each page of the document a page of its pixel size holding the
 * page's picture, with the document information of the options.
 */
public class DjvuExporter {
    private final DjvuImage image;

    public DjvuExporter(DjvuImage image) {
        if (image == null) {
            throw new ArgumentNullException("image");
        }
        this.image = image;
    }

    public void export(ImageStream stream, BulletFormat options) {
        if (!(options instanceof PdfOptions)) {
            throw new NotSupportedException("Supported only " + PdfOptions.class.getName() + " type at the moment.");
        }
        // The save options are new defaults, so nothing from the given options except the document
        // information reaches the writer.
        PdfDocumentWriter writer = new PdfDocumentWriter(stream, new PdfSaveOptions());
        for (DjvuPage page : image.getPages()) {
            writer.addPage(toScene(page));
        }
        // The information is applied after every page has been added and before saving. When it is
        // null, the four fields are left as they are.
        DocumentInfo info = ((PdfOptions) options).getPdfDocumentInfo();
        if (info != null) {
            writer.getDocument().getInfo().setAuthor(info.getAuthor());
            writer.getDocument().getInfo().setKeywords(info.getKeywords());
            writer.getDocument().getInfo().setSubject(info.getSubject());
            writer.getDocument().getInfo().setTitle(info.getTitle());
        }
        writer.save();
    }

    /** A page of the page's size holding its pixels as one PNG picture. */
    private static Container2 toScene(DjvuPage page) {
        final int width = page.getWidth();
        final int height = page.getHeight();
        // ARGB keeps any alpha that the page's pixels carry.
        final BufferedImage picture = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        // The callback gets the pixels of each block as the page loads them. They are row-major
        // with the block's width as the stride, and are copied into the matching area of the
        // picture.
        page.loadPixels(new Rectangle2(0, 0, width, height), new BlockElement() {
            @Override
            public void process(Rectangle2 rectangle, int[] pixels, Point2 start, Point2 end) {
                picture.setRGB(rectangle.getLeft(), rectangle.getTop(), rectangle.getWidth(), rectangle.getHeight(), pixels, 0,
                        rectangle.getWidth());
            }
        });
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        try {
            // This writes to an in-memory stream, and any IOException is rethrown as an unchecked
            // exception.
            ImageIO.write(picture, "png", png);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        // The scene has the page's pixel size, and the picture is given the same width and height,
        // so it fills the page.
        Container2 scene = new Container2(width, height);
        scene.add(new ImageData(new Color3(0f, 0f), new Point2(width, height), png.toByteArray()));
        return scene;
    }
}
