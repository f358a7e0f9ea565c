package com.belvovio.watermark.internal.pdf;

import com.belvovio.watermark.internal.c.a.pd.Paragraph;
import com.belvovio.watermark.internal.pdf.internal.objects.AnnotationSource;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfArray;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfBoolean;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfDictionary;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfDocument;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfEntry;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfFile;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfNameValue;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfOwner;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfStream;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * One option of a radio button field (ISO 32000-1, 12.7.4.2.4): a widget annotation, kid of the
 * field, with two appearance states (12.5.5): Off and its own name, the value the field takes
 * when it is chosen. Its look follows its appearance characteristics (MK, Table 189): the
 * caption CA, a ZapfDingbats character, picks the mark; BG and BC the background and border.
 */
public final class RadioButtonOption extends FormField {
    /** The resource name of the ZapfDingbats font the mark characters are drawn with. */
    private static final String ZAPF_FONT_KEY = "ZaDb";

    /** The circle of the default mark (the caption character l of ZapfDingbats). */
    private static final String CIRCLE = "l";

    /** The cross mark, drawn as two lines (the caption character 8). */
    private static final String CROSS = "8";

    /** The field this option belongs to, once added to one. */
    RadioButton parentField;

    /** The state name for an option without an appearance yet. */
    private String optionName;

    /** The box shape read from _boxshape: 0 none, 1 square, 2 round. */
    private int boxStyle;

    /** The label shown next to the option when it is laid out in a flow of content. */
    private Paragraph appearanceStyle;

    public RadioButtonOption() {
    }

    public RadioButtonOption(Page page, Rectangle2 rect) {
        super(page, rect);
    }

    RadioButtonOption(AnnotationSource source, Annotation owner) {
        super(source, owner);
    }

    /** A new option has an appearance dictionary, the Print flag and the state Off. */
    @Override
    void initialize(PdfDocument document) {
        super.initialize(document);
        PdfDictionary dictionary = getDictionary();
        if (!dictionary.containsKey("AP")) {
            dictionary.set("AP", new PdfDictionary(dictionary));
        }
        dictionary.set("F", new PdfNameValue(4));
        dictionary.set("AS", new PdfBoolean("Off"));
    }

    /** Sets the state name of the option (used until it has an appearance of its own). */
    public void setOptionName(String name) {
        optionName = name;
    }

    /** The same as setOptionName. */
    public void setOptionName_Rename_Namesake(String name) {
        setOptionName(name);
    }

    /** The label laid out next to the option, or null. */
    public Paragraph getAppearanceStyle() {
        return appearanceStyle;
    }

    /** The width of the option's rectangle. */
    public double getWidth() {
        return getRect().getWidth();
    }

    /**
     * The name of the option's on state: the first name of its AP /N other than Off; without
     * one, the name it was given.
     */
    String getOnStateName() {
        List<String> names = readStateNames(getDictionary());
        if (!names.isEmpty()) {
            optionName = names.get(0);
        }
        return optionName;
    }

    /** Whether the option is chosen: its state (AS) is one other than Off. */
    boolean isOn() {
        String state = RadioButton.getState(getDictionary());
        return state != null && !"Off".equals(state);
    }

    /** Sets the option's appearance state (AS). */
    void setState(String name) {
        getDictionary().set("AS", new PdfBoolean(name));
    }

    /** The caption (MK CA, a ZapfDingbats character), or null. */
    String getCaptionCharacter() {
        PdfDictionary mk = getCharacteristicsDictionary();
        PdfEntry caption = mk == null ? null : mk.get("CA");
        return caption != null && caption.isString() ? caption.getString().getValue() : null;
    }

    /**
     * The mark style by its ZapfDingbats caption, in the order of the box styles: 0 circle (l,
     * also without a caption), 1 check (4), 2 diamond (u), 3 square (n), 4 cross (8), 5 star (H).
     */
    public int getStyle() {
        String caption = getCaptionCharacter();
        if (caption == null || caption.isEmpty()) {
            return 0;
        }
        switch (caption.charAt(0)) {
            case '4':
                return 1;
            case 'u':
                return 2;
            case 'n':
                return 3;
            case '8':
                return 4;
            case 'H':
                return 5;
            default:
                return 0;
        }
    }

