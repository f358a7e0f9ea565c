package com.belvovio.watermark.internal.rtf.writer;

import java.awt.image.BufferedImage;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * Writes the document's pages as HTML of fixed layout: each page a block of the page's size in
 * points holding the page drawn at 150 dots per inch (a PNG data URI).
 */
public class ImageExporter implements DocumentWriter {
    private static final float RESOLUTION = 150.0f;

    @Override
    public SaveResult write(ImageSource source) throws Exception {
        BufferedImage[] pages = ImageFormatWriter.renderPages(source, RESOLUTION, false);
        StringBuilder html = new StringBuilder("<!DOCTYPE html>\n<html>\n<head>\n<meta charset=\"utf-8\">\n");
        html.append("<style>body{background:#808080;margin:0}div.page{margin:8pt auto;background:#fff}div.page img{display:block;width:100%;height:100%}</style>\n");
        html.append("</head>\n<body>\n");
        for (BufferedImage page : pages) {
            html.append("<div class=\"page\" style=\"width:").append(ImageWriter.number(page.getWidth() * 72.0f / RESOLUTION))
                    .append("pt;height:").append(ImageWriter.number(page.getHeight() * 72.0f / RESOLUTION))
                    .append("pt\"><img alt=\"\" src=\"data:image/png;base64,")
                    .append(Base64.getEncoder().encodeToString(ImageFormatWriter.toPng(page))).append("\"></div>\n");
        }
        html.append("</body>\n</html>\n");
        OutputStream output = FlowTextVisitor.toOutputStream(source.stream);
        output.write(html.toString().getBytes(StandardCharsets.UTF_8));
        output.flush();
        return new SaveResult(source.fileName);
    }
}
