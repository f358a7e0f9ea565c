package com.belvovio.watermark.internal.rtf.writer;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;

import com.belvovio.watermark.internal.common.PackagePart;
import com.belvovio.watermark.internal.common.PartFactory;

import org.junit.jupiter.api.Test;

/**
 * The DOCX writer's runs, bookmarks and mail merge settings, written through a main document
 * writer made for the test (the tree holds none).
 */
class DocxWriterBaseTest {
    static class Session implements IWriterSession {
        final IStreamOptions options = new IStreamOptions();
        final PartFactory parts = new PartFactory();
        final HashMap<String, String> images = new HashMap<String, String>();
        final HashMap<String, Integer> counters = new HashMap<String, Integer>();

        Session() {
            DocxSaveOptions saveOptions = new DocxSaveOptions(20);
            saveOptions.setCompliance(1);
            options.saveOptions = saveOptions;
        }

        public IStreamOptions getOptions() { return options; }
        public RelationshipTypes getSourceSettings() { return new RelationshipTypes(false); }
        public PartFactory getPartFactory() { return parts; }
        public ElementScope getSourceModel() { return new ElementScope(); }
        public NamespaceSet getNamespaces() { return new NamespaceSet(false); }
        public String getImageTarget(byte[] image) { return images.get(java.util.Arrays.toString(image)); }
        public void registerImage(byte[] image, String partName) { images.put(java.util.Arrays.toString(image), partName); }
        public int nextPartIndex(String type) {
            int n = counters.containsKey(type) ? counters.get(type) + 1 : 1;
            counters.put(type, n);
            return n;
        }
    }

    static final class MainWriter extends DocxWriterBase {
        MainWriter(IWriterSession session, DocumentContext document) {
            super(session, document, null);
        }

        protected PackagePart createMainDocumentPart() {
            return getPartFactory().createPart(null, "word/document.xml",
                    "application/vnd.openxmlformats-officedocument.wordprocessingml.document.main+xml",
                    getRelationshipTypes().getOfficeDocumentType(), null);
        }

        protected void writeBody() throws Exception {
            XmlWriter writer = getWriter();
            writer.startDocument("w:document");
            writer.startElement("w:body");
            writeSections(getDocument());
            writer.endElement("w:body");
            writer.endDocument();
        }
    }

    private static HashMap<String, String> write(WordDocument document) throws Exception {
        Session session = new Session();
        new MainWriter(session, document).write();
        HashMap<String, String> parts = new HashMap<String, String>();
        for (PackagePart part : session.parts.getParts()) {
            parts.put(part.getName(), new String(part.getStream().toArray(), StandardCharsets.UTF_8));
        }
        return parts;
    }

    private static String part(HashMap<String, String> parts, String suffix) {
        for (String name : parts.keySet()) {
            if (name.endsWith(suffix)) {
                return parts.get(name);
            }
        }
        return null;
    }

    @Test
    void aRunWithoutRevisionIdHasNoRsid() throws Exception {
        WordDocument document = new WordDocument();
        new DocumentBuilder(document).write("Hello");
        String xml = part(write(document), "document.xml");
        assertTrue(xml.contains("Hello"), xml);
        assertFalse(xml.contains("w:rsidRPr=\"00000000\""), xml);
    }

    @Test
    void aReadBookmarkIsWritten() throws Exception {
        WordDocument document = new WordDocument();
        DocumentBuilder builder = new DocumentBuilder(document);
        builder.getCurrentParagraph().appendChild(new BookmarkStart(document, "Mark1"));
        builder.write("marked");
        builder.getCurrentParagraph().appendChild(new BookmarkEnd(document, "Mark1"));
        String xml = part(write(document), "document.xml");
        assertTrue(xml.matches("(?s).*<w:bookmarkStart[^>]*w:name=\"Mark1\".*<w:bookmarkEnd.*"), xml);
    }

    @Test
    void mailMergeSettingsAreWritten() throws Exception {
        WordDocument document = new WordDocument();
        new DocumentBuilder(document).write("Dear");
        MailMergeSettings settings = document.getSettings().mailMergeSettings;
        settings.setMainDocumentType(1);
        settings.setDataType(1);
        settings.setDataSource("C:\\data\\list.xlsx");
        settings.setQuery("SELECT * FROM `Sheet1$`");
        String xml = part(write(document), "settings.xml");
        assertTrue(xml.contains("<w:mailMerge>"), xml);
        assertTrue(xml.contains("SELECT * FROM `Sheet1$`"), xml);
    }

