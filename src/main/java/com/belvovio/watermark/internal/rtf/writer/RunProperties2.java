package com.belvovio.watermark.internal.rtf.writer;

/**
 * The state of a Word binary file's reader that its property readers share: the load options,
 * where warnings go, the document's font table (SttbfFfn, MS-DOC 2.9.287) and the authors of its
 * revisions (SttbfRMark), as read from the file.
 */
final class RunProperties2
{
    final ReaderOptions settings;
    final IssueCollector warningCallback;
    final FontTable fontTable = new FontTable();
    final AuthorTable authorTable = new AuthorTable();
    private final boolean preserveMode;

    RunProperties2(ReaderOptions settings, IssueCollector warningCallback, boolean preserveMode)
    {
        this.settings = settings;
        this.warningCallback = warningCallback;
        this.preserveMode = preserveMode;
    }

    /**
     * Whether the document is read for its text only (the options' skipping mode), so that its
     * formatting is not read.
     */
    boolean skipFormatting()
    {
        return settings != null && settings.isSkipping();
    }

    /**
     * Whether what is read is kept as the file has it, invalid entries included.
     */
    boolean isPreserveMode()
    {
        return preserveMode;
    }
}
