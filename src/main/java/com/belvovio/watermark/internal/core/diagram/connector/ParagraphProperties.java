/*
 * Turns a shape's text nodes into a group of drawable text runs. The constructor picks a base font
 * and sets the initial character, indent, paragraph and tab state on a shared TextWriter.
 * buildParagraphs then walks the nodes with this object as the visitor. Index callbacks replace
 * the writer's current format for all text that follows, while block and field callbacks append
 * content. Field values go through a culture pattern, an escape format and an optional formula
 * before being appended. The finished runs, with optional background rectangles, are returned
 * under the shape's transform, so the constructor must run before buildParagraphs.
 */
package com.belvovio.watermark.internal.core.diagram.connector;

import com.belvovio.watermark.internal.util.DoubleHelper;
import com.belvovio.watermark.internal.util.IntHelper;
import com.belvovio.watermark.internal.system.Strings;
import com.belvovio.watermark.internal.core.diagram.connector.platform.lang.drawing.HtmlColor;
import com.belvovio.watermark.internal.calendars.Culture;
import com.belvovio.watermark.internal.system.DateTime;
import com.belvovio.watermark.internal.c.a.s.internal.regex.Regex;
import com.belvovio.watermark.internal.c.a.s.internal.system.ConvertHelper;
import com.belvovio.watermark.internal.bitmap.internal.codec.Brush;
import com.belvovio.watermark.internal.core.diagram.connector.render.drawing.DrawingFont;
import com.belvovio.watermark.internal.core.diagram.connector.render.drawing.FillStyle;
import com.belvovio.watermark.internal.core.diagram.connector.render.drawing.FontFactory;
import com.belvovio.watermark.internal.core.diagram.connector.render.drawing.GraphicElement;
import com.belvovio.watermark.internal.core.diagram.connector.render.drawing.GraphicGroup;
import com.belvovio.watermark.internal.core.diagram.connector.render.drawing.NumericCheck;
import com.belvovio.watermark.internal.core.diagram.connector.render.drawing.RectangleShape;
import com.belvovio.watermark.internal.core.diagram.connector.render.drawing.TextRun;

class ParagraphProperties extends PathConverterBase
{
    public ParagraphProperties(final ShapeFormatter context, final float factor, final double unitScale, final String fontName) throws Exception {
        super(factor, unitScale);
        this.context = context;
        this.fontName = fontName;
        // The font size argument is one twelfth divided by unitScale, e.g. unitScale 0.5 gives
        // about 0.1667.
        final float dpi = (float)(0.08333333333333333 / unitScale);
        if (fontName != null && fontName.length() > 0) {
            this.font = FontFactory.getInstance().createFont(fontName, dpi, 0);
        }
        else {
            this.font = FontFactory.getInstance().createFont("Arial", dpi, 0);
        }
        // Alignment 1 is the default when the shape has no usable text block; applyIndent branches
        // on the same value.
        int textAlign = 1;
        if (context.getTextBlock() != null && !context.getTextBlock().isEmpty()) {
            textAlign = context.getTextBlock().getTextAlign().getValue();
        }
        // The writer must exist before the apply calls below, because each of them only sets
        // writer state.
        this.writer = new TextWriter(context.getLocation(), context.getSize(), textAlign, context);
        this.applyCharacterFormat(0);
        this.applyIndent();
        // The initial paragraph is applied only when the raw node text holds no "<pp IX=" marker.
        if (context.getShape().getText().getNodes().getText().indexOf("<pp IX=") == -1) {
            this.applyParagraph(0);
        }
        this.applyTabCollection(0);
    }
    
