package com.belvovio.watermark.internal.c.a.pd.internal.p67;

import com.belvovio.watermark.internal.c.a.pd.internal.colors.PdfColor;
import com.belvovio.watermark.internal.c.a.pd.internal.fonts.FontBase;
import com.belvovio.watermark.internal.c.a.pd.internal.p67.ContentBuilder.ContentItem;
import com.belvovio.watermark.internal.pdf.Matrix;

/**
 * The graphics and text state a text element is shown with (ISO 32000-1, 8.4 and 9.3): the
 * current transformation matrix, the text matrix, the font and its size, the character and word
 * spacing, the horizontal scaling, the fill colour and the line width and cap. A new state has
 * the initial values of Tables 52 and 104.
 */
public class TextState {
    private Matrix ctm = new Matrix();
    private Matrix textMatrix = new Matrix();
    private Matrix baseMatrix;
    private FontBase font;
    private String fontName;
    private float fontSize;
    private float charSpacing;
    private float wordSpacing;
    private float horizontalScaling = 100;
    private PdfColor color;
    private ContentItem colorItem;
    private double lineWidth = 1;
    private int lineCap;
    private int renderingMode;
    private float leading;
    private double x;
    private double y;
    private Matrix pageMatrix;
    private Matrix inversePageMatrix;
    private com.belvovio.watermark.internal.c.a.pd.Appearance form;

    /** A state of the same values, which changes apart from this one. */
    public TextState copy() {
        TextState copy = new TextState();
        copy.ctm = new Matrix(ctm);
        copy.textMatrix = new Matrix(textMatrix);
        copy.baseMatrix = baseMatrix == null ? null : new Matrix(baseMatrix);
        copy.font = font;
        copy.fontName = fontName;
        copy.fontSize = fontSize;
        copy.charSpacing = charSpacing;
        copy.wordSpacing = wordSpacing;
        copy.horizontalScaling = horizontalScaling;
        copy.color = color;
        copy.colorItem = colorItem;
        copy.lineWidth = lineWidth;
        copy.lineCap = lineCap;
        copy.renderingMode = renderingMode;
        copy.leading = leading;
        copy.x = x;
        copy.y = y;
        copy.pageMatrix = pageMatrix;
        copy.inversePageMatrix = inversePageMatrix;
        copy.form = form;
        return copy;
    }

    /** The current transformation matrix (8.3.2). */
    public Matrix getCtm() {
        return ctm;
    }

    /** The text matrix (Tm, 9.4.2). */
    public Matrix getTextMatrix() {
        return textMatrix;
    }

    public void setTextMatrix(Matrix value) {
        textMatrix = value;
    }

    /** The matrix the text matrix is set under where a form places the text, or null. */
    public Matrix getBaseMatrix() {
        return baseMatrix;
    }

    /** The text rendering matrix without the font size (9.4.4): the text matrix under the CTM. */
    public Matrix getTransformation() {
        return textMatrix.multiply(ctm);
    }

    /** The font (Tf, 9.3.1). */
    public FontBase getFont() {
        return font;
    }

    public void setFont(FontBase value) {
        font = value;
    }

    /** The same as getFont. */
    public FontBase getTextFont() {
        return font;
    }

    /** The resource name the font is selected by (the operand of Tf). */
    public String getFontName() {
        return fontName;
    }

    public void setFontName(String value) {
        fontName = value;
    }

    /** The same as getFontName. */
    public String getFontKey() {
        return fontName;
    }

    /** The resource name of the font (the same as getFontKey). */
    public String getFontContext() {
        return getFontKey();
    }

    /** The font size (Tfs, 9.3.1). */
    public float getFontSize() {
        return fontSize;
    }

    public void setFontSize(float value) {
        fontSize = value;
    }

    /** The character spacing (Tc, 9.3.2), in unscaled text space units. */
    public float getCharSpacing() {
        return charSpacing;
    }

    /** The same as getCharSpacing. */
    public float getCharacterSpacing() {
        return getCharSpacing();
    }

    /** The text rendering mode (Tr, 9.3.6, Table 106): 0 fill ... 3 invisible ... 7 clip. */
    public int getRenderingMode() {
        return renderingMode;
    }

    public void setRenderingMode(int value) {
        renderingMode = value;
    }

    public void setCharSpacing(float value) {
        charSpacing = value;
    }

    /** The word spacing (Tw, 9.3.3), in unscaled text space units. */
    public float getWordSpacing() {
        return wordSpacing;
    }

