package com.belvovio.watermark.internal.rtf.writer;

public class LoadOptions {
    private Object allowTrailingWhitespaceForListItems;
    private Object baseUri;
    private Object charset;
    private Object compatibilityOverride;
    private Object defaultStyleOverride;
    private int loadFormat;
    private int loadMode;
    private Object password;
    private Object resourceLoader;
    private Object streamLoader;

    public Object cloneOptions() {
        return null;
    }

    public Object getAllowTrailingWhitespaceForListItems() {
        return allowTrailingWhitespaceForListItems;
    }

    public Object getBaseUri() {
        return baseUri;
    }

    public Object getCharset() {
        return charset;
    }

    public Object getCompatibilityOverride() {
        return compatibilityOverride;
    }

    public Object getDefaultStyleOverride() {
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

    public Object getResourceLoader() {
        return resourceLoader;
    }

    public Object getStreamLoader() {
        return streamLoader;
    }

    public Object setLoadFormat(int value) {
        return null;
    }
}
