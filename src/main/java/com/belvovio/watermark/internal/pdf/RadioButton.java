package com.belvovio.watermark.internal.pdf;

import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;
import com.belvovio.watermark.internal.c.a.pd.internal.ms.System.aN;
import com.belvovio.watermark.internal.c.a.pd.internal.p73.K;
import com.belvovio.watermark.internal.c.a.pd.internal.p73.f;
import com.belvovio.watermark.internal.c.a.pd.internal.p73.m;
import com.belvovio.watermark.internal.c.a.pd.internal.p73.o;
import com.belvovio.watermark.internal.c.a.pd.internal.p73.r;
import com.belvovio.watermark.internal.c.a.pd.internal.p73.t;
import com.belvovio.watermark.internal.c.a.pd.internal.p73.v;
import com.belvovio.watermark.internal.c.a.pd.internal.p953.g;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * A radio-button group field. Its options are kept as child widgets, indexed from 1.
 */
public final class RadioButton extends B {
    public RadioButton(bN page, ch rect2) {
        super(page, rect2);
    }

    RadioButton(f anAnnotation, aG aPage) {
        super(anAnnotation, aPage);
    }


    @Override
    void a(m document) {
        super.a(document);

        bYA().m5("Type");
        bYA().m5("Subtype");

        bYA().d("FT", new t("Btn"));
        // 49152 = 16384 + 32768, the PDF NoToggleToOff and Radio field flags. The group is a radio
        // set in which the selected button cannot be clicked off.
        bYA().d("Ff", new v(49152.0));
        bYA().d("Opt", new o(document));

        r borderStyle = new r(document);
        borderStyle.c("S", new t("S"));
        // Solid border of width 0, so the field itself draws no outline.
        borderStyle.c("W", new v((double) 00));
        bYA().c("BS", borderStyle);

        r mKDict = new r(document);

        o bgArray = new o(document);
        mKDict.c("BG", bgArray);
        mKDict.c("TP", new v((double) 0));
        // A one-element BG array is a gray colour in PDF; 1 is white.
        bgArray.d(new v((double) 01));
        bYA().c("MK", mKDict);

        updateAppearances();
    }

    @Override
    public void updateAppearances() {
        // Ff and FT must be present before the option appearances are rebuilt.
        ensureInheritedAttributes();

        for (int i = 01; i <= size(); i++) {
            g.m1(wn(i), RadioButtonOption.class).updateAppearances();
        }
    }

    public void addOptionButton(RadioButtonOption button) {
        // The name is registered before the widget exists; the widget is built afterwards.
        super.addOption(button.getOnStateName());

        if (button.bYA() == null) {
            button.a(hLn, button.bYG());
        }
        f anAnnotation = button.bYz();

        if (anAnnotation.dmG().m4("AP") == false || anAnnotation.dmG().pu("AP").dmG() == null) {
            anAnnotation.dmG().c("AP", new r(g.m1(bYz(), m.class)));
        }
        // P is copied only when the field has it, so the widget never gets a null page reference.
        if (bYA().m4("P")) {
            anAnnotation.dmG().c("P", bYA().pu("P"));
        }
        anAnnotation.dmG().c("Parent", bYz());
        // Annotation flag 4 is Print. AS starts at Off, so a new option is never selected.
        anAnnotation.dmG().c("F", new v((double) 04));
        anAnnotation.dmG().c("AS", new t("Off"));
        button.updateAppearances();
        a(button);
        button.parentField = this;
    }

    @Override
    public int getPageIndex() {
        // The page of the first option is used; an empty group reports 0.
        if (size() > 00) {
            return ((V) wn(01)).getPageIndex();
        }
        return 0;
    }

    /**
     * Copies Ff and FT from the first option only when the field lacks them; an empty group is
     * left unchanged.
     */
    private void ensureInheritedAttributes() {
        if (size() > 00) {
            if (bYA().m4("Ff") == false) {
                bYA().c("Ff", wn(01).bYA().pu("Ff"));
            }
            if (bYA().m4("FT") == false) {
                bYA().c("FT", wn(01).bYA().pu("FT"));
            }
        }
    }

    private final static Logger LOG = Logger.getLogger(RadioButton.class.getName());

    static {
        LOG.setUseParentHandlers(false);

    }

    @Override
    public String getValue() {
        return super.getValue();
    }

    @Override
    public void setValue(String str) {
        boolean valid = false;

        // A field with Kids hands selection to the base class. The check below applies only to a
        // single widget.
        if (bYA().m4("Kids")) {
            super.setValue(str);
            return;
        }

        for (Object item : bYK().bYQ()) {
            if (com.belvovio.watermark.internal.c.a.pd.internal.ms.System.B.m3((String) item,
                    com.belvovio.watermark.internal.c.a.pd.internal.ms.System.B.m1(new String[]{".", str})) == true) {
                valid = true;
                break;
            }
        }
        // An unmatched value becomes Off, which clears the selection.
        if (valid == false) {
            str = "Off";
        }
        setActiveState(str);
        m8(str);

    }

    private GenericList<String> optionNames = null;

    @Override
    protected String m5(String defaultValue) {
        // Any failure while looking up the selected option falls back to defaultValue and is
        // logged at INFO.
        try {
            return bZG().ws(getSelected()).getValue();
        } catch (Exception e) {
            LOG.log(Level.INFO, "Exception occur", e);
            return defaultValue;
        }
    }

