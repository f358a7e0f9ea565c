package com.belvovio.watermark.internal.pdf;

import com.belvovio.watermark.internal.imageformat.ImageInfo;
import com.belvovio.watermark.internal.io.FileStream;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.pdf.internal.objects.AnnotationSource;

import java.io.InputStream;

/**
 * Stamps an image as a form; width and height are the image's pixel dimensions read at
 * construction.
 */
public final class PdfFormImage extends WatermarkAppearance {

    @Override
    public void setWidth(double value) {
        this.width = value;
    }

    private double width;

    @Override
    public void setHeight(double value) {
        this.height = value;
    }

    private double height;

    private int resolution = 100;

    @Override
    void clearGraphicsStateRef() {
        super.clearGraphicsStateRef();
        // Dropping the handle makes the next apply add the image to the page resources again
        // instead of reusing it.
        imageHandle = null;
    }

    private AnnotationSource imageHandle = null;
    private Stream stream;
    private String path;

    // / <summary>
    // / Creates an image form on the page where ::Apply(Page page) method is
    // / called.
    // / </summary>
    // / <param name="stream">An image file input stream which will be used
    // / to build form.</param>
    // / <exception cref="PdfException">Ex1_PDF_DOC_UnknownImageFormat -
    // / Unknown image format exception.</exception>
    public PdfFormImage(Stream stream) {

        this.stream = stream;

        // Only the dimensions are read here; the stream itself is kept and added to the page
        // resources in apply.
        ImageInfo imgInfo = ImageInfo.load(stream);
        setWidth(imgInfo.getWidth());
        setHeight(imgInfo.getHeight());
        // The info object is disposed once width and height are copied.
        imgInfo.dispose();
    }

    // / <summary>
    // / Creates an image form on the page where ::Apply(Page page) method is
    // / called.
    // / </summary>
    // / <param name="stream">An image file input stream which will be used
    // / to build form.</param>
    // / <exception cref="PdfException">Ex1_PDF_DOC_UnknownImageFormat -
    // / Unknown image format exception.</exception>
    public PdfFormImage(InputStream stream) {
        this(seekable(stream));
    }

    /**
     * The whole input in a memory stream, as the image collection reads an input stream: its size
     * is read first and the image added from the start again, which an input stream can't do.
     */
    private static Stream seekable(InputStream input) {
        try {
            return new com.belvovio.watermark.internal.io.MemoryStream(input.readAllBytes());
        } catch (java.io.IOException e) {
            throw new com.belvovio.watermark.internal.exceptions.IoException(e.getMessage());
        }
    }

    @Override
    public void apply(Page page) {
        long using = 0L;
        // startOperation is always paired with endOperation in the finally block, including when
        // adding the image throws.
        PdfDocument.startOperation();
        try {
            // Reuse the image already added to the page resources.
            String name = null;
            // The first apply adds the image; later applies look up the name of the image already
            // added.
            if (this.imageHandle == null) {
                long using1 = 0L;
                if ((this.stream != null)) {
                    imageHandle = page.getResources().getFormXObjects().add(stream, false);
                } else {
                    if ((this.path != null)) {
                        FileStream stream = new FileStream(this.path, 3, 1);
                        try {
                            // The resolution is passed only when the image comes from a file path.
                            imageHandle = page.getResources().getFormXObjects().addWithResolution(stream, resolution, false);
                        } finally {
                            {
                                if (stream != null) {
                                    // The file stream is disposed whether or not adding the image
                                    // succeeds.
                                    stream.dispose();
                                }
                            }
                        }
                    }
                }
            } else {
                name = page.getResources().getFormXObjects().findName(imageHandle);
                if (name == null) {
                    // Another page: the image already added is put in its resources too, one image
                    // object for every page the stamp is applied to.
                    name = page.getResources().getFormXObjects().addImageItem(
                            new ImageXObject((com.belvovio.watermark.internal.pdf.internal.objects.PdfStream) imageHandle,
                                    page.getResources().getFormXObjects()));
                }
            }

            ImageXObject image = name != null ? page.getResources().getFormXObjects().getImageNamed(name)
                    : page.getResources().getFormXObjects().getImageAt(page.getResources().getFormXObjects().size());
            setImageDictionary(image.dictionary);
            // name is null on the first apply, so the image's own name is used.
            drawStamp(page, name == null ? image.getName() : name);
        } finally {
            {
                PdfDocument.endOperation();
            }
        }
    }

    @Override
    Rectangle2 getSourceBox() {
        return new Rectangle2(0.0, 0.0, this.width, this.height);
    }

    @Override
    Matrix getIdentityMatrix() {
        // Maps the unit square onto the image size, so a 200 by 100 image gives Matrix(200, 0, 0,
        // 100, 0, 0).
        return new Matrix(this.width, 0.0, 0.0, this.height, 0.0, 0.0);
    }
}
