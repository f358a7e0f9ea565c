package com.belvovio.watermark.internal.pdf;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import com.belvovio.watermark.internal.pdf.internal.objects.AnnotationSource;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfArray;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfArrayImpl;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfBoolean;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfDictionary;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfDocument;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfEntry;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfNameValue;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfReference;

/**
 * A field of an interactive form (ISO 32000-1, 12.7.3): the field dictionary (FT, Parent, Kids,
 * T, Ff, V, DV) and the widget annotations that show it (12.5.6.19). A terminal field with a
 * single widget shares one dictionary with it (12.7.3.1), so a field is a widget too; its kids
 * are its widgets or its child fields.
 */
public class FormField extends WidgetAnnotation implements Iterable, com.belvovio.watermark.internal.c.a.pd.internal.collections.TypedCollection
{
    /** Field flag bit 18 of a choice field, Combo (Table 230). */
    private static final int COMBO = 1 << 17;

    /** Field flag bit 26 of a text field, RichText (Table 228). */
    private static final int RICH_TEXT = 1 << 25;

    /** The value a script set and that is not yet stored in V. */
    String cachedValue;

    /** The document the field was added to. */
    Annotation ownerDocument;

    /** Whether single-line text is shrunk to fit the field; on unless a caller turns it off. */
    private static boolean fitIntoRectangle = true;

    private Page page;

    FormField(AnnotationSource source, Annotation owner)
    {
        super(source, owner);
    }

    FormField(Page page, Rectangle2 rect)
    {
        super(page, rect);
        this.page = page;
        this.madeForPage = true;
    }

    /** A field made for a page, whose kind's entries are written when it joins a form. */
    boolean madeForPage;

    FormField()
    {
    }

    /**
     * Wraps a field dictionary as the field class of its type (FT, inherited, Table 220, and the
     * type's flags): Tx text (RichText: rich text), Ch choice (Combo: combo box, else list box),
     * Sig signature, Btn with the Radio flag (Table 226) a radio button; other button fields and
     * fields without a type are kept as plain fields. Null
     * gives null.
     */
    static WidgetAnnotation create(AnnotationSource source, Annotation owner)
    {
        if (source == null || source.getDictionary() == null)
        {
            return null;
        }
        PdfEntry type = getInherited(source.getDictionary(), "FT");
        String fieldType = type != null && type.isName() ? type.getName() : null;
        int flags = getFlags(source);
        if ("Tx".equals(fieldType))
        {
            if ((flags & RICH_TEXT) != 0)
            {
                return new RichTextField(source, owner);
            }
            return new TextFieldAppearance(source, owner);
        }
        else if ("Ch".equals(fieldType))
        {
            if ((flags & COMBO) != 0)
            {
                return new ChoiceWidget(source, owner);
            }
            return new ChoiceField2(source, owner);
        }
        else if ("Sig".equals(fieldType))
        {
            return new SignatureField(source, owner);
        }
        else if ("Btn".equals(fieldType) && (flags & RadioButton.RADIO) != 0)
        {
            return new RadioButton(source, owner);
        }
        return new FormField(source, owner);
    }

    /**
     * The field flags (Ff, Table 221), inherited from the parent fields; 0 without them.
     */
    static int getFlags(AnnotationSource source)
    {
        if (source == null || source.getDictionary() == null)
        {
            return 0;
        }
        PdfEntry flags = getInherited(source.getDictionary(), "Ff");
        return flags != null && flags.isNumber() ? flags.getNumber().intValue() : 0;
    }

    /**
     * The entry of the dictionary or, where it lacks one, of the nearest parent field that holds
     * it (the inheritable entries of 12.7.3.1).
     */
    static PdfEntry getInherited(PdfDictionary dictionary, String key)
    {
        PdfDictionary current = dictionary;
        while (current != null)
        {
            if (current.containsKey(key))
            {
                return current.get(key);
            }
            PdfEntry parent = current.get("Parent");
            current = parent == null ? null : parent.getDictionary();
        }
        return null;
    }

