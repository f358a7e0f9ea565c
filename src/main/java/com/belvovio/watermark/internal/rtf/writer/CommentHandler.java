/*
 * Builds annotation range markers and their references from destination types 56 to 59, and hands
 * every other type to the base structure handler. onStart creates the start or end annotation, or
 * the start or end reference, with placeholder values and registers it at once with the annotation
 * holder. createHandler returns this handler for those types, so their later words come back here.
 * onAttribute then fills column bounds, and onText fills name, author and border width or links a
 * reference to its annotation by id. Both rely on onStart having run first for the same type.
 */
package com.belvovio.watermark.internal.rtf.writer;

import com.belvovio.watermark.internal.util.AttributeNameIndex;
import com.belvovio.watermark.internal.util.Defaults;
import com.belvovio.watermark.internal.system.DateTime;
import com.belvovio.watermark.internal.util.StringHelper;

final class CommentHandler extends RtfStructureHandler
{
    /**
     * Each field holds the object made by the latest onStart of its type, for use by the later
     * attribute and text calls.
     */
    private Annotation annotation;
    private AnnotationRef annotationRef;
    private Annotation annotationEnd;
    private AnnotationRef annotationEndRef;
    
    CommentHandler(RangeContext rangeContext)
    {
        super(rangeContext);
    }
    
    @Override
    final void onStart(RtfControlWord word) throws Exception
    {
        switch (getCurrentDestination().getType())
        {
            case 56: {
                // Placeholder id, strings and DateTime.MIN_VALUE; onText fills in the name and
                // author.
                this.annotation = new AnnotationStart(getDocumentContext(), 0, "", "", DateTime.MIN_VALUE);
                getAnnotationHolder().addAnnotation(this.annotation);
                return;
            }
            case 58: {
                this.annotationEnd = new AnnotationEnd(getDocumentContext(), 0, "", "", DateTime.MIN_VALUE);
                getAnnotationHolder().addAnnotation(this.annotationEnd);
                return;
            }
            case 57: {
                this.annotationRef = new AnnotationRefStart(getDocumentContext(), 0);
                getAnnotationHolder().addAnnotationRef(this.annotationRef);
                return;
            }
            case 59: {
                this.annotationEndRef = new AnnotationRefEnd(getDocumentContext(), 0);
                getAnnotationHolder().addAnnotationRef(this.annotationEndRef);
                return;
            }
            default: {
                super.onStart(word);
                return;
            }
        }
    }
    
    @Override
    final void onAttribute(RtfControlWord word) throws Exception
    {
        switch (getCurrentDestination().getType())
        {
            case 56: {
                applyAnnotationAttr(word, this.annotation);
                return;
            }
            case 58: {
                applyAnnotationAttr(word, this.annotationEnd);
                return;
            }
            default: {
                super.onAttribute(word);
                return;
            }
        }
    }
    
    private static void applyAnnotationAttr(RtfControlWord word, Annotation annotation) throws Exception
    {
        // \bkmkcolf sets the first column and \bkmkcoll the last. Any other keyword is dropped
        // without passing to the base handler.
        switch (COMMENT_KEYWORDS.indexOf(word.getName()))
        {
            case 0: {
                annotation.setFirstColumn(word.getParameter());
                return;
            }
            case 1: {
                annotation.setLastColumn(word.getParameter());
                return;
            }
            default:
                break;
        }
    }
    
    private void applyAnnotationNameAndAuthor(String s, Annotation annotation)
    {
        final String[] parts;
        
        // Only text that splits into exactly two parts is used; otherwise the annotation keeps its
        // placeholders. The second part is read as hex: first a short used as an index into the
        // context's author names, then an int turned into a border width code.
        if ((parts = StringHelper.splitChars(s, null)).length == 2)
        {
            annotation.setName(parts[0]);
            final HexReader reader;
            final short authorIndex = (reader = new HexReader(parts[1])).readShort();
            annotation.setAuthor(this.context.getAuthorNames().get(authorIndex));
            annotation.setBorderWidth(BorderWidthCodes.fromCode(reader.readInt()));
        }
    }
    
    private void linkAnnotationRef(String s, AnnotationRef annotationRef, int i) throws Exception
    {
        Annotation annotation;
        // If no annotation matches the text, the reference keeps its placeholder id. Start
        // references search with 1 and end references with 0.
        if ((annotation = AnnotationLookup.find(getDocumentContext(), s, i)) != null)
        {
            annotationRef.setId(annotation.getId());
        }
    }
    
    @Override
    final void onText(RtfControlWord word) throws Exception
    {
        switch (getCurrentDestination().getType())
        {
            case 56: {
                applyAnnotationNameAndAuthor(word.getText(), this.annotation);
                return;
            }
            case 58: {
                applyAnnotationNameAndAuthor(word.getText(), this.annotationEnd);
                return;
            }
            case 57: {
                linkAnnotationRef(word.getText(), this.annotationRef, 1);
                return;
            }
            case 59: {
                linkAnnotationRef(word.getText(), this.annotationEndRef, 0);
                return;
            }
            default: {
                super.onText(word);
                return;
            }
        }
    }
    
    @Override
    final DestinationHandler createHandler(RangeNodeType type) throws Exception
    {
        switch (type.getType())
        {
            case 56:
            case 57:
            case 58:
            case 59: {
                return this;
            }
            default: {
                return super.createHandler(type);
            }
        }
    }
    
    private static final AttributeNameIndex COMMENT_KEYWORDS = new AttributeNameIndex("\\bkmkcolf","\\bkmkcoll");
}