    @Test
    void mathObjectPropertiesAreWritten() throws Exception {
        WordDocument document = new WordDocument();
        DocumentBuilder builder = new DocumentBuilder(document);
        builder.write("x");
        MathNode zone = new MathNode(document, new MathZone(), new CharacterProperties());
        MathFraction fraction = new MathFraction();
        fraction.setFractionType(2);
        MathNode f = new MathNode(document, fraction, new CharacterProperties());
        MathNode num = new MathNode(document, new MathArgument(0), new CharacterProperties());
        num.appendChild(new RtfTextRun(document, "1", new CharacterProperties()));
        MathNode den = new MathNode(document, new MathArgument(1), new CharacterProperties());
        den.appendChild(new RtfTextRun(document, "2", new CharacterProperties()));
        f.appendChild(num);
        f.appendChild(den);
        zone.appendChild(f);
        builder.getCurrentParagraph().appendChild(zone);
        String xml = part(write(document), "document.xml");
        assertTrue(xml.contains("<m:f><m:fPr><m:type m:val=\"lin\"/></m:fPr><m:num>"), xml);
    }

    @Test
    void noteSettingsAreWritten() throws Exception {
        WordDocument document = new WordDocument();
        DocumentBuilder builder = new DocumentBuilder(document);
        builder.write("Text");
        RtfFootnote note = new RtfFootnote(document, 0);
        ParaHost noteParagraph = new ParaHost(document);
        noteParagraph.appendChild(new RtfTextRun(document, "\u0002 the note", new CharacterProperties()));
        note.appendChild(noteParagraph);
        builder.getCurrentParagraph().appendChild(note);
        document.getSettings().noteProperties.put(2500, 2);
        document.getSettings().noteProperties.put(2530, 2);
        document.getSettings().noteProperties.put(2520, 3);
        String xml = part(write(document), "settings.xml");
        assertTrue(xml.contains("<w:footnotePr><w:pos w:val=\"beneathText\"/><w:numFmt w:val=\"lowerRoman\"/>"
                + "<w:numStart w:val=\"3\"/><w:footnote w:id=\"-1\"/><w:footnote w:id=\"0\"/></w:footnotePr>"), xml);
    }

    @Test
    void compatibilityOptionsAreWritten() throws Exception {
        WordDocument document = new WordDocument();
        new DocumentBuilder(document).write("Text");
        CompatibilitySettings compat = document.getSettings().compatibilitySettings;
        compat.setUseFELayout(true);
        compat.setDoNotExpandShiftReturn(true);
        compat.getCompatSettings().add(new CompatSetting("compatibilityMode", "http://schemas.microsoft.com/office/word", "15"));
        String xml = part(write(document), "settings.xml");
        assertTrue(xml.contains("<w:compat><w:doNotExpandShiftReturn/><w:useFELayout/><w:compatSetting w:name=\"compatibilityMode\""
                + " w:uri=\"http://schemas.microsoft.com/office/word\" w:val=\"15\"/></w:compat>"), xml);
    }

    @Test
    void variablesAndThemeFontLanguagesAreWritten() throws Exception {
        WordDocument document = new WordDocument();
        new DocumentBuilder(document).write("Text");
        document.getVariables().add("Client", "ACME\rLtd");
        document.getSettings().themeFontSettings.latinFont = 1033;
        String xml = part(write(document), "settings.xml");
        assertTrue(xml.contains("<w:docVars><w:docVar w:name=\"Client\" w:val=\"ACME_x000d_Ltd\"/></w:docVars>"
                + "<w:themeFontLang w:val=\"en-US\"/>"), xml);
    }

    @Test
    void onOffSettingsAreWrittenInOrder() throws Exception {
        WordDocument document = new WordDocument();
        new DocumentBuilder(document).write("Text");
        document.getSettings().removePersonalInformation = true;
        document.getSettings().linkStyles = true;
        document.getSettings().updateFields = true;
        document.getSettings().pageSetup.setAutoHyphenation(true);
        document.getSettings().pageSetup.setHyphenateCaps(false);
        document.getSettings().protection.setProtectionType(3);
        document.getSettings().protection.setEnforced(true);
        document.getSettings().viewSettings.setViewType(4);
        document.getSettings().viewSettings.setZoomPercent(120);
        document.getSettings().multiplePagesMode = 1;
        String xml = part(write(document), "settings.xml");
        assertTrue(xml.matches("(?s).*<w:view w:val=\"normal\"/><w:zoom w:percent=\"120\"/><w:removePersonalInformation/>.*<w:mirrorMargins/>.*<w:linkStyles/>.*<w:documentProtection w:edit=\"readOnly\" w:enforcement=\"1\"/>"
                + "<w:defaultTabStop [^>]*/>"
                + "<w:autoHyphenation/><w:doNotHyphenateCaps/>.*<w:updateFields/>.*"), xml);
    }
}
