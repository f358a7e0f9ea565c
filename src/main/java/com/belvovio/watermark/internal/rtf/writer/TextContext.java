/*
 * Holds one set of character properties and one set of paragraph properties, each created empty,
 * along with a FontFormat and a ParaShapeInfo built over those same objects with no document
 * context. Changes made through the views therefore show up in getRunAttributes and
 * getParagraphAttributes. The direction starts at 0, and the two public fields start out null.
 */
package com.belvovio.watermark.internal.rtf.writer;

public class TextContext
{
    private int direction;
    private CharacterProperties charProps;
    private ParagraphProperties2 paraProps;
    private FontFormat fontFormat;
    private ParaShapeInfo paraShapeInfo;
    public FormatType39 formatType;
    /** Told of each match before it is replaced; none by default. */
    public ReplacingCallback replacingCallback;
    
    public TextContext() {
        this.direction = 0;
        this.charProps = new CharacterProperties();
        this.paraProps = new ParagraphProperties2();
        // Shares charProps with the context, so formatting set through fontFormat is what
        // getRunAttributes returns.
        this.fontFormat = new FontFormat(this.charProps, null);
        this.paraShapeInfo = new ParaShapeInfo(this.paraProps, null);
    }
    
    public int getDirection() {
        return this.direction;
    }
    
    final CharacterProperties getRunAttributes() {
        return this.charProps;
    }
    
    final ParagraphProperties2 getParagraphAttributes() {
        return this.paraProps;
    }
}
