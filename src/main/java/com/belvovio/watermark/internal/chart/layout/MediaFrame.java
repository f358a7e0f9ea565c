package com.belvovio.watermark.internal.chart.layout;

/**
 * A frame playing a sound or a video (a p:pic whose non-visual properties name a:audioFile,
 * a:videoFile or a:wavAudioFile, ECMA-376 Part 1, 20.1.3), drawn as its picture; its callers only
 * tell it apart from other shapes.
 */
class MediaFrame extends PictureFrame {
    MediaFrame(CellCollection container) {
        super(container);
    }
}
