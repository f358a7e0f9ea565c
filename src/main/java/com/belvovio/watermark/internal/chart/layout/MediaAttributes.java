package com.belvovio.watermark.internal.chart.layout;

/**
 * What a sound of the presentation is known by beside its data: its name (the name a slide
 * transition's sound, p:snd/@name in ECMA-376 Part 1, gives it), null until one is given.
 */
final class MediaAttributes {
    private String name;

    String getName() {
        return name;
    }

    void setName(String value) {
        name = value;
    }
}
