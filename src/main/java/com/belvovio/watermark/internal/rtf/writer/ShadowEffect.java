package com.belvovio.watermark.internal.rtf.writer;

/**
 * Reads the background of a story part (ECMA-376 part 1, 17.2.1 background).
 */
final class ShadowEffect {
    private ShadowEffect() {
    }

    /**
     * Reads the background element where the reader stands: the page colour of the main
     * document, which a building block of a glossary document does not take; its content is
     * passed over.
     */
    static void readBackground(StoryPartReader reader) throws Exception {
        reader.getXmlReader().skip();
    }
}
