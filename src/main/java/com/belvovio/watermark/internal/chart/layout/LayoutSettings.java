/*
 * Reads an algorithm element's parameters into the integer modes and alignments that ElementLayout
 * uses, and keeps the defaults for any parameter that is absent.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.c.a.s.internal.drawingml.AlgorithmElement;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.ParameterElement;
import com.belvovio.watermark.internal.system.xml.NameTable;

class LayoutSettings extends SettingsBase {
    public final int getArrangeMode() {
        return arrangeMode;
    }

    private int arrangeMode = 2;

    public final int getAlignMode() {
        return alignMode;
    }

    private int alignMode = 3;

    public final int getStackMode() {
        return stackMode;
    }

    /**
     * 0 means no stacking, so ElementLayout never takes its stacked path.
     */
    private int stackMode = 0;

    public final int getWrapMode() {
        return wrapMode;
    }

    private int wrapMode = 0;

    private static final NameTable SIDES = new NameTable("t", "b", "r", "l");

    public LayoutSettings(AlgorithmElement setting) {
        // Both alignments default to 2 and are overwritten only by parameters of type 21 or 54.
        setVerticalAlign(2);

        setHorizontalAlign(2);

        // Parameters are applied in order, so a later duplicate of a type overwrites an earlier
        // one, and unmatched types are ignored.
        for (ParameterElement parameter : setting.getParameters()) {
            if (parameter.getType() == 22) {
                arrangeMode = parseDirection(parameter.getVal());
            }
            else if (parameter.getType() == 8) {
                alignMode = parseSide(parameter.getVal());
            }
            else if (parameter.getType() == 40) {
                stackMode = parseDirection(parameter.getVal());
            }
            else if (parameter.getType() == 39) {
                wrapMode = parseSide(parameter.getVal());
            }
            else if (parameter.getType() == 21) {
                setHorizontalAlign(parseHorizontalAlign(parameter.getVal()));
            }
            else
                if (parameter.getType() == 54) {
                    setVerticalAlign(parseVerticalAlign(parameter.getVal()));
                }
        }
    }

    private int parseSide(String val) {
        // Maps "t", "b", "r", "l" to 1, 2, 4, 3; any other value gives 0, which alignItems treats
        // as no alignment.
        switch (SIDES.indexOf(val)) {
            case 0:
                return 1;
            case 1:
                return 2;
            case 2:
                return 4;
            case 3:
                return 3;
            default:
                return 0;
        }
    }
}
