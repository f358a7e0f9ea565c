/*
 * Plain holder of document-wide settings in public fields with no logic or defaults: callers
 * assign and read them directly, the object fields start as null and defaultTabStop as 0 until
 * set.
 */
package com.belvovio.watermark.internal.rtf.writer;

public class DocumentData {
    public String attachedTemplate;
    public com.belvovio.watermark.internal.rtf.writer.CompatibilitySettings compatibilitySettings;
    public int defaultTabStop;
    public com.belvovio.watermark.internal.rtf.writer.MailMergeSettings mailMergeSettings;
    public com.belvovio.watermark.internal.rtf.writer.Protection protection;
    public com.belvovio.watermark.internal.rtf.writer.ProtectionSettings protectionSettings;
    public com.belvovio.watermark.internal.rtf.writer.SectionAttributes sectionAttributes;
    public com.belvovio.watermark.internal.rtf.writer.ViewSettings viewSettings;

}