    /** The field dictionary. */
    PdfDictionary getFieldDictionary()
    {
        return getDictionary();
    }

    /** The same as getFieldDictionary. */
    PdfDictionary getFieldDict()
    {
        return getDictionary();
    }

    /** The same as getFieldDictionary. */
    PdfDictionary getEngineDictionary()
    {
        return getDictionary();
    }

    /** The same as getFieldDictionary. */
    PdfDictionary getEngineDict()
    {
        return getDictionary();
    }

    /** The document the field's page belongs to. */
    Annotation getSourceDoc()
    {
        return ownerDocument != null ? ownerDocument : getOwner();
    }

    /** The partial field name (T, a text string), or null. */
    public String getPartialName()
    {
        PdfDictionary dictionary = getDictionary();
        if (dictionary == null || !dictionary.containsKey("T"))
        {
            return null;
        }
        PdfEntry name = dictionary.get("T");
        return name.isString() ? textOf(name.getString().getValue()) : null;
    }

    /**
     * A string of the field dictionary as text (a text string, ISO 32000-1, 7.9.2.2): one read
     * from a file holds its bytes, UTF-16BE after the byte order mark FE FF, otherwise
     * PDFDocEncoding; one set here holds its characters as they are (the writer encodes those
     * above 255 as UTF-16BE), and bytes no encoding reads are given as they are.
     */
    static String textOf(String value)
    {
        try
        {
            return com.belvovio.watermark.internal.pdf.internal.util.ObjectProperties.decode(value);
        }
        catch (com.belvovio.watermark.internal.c.a.pd.internal.ms.System.PdfException e)
        {
            return value;
        }
    }

    /**
     * The string that stands for the text as a text string (7.9.2.2): the text itself, which the
     * file writer writes one byte a character where all are at most 255 (read as PDFDocEncoding)
     * and as UTF-16BE otherwise; or, where a character at most 255 reads as another one in
     * PDFDocEncoding (a no-break space as the euro sign, a soft hyphen as none, Annex D), its
     * UTF-16BE bytes after the byte order mark, one character a byte, which textOf reads back.
     */
    static String asTextString(String text)
    {
        boolean wide = false;
        boolean misread = false;
        for (int i = 0; i < text.length(); i++)
        {
            char c = text.charAt(i);
            if (c > 0xFF)
            {
                wide = true;
            }
            else if (!String.valueOf(c).equals(textOf(String.valueOf(c))))
            {
                misread = true;
            }
        }
        if (wide || !misread)
        {
            return text;
        }
        byte[] utf16 = text.getBytes(java.nio.charset.StandardCharsets.UTF_16BE);
        StringBuilder bytes = new StringBuilder(utf16.length + 2).append((char) 0xFE).append((char) 0xFF);
        for (byte b : utf16)
        {
            bytes.append((char) (b & 0xFF));
        }
        return bytes.toString();
    }

    /** Sets the partial field name (T); null removes it. */
    public void setPartialName(String name)
    {
        if (name == null)
        {
            getDictionary().remove("T");
        }
        else
        {
            getDictionary().set("T", new PdfReference(getDictionary(), asTextString(name)));
        }
    }

    /** Sets the name of a field at the top of the form: its partial name (T, 12.7.3.2). */
    public void setName(String name)
    {
        setPartialName(name);
    }

    /**
     * The fully qualified field name (12.7.3.2): the partial names of the field and of its
     * ancestors, from the root, joined by periods; ancestors without a T entry are skipped.
     */
    public String getFullName()
    {
        List<String> names = new ArrayList<String>();
        PdfDictionary current = getDictionary();
        while (current != null)
        {
            PdfEntry name = current.get("T");
            if (name != null && name.isString())
            {
                names.add(0, textOf(name.getString().getValue()));
            }
            PdfEntry parent = current.get("Parent");
            current = parent == null ? null : parent.getDictionary();
        }
        return names.isEmpty() ? null : String.join(".", names);
    }

