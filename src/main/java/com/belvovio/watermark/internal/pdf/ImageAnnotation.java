/*
 * Wraps an annotation whose normal ("N") appearance carries an image. On construction it copies
 * that image into an in-memory stream, and later calls can strip the preview or detach the
 * annotation. An AppearanceHandler built from the same source and page is kept with this
 * annotation as its owner and is detached with it.
 */
package com.belvovio.watermark.internal.pdf;

import com.belvovio.watermark.internal.c.a.pd.Appearance;
import com.belvovio.watermark.internal.io.MemoryStream;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.system.Strings;
import com.belvovio.watermark.internal.pdf.internal.objects.AnnotationSource;

public final class ImageAnnotation extends Annotation2

{

    private AppearanceHandler appearanceHandler;

    private Stream imageStream;

    private Appearance imageResource;

    PageResources resources;

    int version = 1;

    ImageAnnotation(AnnotationSource source, Annotation page) {
        super(source, page);
        this.appearanceHandler = new AppearanceHandler(source, page, this);
        this.appearanceHandler.owner = this;

        // Picks the image to copy. With exactly one image, that one is saved. With several, the
        // first operand of the appearance's "Do" operator gives the name to match. Without an "N"
        // entry or without images, imageStream stays null.
        if (getAppearanceDictionary().containsKey("N")) {
            if (getAppearance().getValue("N").getResources().getImages().size() == 1) {
                this.imageStream = new MemoryStream();
                getAppearance().getValue("N").getResources().getImages().get(1).save(this.imageStream.toOutputStream());
            } else if (getAppearance().getValue("N").getResources().getImages().size() != 0) {
                // The image drawn by the "Do" operator of the normal appearance
                String doName = getAppearanceDictionary().getAppearance("N").getContents().select("Do").getOperand(0).toString();

                for (int index = 0; index < getAppearance().getValue("N").getResources().getImages().size(); index++) {
                    // Each image whose name matches replaces imageStream with a fresh
                    // MemoryStream, so if names repeat, the last match is kept.
                    if (Strings.areEqual(getAppearance().getValue("N").getResources().getImages().get(index).getName(), doName)) {
                        this.imageStream = new MemoryStream();
                        getAppearance().getValue("N").getResources().getImages().get(index).save(this.imageStream.toOutputStream());
                    }
                }
            }
        }
    }

    @Override
    public int getAnnotationType() {

        return 27;
    }

    public void clearImagePreview() {
        this.imageResource = getAppearanceDictionary().getAppearance("N");

        // The null check covers a dictionary with no "N" appearance; the dictionary is cleared
        // either way.
        if (this.imageResource != null && this.imageResource.getResources().getImages().size() != 0) {
            this.imageResource.getResources().getImages().delete();
        }

        getAppearanceDictionary().clear();
    }

    @Override
    void detach() {

        // The source is read before the images are deleted. The annotation is unregistered from
        // the root before the handler detaches.
        AnnotationSource annotation = getAppearance().getValue("N").getSource();
        getAppearance().getValue("N").getResources().getImages().delete();
        annotation.getRoot().unregister(annotation);
        this.appearanceHandler.detach();
    }
}
