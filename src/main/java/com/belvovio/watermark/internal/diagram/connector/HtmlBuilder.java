package com.belvovio.watermark.internal.diagram.connector;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * The HTML of a diagram exported as HTML: a page of each exported diagram page showing its picture,
 * a toolbar that links to them, and the main page that shows the toolbar beside the first of them;
 * and the files they are written to (UTF-8).
 */
final class HtmlBuilder {
    private HtmlBuilder() {
    }

    /** Makes the file empty (creating it, and its folder, where missing). */
    static void createFile(String path) throws IOException {
        java.nio.file.Path file = Paths.get(path);
        if (file.getParent() != null) {
            Files.createDirectories(file.getParent());
        }
        Files.write(file, new byte[0]);
    }

    /** Writes the HTML to the file (over what it held). */
    static void writeFile(String path, String html) throws IOException {
        Files.write(Paths.get(path), html.getBytes(StandardCharsets.UTF_8));
    }

    /** The page of one diagram page: its name as the title and its picture. */
    static HtmlFragment createPageHtml(String imageUrl, Page page) {
        String name = page.getName() != null && page.getName().length() > 0 ? page.getName() : page.getNameU();
        StringBuilder html = new StringBuilder();
        html.append("<html><head><meta charset=\"utf-8\"><title>").append(escape(name)).append("</title></head>");
        html.append("<body style=\"margin:0\"><img src=\"").append(escape(imageUrl)).append("\" alt=\"")
                .append(escape(name)).append("\"></body></html>");
        return new HtmlFragment(html.toString());
    }

    /** The toolbar: the title, then a link to each page's HTML by its name, opened in the page frame. */
    static HtmlFragment createToolbarHtml(String title, String[] pageUrls, String[] pageNames) {
        StringBuilder html = new StringBuilder();
        html.append("<html><head><meta charset=\"utf-8\"><title>").append(escape(title)).append("</title></head><body>");
        html.append("<p><b>").append(escape(title)).append("</b></p><ul>");
        for (int i = 0; i < pageUrls.length; i++) {
            String name = i < pageNames.length ? pageNames[i] : pageUrls[i];
            html.append("<li><a href=\"").append(escape(pageUrls[i])).append("\" target=\"page\">")
                    .append(escape(name)).append("</a></li>");
        }
        html.append("</ul></body></html>");
        return new HtmlFragment(html.toString());
    }

    /**
     * The main page: the toolbar beside a frame named "page" that shows the first page, sized to the
     * largest exported page (in pixels).
     */
    static HtmlFragment createFrameHtml(String title, String toolbarUrl, String firstPageUrl, int width, int height,
            HtmlSaveOptions options) {
        StringBuilder html = new StringBuilder();
        html.append("<html><head><meta charset=\"utf-8\"><title>").append(escape(title)).append("</title></head>");
        html.append("<body style=\"margin:0\"><table style=\"border-collapse:collapse\"><tr>");
        html.append("<td style=\"vertical-align:top\"><iframe src=\"").append(escape(toolbarUrl))
                .append("\" name=\"toolbar\" style=\"border:0;width:200px;height:").append(height).append("px\"></iframe></td>");
        html.append("<td style=\"vertical-align:top\"><iframe src=\"").append(escape(firstPageUrl))
                .append("\" name=\"page\" style=\"border:0;width:").append(width).append("px;height:").append(height)
                .append("px\"></iframe></td>");
        html.append("</tr></table></body></html>");
        return new HtmlFragment(html.toString());
    }

    private static String escape(String text) {
        if (text == null) {
            return "";
        }
        StringBuilder escaped = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
                case '&': escaped.append("&amp;"); break;
                case '<': escaped.append("&lt;"); break;
                case '>': escaped.append("&gt;"); break;
                case '"': escaped.append("&quot;"); break;
                default: escaped.append(c);
            }
        }
        return escaped.toString();
    }
}