    /** The annotation flags (F, Table 165); 0 without them. */
    public int getFlags()
    {
        PdfEntry flags = getDictionary().get("F");
        return flags != null && flags.isNumber() ? flags.getNumber().intValue() : 0;
    }

    /** Sets the annotation flags (F). */
    public void setFlags(int flags)
    {
        getDictionary().set("F", new PdfNameValue(flags));
    }

    /** Sets or clears bits of the field flags (Ff). */
    void setFieldFlag(int bits, boolean state)
    {
        setFlagBits(bits, state);
    }

    /** The additional actions of the field (its AA dictionary, Table 196). */
    public FieldActions getActions()
    {
        return new FieldActions(getDictionary());
    }

    /**
     * The field's value (V, inherited) as text: a string's text or a name; null without one.
     */
    public String getValue()
    {
        PdfEntry value = getDictionary() == null ? null : getInherited(getDictionary(), "V");
        if (value == null)
        {
            return null;
        }
        if (value.isString())
        {
            return textOf(value.getString().getValue());
        }
        return value.isName() ? value.getName() : null;
    }

    /** Sets the value and redraws the widgets; a check box takes the state of the name. */
    public void setValue(String value)
    {
        cachedValue = null;
        if (isCheckBox())
        {
            setCheckBoxState(value);
            return;
        }
        setRawValue(value);
        updateAppearances();
    }

    /** A button field neither radio button nor push button: a check box (12.7.4.2.1, Table 226). */
    private boolean isCheckBox()
    {
        PdfEntry type = getDictionary() == null ? null : getInherited(getDictionary(), "FT");
        if (type == null || !type.isName() || !"Btn".equals(type.getName()))
        {
            return false;
        }
        PdfEntry flags = getInherited(getDictionary(), "Ff");
        int bits = flags != null && flags.isNumber() ? flags.getNumber().intValue() : 0;
        return (bits & (RadioButton.RADIO | PUSH_BUTTON)) == 0;
    }

    /**
     * A check box's value is the name of its on state, or Off (12.7.4.2.3): V is set to it and each
     * widget shows its appearance of that state (AS), one of those it has (AP N), else Off. The
     * state appearances are the widget's own and are not redrawn.
     */
    private void setCheckBoxState(String value)
    {
        String name = value == null || value.length() == 0 ? "Off" : value;
        List<PdfDictionary> widgets = new ArrayList<PdfDictionary>();
        PdfEntry kids = getDictionary().get("Kids");
        if (kids != null && kids.toArray() != null)
        {
            PdfArray array = kids.toArray();
            for (int i = 0; i < array.size(); i++)
            {
                if (array.get(i) != null && array.get(i).getDictionary() != null)
                {
                    widgets.add(array.get(i).getDictionary());
                }
            }
        }
        else
        {
            widgets.add(getDictionary());
        }
        // Where no widget has a state of that name and the field has Opt (ISO 32000-1, Table
        // 227: the export values of its widgets, one a widget, whose on states may be named by
        // position), a value among them stands for the on state of the widget at its place.
        boolean named = false;
        for (PdfDictionary widget : widgets)
        {
            named |= RadioButtonOption.readStateNames(widget).contains(name);
        }
        PdfEntry opt = named || "Off".equals(name) ? null : getInherited(getDictionary(), "Opt");
        PdfEntry options = opt == null ? null : opt.getObject();
        if (options != null && options.isArray())
        {
            PdfArray exports = options.asArray();
            for (int i = 0; i < exports.size() && i < widgets.size(); i++)
            {
                PdfEntry export = exports.getItem(i) == null ? null : exports.getItem(i).getObject();
                List<String> states = RadioButtonOption.readStateNames(widgets.get(i));
                if (export != null && export.isString() && name.equals(textOf(export.getString().getValue())) && !states.isEmpty())
                {
                    name = states.get(0);
                    break;
                }
            }
        }
        boolean on = false;
        for (PdfDictionary widget : widgets)
        {
            String state = RadioButtonOption.readStateNames(widget).contains(name) ? name : "Off";
            widget.set("AS", new PdfBoolean(state));
            on |= !"Off".equals(state);
        }
        getDictionary().set("V", new PdfBoolean(on ? name : "Off"));
    }

