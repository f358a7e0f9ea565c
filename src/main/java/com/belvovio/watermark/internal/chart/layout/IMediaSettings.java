package com.belvovio.watermark.internal.chart.layout;

/**
 * The settings of an audio frame (p:audioFile and its p14:media timing), beside
 * {@link IVideoSettings} for a video frame: hidden while the slide show does not play it, played
 * in a loop, its volume (a level, -1 where the frame gives none) and how it starts (its play mode).
 */
public interface IMediaSettings {
    boolean getHideAtShowing();

    void setHideAtShowing(boolean value);

    boolean getPlayLoopMode();

    void setPlayLoopMode(boolean value);

    int getVolume();

    void setVolume(int value);

    int getPlayMode();

    void setPlayMode(int value);
}
