package com.belvovio.watermark.internal.rtf.writer;

/**
 * A part writer whose part holds the mail merge settings (w:mailMerge), which the mail merge
 * writer writes through (see MailMergeSourceWriter); its callers only cast to it.
 */
interface MailMergeTarget extends ExportContext
{
}