    /** The Pushbutton flag (bit 17, Table 226). */
    private static final int PUSH_BUTTON = 1 << 16;

    /** Writes V as a text string; null removes it. */
    void setRawValue(String value)
    {
        if (value == null)
        {
            getDictionary().remove("V");
        }
        else
        {
            getDictionary().set("V", new PdfReference(getDictionary(), asTextString(value)));
        }
    }

    /** Whether a script set a value that is not yet stored. */
    boolean hasCachedValue()
    {
        return cachedValue != null;
    }

    /**
     * The quadding of the variable text (Q, inherited from the parent fields, Table 222) counted
     * from 1: 1 left, 2 centred, 3 right.
     */
    @Override
    int getHorizontalAlignment_Annotation_New()
    {
        PdfEntry q = getDictionary() == null ? null : getInherited(getDictionary(), "Q");
        return (q != null && q.isNumber() ? q.getNumber().intValue() : 0) + 1;
    }

    /** Sets the quadding, counted from 1 as getHorizontalAlignment_Annotation_New gives it. */
    void setHorizontalAlignment_Annotation_New(int alignment)
    {
        getDictionary().set("Q", new PdfNameValue(alignment - 1));
        updateAppearances();
    }

    /** Sets the colour of the field's text and border (the C entry of the widget). */
    void setColor(DeviceColor color)
    {
        PdfEntry[] items = new PdfEntry[color.toArray().length];
        for (int i = 0; i < items.length; i++)
        {
            items[i] = new PdfNameValue(color.toArray()[i]);
        }
        getDictionary().set("C", new PdfArrayImpl(getDictionary(), items));
        updateAppearances();
    }

    /**
     * Whether the field can be referred to from where it is shown and from the form: its
     * dictionary is an indirect object (ISO 32000-1, 7.3.10), as the Annots array of a page
     * (12.5.2) and the Fields array of the interactive form (12.7.2) refer to it.
     */
    boolean isSharedField()
    {
        PdfDictionary dictionary = getDictionary();
        return dictionary != null && dictionary.isIndirect();
    }

    /**
     * The field with its dictionary made an indirect object of the document that holds it (where
     * it is held by one): this field.
     */
    FormField toSharedField()
    {
        PdfDictionary dictionary = getDictionary();
        if (dictionary != null && !dictionary.isIndirect() && dictionary.getRoot() != null)
        {
            dictionary.getRoot().register(dictionary);
        }
        return this;
    }

    /** The page the field is on, or null. */
    public Page getPage()
    {
        return page;
    }

    /** Sets the page the field is on. */
    void setPage(Page page)
    {
        this.page = page;
    }

    /** The number of the page the field is on (from 1), or -1. */
    int getPageIndex()
    {
        return page == null ? -1 : page.getNumber();
    }

    /** The rectangle's height. */
    public double getHeight()
    {
        return getRect().getHeight();
    }

    /**
     * The field rectangle; with inner set, less the border width on each side, the area the
     * text is drawn in.
     */
    Rectangle2 getFieldRect(boolean inner)
    {
        Rectangle2 rect = getRect();
        if (!inner)
        {
            return rect;
        }
        double width = getBorder() == null ? 0 : getBorder().getWidth();
        return new Rectangle2(rect.getLLX() + width, rect.getLLY() + width, rect.getURX() - width, rect.getURY() - width);
    }

    /** The width the field takes in a flow of content: its rectangle's. */
    double getLayoutWidth()
    {
        return getRect().getWidth();
    }

    /** The height the field takes in a flow of content: its rectangle's. */
    double getLayoutHeight()
    {
        return getRect().getHeight();
    }

