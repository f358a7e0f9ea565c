/*
 * A picture frame that also carries video playback settings (volume, loop, rewind, full screen,
 * hide flag), an optional link path and an embedded VideoData. Its frame data is the MediaTiming
 * created in the constructor. The frame-data, owner-slide and owner-collection overrides all
 * return that same object.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.c.a.s.internal.io.PathUtil;

public class VideoShape extends PictureFrame implements IVideoSettings {
    String linkPath = "";
    String resolvedLinkPath = "";
    VideoData video = null;
    boolean fullScreenMode;
    int volume;
    boolean hideAtShowing;
    boolean playLoopMode;
    boolean rewindVideo;

    VideoShape(CellCollection container) {
        super(container, new MediaTiming());
    }

    /**
     * Casts the frame data back to the MediaTiming that the constructor passed to the superclass.
     */
    MediaTiming getShapeSettings() {
        return (MediaTiming) super.getFrameData();
    }

    @Override
    public boolean getRewindVideo() {
        return rewindVideo;
    }

    @Override
    public void setRewindVideo(boolean value) {
        rewindVideo = value;
    }

    @Override
    public boolean getPlayLoopMode() {
        return playLoopMode;
    }

    @Override
    public void setPlayLoopMode(boolean value) {
        playLoopMode = value;
    }

    @Override
    public boolean getHideAtShowing() {
        return hideAtShowing;
    }

    @Override
    public void setHideAtShowing(boolean value) {
        hideAtShowing = value;
    }

    @Override
    public int getVolume() {
        return volume;
    }

    @Override
    public void setVolume(int value) {
        volume = value;
    }

    @Override
    public boolean getFullScreenMode() {
        return fullScreenMode;
    }

    @Override
    public void setFullScreenMode(boolean value) {
        fullScreenMode = value;
    }

    public String getLinkPathLong() {
        return linkPath;
    }

    @Override
    public void setLinkPathLong(String value) {
        if (value != null) {
            linkPath = value;
            // The raw path is kept exactly as given, with a normalized copy stored beside it;
            // passing null sets both fields to null.
            resolvedLinkPath = PathUtil.normalize(linkPath);
        } else {
            resolvedLinkPath = null;
            linkPath = null;
        }
    }

    public IVideo getVideo() {
        return video;
    }

    public void setVideo(IVideo value) {
        // A non-null video must be a VideoData whose presentation is this shape's document,
        // compared by identity. Passing null is accepted and detaches the video.
        if (value != null && this.getDocument() != ((VideoData) value).getPresentation()) {
            throw new PresentationStateException("Can't assign Video object from the another presentation.");
        }
        video = (VideoData) value;
    }

    @Override
    PictureFrameData getFrameData() {
        return getShapeSettings();
    }

    @Override
    AutoShapeData getOwnerSlide() {
        return getShapeSettings();
    }

    @Override
    ShapeContainer getOwnerCollection()
    {
        return getShapeSettings();
    }

}
