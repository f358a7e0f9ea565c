package com.belvovio.watermark.internal.chart.layout;

import java.net.URI;
import java.net.URISyntaxException;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Bitmap;
import com.belvovio.watermark.internal.c.a.ms.d.io.ByteArrayStream;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.encoding.TextBuilder;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.system.CultureInfo;
import com.belvovio.watermark.internal.system.CultureInfo;
import com.belvovio.watermark.internal.system.DisposableRegistry;

/**
 * Writes slides as HTML fragments built from the format templates given to the constructor.
 * slideId carries state from writeSlideStart through writeSlide to writeSlideEnd.
 */
class HtmlSlideRenderer implements SlideRenderer {
    /**
     * Whether the slide title is written through the style template.
     */
    private boolean includeStyles = false;

    /**
     * Inline style sheet text, used when the style argument is not a valid URI.
     */
    private String styleText = null;

    /**
     * At most one of styleSheetUri and styleText is set: a parseable style becomes a link, and
     * anything else is kept as inline text.
     */
    private com.belvovio.watermark.internal.c.a.s.internal.support.Callback styleSheetUri = null;

    /**
     * Format for the slide start markup; {0} receives the style sheet markup.
     */
    private String slideClass = null;

    /**
     * Format for the slide end markup; {0} receives the slide id.
     */
    private String divTemplate = null;

    /**
     * Format for the slide markup.
     * {0} = title block
     * {1} = slide id
     * {2} = next slide id (either another slide or slideEnd)
     * {3} = slide background
     */
    private String imageTemplate = null;

    /**
     * Format for the title block; {0} receives the escaped title.
     */
    private String styleTemplate = null;

    /**
     * Creates a html renderer
     *
     * @param style            Style sheet URI or inline style sheet text
     * @param includeStyles    Whether to write slide titles
     * @param slideClass       String to format the slide start
     * @param divTemplate      String to output div elements
     * @param imageTemplate    String to output image elements
     * @param styleTemplate    String to output the title block
     */
    HtmlSlideRenderer(String style, boolean includeStyles,
                      String slideClass, String divTemplate,
                      String imageTemplate, String styleTemplate) {
        if (style == null) {
            this.styleSheetUri = null;
            this.styleText = null;
        } else {
            // Any string new URI accepts, relative ones such as "main.css" included, becomes a
            // link. Text like "p { color: red }" fails parsing on its spaces and braces and is
            // kept inline.
            try {
                this.styleSheetUri = com.belvovio.watermark.internal.c.a.s.internal.support.Callback.fromUri(new URI(style));
            } catch (RuntimeException exception) {
                com.belvovio.watermark.internal.c.a.s.internal.binary.CoreUtils.ignoreException(exception);
                this.styleText = style;
            } catch (URISyntaxException e) {
                com.belvovio.watermark.internal.c.a.s.internal.binary.CoreUtils.ignoreException(e);
                this.styleText = style;
            }

        }

        this.includeStyles = includeStyles;
        this.slideClass = slideClass;
        this.divTemplate = divTemplate;
        this.imageTemplate = imageTemplate;
        this.styleTemplate = styleTemplate;
    }

    /**
     * Escapes HTML sequences
     *
     * @param str String to be escaped
     * @return Escaped string
     */
    private String escapeHtml(String str) {
        // Null passes through as null. getStyleBlock never passes null.
        if (null == str) {
            return null;
        }

        com.belvovio.watermark.internal.encoding.TextBuilder buffer = new com.belvovio.watermark.internal.encoding.TextBuilder();
        com.belvovio.watermark.internal.gif.io.BufferedTextWriter writer = new com.belvovio.watermark.internal.gif.io.BufferedTextWriter(buffer);
        int length = str.length();

        for (int i = 0; i < length; i++) {
            char at = str.charAt(i);

            if ('"' == at) {
                writer.writeString("&quot;");
            } else if ('&' == at) {
                writer.writeString("&amp;");
            } else if ('<' == at) {
                writer.writeString("&lt;");
            } else if ('>' == at) {
                writer.writeString("&gt;");
            } else if (('\u00A0' < at) && ('\u0100' >= at)) {
                writer.writeString(com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper.concatAll("&#", com.belvovio.watermark.internal.util.IntConverter.toStringWithCulture(
                        at, com.belvovio.watermark.internal.calendars.Culture.getInvariantCulture()), ";"));
            } else {
                writer.writeChar(at);
            }
        }

        return buffer.toString();
    }