    /**
     * The box shape of the private entry _boxshape: S square (1), C round (2); another value or
     * none keeps the shape read before (0 at first).
     */
    int readBoxShape() {
        PdfEntry shape = getDictionary() == null ? null : getDictionary().get("_boxshape");
        String value = shape == null ? null : shape.isName() ? shape.getName()
                : shape.isString() ? shape.getString().getValue() : null;
        if ("S".equals(value)) {
            boxStyle = 1;
        } else if ("C".equals(value)) {
            boxStyle = 2;
        }
        return boxStyle;
    }

    /**
     * Draws the option: the normal (N) and down (D) appearances, each a dictionary of two
     * states, Off and the option's name (12.5.5 and 12.7.4.2.3).
     */
    @Override
    void regenerateAppearance(Annotation2 annotation) {
        PdfDictionary dictionary = getDictionary();
        if (dictionary == null) {
            return;
        }
        String on = getOnStateName();
        if (on == null) {
            return;
        }
        PdfEntry ap = dictionary.get("AP");
        PdfDictionary appearances = ap == null ? null : ap.getDictionary();
        if (appearances == null) {
            appearances = new PdfDictionary(dictionary);
            dictionary.set("AP", appearances);
        }
        for (String key : new String[] {"N", "D"}) {
            PdfDictionary states = new PdfDictionary(appearances);
            states.put("Off", buildAppearance(false));
            states.put(on, buildAppearance(true));
            appearances.set(key, states);
        }
    }

    /**
     * A form XObject over the option's size (BBox [0 0 width height]) drawing the box and, for
     * the on state, the mark; the ZapfDingbats font is in its resources for a character mark.
     */
    PdfStream buildAppearance(boolean on) {
        PdfDictionary dictionary = getDictionary();
        PdfOwner holder = dictionary;
        while (holder instanceof PdfEntry && !(holder instanceof PdfFile)) {
            holder = ((PdfEntry) holder).getOwner();
        }
        PdfStream stream = new PdfStream(holder instanceof PdfFile ? (PdfFile) holder : null, dictionary);
        FormXObject form = new FormXObject(stream);
        Rectangle2 rect = getRect();
        form.setBBox(new Rectangle2(0, 0, rect.getWidth(), rect.getHeight()));

        PdfDictionary font = new PdfDictionary(stream);
        font.put("Type", new PdfBoolean("Font"));
        font.put("Subtype", new PdfBoolean("Type1"));
        font.put("BaseFont", new PdfBoolean("ZapfDingbats"));
        PdfDictionary fonts = new PdfDictionary(stream);
        fonts.put(ZAPF_FONT_KEY, font);
        PdfDictionary resources = new PdfDictionary(stream);
        resources.put("Font", fonts);
        stream.put("Resources", resources);

        stream.setData(buildContent(on, rect.getWidth(), rect.getHeight()).getBytes(StandardCharsets.ISO_8859_1));
        return stream;
    }

    /**
     * The content of one state: with no _boxshape, an option with the circle mark is drawn in a
     * round box and any other in a square one; the box is filled with BG and stroked with BC
     * (black without one) at the border width (1 for 0); the on state adds the mark in black.
     */
    String buildContent(boolean on, double width, double height) {
        StringBuilder content = new StringBuilder();
        double centre = height / 2;
        double radius = centre - 0.5;
        int shape = readBoxShape();
        if (shape == 0) {
            shape = getStyle() == 0 ? 2 : 1;
        }
        PdfDictionary mk = getCharacteristicsDictionary();
        double[] background = readColor(mk == null ? null : mk.get("BG"));
        double[] border = readColor(mk == null ? null : mk.get("BC"));
        if (border == null) {
            border = new double[] {0};
        }
        double lineWidth = getBorder() == null ? 1 : getBorder().getWidth();
        if (lineWidth == 0) {
            lineWidth = 1;
        }

        content.append("q\n");
        if (shape == 2) {
            if (background != null) {
                content.append(color(background, false)).append(color(background, true));
                circle(content, centre, centre, centre);
                content.append("f\n");
            }
            content.append(number(lineWidth)).append(" w\n");
            content.append(color(border, false)).append(color(border, true));
            circle(content, centre, centre, radius);
            content.append("s\n");
        } else {
            if (background != null) {
                content.append(color(background, true));
                content.append("0 0 ").append(number(width)).append(' ').append(number(height)).append(" re f\n");
            }
            double half = lineWidth / 2;
            content.append(number(lineWidth)).append(" w\n").append(color(border, false));
            content.append(number(half)).append(' ').append(number(half)).append(' ')
                    .append(number(width - lineWidth)).append(' ').append(number(height - lineWidth)).append(" re S\n");
        }

        if (on) {
            String caption = getCaptionCharacter();
            if (caption == null || caption.isEmpty() || CIRCLE.equals(caption)) {
                double dot = Math.max(radius - 4, 2);
                content.append("0 g\n0 G\n");
                circle(content, centre, centre, dot);
                content.append("f\n");
            } else if (CROSS.equals(caption)) {
                double inset = shape == 2 ? 4 : 2;
                content.append("0 G\n");
                content.append(number(inset)).append(' ').append(number(inset)).append(" m ")
                        .append(number(width - inset)).append(' ').append(number(height - inset)).append(" l S\n");
                content.append(number(width - inset)).append(' ').append(number(inset)).append(" m ")
                        .append(number(inset)).append(' ').append(number(height - inset)).append(" l S\n");
            } else {
                content.append("BT\n0 g\n/").append(ZAPF_FONT_KEY).append(' ')
                        .append(number(Math.max(height - 4, 1))).append(" Tf\n4 4 Td\n(")
                        .append(escape(caption.substring(0, 1))).append(") Tj\nET\n");
            }
        }
        content.append("Q\n");
        return content.toString();
    }

