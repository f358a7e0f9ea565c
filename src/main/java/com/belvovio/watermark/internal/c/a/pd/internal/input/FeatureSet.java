package com.belvovio.watermark.internal.c.a.pd.internal.input;

import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;

/**
 * The features a document is parsed with: the kind of parse, the media type of the document and
 * the names of the features switched on.
 */
public class FeatureSet {
    private final int kind;
    private final String mediaType;
    private final GenericList<String> features = new GenericList<String>();

    public FeatureSet(int kind, String mediaType) {
        this.kind = kind;
        this.mediaType = mediaType;
    }

    public int getKind() {
        return kind;
    }

    public String getMediaType() {
        return mediaType;
    }

    public void add(String... names) {
        for (String name : names) {
            if (!features.containsItem(name)) {
                features.addItem(name);
            }
        }
    }

    public void remove(String... names) {
        for (String name : names) {
            features.removeItem(name);
        }
    }

    public boolean contains(String name) {
        return features.containsItem(name);
    }
}
