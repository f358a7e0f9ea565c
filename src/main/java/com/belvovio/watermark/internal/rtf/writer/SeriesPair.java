package com.belvovio.watermark.internal.rtf.writer;

/**
 * The two further value series a series brings to its axis besides its own values (the plus and
 * minus values of its error bars, ECMA-376 part 1, 21.2.2.55), either of them absent.
 */
final class SeriesPair {
    private final ValueSeries first;
    private final ValueSeries second;

    SeriesPair(ValueSeries first, ValueSeries second) {
        this.first = first;
        this.second = second;
    }

    boolean hasFirstSeries() {
        return first != null;
    }

    ValueSeries getFirstSeries() {
        return first;
    }

    boolean hasSecondSeries() {
        return second != null;
    }

    ValueSeries getSecondSeries() {
        return second;
    }
}
