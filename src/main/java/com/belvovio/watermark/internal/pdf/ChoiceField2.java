package com.belvovio.watermark.internal.pdf;

import com.belvovio.watermark.internal.c.a.pd.Appearance;
import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.system.Strings;
import com.belvovio.watermark.internal.pdf.internal.objects.AnnotationSource;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfArrayImpl;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfBoolean;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfCopyContext;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfDocument;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfNameValue;

import java.awt.Color;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;
import com.belvovio.watermark.internal.pdf.Rectangle2;

/**
 * Choice field ("Ch") that draws its options as a list.
 */
public final class ChoiceField2 extends ChoiceField {

    private static final Logger logger = Logger.getLogger(ChoiceField2.class.getName());

    static {
        // Records from this logger are not forwarded to parent handlers. The INFO messages from
        // measureText appear only if a handler is attached to this logger.
        logger.setUseParentHandlers(false);
    }

    /**
     * Redraws the appearance so the highlight follows the new selection.
     */
    @Override
    public void setSelected(int value) {
        super.setSelected(value);
        updateAppearances();
    }

    /**
     * Initializes a new instance of the ChoiceField2 class.
     */
    public ChoiceField2() {
    }

    ChoiceField2(AnnotationSource source, Annotation parent) {
        super(source, parent);
    }

    /**
     * Initializes a new instance of the ChoiceField2 class.
     */
    public ChoiceField2(Page page, Rectangle2 rect) {
        super(page, rect);
    }

    @Override
    void initialize(PdfDocument doc) {
        // The base setup runs first, so the entries below replace any it wrote.
        super.initialize(doc);

        getDictionary().put("FT", new PdfBoolean("Ch"));
        getDictionary().put("F", new PdfNameValue(4d));
        // The option list starts empty. Options are written into it by getOptions().apply below.
        getDictionary().put("Opt", new PdfArrayImpl(doc));

        // Border style dictionary with width 0.
        PdfCopyContext bs = new PdfCopyContext(doc);
        bs.put("S", new PdfBoolean("S"));
        bs.put("W", new PdfNameValue(0d));
        getDictionary().put("BS", bs);

        PdfCopyContext mk = new PdfCopyContext(doc);
        // Background colour array with the single component 1, stored under "MK"/"BG".
        PdfArrayImpl bgcolor = new PdfArrayImpl(doc);
        mk.put("BG", bgcolor);
        bgcolor.add(new PdfNameValue(1d));
        getDictionary().put("MK", mk);

        getOptions().attach(getDictionary());
        // Runs last so the appearance reflects every entry set above.
        updateAppearances();
    }

    @Override
    void buildAppearance(Annotation2 widget) {
        super.buildAppearance(widget);
        Appearance normal = widget.getAppearanceDict().getAppearance("N");
        // Old operators are cleared first; otherwise each rebuild would append a second copy of
        // the list.
        normal.getOperators().clear();

        // endOperation sits in finally so the operation is closed even when building operators
        // throws.
        PdfDocument2.startOperation();
        try {
            normal.getOperators().add(this.buildAppearanceOperators(new Annotation2.RenderContext("N"), widget));
        } finally {
            PdfDocument2.endOperation();
        }
    }

    @Override
    boolean isFormField() {
        return true;
    }

