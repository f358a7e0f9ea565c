package com.belvovio.watermark.internal.pdf;

import com.belvovio.watermark.internal.pdf.internal.fontprograms.FontProgram;
import com.belvovio.watermark.internal.fonts.resolution.FontResolver;
import com.belvovio.watermark.internal.system.Strings;
import com.belvovio.watermark.internal.c.a.pd.internal.bidi.BidiUtils;
import com.belvovio.watermark.internal.pdf.internal.util.ObjectProperties;
import com.belvovio.watermark.internal.c.a.pd.internal.resources.ResourceContext;
import com.belvovio.watermark.internal.c.a.pd.internal.operands.TextOperand;
import com.belvovio.watermark.internal.c.a.pd.internal.fontrules.FontDefaultRule;
import com.belvovio.watermark.internal.c.a.pd.internal.fontrules.FontNameRule;
import com.belvovio.watermark.internal.c.a.pd.internal.fontrules.FontRule;
import com.belvovio.watermark.internal.c.a.pd.internal.fontrules.FontStyleRule;
import com.belvovio.watermark.internal.pdf.internal.objects.AnnotationSource;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfArrayImpl;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfBoolean;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfCopyContext;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfDocument;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfNameValue;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfReference;
import com.belvovio.watermark.internal.pdf.internal.p77.PdfPageFactory;
import com.belvovio.watermark.internal.util.TypeConverter;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;
import com.belvovio.watermark.internal.pdf.Rectangle2;

/**
 * A choice field that also writes its own normal appearance stream, with the selected option's
 * text drawn in it.
 */
public class ChoiceWidget extends ChoiceField {
    
    private static final Logger LOGGER = Logger.getLogger(ChoiceWidget.class.getName());

    static {
        // Records are not passed to parent handlers, and no handler is added here, so logged
        // exceptions are not printed by the root console handler.
        LOGGER.setUseParentHandlers(false);
    }
    
    private boolean hasQuadding;

    boolean hasQuadding() {
        return this.hasQuadding;
    }

    @Override
    public void setSelected(int value) {
        // save the selected value before set to other - for restore appearance later
        String selectedValue = getValue();
        super.setSelected(value);
        boolean found = false;
        // A field whose widgets are its kids has no normal appearance of its own (12.7.3.1): its
        // selection is then set (V, I) and no appearance of its is patched.
        if (getDictionary().containsKey("AP") && this.getAppearance() != null && this.getAppearance().getValue("N") != null) {
            // Get existed normal appearance
            com.belvovio.watermark.internal.c.a.pd.Appearance appearance = this.getAppearance().getValue("N");
            // Its text-showing operators (Tj, 9.4.3), in stream order.
            List<ContentOperator.ShowText> shown = new ArrayList<ContentOperator.ShowText>();
            for (Object op : appearance.getOperators()) {
                if (op instanceof ContentOperator.ShowText) {
                    shown.add((ContentOperator.ShowText) op);
                }
            }
            // Option indexes are 1-based; 0, negative or too large values change the selection but
            // leave the appearance untouched.
            if (value > 0 && value <= getOptions().size()) {
                ContentOperator.Selection contentOperator = new ContentOperator.Selection(getOptions().getItem(value).getName());
                // Change selected option
                if (shown.size() > 0) {
                    for (ContentOperator.ShowText item : shown) {
                        if (Strings.areEqual(item.getText(), selectedValue)) {
                            found = true;
                            contentOperator.setIndex(item.getIndex());
                            break;
                        }
                    }
                }
                // update the appearance if the previous selection was found
                if (found) {
                    // The new operator reuses the matched operator's index, so the same slot in
                    // the stream is overwritten.
                    appearance.getOperators().replace(new ContentOperator[]{contentOperator});
                }
            }
        }
        // Where the shown text was not found to be replaced (a field whose widgets are its kids
        // has no appearance of its own; an appearance showing no choice yet, or another text),
        // each widget is drawn anew with the choice, as the field's setup draws it.
        if (!found && value > 0 && value <= getOptions().size()) {
            updateAppearances();
        }
    }
    
    /**
     * Initializes a new instance of the {@link ChoiceWidget} class.
     */
    public ChoiceWidget() {
    }
    
    ChoiceWidget(AnnotationSource source, Annotation page) {
        super(source, page);
    }
    
