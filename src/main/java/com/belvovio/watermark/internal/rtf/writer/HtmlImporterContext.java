package com.belvovio.watermark.internal.rtf.writer;

public class HtmlImporterContext {
    private Object webRequestTimeout;
    private com.belvovio.watermark.internal.rtf.writer.DocumentSettings gradientFormat;
    private com.belvovio.watermark.internal.rtf.writer.StreamLoader streamLoader;

    public HtmlImporterContext(com.belvovio.watermark.internal.rtf.writer.DocumentSettings gradientFormat) {
        this.gradientFormat = gradientFormat;
    }

    public HtmlImporterContext(com.belvovio.watermark.internal.rtf.writer.StreamLoader streamLoader) {
        this.streamLoader = streamLoader;
    }

    public void setWebRequestTimeout(Object value) {
        this.webRequestTimeout = value;
    }

    /**
     * The bytes of an image the HTML refers to: a data URI (RFC 2397) decoded, else the address
     * resolved against the base and handed to the stream loader where one is given (resource
     * type 1, an image), else read where it is a local file; null where it cannot be had.
     */
    public byte[] loadImage(String baseUri, String url) throws Exception {
        if (url == null || url.length() == 0) {
            return null;
        }
        if (url.regionMatches(true, 0, "data:", 0, 5)) {
            int comma = url.indexOf(',');
            if (comma < 0) {
                return null;
            }
            String data = url.substring(comma + 1);
            return url.substring(0, comma).toLowerCase(java.util.Locale.ROOT).endsWith(";base64")
                    ? java.util.Base64.getMimeDecoder().decode(data)
                    : java.net.URLDecoder.decode(data, "UTF-8").getBytes(java.nio.charset.StandardCharsets.ISO_8859_1);
        }
        String address = url;
        try {
            if (baseUri != null && baseUri.length() != 0) {
                address = new java.net.URI(baseUri.replace('\\', '/').endsWith("/") ? baseUri.replace('\\', '/') : baseUri.replace('\\', '/') + "/").resolve(url).toString();
            }
        } catch (java.net.URISyntaxException e) {
            address = url;
        }
        if (streamLoader != null) {
            ResourceRequest request = new ResourceRequest("", address, 1);
            streamLoader.load(request);
            return request.isHandled() ? null : request.getData();
        }
        java.io.File file = address.startsWith("file:") ? new java.io.File(new java.net.URI(address)) : new java.io.File(address);
        return file.isFile() ? java.nio.file.Files.readAllBytes(file.toPath()) : null;
    }

    /** The bytes of a resource the HTML refers to (see loadImage). */
    public byte[] loadData(String baseUri, String url) throws Exception {
        return loadImage(baseUri, url);
    }

    /** How long a web request may take (as set; null where none is). */
    public Object getWebRequestTimeout() {
        return webRequestTimeout;
    }
}
