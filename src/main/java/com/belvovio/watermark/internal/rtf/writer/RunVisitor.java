/*
 * Writes ruby (phonetic guide) text as a w:ruby element through an abstract run visitor.
 * Subclasses supply three hooks: one writes a single text run, one handles character properties,
 * and one prepares an element before output. writeRuby calls prepareTextElement first, then writes
 * w:rubyPr, then the rt and rubyBase runs through visitTextRun, and finally passes the element's
 * properties to visitRunProperties.
 */
package com.belvovio.watermark.internal.rtf.writer;

abstract class RunVisitor
{
    abstract void visitTextRun(TextElement textElement) throws Exception;
    
    abstract void visitRunProperties(CharacterProperties props) throws Exception;
    
    abstract void prepareTextElement(TextElement textElement) throws Exception;
    
    
    protected final void writeRuby(ExportContext ctx, TextElement textElement) throws Exception {
        
        // The ruby settings are stored under character property key 885 and cast to
        // RubyProperties; the element must carry them, because their fields are read below.
        RubyProperties ruby = (RubyProperties)textElement.getCharacterProperties().get(885);
        
        // prepareTextElement runs before any markup is written, so a subclass can set up state for
        // this element first.
        prepareTextElement(textElement);
        
        XmlElementWriter writer = ctx.getXmlWriter();
        
        writer.startElement("w:ruby");
        
        {
            writer.startElement("w:rubyPr");
            
            writer.writeSizeElement("w:hps", ruby.hps);
            writer.writeSizeElement("w:hpsRaise", ruby.hpsRaise);
            writer.writeSizeElement("w:hpsBaseText", ruby.hpsBaseText);

            writer.writeValElement("w:rubyAlign", BooleanParser.formatRubyAlign(ruby.alignment));
            
            writer.writeValElement("w:lid", BooleanParser.formatLanguageId(ruby.languageId, ctx.isDocumentMode()));
            
            writer.endElement("w:rubyPr");
        }

        writer.startElement("w:rt");
        // Each ruby run is wrapped in a new RtfTextRun and sent through visitTextRun, so the
        // subclass writes both the rt and rubyBase content.
        writeRubyPart(ctx, ruby.getRubyText());
        writer.endElement("w:rt");
        
        writer.startElement("w:rubyBase");
        writeRubyPart(ctx, ruby.getRubyBase());
        writer.endElement("w:rubyBase");
        
        writer.endElement("w:ruby");
        
        // The element's own character properties are visited only after the whole w:ruby element
        // is closed.
        visitRunProperties(textElement.getCharacterProperties());
    }
    
    
    private void writeRubyPart(ExportContext ctx, RubyRunList part) throws Exception {
        
        for (RubyRun element : (Iterable<RubyRun>) part) {

            visitTextRun(new RtfTextRun(ctx.getDocument(), element.text, element
                    .runProperties));
        }
    }
}
