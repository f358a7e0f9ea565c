/*
 * Renders the pages at 150 dots per inch, either every page or the one page set by the source's
 * page index. It converts each page's pixel size to points and writes an SVG as wide as the widest
 * page and as tall as all the pages together. Each page is placed as a PNG data URI at a running y
 * offset, and the UTF-8 bytes go to the source's stream.
 */
package com.belvovio.watermark.internal.rtf.writer;

import java.awt.image.BufferedImage;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Locale;

/**
 * Writes the document's pages as one SVG 1.1 image: the pages one under another, each an image
 * element of the page drawn at 150 dots per inch (a PNG data URI), sized in points.
 */
public class ImageWriter implements DocumentWriter {
    private static final float RESOLUTION = 150.0f;

    @Override
    public SaveResult write(ImageSource source) throws Exception {
        BufferedImage[] pages = ImageFormatWriter.renderPages(source, RESOLUTION, false);
        float width = 0;
        float height = 0;
        for (BufferedImage page : pages) {
            // Points are pixels times 72 over 150, so a page 1275 pixels wide is 612 points.
            width = Math.max(width, page.getWidth() * 72.0f / RESOLUTION);
            height += page.getHeight() * 72.0f / RESOLUTION;
        }
        StringBuilder svg = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
        svg.append("<svg xmlns=\"http://www.w3.org/2000/svg\" xmlns:xlink=\"http://www.w3.org/1999/xlink\" version=\"1.1\" width=\"")
                .append(number(width)).append("pt\" height=\"").append(number(height)).append("pt\" viewBox=\"0 0 ")
                .append(number(width)).append(' ').append(number(height)).append("\">\n");
        float y = 0;
        for (BufferedImage page : pages) {
            float pageWidth = page.getWidth() * 72.0f / RESOLUTION;
            float pageHeight = page.getHeight() * 72.0f / RESOLUTION;
            svg.append("<image x=\"0\" y=\"").append(number(y)).append("\" width=\"").append(number(pageWidth))
                    .append("\" height=\"").append(number(pageHeight)).append("\" xlink:href=\"data:image/png;base64,")
                    .append(Base64.getEncoder().encodeToString(ImageFormatWriter.toPng(page))).append("\"/>\n");
            // Moving y down by each page's height stacks the pages one under another without
            // overlap.
            y += pageHeight;
        }
        svg.append("</svg>\n");
        OutputStream output = FlowTextVisitor.toOutputStream(source.stream);
        output.write(svg.toString().getBytes(StandardCharsets.UTF_8));
        output.flush();
        return new SaveResult(source.fileName);
    }

    /**
     * Locale.ROOT keeps the decimal separator a dot whatever the default locale, and two decimals
     * turn 612 into 612.00.
     */
    static String number(float value) {
        return String.format(Locale.ROOT, "%.2f", value);
    }
}