    /** The option's MK dictionary, or null. */
    private PdfDictionary getCharacteristicsDictionary() {
        PdfEntry mk = getDictionary() == null ? null : getDictionary().get("MK");
        return mk == null ? null : mk.getDictionary();
    }

    /**
     * The state names of a widget's normal appearance (AP /N) other than Off, sorted; empty
     * without them.
     */
    static List<String> readStateNames(PdfDictionary widget) {
        List<String> names = new ArrayList<String>();
        PdfEntry ap = widget == null ? null : widget.get("AP");
        PdfDictionary appearances = ap == null ? null : ap.getDictionary();
        PdfEntry normal = appearances == null ? null : appearances.get("N");
        PdfDictionary states = normal == null || normal.isStream() ? null : normal.getDictionary();
        if (states != null) {
            for (String key : states.getKeys()) {
                if (!"Off".equals(key)) {
                    names.add(key);
                }
            }
            Collections.sort(names);
        }
        return names;
    }

    /** A circle of four Bezier curves (8.5.2.2) about (x, y). */
    private static void circle(StringBuilder content, double x, double y, double r) {
        double k = r * 0.5523;
        content.append(number(x - r)).append(' ').append(number(y)).append(" m\n");
        curve(content, x - r, y + k, x - k, y + r, x, y + r);
        curve(content, x + k, y + r, x + r, y + k, x + r, y);
        curve(content, x + r, y - k, x + k, y - r, x, y - r);
        curve(content, x - k, y - r, x - r, y - k, x - r, y);
    }

    private static void curve(StringBuilder content, double x1, double y1, double x2, double y2, double x3, double y3) {
        content.append(number(x1)).append(' ').append(number(y1)).append(' ')
                .append(number(x2)).append(' ').append(number(y2)).append(' ')
                .append(number(x3)).append(' ').append(number(y3)).append(" c\n");
    }

    /** The colour operator for 1 (gray), 3 (RGB) or 4 (CMYK) components: stroking or not. */
    private static String color(double[] components, boolean fill) {
        StringBuilder text = new StringBuilder();
        for (double component : components) {
            text.append(number(component)).append(' ');
        }
        String operator = components.length == 1 ? "g" : components.length == 3 ? "rg" : "k";
        return text.append(fill ? operator : operator.toUpperCase()).append('\n').toString();
    }

    /** The components of a colour array (1, 3 or 4 numbers), or null. */
    private static double[] readColor(PdfEntry entry) {
        PdfArray array = entry == null ? null : entry.toArray();
        if (array == null || (array.size() != 1 && array.size() != 3 && array.size() != 4)) {
            return null;
        }
        double[] components = new double[array.size()];
        for (int i = 0; i < components.length; i++) {
            PdfEntry item = array.get(i);
            components[i] = item != null && item.isNumber() ? item.getNumber().doubleValue() : 0;
        }
        return components;
    }

    /** A number as PDF writes it (7.3.3): no exponent, at most four decimals. */
    static String number(double value) {
        BigDecimal decimal = BigDecimal.valueOf(value).setScale(4, RoundingMode.HALF_UP).stripTrailingZeros();
        return decimal.signum() == 0 ? "0" : decimal.toPlainString();
    }

    /** A literal string's text with \, ( and ) escaped (7.3.4.2). */
    private static String escape(String text) {
        return text.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)");
    }
}