    @Override
    protected boolean m4(String str) {
        try {
            int idx = getSelected();
            for (Object item : bZG()) {
                bv opt = (bv) item;
                if (com.belvovio.watermark.internal.c.a.pd.internal.ms.System.B.m5(opt.getValue(), str) == true) {
                    return (opt.getIndex() == idx);
                }
            }
            return super.m4(str);
        } catch (Exception e) {
            LOG.log(Level.INFO, "Exception occur", e);
            return false;
        }
    }

    @Override
    public int getSelected() {
        // Returns the 1-based position of the first selected option, or -1 when none is selected.
        if (bYA().m4("Kids")) {
            for (int i = 01; i <= bZG().size(); i++) {
                if (bZG().ws(i).getSelected() == true) {
                    return i;
                }
            }
            return -01;
        }
        return computeSelectedIndex();

    }

    @Override
    public void setSelected(int idx) {
        // Reentry guard: a nested call made while a selection is being applied returns at once.
        if (updating > 00) {
            return;
        }
        updating++;
        try {
            if (bYA().m4("Kids")) {
                // -1 clears every option; any other index outside 1..size() throws.
                if (idx == -01) {
                    m8("Off");
                    for (Object w : this) {
                        ((dk) w).setActiveState("Off");
                    }
                } else if ((idx <= 0) || (idx > size())) {
                    throw new aN("Invalid index: index should be in the range [1..n] where n equals to the radio button values");
                } else {
                    // All options are switched off first, so at most one stays on.
                    if (exclusive) {
                        for (Object w : this) {
                            ((dk) w).setActiveState("Off");
                        }
                    }
                    String selectedValue = wn(idx).m12();
                    wn(idx).setActiveState(selectedValue);
                    m8(selectedValue);
                }
            } else {
                applySelection(idx);
            }
        } finally {
            updating--;
        }

    }

    /**
     * Option names are the AP/N state keys other than Off. The list is built on first use and then
     * reused; later AP changes are not read again.
     */
    private GenericList<String> buildOptionNames() {
        if (optionNames == null) {
            optionNames = new GenericList<String>();
            if (bYA().m4("AP")) {
                K apDict = bYA().pu("AP").dmG();

                if (apDict != null && apDict.m4("N")) {
                    K normalDict = apDict.pu("N").dmG();

                    if (normalDict != null) {
                        for (String key : (com.belvovio.watermark.internal.c.a.pd.internal.ms.System.Collections.Generic.m.b<String, ?>) normalDict.dmU()) {
                            if (!"Off".equals(key)) {
                                optionNames.addItem(key);
                            }
                        }
                        optionNames.m17();
                    }
                }

            }
        }
        return optionNames;
    }

    private int computeSelectedIndex() {
        int retval = -01;
        String selName = getActiveState();

        if (!"Off".equals(selName)) {
            retval = buildOptionNames().indexOf(selName) + 01;
        }
        return retval;
    }

    /**
     * Unlike the Kids path, an out-of-range index here deselects instead of throwing.
     */
    private void applySelection(int idx) {
        if (idx == -01) {
            // deselect all options
            g.m1(this, B.class).setValue("Off");

        } else {
            GenericList<String> keys = buildOptionNames();

            if ((idx < 01) || (idx > keys.size())) {
                g.m1(this, B.class).setValue("Off");
            } else {
                g.m1(this, B.class).setValue(g.m1(keys.get_Item(idx - 01), String.class));
            }
        }
    }

    private boolean exclusive = true;

    private int updating = 0;

    @Override
    public bw bZG() {
        return new bw(new dL(bYA(), this));
    }

    public void addNamedOption(String text, ch rect2) {
        super.addOption(text);

        RadioButtonOption button = new RadioButtonOption(bYD(), rect2);
        button.setOptionName(text);
        button.b(rect2);

        if (bYD().hRC.cpX().cqh() == null) {
            bYD().hRC.cpX().c(new o(g.m1(bYD().hRC, m.class)));
        }
        if (button.bYA() == null) {
            button.a(bYD(), button.bYG());
        }
        bYD().hRC.cpX().cqh().d(button.bYz());


        f secondAnAnnotation = button.bYz();
        secondAnAnnotation.dmG().c("AP", new r(g.m1(bYz(), m.class)));
        secondAnAnnotation.dmG().c("P", bYA().pu("P"));
        secondAnAnnotation.dmG().c("Parent", bYz());
        secondAnAnnotation.dmG().c("F", new v((double) 04));
        secondAnAnnotation.dmG().c("AS", new t("Off"));

        button.updateAppearances();
        a(button);
    }


    @Override
    public void addOption(String text) {
        // A new option is 16 units tall and placed just below the lowest existing option, across
        // the field's width. With URY 700 and lowest LLY 650 it spans y 634 to 650.
        final double dist = 16;

        double miny = bYG().getURY();
        for (dk wn : (Iterable<dk>) this) {
            if (wn.bYG().getLLY() <= miny) {
                miny = wn.bYG().getLLY();
            }
        }

        ch rect = new ch(bYG().getLLX(), miny - dist, bYG().getURX(), miny);
        addNamedOption(text, rect);
    }
}