    // <inheritdoc cref="SlideRenderer.WriteSlideStart" />
    @Override
    public final void writeSlideStart(SlideWriter writer, Settings options) {
        com.belvovio.watermark.internal.encoding.TextBuilder styleTag = new com.belvovio.watermark.internal.encoding.TextBuilder();
        styleTag.appendAttribute(this.slideClass, this.getStyleSheetHtml());
        writer.addHtml(styleTag.toString());
        // Cleared so the next writeSlide assigns an id from the current slide index.
        this.slideId = null;
    }

    // <inheritdoc cref="SlideRenderer.WriteSlideEnd" />
    @Override
    public void writeSlideEnd(SlideWriter writer, Settings options) {
        // Uses the id set by the first writeSlide after writeSlideStart.
        writer.addHtml(com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper.format(this.divTemplate, this.slideId));
    }

    // <inheritdoc cref="SlideRenderer.OnShape" />
    @Override
    public void onShape(SlideWriter writer, SlideShape shape) {
    }

    // <inheritdoc cref="SlideRenderer.OnShapeEnd" />
    @Override
    public void onShapeEnd(SlideWriter writer, SlideShape shape) {
    }

    // <inheritdoc cref="SlideRenderer.WriteSlideFooter" />
    @Override
    public void writeSlideFooter(SlideWriter writer, Slide slide) {
        writer.addHtml("</div>");
    }

    // <inheritdoc cref="SlideRenderer.writeSlide" />
    @Override
    public void writeSlide(SlideWriter writer, Slide slide) {
        // find out what to use for the title
        String firstLine = null;
        // Only the first writeSlide after writeSlideStart sets the id. Ids are 1-based: slide
        // index 0 gives "slideIface1".
        if (this.slideId == null) {
            this.slideId = com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper.concatAll("slideIface", com.belvovio.watermark.internal.util.IntConverter.toStringValue(writer.getSlideIndex() + 1));
        }
        // The title is the text of the first AutofitShape whose format type is 0 or 2. Shapes with
        // a null format are skipped. If none matches, the title stays null and the title block is
        // empty.
        for (SlideShape shape : (Iterable<SlideShape>) slide.getShapes()) {
            if (shape instanceof AutofitShape) {
                if (shape.getFormat() != null) {
                    int placeholderType = shape.getFormat().getType();
                    if ((placeholderType == 0) || (placeholderType == 2)) {
                        firstLine = ((AutofitShape) shape).getTextFrame().getText();
                        break;
                    }
                }
            }
        }

        String style = this.getStyleBlock(firstLine);

        // A next index of 0 or less links to "slideEnd"; a next index of 3 links to "slideIface4".
        String href = (writer.getNextSlideIndex() > 0) ? com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper.concatAll("slideIface", com.belvovio.watermark.internal.util.IntConverter.toStringValue(writer.getNextSlideIndex() + 1)) : "slideEnd";
        // The slide must also be a ColorScheme.
        String bg = getBackgroundStyle((Slide) slide);
        writer.addHtml(com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper.format(this.imageTemplate, style, com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper.concatAll("slideIface", com.belvovio.watermark.internal.util.IntConverter.toStringValue(writer.getSlideIndex() + 1)), href, bg));
    }

    private String slideId;

    /**
     * Returns the title block for a slide. If the title text is null, or
     * includeStyles is false, we return the empty string.
     *
     * @param altText title of slide
     * @return a chunk of HTML to write as the title block for a slide
     */
    private String getStyleBlock(String altText) {
        String style = "";
        // The title is written only when present and includeStyles is true, and it is escaped
        // first.
        if ((altText != null) && this.includeStyles) {
            style = com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper.format(this.styleTemplate, this.escapeHtml(altText));
        }

        return style;
    }

