package com.belvovio.watermark.internal.rtf.writer;

/**
 * The renderer of a Word document's laid-out pages, with the loader of the resources (linked
 * pictures, fonts) its drawing needs.
 */
final class DocumentRenderer extends Renderer {
    private final WordDocument document;
    private final ResourceLoader resourceLoader;

    DocumentRenderer(WordDocument document, ResourceLoader resourceLoader) {
        this.document = document;
        this.resourceLoader = resourceLoader;
    }

    WordDocument getDocument() {
        return document;
    }

    ResourceLoader getResourceLoader() {
        return resourceLoader;
    }
}
