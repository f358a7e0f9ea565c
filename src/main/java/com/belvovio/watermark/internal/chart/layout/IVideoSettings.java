package com.belvovio.watermark.internal.chart.layout;

/**
 * A video frame (p:videoFile, ECMA-376 Part 1, 19.3.1.x), as VideoShape implements it.
 */
public interface IVideoSettings {
    boolean getRewindVideo();

    void setRewindVideo(boolean value);

    boolean getPlayLoopMode();

    void setPlayLoopMode(boolean value);

    boolean getHideAtShowing();

    void setHideAtShowing(boolean value);

    int getVolume();

    void setVolume(int value);

    boolean getFullScreenMode();

    void setFullScreenMode(boolean value);

    void setLinkPathLong(String value);
}