    public GraphicGroup buildParagraphs(final Text text) throws Exception {
        for (int i = 0; i < text.getNodes().getCount(); ++i) {
            final TextNode node = text.getNodes().get(i);
            // Non-index nodes always go to the visitor. An index node reaches the else branch only
            // when the node after next is another index (with no "<pp IX=" marker in the text), or
            // when the next node is the last one; checking i + 2 against the count first keeps
            // get(i + 2) in range.
            if (!(node instanceof TextIndex) || (i + 2 > text.getNodes().getCount() - 1 || text.getNodes().getText().indexOf("<pp IX=") != -1 || !(text.getNodes().get(i + 2) instanceof TextIndex)) && i + 1 != text.getNodes().getCount() - 1) {
                node.accept(this);
            }
            // a character index followed only by a line break is skipped
            else if (!"\r\n".equals(Strings.trim(text.getNodes().get(i + 1).getValue(), ' ')) && !"\n".equals(Strings.trim(text.getNodes().get(i + 1).getValue(), ' '))) {
                node.accept(this);
            }
        }
        final GraphicGroup list = new GraphicGroup();
        for (final TextRun run : (Iterable<TextRun>) this.writer.getEntries()) {
            if (this.context.hasTextBackground()) {
                // The background rectangle takes the run's bounds and transform and is added ahead
                // of its run in the group; when the background colour is empty, no rectangle is
                // added, but the run still is.
                final RectangleShape shape = RectangleShape.fromBounds(run.getBounds());
                shape.setTransform(run.getTransform());
                if (!this.context.getTextBackground().isEmpty()) {
                    shape.setFill(new FillStyle(Brush.fromColor(this.context.getTextBackground())));
                    list.add((GraphicElement) shape);
                }
            }
            list.add(run);
        }
        // Runs keep their own transforms, and the shape's transform is applied once to the whole
        // group.
        list.setTransform(this.context.getTransform());
        return list;
    }
    
    public void applyParagraphIndex(final ParagraphIndex paragraphIndex) throws Exception {
        // The first run of digits in the node value selects the paragraph format; a value with no
        // digits selects index 0.
        this.applyParagraph(parseLeadingInt(paragraphIndex.getValue()));
    }
    
    public void applyTabIndex(final Alignment alignment) throws Exception {
        this.applyTabCollection(parseLeadingInt(alignment.getValue()));
    }
    
    public void applyTextIndex(final TextIndex textIndex) throws Exception {
        this.applyCharacterFormat(parseLeadingInt(textIndex.getValue()));
    }
    
    public void applyBlock(final BlockElement blockElement) throws Exception {
        this.writer.addBlock(blockElement);
    }
    
    /**
     * Appends a field's formatted text at the current writer position, with the field number taken
     * from the first digits in the node value.
     */
    public void applyField(final MapiRecipient mapiRecipient) throws Exception {
        final int fieldIndex = parseLeadingInt(mapiRecipient.getValue());
        final Field field = this.context.getField(fieldIndex);
        // A field whose formula is CHAR(10) has its value replaced by a newline before the
        // emptiness check, so it always emits a line break.
        if (null != field && "CHAR(10)".equals(field.getValueCell().getFormula().getF())) {
            field.getValueCell().setVal("\n");
        }
        if (null != field && null != field.getValueCell().getVal() && !Strings.areEqual(field.getValueCell().getVal(), "")) {
            // A Del value of 2 suppresses the field entirely, even when it has a value.
            if (field.getDel() == 2) {
                return;
            }
            // With the plain "@" format, a writer fill equal to Brush.ALTERNATE and more than one
            // paragraph in the shape, the character format is reset to index 0 before the text is
            // appended.
            if ("@".equals(field.getFormatCell().getVal()) && Brush.areEqual(this.writer.getFill(), Brush.ALTERNATE) && this.context.getShape().getParas().getCount() > 1) {
                this.applyCharacterFormat(0);
            }
            String formatFieldValue = this.formatFieldValue(field);
            // Case changes act on the raw format cell, so "{@+}" is not upper-cased here, even
            // though trimBraces would reduce it to "@+".
            if ("@+".equals(field.getFormatCell().getVal())) {
                formatFieldValue = formatFieldValue.toUpperCase();
            }
            else if ("@-".equals(field.getFormatCell().getVal())) {
                formatFieldValue = formatFieldValue.toLowerCase();
            }
            if (null != formatFieldValue && formatFieldValue.length() > 0) {
                this.writer.appendText(formatFieldValue);
            }
        }
    }
    
