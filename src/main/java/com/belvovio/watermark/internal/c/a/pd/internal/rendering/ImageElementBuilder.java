package com.belvovio.watermark.internal.c.a.pd.internal.rendering;

import com.belvovio.watermark.internal.pdf.ImageStamp;
import com.belvovio.watermark.internal.c.a.pd.internal.dom.Node2;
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
            applySize(image, element);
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
        if ("Q".equalsIgnoreCase(element.getTagName())) {
            // A q's quotation marks (HTML, 15.3.6: q::before open-quote, q::after close-quote;
            // the English quotes, a quotation within a quotation taking the single ones).
            builder.appendText(quotes(element)[0]);
        }
        isContainer[0] = true;
        return builder;
    }

    @Override
    protected void renderChildren(Node2 parent) {
        super.renderChildren(parent);
        if (parent instanceof DocumentInfo && "Q".equalsIgnoreCase(((DocumentInfo) parent).getTagName())) {
            getContext().getCurrentFrame().writeText(quotes((DocumentInfo) parent)[1]);
        }
    }

    /** The opening and closing marks of a q: double, or single within an odd number of q's. */
    private static String[] quotes(DocumentInfo element) {
        int depth = 0;
        for (Node2 ancestor = element.getParentNode(); ancestor != null; ancestor = ancestor.getParentNode()) {
            if (ancestor instanceof DocumentInfo && "Q".equalsIgnoreCase(((DocumentInfo) ancestor).getTagName())) {
                depth++;
            }
        }
        return depth % 2 == 0 ? new String[] {"\u201C", "\u201D"} : new String[] {"\u2018", "\u2019"};
    }

    /**
     * The image's size in points from its CSS width and height, or else its width and height
     * attributes (CSS pixels, HTML 4.8.4.4; a pixel is 0.75 point). Where one is given, the other
     * follows the image's own ratio (CSS 2.1, 10.3.2, 10.6.2); where neither is, the image keeps
     * its own size (0: not fixed).
     */
    private void applySize(ImageStamp image, DocumentInfo element) {
        double width = length(element, "width");
        double height = length(element, "height");
        if ((width > 0) != (height > 0)) {
            try {
                java.awt.image.BufferedImage picture = javax.imageio.ImageIO.read(new java.io.File(image.getFile()));
                if (picture != null && picture.getWidth() > 0 && picture.getHeight() > 0) {
                    if (width > 0) {
                        height = width * picture.getHeight() / picture.getWidth();
                    } else {
                        width = height * picture.getWidth() / picture.getHeight();
                    }
                }
            } catch (java.io.IOException | RuntimeException e) {
                // the size stays as given; the other side is the image's own
            }
        }
        if (width > 0) {
            image.setFixWidth(width);
        }
        if (height > 0) {
            image.setFixHeight(height);
        }
    }

    /** A length property in points: the computed CSS length, or the attribute's pixels; 0 if none. */
    private double length(DocumentInfo element, String name) {
        try {
            com.belvovio.watermark.internal.css.pd.internal.keywords.Attribute value =
                    getContext().getNodeInfo(element).getStyle().getLength(name);
            if (value instanceof com.belvovio.watermark.internal.css.pd.internal.keywords.AttributeReference) {
                com.belvovio.watermark.internal.css.pd.internal.keywords.AttributeReference reference =
                        (com.belvovio.watermark.internal.css.pd.internal.keywords.AttributeReference) value;
                if (reference.getPrimitiveType() >= 5 && reference.getPrimitiveType() <= 10) {
                    return reference.getFloatValue((short) 9);
                }
            }
        } catch (RuntimeException e) {
            // no computed length: the attribute is read
        }
        String attribute = element.getAttribute(name);
        if (attribute != null) {
            java.util.regex.Matcher number = java.util.regex.Pattern.compile("^\\s*([0-9]+)").matcher(attribute);
            if (number.find()) {
                return Integer.parseInt(number.group(1)) * 0.75;
            }
        }
        return 0;
    }
}
