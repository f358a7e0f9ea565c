/*
 * Builds a glossary WordDocument with the tree glossary node, DocPart "Block1" in category
 * "General", section, body, paragraph and run, then runs GlossaryDocumentWriter on it. The
 * writer's parts go into the PartFactory of the reused DocxWriterBaseTest session. The test finds
 * the part ending in glossary/document.xml and matches the name, category and body in order.
 */
package com.belvovio.watermark.internal.rtf.writer;

import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;

import com.belvovio.watermark.internal.common.PackagePart;

import org.junit.jupiter.api.Test;

/**
 * A glossary document (a document holding the glossary node with its building blocks) is written
 * as the glossary part, each building block with its properties and its body.
 */
class GlossaryDocumentWriterTest {
    /**
     * Adds the document-save calls to the session: the saved document returns the glossary tree,
     * and getSettings returns null.
     */
    static final class Context extends DocxWriterBaseTest.Session implements DocumentSaveContext {
        private final WordDocument glossary;

        Context(WordDocument glossary) {
            this.glossary = glossary;
        }

        public SavedDocument getDocument() {
            return new SavedDocument() {
                public DocumentContext getGlossaryDocument() {
                    return glossary;
                }
            };
        }

        public IssueCollector getSettings() {
            return null;
        }
    }

    @Test
    void buildingBlockIsWritten() throws Exception {
        WordDocument glossary = new WordDocument(false);
        DocPart part = new DocPart(glossary);
        part.setName("Block1");
        part.setCategory("General");
        Section section = new Section(glossary);
        Body body = new Body(glossary);
        ParaHost paragraph = new ParaHost(glossary);
        paragraph.appendChild(new RtfTextRun(glossary, "block text", new CharacterProperties()));
        body.appendChild(paragraph);
        section.appendChild(body);
        part.appendChild(section);
        ImageStream glossaryNode = new ImageStream(glossary);
        glossaryNode.appendChild(part);
        glossary.appendChild(glossaryNode);

        Context context = new Context(glossary);
        // The main document part is created in the same factory before the writer runs, so the
        // package already holds it when the glossary part is written.
        context.getPartFactory().createPart(null, "word/document.xml",
                "application/vnd.openxmlformats-officedocument.wordprocessingml.document.main+xml",
                context.getSourceSettings().getOfficeDocumentType(), null);
        new GlossaryDocumentWriter(context).write();

        String xml = null;
        // Keeps the last part ending in glossary/document.xml; if no such part was written, xml
        // stays null and assertNotNull fails.
        for (PackagePart written : context.getPartFactory().getParts()) {
            if (written.getName().endsWith("glossary/document.xml")) {
                xml = new String(written.getStream().toArray(), StandardCharsets.UTF_8);
            }
        }
        assertNotNull(xml);
        // (?s) lets .* cross line breaks; the body must be exactly one paragraph holding one run
        // with "block text".
        assertTrue(xml.matches("(?s).*<w:docPart><w:docPartPr><w:name [^>]*w:val=\"Block1\"/>.*<w:category><w:name w:val=\"General\"/>.*"
                + "</w:docPartPr><w:docPartBody><w:p[^>]*><w:r><w:t>block text</w:t></w:r></w:p></w:docPartBody></w:docPart>.*"), xml);
    }
}
