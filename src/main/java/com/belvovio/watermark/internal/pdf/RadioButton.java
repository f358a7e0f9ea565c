package com.belvovio.watermark.internal.pdf;

import com.belvovio.watermark.internal.exceptions.ArgumentOutOfRangeException;
import com.belvovio.watermark.internal.pdf.internal.objects.AnnotationSource;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfArray;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfArrayImpl;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfBoolean;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfDictionary;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfDocument;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfEntry;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfNameValue;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A radio button field (ISO 32000-1, 12.7.4.2.4): a button field (FT Btn) with the Radio flag,
 * whose kids are the widgets of its options, counted from 1. Each widget has an appearance
 * state of its own name (its export value) and Off; the field's value V is the name of the
 * selected widget's state, or Off when none is selected.
 */
public final class RadioButton extends ChoiceField {
    /** Field flag bit 15, NoToggleToOff (Table 226). */
    static final int NO_TOGGLE_TO_OFF = 1 << 14;

    /** Field flag bit 16, Radio (Table 226). */
    static final int RADIO = 1 << 15;

    /** The height of an option that addOption places below the others. */
    private static final double OPTION_HEIGHT = 16;

    /** Whether selecting an option switches the others off. */
    private boolean exclusive = true;

    /** The depth of setSelected calls in progress; a nested call does nothing. */
    private int updating;

    /** The state names of a field without kids, read once from its AP /N. */
    private List<String> stateNames;

    public RadioButton(Page page, Rectangle2 rect) {
        super(page, rect);
    }

    RadioButton(AnnotationSource source, Annotation owner) {
        super(source, owner);
    }

    /**
     * Writes the entries of a new radio field: FT Btn, the Radio and NoToggleToOff flags (one
     * option is always on once one was chosen), an empty Opt, a solid border of width 0 and a
     * white background (MK BG [1]). A field is not an annotation itself, so Type and Subtype go.
     */
    @Override
    void initialize(PdfDocument document) {
        super.initialize(document);
        PdfDictionary dictionary = getDictionary();
        dictionary.remove("Type");
        dictionary.remove("Subtype");
        dictionary.set("FT", new PdfBoolean("Btn"));
        dictionary.set("Ff", new PdfNameValue(RADIO | NO_TOGGLE_TO_OFF));
        dictionary.set("Opt", new PdfArrayImpl(dictionary));

        PdfDictionary borderStyle = new PdfDictionary(dictionary);
        borderStyle.put("S", new PdfBoolean("S"));
        borderStyle.put("W", new PdfNameValue(0));
        dictionary.set("BS", borderStyle);

        PdfDictionary characteristics = new PdfDictionary(dictionary);
        characteristics.put("BG", new PdfArrayImpl(characteristics, new PdfEntry[] {new PdfNameValue(1)}));
        characteristics.put("TP", new PdfNameValue(0));
        dictionary.set("MK", characteristics);

        updateAppearances();
    }

    /** Redraws each option, once the field has its FT and Ff. */
    @Override
    void updateAppearances() {
        ensureInheritedEntries();
        for (int i = 1; i <= size(); i++) {
            getOption(i).updateAppearances();
        }
    }

    /**
     * FT and Ff are inheritable (12.7.3.1); a field that lacks them takes those of its first
     * option.
     */
    private void ensureInheritedEntries() {
        if (size() == 0 || getDictionary() == null) {
            return;
        }
        PdfDictionary first = getOption(1).getDictionary();
        if (!getDictionary().containsKey("Ff") && first.containsKey("Ff")) {
            getDictionary().set("Ff", first.get("Ff"));
        }
        if (!getDictionary().containsKey("FT") && first.containsKey("FT")) {
            getDictionary().set("FT", first.get("FT"));
        }
    }

    /** The kids of the field: the widgets of its options. */
    private PdfArray getKidArray() {
        PdfDictionary dictionary = getDictionary();
        PdfEntry kids = dictionary == null ? null : dictionary.get("Kids");
        return kids == null ? null : kids.toArray();
    }

