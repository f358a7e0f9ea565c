package com.belvovio.watermark.internal.core.drawing.imaging.impl.tiling;

/**
 * The outcome of a search in a bit stream: whether it went well, else the error's text.
 */
public class SearchResult {
    public boolean ok;
    public String error;

    public SearchResult copy() {
        SearchResult result = new SearchResult();
        result.ok = ok;
        result.error = error;
        return result;
    }
}
