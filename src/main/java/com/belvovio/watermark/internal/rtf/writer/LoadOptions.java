package com.belvovio.watermark.internal.rtf.writer;

import com.belvovio.watermark.internal.util.Charset2;

/**
 * How a document is loaded: its format (0 detected), the encoding of a text or HTML document,
 * the password of an encrypted one, the base URI of its relative links, the loaders of its
 * external resources, the default formatting and compatibility settings to take in place of its
 * own, the load mode (2 tries the quick binary reader first) and whether list items may keep
 * trailing white space in plain text.
 */
public class LoadOptions implements Cloneable {
    private Object defaultStyle;
    private int loadFormat;
    private Charset2 charset;
    private String password;
    private String baseUri;
    private StreamLoader streamLoader;
    private ResourceLoader resourceLoader;
    private CompatibilityOptions compatibilityOverride;
    private int loadMode;
    private boolean allowTrailingWhitespaceForListItems;

    public int getLoadFormat() {
        return loadFormat;
    }

    public void setDefaultStyle(Object value) {
        this.defaultStyle = value;
    }

    /**
     * The default formatting set in place of the document's own, or null.
     */
    public DefaultStyle getDefaultStyleOverride() {
        return defaultStyle instanceof DefaultStyle ? (DefaultStyle) defaultStyle : null;
    }

    public void setLoadFormat(int value) {
        this.loadFormat = value;
    }

    public Charset2 getCharset() {
        return charset;
    }

    public void setCharset(Charset2 value) {
        charset = value;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String value) {
        password = value;
    }

    public String getBaseUri() {
        return baseUri;
    }

    public void setBaseUri(String value) {
        baseUri = value;
    }

    public StreamLoader getStreamLoader() {
        return streamLoader;
    }

    public void setStreamLoader(StreamLoader value) {
        streamLoader = value;
    }

    public ResourceLoader getResourceLoader() {
        return resourceLoader;
    }

    public void setResourceLoader(ResourceLoader value) {
        resourceLoader = value;
    }

    public CompatibilityOptions getCompatibilityOverride() {
        return compatibilityOverride;
    }

    public void setCompatibilityOverride(CompatibilityOptions value) {
        compatibilityOverride = value;
    }

    public int getLoadMode() {
        return loadMode;
    }

    public void setLoadMode(int value) {
        loadMode = value;
    }

    public boolean getAllowTrailingWhitespaceForListItems() {
        return allowTrailingWhitespaceForListItems;
    }

    public void setAllowTrailingWhitespaceForListItems(boolean value) {
        allowTrailingWhitespaceForListItems = value;
    }

    /**
     * A copy of these options (the loaders and settings are shared).
     */
    public LoadOptions cloneOptions() {
        try {
            return (LoadOptions) clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }
}