    /**
     * Initializes a new instance of the {@link ChoiceWidget} class.
     * 
     * @param page The page.
     * @param selfRect The self retangle.
     */
    public ChoiceWidget(Page page, Rectangle2 selfRect) {
        super(page, selfRect);
    }

    @Override
    void initialize(PdfDocument document) {
        // The base setup runs first so the entries below overwrite whatever it set.
        super.initialize(document);
        this.getDictionary().set("FT", new PdfBoolean("Ch"));
        this.getDictionary().set("F", new PdfNameValue(4.0));
        // Only bit 18 (counting from 1) is set: 1 << 17 = 131072; any other flags already present
        // are replaced.
        this.getDictionary().set("Ff", new PdfNameValue((double) (1 << (18 - 1))));
        // Existing options are kept; an empty array is added only when none exist.
        if (!this.getDictionary().containsKey("Opt")) {
            this.getDictionary().set("Opt", new PdfArrayImpl(document));
        }
        PdfCopyContext bstyle = new PdfCopyContext(document);
        bstyle.put("S", new PdfBoolean("S"));
        bstyle.put("W", new PdfNameValue(0.0));
        this.getDictionary().put("BS", bstyle);
        PdfCopyContext mkDict = new PdfCopyContext(document);
        PdfArrayImpl bg = new PdfArrayImpl(document);
        mkDict.put("BG", bg);
        bg.add(new PdfNameValue(1.0));
        // The background array has a single component, 1.0.
        this.getDictionary().set("MK", mkDict);
        
        if (this.hasQuadding()) {
            // Only alignments 2 and 3 write Q (as 1 and 2); any other value leaves Q unset.
            switch (this.getHorizontalAlignment_Annotation_New()) {
                case 2:
                    this.getDictionary().set("Q", new PdfNameValue(1.0));
                    break;
                case 3:
                    this.getDictionary().set("Q", new PdfNameValue(2.0));
                    break;
            }
        }
        
        // Options are stored and appearances rebuilt last, so the appearance sees the finished
        // dictionary.
        this.getOptions().attach(this.getDictionary());
        this.updateAppearances();
    }

    @Override
    boolean isAppearanceAllowed() {
        return true;
    }
    
    /**
     * Reverses by char, so the length is kept; an empty string gives an empty string.
     */
    private String reverseString(String text) {
        String resultString = "";
        for (int i = text.length() - 1; i >= 0; i--) {
            resultString = Strings.concat(resultString, TypeConverter.asString(Character.valueOf(text.charAt(i))));
        }
        return resultString;
    }

