/*
 * Turns a parsed style tree back into compact CSS text by filling in the CssWriter hooks. Each
 * start hook writes an at-keyword or selector and an opening brace, and the matching end hook
 * writes the closing brace. Separator hooks place spaces or commas by index, and writeValue routes
 * quoted strings, URLs and colors to their own writers. The one piece of shared state is the
 * context's in-declaration flag: the declaration start and end hooks set and clear it, and
 * writeColor reads it, so a color keeps its authored text only while a declaration is open.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.csswriter;

import com.belvovio.watermark.internal.system.Strings;
import com.belvovio.watermark.internal.dotnet.ms.system.MathHelper;
import com.belvovio.watermark.internal.system.Convert;
import com.belvovio.watermark.internal.util.TypeConverter;
import com.belvovio.watermark.internal.c.a.pd.internal.dom.HtmlDocument;
import com.belvovio.watermark.internal.c.a.pd.internal.cssom.RgbColor;
import com.belvovio.watermark.internal.css.pd.internal.keywords.AttributeList;
import com.belvovio.watermark.internal.css.pd.internal.keywords.CDataNode;
import com.belvovio.watermark.internal.css.pd.internal.keywords.EntityReferenceNode;
import com.belvovio.watermark.internal.css.pd.internal.keywords.ParamNode;
import com.belvovio.watermark.internal.css.pd.internal.keywords.InstructionNode;
import com.belvovio.watermark.internal.css.pd.internal.keywords.CommentNode;
import com.belvovio.watermark.internal.css.pd.internal.keywords.EntityNode;
import com.belvovio.watermark.internal.css.pd.internal.keywords.CssPageRule;
import com.belvovio.watermark.internal.css.pd.internal.keywords.NodeList2;
import com.belvovio.watermark.internal.css.pd.internal.keywords.NodeCollection;
import com.belvovio.watermark.internal.css.pd.internal.keywords.ElementNode;
import com.belvovio.watermark.internal.css.pd.internal.keywords.AttributeReference;
import com.belvovio.watermark.internal.css.pd.internal.keywords.CssImportRule;
import com.belvovio.watermark.internal.c.a.pd.internal.cssvalues.ColorValue;
import com.belvovio.watermark.internal.c.a.pd.internal.cssvalues.UrlValue;
import com.belvovio.watermark.internal.css.core.pd.internal.values.AttributeValue;

public class CssTextWriter extends CssWriter {

    @Override
    protected boolean writeCharset(CDataNode charset) {
        getWriter().writeFormat("@charset \"{0}\";", charset.getEncoding());
        return true;
    }

    @Override
    protected boolean writeCounterStyle(EntityReferenceNode counterStyle) {
        // The doubled brace in the pattern writes one literal opening brace, while {0} takes the
        // counter style name.
        getWriter().writeFormat("@counter-style {0} {{", counterStyle.getName());
        // Each descriptor is written only when it is non-null and non-empty, always in the order
        // type, glyphs, prefix, suffix, fallback. A style with only a name and a type comes out as
        // "@counter-style foo { type: cyclic;}", with the closing brace directly after the last
        // semicolon.
        if (!Strings.isNullOrEmpty(counterStyle.getType())) {
            getWriter().writeFormat(" type: {0};", counterStyle.getType());
        }

        if (!Strings.isNullOrEmpty(counterStyle.getGlyphs())) {
            getWriter().writeFormat(" glyphs: {0};", counterStyle.getGlyphs());
        }

        if (!Strings.isNullOrEmpty(counterStyle.getPrefix())) {
            getWriter().writeFormat(" prefix: {0};", counterStyle.getPrefix());
        }

        if (!Strings.isNullOrEmpty(counterStyle.getSuffix())) {
            getWriter().writeFormat(" suffix: {0};", counterStyle.getSuffix());
        }

        if (!Strings.isNullOrEmpty(counterStyle.getFallback())) {
            getWriter().writeFormat(" fallback: {0};", counterStyle.getFallback());
        }

        getWriter().write("}");
        return true;
    }

    @Override
    protected boolean writeFontFaceStart(ParamNode font) {
        getWriter().write("@font-face { ");
        return true;
    }

    @Override
    protected void writeFontFaceEnd(ParamNode font) {
        getWriter().write(" }");
    }

    @Override
    protected boolean writeImport(CssImportRule import_) {
        // The href goes inside url() unquoted, unlike writeUrl, which quotes its string.
        getWriter().writeFormat("@import url({0});", import_.getHref());
        return true;
    }

    @Override
    protected boolean writeRuleStart(InstructionNode rule) {
        getWriter().writeFormat("{0} {{ ", rule.getSelectorText());
        return true;
    }

    @Override
    protected void writeRuleEnd(InstructionNode rule) {
        getWriter().write(" }");
    }

    @Override
    protected boolean writeKeyframesStart(CommentNode keyframes) {
        // No space comes before the brace, so a set named spin opens as "@keyframes spin{ ".
        getWriter().writeFormat("@keyframes {0}{{ ", keyframes.getName());
        return true;
    }

    @Override
    protected void writeKeyframesEnd(CommentNode keyframes) {
        getWriter().write(" }");
    }

    @Override
    protected boolean writeMediaStart(EntityNode media) {
        getWriter().writeFormat("@media {0} {{ ", media.getMedia().getMediaText());
        return true;
    }

    @Override
    protected void writeMediaEnd(EntityNode media) {
        getWriter().write(" }");
    }

    @Override
    protected boolean writeBlockStart(CssPageRule block) {
        // Unlike writeRuleStart, no space follows the brace, and writeBlockEnd writes the closing
        // brace with no space before it.
        getWriter().writeFormat("{0} {{", block.getSelectorText());
        return true;
    }

    @Override
    protected void writeBlockEnd(CssPageRule block) {
        getWriter().write("}");
    }

    @Override
    protected boolean writeSelectorStart(ElementNode selector) {
        getWriter().write(selector.getSelectorText());
        getWriter().write(" { ");
        return true;
    }

    @Override
    protected void writeSelectorEnd(ElementNode selector) {
        getWriter().write(" }");
    }

    @Override
    protected boolean writeText(AttributeValue text) {
        getWriter().write(text.getCssText());
        return true;
    }

    @Override
    protected boolean writeValue(AttributeReference value) {
        // 21: quoted string, 22: url, 27: color; anything else is written as its text.
        switch (value.getPrimitiveType()) {
            case 21:
                writeQuoted(value.getStringValue());
                break;
            case 22:
                writeUrl((UrlValue)value);
                break;
            case 27:
                writeColor((ColorValue)value);
                break;
            default:
                getWriter().write(value.getCssText());
                break;
        }

        return true;
    }

    protected void writeColor(ColorValue color) {
        // Inside a declaration, a color that kept its source text is written as that text. Outside
        // a declaration, or when there is no text, it is rebuilt from its channels.
        if (getContext().isInDeclaration() && color.getText() != null) {
            getWriter().write(color.getText());
        }
        else {
            RgbColor rgbColor = color.getRgbColor();
            // Only an alpha of exactly 1.0 takes the three-argument rgb form. Any other alpha,
            // such as 0.5, gives "rgba(r, g, b, ", then the alpha through writeNumber, then a
            // closing parenthesis.
            if (rgbColor.getAlpha().getFloatValue((short)1) == 1.0f) {
                getWriter().writeFormat("rgb({0}, {1}, {2})", TypeConverter.format(rgbColor.getRed().getFloatValue((short)1)), TypeConverter.format(rgbColor.getGreen().getFloatValue((short)1)), TypeConverter.format(rgbColor.getBlue().getFloatValue((short)1)));
            }
            else {
                getWriter().writeFormat("rgba({0}, {1}, {2}, ", TypeConverter.format(rgbColor.getRed().getFloatValue((short)1)), TypeConverter.format(rgbColor.getGreen().getFloatValue((short)1)), TypeConverter.format(rgbColor.getBlue().getFloatValue((short)1)));
                // Alpha goes through writeNumber for rounding, while the three channels use
                // TypeConverter.format.
                writeNumber(rgbColor.getAlpha().getFloatValue((short)1));
                getWriter().write(")");
            }
        }
    }

    protected void writeNumber(double number) {
        // The value is rounded to six decimals and printed with the document default locale. A
        // float alpha of 0.3f widens to about 0.30000001192 and is written as 0.3.
        getWriter().write(Convert.toString(MathHelper.round(number, 6, (short)1), HtmlDocument.defaultLocale));
    }

    @Override
    protected boolean writeDeclarationStart(NodeCollection declaration) {
        // This sets the flag that writeColor reads, and the matching end hook clears it, so values
        // written between the two keep their authored color text.
        getContext().setInDeclaration(true);
        return true;
    }

    @Override
    protected void writeDeclarationEnd(NodeCollection declaration) {
        getContext().setInDeclaration(false);
    }

    protected void writeUrl(UrlValue url) {
        getWriter().write("url(");
        // The URL string is quoted by writeQuoted, so a.png comes out as url("a.png").
        writeQuoted(url.getStringValue());
        getWriter().writeChar(')');
    }

    protected void writeQuoted(String text) {
        getWriter().writeChar('\"');
        // The text is written verbatim between the double quotes.
        getWriter().write(text);
        getWriter().writeChar('\"');
    }

    @Override
    protected void writeAttributeSeparator(AttributeList values, int index) {
        // Index 0 gets no separator, so values a, b and c come out as "a b c".
        if (index != 0) {
            getWriter().write(" ");
        }
    }

    @Override
    protected void writeNodeSeparator(NodeList2 nodes, int index) {
        // The same index rule applies with a comma, so three nodes come out as "a, b, c".
        if (index != 0) {
            getWriter().write(", ");
        }
    }

    @Override
    protected void writeDeclarationPrefix(NodeCollection declaration, int index) {
        // The space goes before every declaration except the first, and item(index) supplies the
        // property name, so index 1 holding color writes " color: ".
        if (index != 0) {
            getWriter().write(" ");
        }

        getWriter().writeFormat("{0}: ", declaration.item(index));
    }

    @Override
    protected void writeDeclarationSuffix(NodeCollection declaration, int index) {
        // Any non-empty priority string yields " !important". The semicolon then ends every
        // declaration, giving for example "color: red !important;".
        if (!Strings.isNullOrEmpty(declaration.getPropertyPriority(declaration.item(index)))) {
            getWriter().write(" !important");
        }

        getWriter().write(";");
    }

}
