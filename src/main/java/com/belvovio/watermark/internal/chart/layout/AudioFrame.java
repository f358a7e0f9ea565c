package com.belvovio.watermark.internal.chart.layout;

/**
 * An audio frame: a picture frame that plays a sound (p:pic with a:audioFile, a:wavAudioFile or
 * a:audioCd in its p:nvPr, ECMA-376 Part 1; in a binary presentation the external sound object its
 * shape refers to, MS-PPT): an embedded sound, a linked file or a range of audio CD tracks, with
 * its volume, loop and play mode and the action that starts it on a click.
 */
public class AudioFrame extends PictureFrame {
    /** What the frame plays: 0 a linked file, 1 an embedded sound, 2 audio CD tracks. */
    static final class MediaInfo {
        private int kind;

        int getKind() {
            return kind;
        }

        void setKind(int value) {
            kind = value;
        }
    }

    /** 1 where the frame has no outline of its own (the binary outline's bit 4 clear), else 0. */
    int outlineFlag = 1;
    String sourcePath = "";
    String sourceName = "";

    private final MediaInfo mediaInfo = new MediaInfo();
    private final IndexedFlagNode indexedFlagNode = new IndexedFlagNode();
    private AudioContent embeddedAudio;
    private String linkPath = "";
    private int volume;
    private int playMode;
    private boolean playLoopMode;
    private int audioCdStartTrack;
    private float audioCdStartTrackTime;
    private int audioCdEndTrack;
    private float audioCdEndTrackTime;

    AudioFrame(CellCollection container) {
        super(container);
    }

    MediaInfo getMediaInfo() {
        return mediaInfo;
    }

    /** The sound's p:nvPr extension node (the media extension) and its kind index. */
    IndexedFlagNode getIndexedFlagNode() {
        return indexedFlagNode;
    }

    /** The embedded sound; null where the frame links a file or plays a CD. */
    AudioContent getEmbeddedAudio() {
        return embeddedAudio;
    }

    /** Sets the embedded sound. */
    void setSource(AudioContent value) {
        embeddedAudio = value;
    }

    /** The path of the linked sound file; empty where none is linked. */
    String getLinkPathLong() {
        return linkPath;
    }

    void setLinkPathLong(String value) {
        linkPath = value == null ? "" : value;
    }

    /**
     * Sets the action of a click on the frame (= {@link #setClickAction}), as the binary loader
     * gives it the media action (ppaction://media, which starts or stops the sound).
     */
    void setBorder(Visitor value) {
        setClickAction(value);
    }

    int getVolume() {
        return volume;
    }

    void setVolume(int value) {
        volume = value;
    }

    /** How the sound starts: 2 plays it across slides. */
    int getPlayMode() {
        return playMode;
    }

    void setPlayMode(int value) {
        playMode = value;
    }

    boolean getPlayLoopMode() {
        return playLoopMode;
    }

    void setPlayLoopMode(boolean value) {
        playLoopMode = value;
    }

    int getAudioCdStartTrack() {
        return audioCdStartTrack;
    }

    void setAudioCdStartTrack(int value) {
        audioCdStartTrack = value;
    }

    /** The time into the start track, in seconds. */
    float getAudioCdStartTrackTime() {
        return audioCdStartTrackTime;
    }

    void setAudioCdStartTrackTime(float value) {
        audioCdStartTrackTime = value;
    }

    int getAudioCdEndTrack() {
        return audioCdEndTrack;
    }

    void setAudioCdEndTrack(int value) {
        audioCdEndTrack = value;
    }

    /** The time into the end track, in seconds. */
    float getAudioCdEndTrackTime() {
        return audioCdEndTrackTime;
    }

    void setAudioCdEndTrackTime(float value) {
        audioCdEndTrackTime = value;
    }
}
