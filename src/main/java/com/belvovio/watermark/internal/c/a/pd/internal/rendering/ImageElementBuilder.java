package com.belvovio.watermark.internal.c.a.pd.internal.rendering;

import com.belvovio.watermark.internal.pdf.ImageStamp;
import com.belvovio.watermark.internal.c.a.pd.Paragraph;
import com.belvovio.watermark.internal.pdf.ResourceLoaderBase;
import com.belvovio.watermark.internal.c.a.pd.internal.content.ContentNode;
import com.belvovio.watermark.internal.c.a.pd.internal.document.ImageAppender;
import com.belvovio.watermark.internal.c.a.pd.internal.document.ParagraphBuilder;
import com.belvovio.watermark.internal.c.a.pd.internal.html.DocumentInfo;
import com.belvovio.watermark.internal.c.a.pd.internal.html3.HtmlImageElement;
import com.belvovio.watermark.internal.c.a.pd.internal.encoding.Uri;

/**
 * IMG elements become an image stamp. Every other element becomes an inline paragraph that carries
 * the element's font style.
 */
class ImageElementBuilder extends FontRenderer {
    private ResourceLoaderBase.DefaultResourceLoader imagePathHelper = new ResourceLoaderBase.DefaultResourceLoader();

    public ImageElementBuilder(LayoutContext rendererContext) {
        super(rendererContext);

    }

    @Override
    public ContentNode createNode(DocumentInfo element, final boolean[] isContainer) {
        // An img element takes the image path; its name is compared without regard to case, as
        // HTML element names are.
        if ("IMG".equalsIgnoreCase(element.getTagName())) {
            ImageStamp image = new ImageStamp();
            // The src is resolved against the current frame's location, so the same relative src
            // can give different files in different frames. A current frame must be set.
            image.setFile(
                imagePathHelper.resolveFile(new Uri(getContext().getFrameBox().getLocationHref()), ((HtmlImageElement) element).getSrc()).getAbsolutePath()
            );
            // An image takes no children. In the other branch, child content goes into the
            // paragraph.
            isContainer[0] = false;
            return new ImageAppender(image, getContext());
        }
        final Paragraph paragraph = new Paragraph();
        paragraph.setInLineParagraph(true);
        applyFontStyle(paragraph, element);
        ParagraphBuilder builder = new ParagraphBuilder(paragraph, getContext());
        if ("BR".equalsIgnoreCase(element.getTagName())) {
            // A br is a line break (HTML, 4.5.27): the text after it starts a new line.
            builder.appendText("\n");
            isContainer[0] = false;
            return builder;
        }
        isContainer[0] = true;
        return builder;
    }
}