    @Override
    List<ContentOperator> createAppearanceOperators(Annotation2.RenderContext context, Annotation2 annotation) {
        AnnotationAppearance apprProp = this.getDefaultAppearance();
        List<ContentOperator> items = new ArrayList<ContentOperator>();
        items.add(new ContentOperator.SaveState());
        // The SaveState/RestoreState pair keeps the color and font set below from leaking out of
        // this appearance.
        items.addAll(super.createAppearanceOperators(context, annotation));

        double borderWidth = 0.0;
        // The widget drawn holds the border (BS, Table 168) where field and widget are apart.
        Annotation2.Border border = annotation.getBorder() != null ? annotation.getBorder() : getBorder();
        if (border != null) {
            borderWidth = border.getWidth();
        }
        // Adding text
        items.add(new ContentOperator.BeginText());
        Color textColor = Color.BLACK;
        // Default size fills two thirds of the height: a 30-point-high field gives 20. The box is
        // the widget's drawn (a field whose widgets are its kids has no Rect of its own).
        double fontSize = annotation.getRect().getHeight() / 1.5;
        String fldName = "Helv";

        double txtWidth = 0;
        String fldText = Strings.EMPTY; // list text value
        // The selected option's name wins when its 1-based index is in range; otherwise the raw
        // value, otherwise empty text.
        if (getSelected() >= 1 && getSelected() <= getOptions().size()) {
            fldText = getOptions().getItem(getSelected()).getName();
        } else if (getValue() != null) {
            fldText = getValue();
        }        
        // Right-to-left text is reversed into visual order before it is measured and drawn.
        if (BidiUtils.isRightToLeft(fldText)) {
            fldText = this.reverseString(fldText);
        }
        
        if (apprProp != null) {
            // Only a raw +0.0 counts as unset; any other stored size, including -0.0, replaces the
            // default.
            if (Double.doubleToRawLongBits(apprProp.getFontSize()) != 0L) {
                fontSize = apprProp.getFontSize();
            }

            fldName = apprProp.getFontName();
            textColor = apprProp.getTextColor();

            // If has not retained font name - use internal
            if ("".equals(fldName) || fldName == null) {
                fldName = "Helv";
            }
        }
        
        // A font the normal appearance's resources do not name is looked for among the installed
        // fonts, which FontRegistry lists on its first look-up (FontNameRule below).
        PdfReference fontRef = null;
        FontProgram fontProg = null;
        
        String fontKey = null;
        FontRule[] rules = new FontRule[]{
            new FontNameRule(fldName),
            new FontStyleRule(fldName),
            new FontDefaultRule()
        };
        ResourceContext context2 = PdfPageFactory.createResourceContext(annotation.getAppearance().getValue("N").getSource().toDictionary().find("Resources").toDictionary());
        // One-element arrays act as out-parameters; element 0 of each is read back after
        // runHandlers.
        PdfReference[] fontRefTmp = new PdfReference[]{fontRef};
        FontProgram[] fontProgTmp = new FontProgram[]{fontProg};
        String[] fontKeyTmp = new String[]{fontKey};
        
        FontResolver.runHandlers(rules, ObjectProperties.prepareText(fldText), context2, 1, true, Annotation2.isUseFontSubset(), fontRefTmp, fontProgTmp, fontKeyTmp);
        PdfReference font = fontRefTmp[0];
        FontProgram prog = fontProgTmp[0];
        String key = fontKeyTmp[0];
        
        fontRef = font;
        fontProg = prog;
        fontKey = key;

        // Where the rules find no font (no DA font among the resources, none installed by that
        // name), the text is shown in the font a text field's value would take (the default the
        // resolver picks for its characters), not in no font.
        double resolvedWidth = -1;
        if (fontKey == null || fontKey.isEmpty() || fontRef == null) {
            com.belvovio.watermark.internal.c.a.pd.internal.resources.FontResources resources =
                    PdfPageFactory.createFontResources(annotation.getAppearance().getValue("N").getSource().toDictionary().find("Resources").toDictionary());
            PdfReference[] encoded = {null};
            com.belvovio.watermark.internal.c.a.pd.internal.fonts.FontBase[] resolved = {null};
            String[] resolvedName = {null};
            FontResolver.resolveDefault(fldText, resources, encoded, resolved, resolvedName);
            if (resolved[0] != null && resolvedName[0] != null) {
                PdfReference[] codes = {null};
                resolved[0].encode(fldText, codes);
                fontRef = codes[0];
                fontKey = resolvedName[0];
                resolvedWidth = resolved[0].getEncodedWidth(codes[0], fontSize);
            }
        }

        double x = 0.0;
        double pixelCorrector = 0.0;

        // A foreground color overrides the text color from the default appearance.
        if (getForegroundColor() != null) {
            textColor = getForegroundColor().toRgb();
        }

        try {
            txtWidth = resolvedWidth >= 0 ? resolvedWidth : (float) fontProg.measureString(fldText, fontSize);
        } catch (Exception e) {
            // On a measuring failure txtWidth stays 0, so centered and right-aligned text is
            // positioned as if it had no width.
            LOGGER.log(Level.INFO, "Exception occur", e);
        }

        switch (this.getAlignment()) {
            case 0:
                // Left: clears the border twice plus one point; border 1 gives x = 3.
                x = pixelCorrector + borderWidth * 2 + 1;
                break;
            case 1:
                // Center: width 100 and text width 40 give x = 30.
                x = (annotation.getRect().getWidth() - txtWidth) / 2;
                break;
            case 2:
                x = annotation.getRect().getWidth() - borderWidth - txtWidth;
                break;
        }

        // Vertically centred: height 30 and font size 20 give y = 5.
        double y = (annotation.getRect().getHeight() - fontSize) / 2;
        items.add(new ContentOperator.SetColor(textColor));
        items.add(new ContentOperator.SetFont(fontKey, fontSize));
        items.add(new ContentOperator.MoveText(x, y));        
        // Tj of the text as the search encoded it for the font found (9.4.3).
        items.add(new ContentOperator.ShowTextOperator(-1, new TextOperand(fontRef)));
        items.add(new ContentOperator.EndText());
        items.add(new ContentOperator.RestoreState());
        return items;
    }
}
