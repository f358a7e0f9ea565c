package com.belvovio.watermark.internal.imageio;

import java.util.ArrayList;
import java.util.List;

/**
 * The frames of an image, in the order they were added. The current frame is the last one added;
 * the source frame is the first, the one the image was read or made with.
 */
public class FrameCollection {
    private final List<ImageFrame> frames = new ArrayList<ImageFrame>();

    public void addFrame(ImageFrame frame) {
        frames.add(frame);
    }

    public void clearFrames() {
        frames.clear();
    }

    public int getCount() {
        return frames.size();
    }

    /** The last frame added, or null when there is none. */
    public ImageFrame getCurrentFrame() {
        return frames.isEmpty() ? null : frames.get(frames.size() - 1);
    }

    /** The first frame, or null when there is none. */
    public ImageFrame getSource() {
        return frames.isEmpty() ? null : frames.get(0);
    }

    /** The frame that drawing goes to: the current frame. */
    public ImageFrame getBuffer() {
        return getCurrentFrame();
    }
}
