package com.belvovio.watermark.internal.chart.layout;

/**
 * A media item that a presentation embeds (the sound of p:snd, an audio or video part), as
 * AudioContent implements it: what holds it, its content type and its bytes.
 */
public interface CachedItem {
    CellCollection getContainer();

    String getContentType();

    byte[] getBinaryData();
}
