package com.belvovio.watermark.internal.rtf.writer;

/**
 * The document settings part of the document written (ECMA-376 Part 1, 15.2.16, 17.15.1:
 * w:settings) from the document's settings, in the order of CT_Settings: the zoom, whether the
 * background shape is shown and form data shaded, font embedding, mirrored margins, the gutter at
 * the top, the mail merge settings (with their data source relationships), revision tracking, the
 * default tab stop, hyphenation, odd and even headers, form data shading, and the separator notes
 * of the notes parts written.
 */
final class PackagePartWriter
{
    private PackagePartWriter()
    {
    }

    static void write(DocxWriterBase host) throws Exception
    {
        DocumentSettings settings = host.getDocument().getSettings();
        if (settings == null)
        {
            return;
        }
        XmlWriter writer = host.createPartWriter("settings.xml",
                "application/vnd.openxmlformats-officedocument.wordprocessingml.settings+xml",
                host.getRelationshipTypes().getSettingsType());
        writer.startDocument("w:settings");
        host.pushWriter(writer);
        try
        {
            if (settings.zoomPercent > 0)
            {
                writer.startElement("w:zoom");
                writer.writeIntAttribute("w:percent", settings.zoomPercent);
                writer.endElement("w:zoom");
            }
            writeFlag(writer, "w:displayBackgroundShape", settings.displayBackgroundShape);
            writeFlag(writer, "w:embedTrueTypeFonts", settings.embedTrueTypeFonts);
            writeFlag(writer, "w:mirrorMargins", settings.mirrorMargins);
            writeFlag(writer, "w:gutterAtTop", settings.gutterAtTop);
            if (settings.mailMergeSettings != null && !settings.mailMergeSettings.isEmpty())
            {
                new MailMergeSourceWriter().initialize(settings.mailMergeSettings, host);
            }
            writeFlag(writer, "w:trackRevisions", settings.trackRevisions);
            writeFlag(writer, "w:doNotTrackMoves", settings.doNotTrackMoves);
            writeFlag(writer, "w:doNotTrackFormatting", settings.doNotTrackFormatting);
            writer.writeIntElement("w:defaultTabStop", settings.defaultTabStop);
            writeFlag(writer, "w:autoHyphenation", settings.autoHyphenation);
            if (settings.autoHyphenation && !settings.hyphenateCaps)
            {
                writer.writeOnOffElement("w:doNotHyphenateCaps", true);
            }
            writeFlag(writer, "w:evenAndOddHeaders", settings.evenAndOddHeaders);
            writeFlag(writer, "w:doNotShadeFormData", settings.doNotShadeFormData);
            // The document's note settings and the separator notes of the notes parts written
            // (17.11.11 w:footnotePr, 17.11.4 w:endnotePr of the settings).
            final PropertyBag noteProperties = settings.noteProperties;
            host.applyNoteOptions(new IContentOptions()
            {
                public AttributeCollection getNoteProperties()
                {
                    return noteProperties;
                }
            }, true);
        }
        finally
        {
            host.popWriter();
        }
        writer.endDocument();
    }

    private static void writeFlag(XmlWriter writer, String name, boolean value)
    {
        if (value)
        {
            writer.writeOnOffElement(name, true);
        }
    }
}