    /**
     * Processing runs in this order: trimmed format to culture, date or number formatting, escape
     * format, then the shape's formula formatting. Each step feeds its output to the next.
     */
    private String formatFieldValue(final Field field) {
        final String val = field.getValueCell().getVal();
        String s = val;
        String trimBraces = this.trimBraces(field.getFormatCell().getVal());
        final Culture dateFormat = this.createFormatter(trimBraces);
        // Any non-empty format yields a culture, so every such value goes through formatDateValue,
        // which falls back to the raw value when parsing fails.
        if (null != dateFormat) {
            s = this.formatDateValue(val, dateFormat);
        }
        // An empty format borrows the first field's raw, untrimmed format from the shape's field
        // section, but only for the escape step; the culture was already chosen above.
        if (trimBraces.length() == 0 && null != this.context.getShape().getFieldSection() && this.context.getShape().getFieldSection().getFields().getCount() > 0) {
            trimBraces = this.context.getShape().getFieldSection().getFields().get(0).getFormatCell().getVal();
        }
        String formatted = this.applyEscapeFormat(s, trimBraces);
        if (null != field.getValueCell().getFormula().getF()) {
            formatted = this.context.getShape().formatValue(formatted, field.getValueCell().getFormula().getF());
        }
        return formatted;
    }
    
    private String applyEscapeFormat(final String s, final String format) {
        String string = s;
        // The fifth character of the format (index 4) picks the conversion. Code 3 divides by 12,
        // e.g. "30" becomes "2.5 ft", and any other code leaves the string unchanged.
        if (format.startsWith("esc")) {
            switch (ConvertHelper.toInt32(format.substring(4, 5))) {
                // inches shown as feet
                case 3: {
                    string = ConvertHelper.toDouble(s) / 12.0 + " ft";
                    break;
                }
            }
        }
        return string;
    }
    
    private String formatDateValue(final String s, final Culture mimeMessage) {
        String result = s;
        try {
            // A value containing "T" is parsed as a date and time with a literal T separator. Any
            // other value is read as an invariant-culture number and converted with
            // DateTime.fromNumber. Both are formatted with the culture's pattern.
            if (s.indexOf("T") != -1) {
                result = DateTime.parseExact(s, "yyyy-MM-dd\\THH:mm:ss", Culture.getInvariant()).format(mimeMessage.getFormat().getPattern(), mimeMessage);
            }
            else {
                result = DateTime.fromNumber(DoubleHelper.parseWithProvider(s, Culture.getInvariant())).format(mimeMessage.getFormat().getPattern(), mimeMessage);
            }
        }
        catch (final Exception ex) {}
        return result;
    }
    
    /**
     * Returns null only for a null or empty format. "ddddd" uses the current culture unchanged, an
     * integer string is treated as a numeric format code, and any other text becomes an en-US
     * pattern verbatim.
     */
    private Culture createFormatter(final String s) {
        Culture mimeMessage = null;
        if ("M/d/yy".equals(s)) {
            mimeMessage = new Culture("en-US", true);
            mimeMessage.getFormat().setPattern(s);
        }
        else if ("ddddd".equals(s)) {
            mimeMessage = Culture.getCurrent();
        }
        else if (NumericCheck.isInteger(s)) {
            final int code = IntHelper.parse(s);
            mimeMessage = new Culture("en-US", true);
            this.applyNumberFormatCode(code, mimeMessage);
        }
        else {
            if (null == s || s.length() == 0) {
                return mimeMessage;
            }
            mimeMessage = new Culture("en-US", true);
            mimeMessage.getFormat().setPattern(s);
        }
        return mimeMessage;
    }
    