    /** The number of options. */
    @Override
    public int size() {
        PdfArray kids = getKidArray();
        return kids == null ? 0 : kids.size();
    }

    /** The option at index, counted from 1. */
    RadioButtonOption getOption(int index) {
        PdfArray kids = getKidArray();
        if (kids == null || index < 1 || index > kids.size()) {
            throw new ArgumentOutOfRangeException("index");
        }
        RadioButtonOption option = new RadioButtonOption(kids.get(index - 1), getOwner());
        option.parentField = this;
        return option;
    }

    /** The options in order. */
    @Override
    public Iterator iterator() {
        List<RadioButtonOption> options = new ArrayList<RadioButtonOption>();
        for (int i = 1; i <= size(); i++) {
            options.add(getOption(i));
        }
        return options.iterator();
    }

    /**
     * Adds an option: its state name goes in Opt, its widget becomes a kid of the field (Parent,
     * the field's page P, Print flag, state Off) and is drawn.
     */
    public void addOptionButton(RadioButtonOption button) {
        super.addOption(button.getOnStateName());
        PdfDictionary widget = button.getDictionary();
        PdfEntry ap = widget.get("AP");
        if (ap == null || ap.getDictionary() == null) {
            widget.set("AP", new PdfDictionary(widget));
        }
        if (getDictionary().containsKey("P")) {
            widget.set("P", getDictionary().get("P"));
        }
        widget.set("Parent", getDictionary());
        widget.set("F", new PdfNameValue(4));
        widget.set("AS", new PdfBoolean("Off"));
        button.parentField = this;
        button.updateAppearances();

        PdfArray kids = getKidArray();
        if (kids == null) {
            kids = new PdfArrayImpl(getDictionary());
            getDictionary().set("Kids", (PdfEntry) kids);
        }
        kids.add(widget);
        putOnPage(widget);
    }

    /**
     * Puts an option's widget in the Annots of its page (P), once: a radio button is shown by its
     * options' widgets (12.7.4.2.4), which are the annotations of the page.
     */
    private static void putOnPage(PdfDictionary widget) {
        PdfEntry pageEntry = widget.get("P");
        PdfDictionary page = pageEntry == null ? null : pageEntry.getDictionary();
        if (page == null) {
            return;
        }
        PdfEntry annots = page.get("Annots");
        PdfArray array = annots == null ? null : annots.toArray();
        if (array == null) {
            array = new PdfArrayImpl(page);
            page.set("Annots", (PdfEntry) array);
        }
        for (PdfEntry item : array) {
            if (item != null && item.getDictionary() == widget) {
                return;
            }
        }
        array.add(widget);
    }

    /**
     * Adds an option of the name in the given rectangle of the field's page: the widget goes in
     * the page's Annots as well as in the field's kids.
     */
    public void addNamedOption(String name, Rectangle2 rect) {
        RadioButtonOption button = new RadioButtonOption(getPage(), rect);
        button.setOptionName(name);
        PdfEntry pageEntry = getDictionary().get("P");
        PdfDictionary page = pageEntry == null ? null : pageEntry.getDictionary();
        if (page != null) {
            PdfEntry annots = page.get("Annots");
            PdfArray array = annots == null ? null : annots.toArray();
            if (array == null) {
                array = new PdfArrayImpl(page);
                page.set("Annots", (PdfEntry) array);
            }
            array.add(button.getDictionary());
        }
        addOptionButton(button);
    }

    /**
     * Adds an option of the name, 16 points tall, across the field's width just below the
     * lowest option (below the field's top when it has none).
     */
    @Override
    public void addOption(String name) {
        Rectangle2 field = getRect();
        double bottom = field.getURY();
        for (int i = 1; i <= size(); i++) {
            bottom = Math.min(bottom, getOption(i).getRect().getLLY());
        }
        addNamedOption(name, new Rectangle2(field.getLLX(), bottom - OPTION_HEIGHT, field.getURX(), bottom));
    }

    /** The page of the first option, or 0 for a field without options. */
    @Override
    int getPageIndex() {
        return size() > 0 ? getOption(1).getPageIndex() : 0;
    }

