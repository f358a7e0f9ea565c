package com.belvovio.watermark.internal.rtf.writer;

/**
 * A warning about a document as a reader or writer reports it: its kind, source and description.
 */
class IssueInfo extends WarningInfo {
    IssueInfo(int warningType, int source, String description) {
        super(warningType, source, description);
    }
}
