/*
 * A callback that CallbackElementReader drives while reading math content. It creates and closes
 * MathNode objects, supplies and fills their character properties, and sends other elements back
 * to the regular readers. writeInserted reads a block-level math element and writeDeleted an
 * inline one, each through a new instance bound to the given context.
 */
package com.belvovio.watermark.internal.rtf.writer;

import com.belvovio.watermark.internal.util.AttributeNameIndex;

final class RevisionWriter implements NodeReaderCallback
{
    private WordWriterContext writer;
    private static final AttributeNameIndex childNames;
    
    private RevisionWriter(final WordWriterContext writer) {
        this.writer = writer;
    }
    
    @Override
    public final void writeNode(final MathObject template) {
        this.writer.pushNode(new MathNode(this.writer.getDocument(), template, new CharacterProperties()));
    }
    
    @Override
    public final void writeNodeWithProperties(final MathObject template, final PropertySet properties) {
        // The cast holds for properties made by createProperties, which always returns
        // CharacterProperties.
        this.writer.pushNode(new MathNode(this.writer.getDocument(), template, (CharacterProperties)properties));
    }
    
    @Override
    public final void finishParagraph() {
        this.writer.endNode(31);
    }
    
    @Override
    public final PropertySet createProperties() {
        return new CharacterProperties();
    }
    
    @Override
    public final void writeCurrentElement() throws Exception {
        // In document mode, elements go to the body-level dispatcher; otherwise they go to the
        // inline reader. This lets the same math content read correctly in both settings.
        if (this.writer.isDocumentMode()) {
            ElementDispatcher.readElement(this.writer);
        }
        else {
            InlineElementReader.readElement(this.writer);
        }
    }
    
    @Override
    public final void readProperties(final PropertySet properties) throws Exception {
        // Reads the children of ctrlPr. del and ins become revision marks on the properties (true
        // for del, false for ins), and rPr fills run formatting. annotation and content are passed
        // over, and any other element is skipped.
        while (this.writer.getReader().readNextChild("ctrlPr")) {
            switch (RevisionWriter.childNames.indexOf(this.writer.getReader().getLocalName())) {
                case 0: {
                    NumberingReader.readRevision(this.writer, (CharacterProperties)properties, true);
                    continue;
                }
                case 1: {
                    NumberingReader.readRevision(this.writer, (CharacterProperties)properties, false);
                    continue;
                }
                case 2: {
                    RunPropertiesReader.readRunProperties(this.writer, (CharacterProperties)properties);
                    continue;
                }
                case 3:
                case 4: {
                    continue;
                }
                default: {
                    this.writer.getReader().skip();
                    continue;
                }
            }
        }
    }
    
    @Override
    public final WordWriterContext getWriter() {
        return this.writer;
    }
    
    @Override
    public final XmlReader getReader() {
        return this.writer.getReader();
    }
    
    static void writeInserted(final WordWriterContext wordWriterContext) throws Exception {
        CallbackElementReader.readBlock(new RevisionWriter(wordWriterContext));
    }
    
    static void writeDeleted(final WordWriterContext wordWriterContext) throws Exception {
        CallbackElementReader.readInline(new RevisionWriter(wordWriterContext));
    }
    
    static {
        childNames = new AttributeNameIndex(new String[] { "del", "ins", "rPr", "annotation", "content" });
    }
}