    /**
     * Places the field on the page: it becomes the field's page and the rectangle its Rect.
     */
    void attach(Page page, Rectangle2 rect)
    {
        this.page = page;
        getDictionary().set("Rect", new PdfArrayImpl(getDictionary(), new PdfEntry[] {
            new PdfNameValue(rect.getLLX()), new PdfNameValue(rect.getLLY()),
            new PdfNameValue(rect.getURX()), new PdfNameValue(rect.getURY())
        }));
    }

    /** Whether single-line text that is too wide is shrunk to the field's width. */
    boolean isFitIntoRectangle()
    {
        return fitIntoRectangle;
    }

    /** Turns the shrinking of single-line text on or off for the fields made after. */
    public static void setFitIntoRectangle(boolean value)
    {
        fitIntoRectangle = value;
    }

    /**
     * Runs the field's calculate action (the C entry of AA, Table 196; a JavaScript action,
     * 12.6.4.16) and tells whether the value changed.
     */
    boolean recalculate()
    {
        PdfEntry actions = getDictionary() == null ? null : getDictionary().get("AA");
        PdfDictionary additional = actions == null ? null : actions.getDictionary();
        PdfEntry calculate = additional == null ? null : additional.get("C");
        PdfDictionary action = calculate == null ? null : calculate.getDictionary();
        if (action == null || !action.containsKey("S") || !"JavaScript".equals(action.get("S").getName()))
        {
            return false;
        }
        String before = getValue();
        new JavaScriptAction(action).execute(getSourceDoc(), this);
        String after = getValue();
        return before == null ? after != null : !before.equals(after);
    }

    /**
     * Flattens the field, as a viewer prints it: the normal appearance of each of its widgets is
     * drawn into the contents of the widget's page (ISO 32000-1, 12.5.5), then the field leaves the
     * interactive form and its widgets their pages.
     */
    void flatten() {
        List<PdfDictionary> widgets = new ArrayList<PdfDictionary>();
        if (size() > 0) {
            for (Object kid : this) {
                widgets.add(((Annotation2) kid).getDictionary());
            }
        } else {
            widgets.add(getDictionary());
        }
        for (PdfDictionary widget : widgets) {
            PdfEntry pageEntry = widget == null ? null : widget.get("P");
            Page page = pageEntry == null || pageEntry.getObject() == null ? null : findPage(pageEntry.getObject().getDictionary());
            if (page == null) {
                continue;
            }
            String code = Annotation2.getFlattenedCode(widget, page.getResourcesInternal().getDictionary());
            if (code.isEmpty()) {
                continue;
            }
            AppearanceBuilder builder = new AppearanceBuilder(page);
            builder.setBeginCode("q ");
            builder.setEndCode(" Q " + code);
            builder.updateData();
        }
        document.getAnnotations().removeField(this);
    }

    /** The page of the document whose dictionary is pageDictionary, or null. */
    private Page findPage(PdfDictionary pageDictionary) {
        for (Page page : document.getPages()) {
            if (page.pageObject.getDictionary() == pageDictionary) {
                return page;
            }
        }
        return null;
    }

    /** The number of kids (widgets or child fields). */
    public int size()
    {
        PdfArray kids = getKids();
        return kids == null ? 0 : kids.size();
    }

    /**
     * The kids in order: a kid with a partial name as a field, else as a widget.
     */
    public Iterator iterator()
    {
        List<Annotation2> items = new ArrayList<Annotation2>();
        PdfArray kids = getKids();
        if (kids != null)
        {
            for (PdfEntry kid : kids)
            {
                items.add(wrap(kid));
            }
        }
        return items.iterator();
    }