    private String getBackgroundStyle(Slide background) {
        FormatStyle style = (FormatStyle) background.getFormatStyle();
        // Only fill type 3 produces a background attribute. Every other fill type gives the empty
        // string.
        switch (style.getNumberFormat().getFillType()) {
            case 3:
                com.belvovio.watermark.internal.gif.io.BufferedTextWriter imageWriter = new com.belvovio.watermark.internal.gif.io.BufferedTextWriter();
                try {
                    this.writeBackgroundImage(imageWriter, background, style);
                    return com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper.format("style=\"background-image:url('data:;base64,{0}')\"", imageWriter);
                } finally {
                    if (imageWriter != null) {
                        imageWriter.dispose();
                    }
                }

            default:
                return "";
        }
    }

    /**
     * Returns the style sheet markup: an inline style block, a link to the
     * style sheet URI, or the empty string when neither is set.
     *
     * @return HTML to write for the style sheet.
     */
    private String getStyleSheetHtml() {
        // Empty string when the constructor received a null style.
        if (this.styleText != null) {
            return com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper.format("\n<style type=\"text/css\">\n{0}</style>", this.styleText);
        } else if (this.styleSheetUri != null) {
            return com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper.format("\n<link rel=StyleSheet href=\"{0}\" type=\"text/css\">", this.styleSheetUri);
        }

        return "";
    }

    private void writeBackgroundImage(com.belvovio.watermark.internal.c.a.s.internal.io.TextWriter writer, Slide background, FormatStyle style) {
        com.belvovio.watermark.internal.drawing.FloatSize size = ((SlideSize) background.getFormatContainer().getValue()).getSizeF().copy();

        com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Bitmap bitmap = new com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Bitmap(com.belvovio.watermark.internal.util.TypeUtils.toIntValue(size.getWidth(), 13), com.belvovio.watermark.internal.util.TypeUtils.toIntValue(size.getHeight(), 13), 139273);
        // Stream, context and bitmap are disposed in reverse order of creation, also when drawing
        // or encoding throws.
        try {
            GraphicsContext context = new GraphicsContext(bitmap, size.getWidth(), size.getHeight());
            try {
                // The rectangle extends one unit past every edge, e.g. a 720×540 slide is filled
                // from (-1,-1) with size 722×542, so the fill covers the whole bitmap.
                ShapeBounds bounds = new ShapeBounds(-1, -1, size.getWidth() + 2, size.getHeight() + 2, (byte) 0, (byte) 0, 0);
                ShapeFill fill = background.renderFill(style, bounds, null, new LineEffect(background, new DisposableRegistry<>(), new DrawingSettings()));
                context.fillShape(bounds.createRectangle().toRect(), null, fill);
                // getPngFormat returns null when no PNG encoder is registered.
                com.belvovio.watermark.internal.pdf.internal.codecs.ImageCodecInfo encoder = this.getPngFormat();
                com.belvovio.watermark.internal.c.a.ms.d.io.ByteArrayStream imageStream = new com.belvovio.watermark.internal.c.a.ms.d.io.ByteArrayStream();
                try {
                    bitmap.save(imageStream, encoder, null);

                    // Only the first getLength() bytes are encoded, because the backing buffer can
                    // be larger than the written data.
                    writer.writeString(com.belvovio.watermark.internal.c.a.s.internal.support.Converter.toBase64StringRange(imageStream.getBuffer(), 0, com.belvovio.watermark.internal.util.TypeUtils.toIntValue(imageStream.getLength(), 11)));

                } finally {
                    if (imageStream != null) {
                        imageStream.dispose();
                    }
                }
            } finally {
                if (context != null) {
                    context.dispose();
                }
            }

        } finally {
            if (bitmap != null) {
                bitmap.dispose();
            }
        }
    }

    /**
     * Returns the first encoder whose MIME type is "image/png", or null when there is none.
     */
    private com.belvovio.watermark.internal.pdf.internal.codecs.ImageCodecInfo getPngFormat() {
        for (com.belvovio.watermark.internal.pdf.internal.codecs.ImageCodecInfo codec : com.belvovio.watermark.internal.pdf.internal.codecs.ImageCodecInfo.getImageEncoders()) {
            if ("image/png".equals(codec.getMimeType())) {
                return codec;
            }
        }

        return null;
    }
}
