package com.belvovio.watermark.internal.rtf.writer;

/**
 * Reports warnings of a file's reading or writing to the caller's collector (see
 * TableLayout.addIssue); nothing is reported where none is given.
 */
final class Warnings
{
    private Warnings()
    {
    }

    /**
     * A warning of unexpected content from the source, its message with its arguments put in
     * ("{0}", "{1}"...).
     */
    static void warn(IssueCollector listener, int source, String message, Object[] args)
    {
        TableLayout.addIssue(listener, source, message, args);
    }
}