    /**
     * The kid of the name; a name with periods names a kid of a kid. Null if none.
     */
    WidgetAnnotation findSubField(String name)
    {
        if (name == null)
        {
            return null;
        }
        if (name.isEmpty())
        {
            // The empty rest of a name names the field itself.
            return this;
        }
        int dot = name.indexOf('.');
        String first = dot < 0 ? name : name.substring(0, dot);
        PdfArray kids = getKids();
        if (kids == null)
        {
            return null;
        }
        for (PdfEntry kid : kids)
        {
            PdfDictionary dictionary = kid.getDictionary();
            PdfEntry t = dictionary == null ? null : dictionary.get("T");
            if (t != null && t.isString() && first.equals(textOf(t.getString().getValue())))
            {
                WidgetAnnotation found = wrap(kid);
                if (dot < 0)
                {
                    return found;
                }
                return found instanceof FormField ? ((FormField) found).findSubField(name.substring(dot + 1)) : null;
            }
        }
        return null;
    }

    /**
     * Removes the kid of the name from Kids (a name with periods names a kid of a kid) and
     * gives it, or null.
     */
    FormField removeSubField(String name)
    {
        int dot = name == null ? -1 : name.lastIndexOf('.');
        FormField holder = this;
        if (dot >= 0)
        {
            WidgetAnnotation parent = findSubField(name.substring(0, dot));
            holder = parent instanceof FormField ? (FormField) parent : null;
        }
        WidgetAnnotation found = findSubField(name);
        if (holder == null || !(found instanceof FormField))
        {
            return null;
        }
        PdfArray kids = holder.getKids();
        for (int i = 0; i < kids.size(); i++)
        {
            if (kids.get(i).getDictionary() == found.getDictionary())
            {
                kids.removeAt(i);
                break;
            }
        }
        return (FormField) found;
    }

    /**
     * Joins another field of the same fully qualified name into this one (12.7.3.2: fields of one
     * name are one field): its widgets become kids of this field.
     */
    void merge(FormField other)
    {
        PdfArray kids = getKids();
        if (kids == null)
        {
            kids = new PdfArrayImpl(getDictionary());
            getDictionary().set("Kids", (PdfEntry) kids);
        }
        PdfArray otherKids = other.getKids();
        if (otherKids != null && otherKids.size() > 0)
        {
            for (PdfEntry kid : otherKids)
            {
                kids.add(kid);
            }
        }
        else if (other.getReference() instanceof PdfEntry)
        {
            kids.add((PdfEntry) other.getReference());
        }
    }

    /** Redraws the normal appearance of each widget of the field (12.7.3.3). */
    void updateAppearances()
    {
        if (getDictionary() == null)
        {
            return;
        }
        if (size() == 0)
        {
            regenerateAppearance(this);
            return;
        }
        for (Object kid : this)
        {
            if (kid instanceof FormField)
            {
                ((FormField) kid).updateAppearances();
            }
            else
            {
                regenerateAppearance((Annotation2) kid);
            }
        }
    }

    /**
     * The content of a widget's appearance stream: the field's step under the names its kinds
     * override (buildAppearanceOperators, then createAppearanceOperators, then
     * createBaseOperators).
     */
    @Override
    List createShapes(RenderContext context, Annotation2 annotation)
    {
        return buildAppearanceOperators(context, annotation);
    }

    /** The same step as createShapes. */
    List<ContentOperator> buildAppearanceOperators(RenderContext context, Annotation2 annotation)
    {
        return createAppearanceOperators(context, annotation);
    }

    /** The same step as buildAppearanceOperators. */
    /** The operators of the field's own appearance: the same as createAppearanceOperators. */
    List<ContentOperator> buildBaseOperators(RenderContext context, Annotation2 annotation)
    {
        return createAppearanceOperators(context, annotation);
    }

    List<ContentOperator> createAppearanceOperators(RenderContext context, Annotation2 annotation)
    {
        return createBaseOperators(context, annotation);
    }