    /**
     * Codes not matched below (for example 19, or 82 to 199) leave the en-US culture's pattern as
     * it was.
     */
    private void applyNumberFormatCode(final int code, final Culture mimeMessage) {
        if (code == 0) {
            mimeMessage.getFormat().setPattern("0.####");
        }
        else if (code == 1) {
            mimeMessage.getFormat().setPattern("0.#### u");
        }
        else if (code == 2) {
            mimeMessage.getFormat().setPattern("0");
        }
        else if (code == 3) {
            mimeMessage.getFormat().setPattern("0 u");
        }
        else if (code == 4) {
            mimeMessage.getFormat().setPattern("0.0");
        }
        else if (code == 5) {
            mimeMessage.getFormat().setPattern("0.0 u");
        }
        else if (code == 6) {
            mimeMessage.getFormat().setPattern("0.00");
        }
        else if (code == 7) {
            mimeMessage.getFormat().setPattern("0.00 u");
        }
        else if (code == 8) {
            mimeMessage.getFormat().setPattern("0.000");
        }
        else if (code == 9) {
            mimeMessage.getFormat().setPattern("0.000 u");
        }
        else if (code == 10) {
            mimeMessage.getFormat().setPattern("<,FEET/INCH>0.000 u");
        }
        else if (code == 11) {
            mimeMessage.getFormat().setPattern("<,rad>0.#### u");
        }
        else if (code == 12) {
            mimeMessage.getFormat().setPattern("<,deg>0.# u");
        }
        else if (code == 13) {
            mimeMessage.getFormat().setPattern("<,FEET/INCH># #/# u");
        }
        else if (code == 14) {
            mimeMessage.getFormat().setPattern("<,FEET/INCH># #/## u");
        }
        else if (code == 15) {
            mimeMessage.getFormat().setPattern("0 #/#");
        }
        else if (code == 16) {
            mimeMessage.getFormat().setPattern("0 #/# u");
        }
        else if (code == 17) {
            mimeMessage.getFormat().setPattern("0 #/##");
        }
        else if (code == 18) {
            mimeMessage.getFormat().setPattern("0 #/## u");
        }
        else if (code == 20) {
            mimeMessage.getFormat().setPattern("ddddd");
        }
        else if (code == 21) {
            mimeMessage.getFormat().setPattern("dddddd");
        }
        else if (code == 22) {
            mimeMessage.getFormat().setPattern("M/d/y");
        }
        else if (code == 23) {
            mimeMessage.getFormat().setPattern("MM/dd/yy");
        }
        else if (code == 24) {
            mimeMessage.getFormat().setPattern("MMM d,yyyy");
        }
        else if (code == 25) {
            mimeMessage.getFormat().setPattern("MMMM d,yyyy");
        }
        else if (code == 26) {
            mimeMessage.getFormat().setPattern("d/M/YY");
        }
        else if (code == 27) {
            mimeMessage.getFormat().setPattern("dd/MM/yy");
        }
        else if (code == 28) {
            mimeMessage.getFormat().setPattern("d MMM,yyyy");
        }
        else if (code == 29) {
            mimeMessage.getFormat().setPattern("d MMMM,yyyy");
        }
        else if (code == 30) {
            mimeMessage.getFormat().setPattern("T");
        }
        else if (code == 31) {
            mimeMessage.getFormat().setPattern("h:mm");
        }
        else if (code == 32) {
            mimeMessage.getFormat().setPattern("hh:mm");
        }
        else if (code == 33) {
            mimeMessage.getFormat().setPattern("H:mm");
        }
        else if (code == 34) {
            mimeMessage.getFormat().setPattern("HH:mm");
        }
        else if (code == 35) {
            mimeMessage.getFormat().setPattern("h:mm tt");
        }
        else if (code == 36) {
            mimeMessage.getFormat().setPattern("Hh:mm tt");
        }
        else if (code == 37) {
            mimeMessage.getFormat().setPattern("@");
        }
        else if (code == 38) {
            mimeMessage.getFormat().setPattern("@-");
        }
        else if (code == 39) {
            mimeMessage.getFormat().setPattern("@+");
        }
        else if (code == 201) {
            mimeMessage.getFormat().setPattern("dddd,MMMM dd,yyyy");
        }
        else if (code == 202) {
            mimeMessage.getFormat().setPattern("MMMM d,yyyy");
        }
        else if (code == 203) {
            mimeMessage.getFormat().setPattern("M/d/yy");
        }
        else if (code == 204) {
            mimeMessage.getFormat().setPattern("yyyy-MM-dd");
        }
        else if (code == 205) {
            mimeMessage.getFormat().setPattern("d-MMM-yy");
        }
        else if (code == 206) {
            mimeMessage.getFormat().setPattern("M.d.yyyy");
        }
        else if (code == 207) {
            mimeMessage.getFormat().setPattern("MMM.d,yy");
        }
        else if (code == 208) {
            mimeMessage.getFormat().setPattern("D MMMM yyyy");
        }
        else if (code == 209) {
            mimeMessage.getFormat().setPattern("MMMM yy");
        }
        else if (code == 210) {
            mimeMessage.getFormat().setPattern("MMM-yy");
        }
        else if (code == 211) {
            mimeMessage.getFormat().setPattern("M/d/yyyy h:mm am/pm");
        }
        else if (code == 212) {
            mimeMessage.getFormat().setPattern("M/d/yyyy h:mm:ss am/pm");
        }
        else if (code == 213) {
            mimeMessage.getFormat().setPattern("H:mm am/pm");
        }
        else if (code == 214) {
            mimeMessage.getFormat().setPattern("H:m:ss am/pm");
        }
        else if (code == 215) {
            mimeMessage.getFormat().setPattern("HH:mm");
        }
        else if (code == 216) {
            mimeMessage.getFormat().setPattern("HH:mm:ss");
        }
        else if (code >= 40 && code <= 81 || code == 200 || code == 217 || code == 218 || code == 219) {
            mimeMessage.getFormat().setPattern("M/d/yyyy");
        }
    }
    