    public void setWordSpacing(float value) {
        wordSpacing = value;
    }

    /** The horizontal scaling (Tz, 9.3.4), in percent of the normal width. */
    public float getHorizontalScaling() {
        return horizontalScaling;
    }

    public void setHorizontalScaling(float value) {
        horizontalScaling = value;
    }

    /** The scale the text is drawn with along its baseline: that of the text matrix under the CTM. */
    public Scale getHorizontalScale() {
        Matrix m = getTransformation();
        return new Scale(Math.sqrt(m.getA() * m.getA() + m.getB() * m.getB()));
    }

    /** The scale the text is drawn with across its baseline. */
    public Scale getVerticalScale() {
        Matrix m = getTransformation();
        return new Scale(Math.sqrt(m.getC() * m.getC() + m.getD() * m.getD()));
    }

    /** The start of the current line in user space: the origin of the text matrix under the CTM. */
    public double getLineStartX() {
        double[] x = {0};
        double[] y = {0};
        ctm.transform(textMatrix.getE(), textMatrix.getF(), x, y);
        return x[0];
    }

    /** The same as getLineStartX, for y. */
    public double getLineStartY() {
        double[] x = {0};
        double[] y = {0};
        ctm.transform(textMatrix.getE(), textMatrix.getF(), x, y);
        return y[0];
    }

    /** The nonstroking colour (8.6.8). */
    public PdfColor getColor() {
        return color;
    }

    public void setColor(PdfColor value) {
        color = value;
    }

    /** The content item of the operator that set the colour, or null. */
    public ContentItem getColorItem() {
        return colorItem;
    }

    public void setColorItem(ContentItem value) {
        colorItem = value;
    }

    /** The line width (8.4.3.2). */
    public double getLineWidth() {
        return lineWidth;
    }

    /** The line cap style (8.4.3.3): 0 butt, 1 round, 2 projecting square. */
    public int getLineCap() {
        return lineCap;
    }

    public void setCtm(Matrix value) {
        ctm = value;
    }

    /** The matrix from the page's default space to device space, and its inverse. */
    public Matrix getPageMatrix() {
        return pageMatrix;
    }

    public void setPageMatrix(Matrix value) {
        pageMatrix = value;
    }

    public Matrix getInversePageMatrix() {
        return inversePageMatrix;
    }

    public void setInversePageMatrix(Matrix value) {
        inversePageMatrix = value;
    }

    /** The text rendering mode (the same as getRenderingMode). */
    public int getRenderMode() {
        return renderingMode;
    }

    public void setRenderMode(int value) {
        renderingMode = value;
    }

    /** The leading (TL, 9.3.5): the distance from one baseline to the next, in unscaled text space. */
    public float getLeading() {
        return leading;
    }

    public void setLeading(float value) {
        leading = value;
    }

    /** The position of the text in user space, as the text-positioning operators move it. */
    public double getX() {
        return x;
    }

    public void setX(double value) {
        x = value;
    }

    public double getY() {
        return y;
    }

    public void setY(double value) {
        y = value;
    }

    /** The same as setColorItem: the operator that set the fill colour. */
    public void setColorOperator(ContentItem value) {
        setColorItem(value);
    }

    /** The same as setColor: the nonstroking colour. */
    public void setFillColor(PdfColor value) {
        setColor(value);
    }

    public void setLineWidth(double value) {
        lineWidth = value;
    }

    /** The form XObject whose content the state belongs to; null for a page's contents. */
    public com.belvovio.watermark.internal.c.a.pd.Appearance getForm() {
        return form;
    }

    public void setForm(com.belvovio.watermark.internal.c.a.pd.Appearance value) {
        form = value;
    }

    /** The horizontal and vertical scale of text space in user space. */
    public ScaleFactors getScale() {
        return new ScaleFactors(getHorizontalScale().getValue(), getVerticalScale().getValue());
    }

    /** The two scale factors of text space. */
    public static final class ScaleFactors {
        private final double horizontal;
        private final double vertical;

        ScaleFactors(double horizontal, double vertical) {
            this.horizontal = horizontal;
            this.vertical = vertical;
        }

        public double getHorizontalScale() {
            return horizontal;
        }

        public double getVerticalScale() {
            return vertical;
        }
    }

    /** A scale factor. */
    public static final class Scale {
        private final double value;

        Scale(double value) {
            this.value = value;
        }

        public double getValue() {
            return value;
        }
    }
}