    /**
     * The background and border of a widget (its MK entry, Table 189): the rectangle filled with
     * BG, then stroked inside its edge with BC at the border width (BS W, 12.5.4). The
     * operators are those of the appearance stream, whose BBox is the rectangle's size from the
     * origin (12.5.5): they draw from (0, 0), not at the rectangle's place on the page.
     */
    List<ContentOperator> createBaseOperators(RenderContext context, Annotation2 annotation)
    {
        List<ContentOperator> operators = new ArrayList<ContentOperator>();
        Rectangle2 rect = annotation.getRect();
        PdfEntry mk = annotation.getDictionary() == null ? null : annotation.getDictionary().get("MK");
        PdfDictionary characteristics = mk == null ? null : mk.getDictionary();
        double[] background = characteristics == null ? null : readColor(characteristics.get("BG"));
        double[] border = characteristics == null ? null : readColor(characteristics.get("BC"));
        double width = annotation.getBorder() == null ? 1 : annotation.getBorder().getWidth();
        if (background != null)
        {
            operators.add(new ContentOperator.SetColor(background));
            operators.add(new ContentOperator.Rectangle(0, 0, rect.getWidth(), rect.getHeight()));
            operators.add(new ContentOperator.FillPath());
        }
        if (border != null && width > 0)
        {
            operators.add(new ContentOperator.StrokeColorOperator(border));
            operators.add(new ContentOperator.SetLineWidth(width));
            operators.add(new ContentOperator.Rectangle(width / 2, width / 2, rect.getWidth() - width, rect.getHeight() - width));
            operators.add(new ContentOperator.StrokePath());
        }
        return operators;
    }

    /** The components of a colour array (1 gray, 3 RGB, 4 CMYK), or null. */
    private static double[] readColor(PdfEntry entry)
    {
        PdfArray array = entry == null ? null : entry.toArray();
        if (array == null || (array.size() != 1 && array.size() != 3 && array.size() != 4))
        {
            return null;
        }
        double[] components = new double[array.size()];
        for (int i = 0; i < components.length; i++)
        {
            PdfEntry item = array.get(i);
            components[i] = item != null && item.isNumber() ? item.getNumber().doubleValue() : 0;
        }
        return components;
    }

    /** Whether the field is a text field (FT Tx). */
    boolean isTextField()
    {
        return false;
    }

    /** Whether the field is a push button. */
    boolean isButton()
    {
        return false;
    }

    /**
     * Writes the entries of a new field: the Print annotation flag (Table 165, bit 3).
     */
    void applyDefaults(PdfDocument document)
    {
        setDictionaryDefaults(document);
    }

    /** The entries of a new field, which applyDefaults writes; the kinds add their own. */
    void setDictionaryDefaults(PdfDocument document)
    {
        getDictionary().set("F", new PdfNameValue(4));
    }

    /**
     * The content of the field's appearance of the name the context gives (the same step as
     * createAppearanceOperators).
     */
    List<ContentOperator> createContent(RenderContext context, Annotation2 annotation)
    {
        return createAppearanceOperators(context, annotation);
    }

    /** The appearance characteristics (MK) of the field's widget, whose colours its appearance reads. */
    AppearanceCharacteristics getWidget()
    {
        return getCharacteristics();
    }

    /**
     * The appearance streams of the field's widget (AP, 12.5.5), with the resources of each: the
     * same as getAppearanceDict.
     */
    BridgeDictionary getAcroForm()
    {
        return getAppearanceDict();
    }

    /** Sets up the dictionary of a new field in the document. */
    void initialize(PdfDocument document)
    {
        applyDefaults(document);
    }

    private PdfArray getKids()
    {
        PdfDictionary dictionary = getDictionary();
        PdfEntry kids = dictionary == null ? null : dictionary.get("Kids");
        return kids == null ? null : kids.toArray();
    }

    private WidgetAnnotation wrap(PdfEntry kid)
    {
        PdfDictionary dictionary = kid.getDictionary();
        if (dictionary != null && dictionary.containsKey("T"))
        {
            return create(kid, getOwner());
        }
        return new WidgetAnnotation(kid, getOwner());
    }
}