    /**
     * Strips every leading '{' or '<' and every trailing '}' or '>' in any mix, e.g. "{<37>}"
     * becomes "37"; characters inside are kept.
     */
    private String trimBraces(final String s) {
        String result = s;
        while (result.startsWith("{") || result.startsWith("<")) {
            result = Strings.remove(result, 0, 1);
        }
        while (result.endsWith("}") || result.endsWith(">")) {
            result = Strings.remove(result, result.length() - 1, 1);
        }
        return result;
    }
    
    /**
     * The offset is measured from the centre of the shape's width, and default margins count as 0.
     * With width 4 and left margin 0.1, alignment 0 gives -1.9 and alignment 2 gives 1.9.
     * Alignment 1 with left 0.2 and right 0.1 gives 0.05. Without a text block the offset is 0.
     */
    private void applyIndent() throws Exception {
        float offset = 0.0f;
        if (this.context.getTextBlock() != null && !this.context.getTextBlock().isEmpty()) {
            if (this.context.getTextBlock().getTextAlign().getValue() == 0) {
                final float leftMargin = this.context.getTextBlock().getLeftMargin().isDefault() ? 0.0f : ((float)this.context.getTextBlock().getLeftMargin().getValue());
                offset = -this.context.getSize().getWidth() / 2.0f + leftMargin;
            }
            else if (this.context.getTextBlock().getTextAlign().getValue() == 2) {
                final float leftMargin = this.context.getTextBlock().getLeftMargin().isDefault() ? 0.0f : ((float)this.context.getTextBlock().getLeftMargin().getValue());
                offset = this.context.getSize().getWidth() / 2.0f - leftMargin;
            }
            else if (this.context.getTextBlock().getTextAlign().getValue() == 1) {
                final float leftMargin = this.context.getTextBlock().getLeftMargin().isDefault() ? 0.0f : ((float)this.context.getTextBlock().getLeftMargin().getValue());
                final float rightMargin = this.context.getTextBlock().getRightMargin().isDefault() ? 0.0f : ((float)this.context.getTextBlock().getRightMargin().getValue());
                final float topMargin = this.context.getTextBlock().getTopMargin().isDefault() ? 0.0f : ((float)this.context.getTextBlock().getTopMargin().getValue());
                offset = (leftMargin - rightMargin) / 2.0f;
            }
        }
        this.writer.setIndent(offset);
    }
    
    private static int parseLeadingInt(final String s) {
        int number = 0;
        // Only the first run of digits is used, e.g. "IX=12" gives 12. When the group has no
        // value, the result is 0.
        final String value = new Regex("(?<number>\\d+)").match(s).getGroups().get("number").getValue();
        if (value != null && !Strings.areEqual(value, "")) {
            number = IntHelper.parse(value);
        }
        return number;
    }
    
