package com.belvovio.watermark.internal.rtf.writer;

/**
 * A warning callback as the readers and writers report to it, under each name they use.
 */
public interface IssueCollector extends WarningCallback {
    default void report(WarningInfo info) {
        warning(info);
    }

    default void report(FormatType23 info) {
        warning(new WarningInfo(info.getWarningType(), info.getSource(), info.getDescription()));
    }

    default void add(WarningInfo info) {
        warning(info);
    }

    default void warn(WarningInfo info) {
        warning(info);
    }
}
