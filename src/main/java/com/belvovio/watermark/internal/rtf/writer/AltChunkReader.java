package com.belvovio.watermark.internal.rtf.writer;

/**
 * Reads an imported external content (ECMA-376 Part 1, 17.17.2.1 w:altChunk) where the reader
 * stands: the part its relationship id names is loaded as a document of its own format (detected
 * as a load detects it: WordprocessingML, RTF, HTML, MHTML, text...) and the block content of its
 * sections is imported here, before the paragraph being read where there is one.
 */
final class AltChunkReader
{
    private AltChunkReader()
    {
    }

    static void readAltChunk(WordWriterContext context) throws Exception
    {
        String id = context.getReader().getAttribute("id", null);
        if (id == null)
        {
            return;
        }
        byte[] data = context.readBytes(id);
        if (data == null || data.length == 0)
        {
            return;
        }
        WordDocument chunk = new WordDocument(new com.belvovio.watermark.internal.util.MemoryStream(data));
        NodeImporter importer = new NodeImporter(chunk, context.getDocument());
        BlockElement current = context.getCurrentNode();
        for (RtfNode node = chunk.getFirstChild(); node != null; node = node.getNextSibling())
        {
            if (!(node instanceof Section) || ((Section) node).getBody() == null)
            {
                continue;
            }
            for (RtfNode block = ((Section) node).getBody().getFirstChild(); block != null; block = block.getNextSibling())
            {
                RtfNode copy = importer.importNode(block);
                if (current instanceof ParaHost && current.getParentNode() != null)
                {
                    current.getParentNode().insertBefore(copy, current);
                }
                else
                {
                    context.appendToCurrent(copy);
                }
            }
        }
    }

    /** Reads the content (see readAltChunk), under the name the run reader uses. */
    static void read(WordWriterContext context) throws Exception
    {
        readAltChunk(context);
    }
}