    private void applyTabCollection(final int n) throws Exception {
        final TabCollection tabs = this.context.getTabs(n);
        float tabSpacing = 0.0f;
        final TextBlock block = this.context.getTextBlock();
        // Tab spacing is 0 unless the text block sets it explicitly.
        if (block != null && !block.getTabSpacing().isDefault()) {
            tabSpacing = (float)block.getTabSpacing().getValue();
        }
        this.writer.setTabs(tabs, tabSpacing);
    }
    
    /**
     * Every call resets both the font and the fill: a format with no explicit style, size or
     * colour reverts to the base font and Brush.DEFAULT.
     */
    private void applyCharacterFormat(final int n) throws Exception {
        DrawingFont charFont = null;
        Brush fill = null;
        float size = 0.0f;
        final Char charFormat = this.context.getChar(n);
        if (charFormat != null && !charFormat.isEmpty()) {
            if (!charFormat.getStyle().isDefault()) {
                // A size equal to -Double.MAX_VALUE that has a formula is computed from the
                // formula and is not divided by unitScale. Otherwise the stored value is divided
                // by unitScale.
                if (!charFormat.getSize().getFormula().isEmpty() && charFormat.getSize().getValue() == -1.7976931348623157E308) {
                    size = (float)FormulaCalculator.calculate(charFormat.getSize().getFormula().getF());
                }
                else {
                    size = (float)(charFormat.getSize().getValue() / unitScale);
                }
                charFont = FormatResolver.resolveFont(charFormat, this.context.getFonts(), size, this.fontName);
            }
            else if (!charFormat.getSize().isDefault()) {
                size = (float)(charFormat.getSize().getValue() / unitScale);
                charFont = FormatResolver.resolveFont(charFormat, this.context.getFonts(), size, this.fontName);
            }
            if (charFormat.getPosition().getValue() == 2) {
                charFont.setSubscript(true);
            }
            else if (charFormat.getPosition().getValue() == 1) {
                charFont.setSuperscript(true);
            }
            if (!charFormat.getColor().isDefault()) {
                ArgbColor color = FormatResolver.resolveColor(charFormat.getColor().getValue(), this.context.getColors());
                // One specific font name paired with the "Themed" colour value is forced to black.
                if ("Museo 300".equals(charFormat.getFontName().getValue()) && "Themed".equals(charFormat.getColor().getValue())) {
                    color = HtmlColor.parse("#000000");
                }
                if (charFormat.getTransparency().getValue() > 0.0) {
                    // Transparency sets the alpha to (1 - t) * 255, truncated; t = 0.25 gives 191.
                    // The RGB channels are masked to 0–255.
                    color = ArgbColor.fromArgb((int)((1.0 - charFormat.getTransparency().getValue()) * 255.0), color.getR() & 0xFF, color.getG() & 0xFF, color.getB() & 0xFF);
                }
                fill = Brush.fromColor(color);
            }
        }
        this.writer.setFont((charFont != null) ? charFont : this.font);
        this.writer.setFill((fill != null) ? fill : Brush.DEFAULT);
    }
    
    private void applyParagraph(final int n) throws Exception {
        final Para para = this.context.getPara(n);
        // A missing or empty paragraph format leaves the writer's previous paragraph settings in
        // place.
        if (null != para && !para.isEmpty()) {
            this.writer.setParagraph(para);
        }
    }
    
    /**
     * Source of the shape's text block, formats, fields, colours, fonts, size and transform.
     */
    private ShapeFormatter context;
    /**
     * Accumulates the text runs, and holds the current font, fill, indent, tabs and paragraph that
     * each apply call overwrites.
     */
    TextWriter writer;
    /**
     * Fallback font name handed to FormatResolver; it may be null or empty.
     */
    private String fontName;
    /**
     * Base font from the constructor; applyCharacterFormat uses it whenever no character-specific
     * font is resolved.
     */
    private DrawingFont font;
}
