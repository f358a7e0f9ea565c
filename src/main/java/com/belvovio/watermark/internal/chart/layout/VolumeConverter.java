package com.belvovio.watermark.internal.chart.layout;

/**
 * The volume of a media frame (0 mute, 1 low, 2 medium, 3 loud; -1 not set, played as medium) as
 * a fraction of the full volume: the percentages of the levels that the audio timing writes too.
 */
final class VolumeConverter {
    private VolumeConverter() {
    }

    static float toFactor(int volume) {
        return PresentationAudio.levelPercents[volume == -1 ? 2 : volume] / 100.0F;
    }
}
