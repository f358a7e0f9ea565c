package com.belvovio.watermark.internal.rtf.writer;

/**
 * The save of a whole document to a WordprocessingML package: its session, the document saved,
 * and where the warnings of the save go; the writers of its glossary document and other
 * documents of the package run in it.
 */
interface DocumentSaveContext extends IWriterSession
{
    SavedDocument getDocument();

    IssueCollector getSettings();
}
