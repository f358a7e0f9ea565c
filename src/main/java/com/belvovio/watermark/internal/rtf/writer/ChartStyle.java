package com.belvovio.watermark.internal.rtf.writer;

/**
 * The level a run of a paragraph takes in a table of contents, within a range of levels.
 */
final class ChartStyle {
    private final TocCollector collector;
    private final LevelRange range;

    ChartStyle(TocCollector collector, LevelRange range) {
        this.collector = collector;
        this.range = range;
    }

    /** The run's level where the range holds it; 0 otherwise. */
    int getLevel(RtfTextRun run) {
        int level = collector.getLevelResolver().getRunLevel(run);
        return range.contains(level) ? level : 0;
    }
}