    /**
     * The selected option counted from 1, or -1 when none is: the first option whose state (AS)
     * is not Off; for a field without kids, the place of its state among its own state names.
     */
    @Override
    public int getSelected() {
        if (getKidArray() != null) {
            for (int i = 1; i <= size(); i++) {
                if (getOption(i).isOn()) {
                    return i;
                }
            }
            return -1;
        }
        String state = getState(getDictionary());
        return state == null || "Off".equals(state) ? -1 : getStateNames().indexOf(state) + 1;
    }

    /**
     * Selects the option at index (from 1): its state becomes its own name and V that name, the
     * others go Off. -1 selects none (V Off). For a field without kids, an index outside its
     * state names selects none.
     */
    @Override
    public void setSelected(int index) {
        if (updating > 0) {
            return;
        }
        updating++;
        try {
            if (getKidArray() != null) {
                if (index == -1) {
                    getDictionary().set("V", new PdfBoolean("Off"));
                    for (int i = 1; i <= size(); i++) {
                        getOption(i).setState("Off");
                    }
                    return;
                }
                if (index < 1 || index > size()) {
                    throw new ArgumentOutOfRangeException("index",
                            "Invalid index: index should be in the range [1..n] where n equals to the radio button values");
                }
                if (exclusive) {
                    for (int i = 1; i <= size(); i++) {
                        getOption(i).setState("Off");
                    }
                }
                RadioButtonOption option = getOption(index);
                String name = option.getOnStateName();
                option.setState(name);
                getDictionary().set("V", new PdfBoolean(name));
            } else {
                List<String> names = getStateNames();
                String name = index < 1 || index > names.size() ? "Off" : names.get(index - 1);
                getDictionary().set("V", new PdfBoolean(name));
                getDictionary().set("AS", new PdfBoolean(name));
            }
        } finally {
            updating--;
        }
    }

    /**
     * Selects the option of the name; a name no option has selects none. A field with kids goes
     * by its options (Opt), one without by its state names.
     */
    @Override
    public void setValue(String value) {
        if (getKidArray() != null) {
            int index = -1;
            for (int i = 1; i <= size(); i++) {
                if (getOption(i).getOnStateName() != null && getOption(i).getOnStateName().equals(value)) {
                    index = i;
                    break;
                }
            }
            // Where the field has Opt (ISO 32000-1, Table 227), its entries are the export values
            // of its kids, one a kid in order, whose on states may be named by position ("0",
            // "1", ...): a value among them chooses the kid at its place.
            PdfEntry opt = index == -1 && value != null ? FormField.getInherited(getDictionary(), "Opt") : null;
            PdfEntry options = opt == null ? null : opt.getObject();
            if (options != null && options.isArray()) {
                PdfArray exports = options.asArray();
                for (int i = 0; i < exports.size() && i < size(); i++) {
                    PdfEntry export = exports.getItem(i) == null ? null : exports.getItem(i).getObject();
                    if (export != null && export.isString() && value.equals(FormField.textOf(export.getString().getValue()))) {
                        index = i + 1;
                        break;
                    }
                }
            }
            setSelected(index);
            return;
        }
        String name = getStateNames().contains(value) ? value : "Off";
        getDictionary().set("AS", new PdfBoolean(name));
        getDictionary().set("V", new PdfBoolean(name));
    }

    /** The name of the selected state (V), or null. */
    @Override
    public String getValue() {
        PdfEntry value = getDictionary() == null ? null : FormField.getInherited(getDictionary(), "V");
        if (value == null) {
            return null;
        }
        return value.isName() ? value.getName() : value.isString() ? value.getString().getValue() : null;
    }

    /** The state names of the AP /N dictionary other than Off, in order. */
    private List<String> getStateNames() {
        if (stateNames == null) {
            stateNames = RadioButtonOption.readStateNames(getDictionary());
        }
        return stateNames;
    }

    /** The appearance state (AS) of a widget dictionary, or null. */
    static String getState(PdfDictionary widget) {
        PdfEntry state = widget == null ? null : widget.get("AS");
        return state != null && state.isName() ? state.getName() : null;
    }
}