    @Override
    List<ContentOperator> buildAppearanceOperators(Annotation2.RenderContext appearanceName, Annotation2 widget) {
        List<ContentOperator> ops = createBaseOperators(appearanceName, widget);

        Rectangle2 box = widget.getBounds();
        // Defaults are 12 pt "Helv" on 14 pt lines. With a default font, line height becomes size
        // + 2; for example, 10 pt gives 12 pt lines.
        double lh = 14;
        double fs = 12;
        String fn = "Helv";

        // In case user specified font - use it.
        if (getDefaultAppearance() != null) {
            // A size of 0 or below keeps the 12 pt default.
            if (getDefaultAppearance().getFontSize() > 0) {
                fs = getDefaultAppearance().getFontSize();
            }
            // An empty or null font name keeps "Helv".
            if (!Strings.isEqual(getDefaultAppearance().getFontName(), Strings.Empty)
                    && getDefaultAppearance().getFontName() != null) {
                fn = getDefaultAppearance().getFontName();
            }
            lh = fs + 2; // Default line height is [size+2] points
        }

        ops.add(new ContentOperator.SaveState());
        ops.add(new ContentOperator.BeginMarkedContentProperties("Tx"));
        ops.add(new ContentOperator.SetFont(fn, fs));
        ops.add(new ContentOperator.SetColor(Color.BLACK));

        // Draw "selected" rectangles first, we going to draw on top.
        double margin = 0;
        // The widget drawn holds the border (BS, Table 168) where field and widget are apart.
        Annotation2.Border border = widget.getBorder() != null ? widget.getBorder() : getBorder();
        if (border != null) {
            // The border width is used only as a horizontal inset for left and right alignment.
            margin = border.getWidth();
        }
        // The list shows its options from its top index (TI, ISO 32000-1, Table 231; 0 where
        // absent): those above it are scrolled out of the box.
        int topIndex = 0;
        com.belvovio.watermark.internal.pdf.internal.objects.PdfEntry ti = getDictionary() == null ? null : getDictionary().get("TI");
        if (ti != null && ti.getObject() != null && ti.getObject().isNumber()) {
            topIndex = Math.max(0, Math.min(ti.getObject().getNumber().intValue(), getOptions().size() - 1));
        }
        if (getSelectedItems() != null) {
            for (int itemIndex : getSelectedItems()) {
                // Entries of -1 are skipped. Example: height 100, line height 14, index 2 gives
                // top = 100 - 28 - 2 = 70.
                if (itemIndex != -1 && itemIndex > topIndex) {
                    double top = box.getHeight() - lh * (itemIndex - topIndex) - 2;
                    ops.add(new ContentOperator.SetColor(0.60, 0.75, 0.80));
                    ops.add(new ContentOperator.Rectangle(0, top, box.getWidth(), lh));
                    ops.add(new ContentOperator.FillPath());
                }
            }
        }

        // Draw options
        double y = box.getHeight() - lh;
        ops.add(new ContentOperator.SetColor(Color.BLACK));
        int optionIndex = 0;
        for (final OptionItem o : (Iterable<OptionItem>) getOptions()) {
            if (optionIndex++ < topIndex) {
                continue;
            }
            ops.add(new ContentOperator.BeginText());

            // Set formatting and place cursor right before the text.
            // The options show in the default appearance's text colour (12.7.3.3), else black;
            // the widget's background colour (MK /BG) is the colour behind them, not theirs.
            Color c = Color.BLACK;
            if (getDefaultAppearance() != null && getDefaultAppearance().getTextColor() != null) {
                c = getDefaultAppearance().getTextColor();
            }
            PdfFont font = null;
            // The font is looked up in the normal appearance's resources first. Otherwise the
            // annotations are refreshed and the default resources are searched.
            if (getAppearanceHolder().getAppearance("N") != null
                    && getAppearanceHolder().getAppearance("N").getResources().getFonts() != null
                    && getAppearanceHolder().getAppearance("N").getResources().getFonts().contains(fn)) {
                font = getAppearanceHolder().getAppearance("N").getResources().getFonts().getItem(fn);
            } else {
                document.getAnnotations().refresh();
                if (document.getAnnotations().getDefaultResources().getFonts().contains(fn)) {
                    font = document.getAnnotations().getDefaultResources().getFonts().getItem(fn);
                }
            }

            if (font == null) {
                // With no font found, the name falls back to "Helv" and font stays null.
                // measureText then returns 0, so centre and right alignment treat the text as zero
                // width.
                fn = "Helv";
            }

            double width = measureText(o.getName(), font, fs);
            double x = 0;
            // Only 0, 1 and 2 are accepted; any other value throws ArgumentException. Centre
            // example: box width 100, text width 40 gives x = 30.
            switch (getAlignment()) {
                case 0: // left
                    // Left inset is twice the border width plus 1; a 1 pt border gives x = 3.
                    x = margin * 2 + 1;
                    break;
                case 1: // center
                    x = (box.getWidth() - width) / 2;
                    break;
                case 2: // right
                    // Right example: box width 100, border 1, text width 40 gives x = 59.
                    x = box.getWidth() - margin - width;
                    break;
                default:
                    throw new ArgumentException("Unexpeted HorizontalAlignment value");
            }

            ops.add(new ContentOperator.SetColor(c));
            String[] shown = {fn, o.getName()};
            encodeBeyondLatin(widget, shown);
            ops.add(new ContentOperator.SetFont(shown[0], fs));
            ops.add(new ContentOperator.SetTextPosition(x, y));
            ops.add(new ContentOperator.ShowText(shown[1]));
            // Step down
            y -= lh;
            ops.add(new ContentOperator.EndText());
        }

        ops.add(new ContentOperator.RestoreState());
        return ops;
    }

    /**
     * An option of characters beyond Latin-1 (a text string in UTF-16, 7.9.2.2), which the
     * form's simple font can't show (its codes are one byte, 9.6.6), is shown in a font that has
     * its characters, as a text field's value is: shown[0] the font's resource name in the normal
     * appearance, shown[1] the text on entry and its codes in that font on return. Other options
     * are left as they are.
     */
    private static void encodeBeyondLatin(Annotation2 widget, String[] shown) {
        boolean beyond = false;
        for (int i = 0; i < shown[1].length() && !beyond; i++) {
            beyond = shown[1].charAt(i) > 0xFF;
        }
        if (!beyond) {
            return;
        }
        com.belvovio.watermark.internal.pdf.BridgeDictionary appearance = widget.getAppearance();
        appearance.getValue("N").getResources().ensureCreated();
        com.belvovio.watermark.internal.c.a.pd.internal.resources.FontResources resources =
                com.belvovio.watermark.internal.pdf.internal.p77.PdfPageFactory.createFontResources(
                        appearance.getValue("N").getSource().toDictionary().get("Resources").toDictionary());
        com.belvovio.watermark.internal.pdf.internal.objects.PdfReference[] text = {null};
        com.belvovio.watermark.internal.c.a.pd.internal.fonts.FontBase[] font = {null};
        String[] name = {null};
        com.belvovio.watermark.internal.fonts.resolution.FontResolver.resolveDefault(shown[1], resources, text, font, name);
        if (font[0] == null || name[0] == null) {
            return;
        }
        com.belvovio.watermark.internal.pdf.internal.objects.PdfReference[] codes = {null};
        font[0].encode(shown[1], codes);
        shown[0] = name[0];
        shown[1] = codes[0].getRawText();
    }

    /**
     * Any exception, including a null font, is logged at INFO and yields width 0.
     */
    private double measureText(String text, PdfFont font, double fontSize) {
        double result = 0;
        try {
             result = font.getFontDescriptor().measure(text, fontSize);
        } catch (Exception e) {
            logger.log(Level.INFO, "Exception occur", e);
        }
        return result;
    }
}
