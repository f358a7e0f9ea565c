package com.belvovio.watermark.internal.rtf.writer;

public class LoadOptions {
    private boolean allowTrailingWhitespaceForListItems;
    private String baseUri;
    private com.belvovio.watermark.internal.util.Charset charset;
    private com.belvovio.watermark.internal.rtf.writer.CompatibilityOptions compatibilityOverride;
    private Object defaultStyle;
    private com.belvovio.watermark.internal.rtf.writer.DefaultStyle defaultStyleOverride;
    private int loadFormat;
    private int loadMode;
    private Object password;
    private com.belvovio.watermark.internal.rtf.writer.ResourceLoader resourceLoader;
    private com.belvovio.watermark.internal.rtf.writer.StreamLoader streamLoader;

    public boolean getAllowTrailingWhitespaceForListItems() {
        return allowTrailingWhitespaceForListItems;
    }

    public String getBaseUri() {
        return baseUri;
    }

    public com.belvovio.watermark.internal.util.Charset getCharset() {
        return charset;
    }

    public com.belvovio.watermark.internal.rtf.writer.CompatibilityOptions getCompatibilityOverride() {
        return compatibilityOverride;
    }

    public com.belvovio.watermark.internal.rtf.writer.DefaultStyle getDefaultStyleOverride() {
        return defaultStyleOverride;
    }

    public int getLoadFormat() {
        return loadFormat;
    }

    public int getLoadMode() {
        return loadMode;
    }

    public Object getPassword() {
        return password;
    }

    public com.belvovio.watermark.internal.rtf.writer.ResourceLoader getResourceLoader() {
        return resourceLoader;
    }

    public com.belvovio.watermark.internal.rtf.writer.StreamLoader getStreamLoader() {
        return streamLoader;
    }

    public void setDefaultStyle(Object value) {
        this.defaultStyle = value;
    }

    public void setLoadFormat(int value) {
        this.loadFormat = value;
    }
}
