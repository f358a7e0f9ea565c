package com.belvovio.watermark.internal.c.a.i.t.pixelops;

import com.belvovio.watermark.internal.drawing.graphics.ff.emf.emf.objects.EmfBasePen;
import com.belvovio.watermark.internal.drawing.graphics.ff.emf.emf.objects.LogBrush;
import com.belvovio.watermark.internal.drawing.graphics.ff.emf.emf.objects.LogFont;
import com.belvovio.watermark.internal.drawing.graphics.ff.emf.emf.objects.PaletteObject;
import com.belvovio.watermark.internal.drawing.graphics.ff.emf.emf.objects.PenObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The object table of an EMF device context (MS-EMF 3.1.1.1): the objects the records create at
 * their indexes, and the pen, brush, font, palette and colour space selected. A handle with the
 * high bit set names a stock object (MS-EMF 2.1.31: 0 to 5 the white, light gray, gray, dark gray,
 * black and null brushes, 6 to 8 the white, black and null pens, 10 to 17 the fonts, 15 the
 * default palette, 18 and 19 the DC brush and pen).
 */
public class EmfObjectTable {
    private static final int STOCK = 0x80000000;

    private final Map<Integer, Object> objects = new HashMap<Integer, Object>();
    private PenObject selectedPen = new PenObject(0, 1, 0xFF000000, null);
    private Object selectedBrush = solidBrush(0xFFFFFFFF);
    private LogFont selectedFont;
    private PaletteObject selectedPalette;
    private Object selectedColorSpace;

    public void createObject(int index, Object value) {
        objects.put(index, value);
    }

    /** Frees the index; an object that is selected stays selected. */
    public void deleteObject(int index) {
        objects.remove(index);
    }

    public Object getObject(int index) {
        return objects.get(index);
    }

    /** Selects the object at the index, or the stock object, into the slot of its kind. */
    public void selectObject(int index) {
        if ((index & STOCK) != 0) {
            selectStock(index & 0x7FFFFFFF);
            return;
        }
        Object value = objects.get(index);
        if (value instanceof EmfBasePen) {
            selectedPen = PenObject.from((EmfBasePen) value);
        } else if (value instanceof LogFont) {
            selectedFont = (LogFont) value;
        } else if (value instanceof PaletteObject) {
            selectedPalette = (PaletteObject) value;
        } else if (value instanceof byte[]) {
            selectedColorSpace = value;
        } else if (value != null) {
            selectedBrush = value;
        }
    }

    private void selectStock(int stock) {
        switch (stock) {
            case 0:
                selectedBrush = solidBrush(0xFFFFFFFF);
                break;
            case 1:
                selectedBrush = solidBrush(0xFFC0C0C0);
                break;
            case 2:
                selectedBrush = solidBrush(0xFF808080);
                break;
            case 3:
                selectedBrush = solidBrush(0xFF404040);
                break;
            case 4:
            case 18:
                selectedBrush = solidBrush(0xFF000000);
                break;
            case 5: {
                LogBrush none = new LogBrush();
                none.setBrushStyle(1);
                selectedBrush = none;
                break;
            }
            case 6:
                selectedPen = new PenObject(0, 1, 0xFFFFFFFF, null);
                break;
            case 7:
            case 19:
                selectedPen = new PenObject(0, 1, 0xFF000000, null);
                break;
            case 8:
                selectedPen = new PenObject(5, 1, 0xFF000000, null);
                break;
            case 15:
                selectedPalette = null;
                break;
            default:
                if (stock >= 10 && stock <= 17) {
                    selectedFont = null;
                }
                break;
        }
    }

    private static LogBrush solidBrush(int argb) {
        LogBrush brush = new LogBrush();
        brush.setBrushStyle(0);
        brush.setArgb32ColorRef(argb);
        return brush;
    }

    public PenObject getSelectedPen() {
        return selectedPen;
    }

    /** A LogBrush, a DIB pattern brush or a monochrome pattern bitmap. */
    public Object getSelectedBrush() {
        return selectedBrush;
    }

    /** The selected font; null for the stock fonts. */
    public LogFont getSelectedFont() {
        return selectedFont;
    }

    public PaletteObject getSelectedPalette() {
        return selectedPalette;
    }

    public Object getSelectedColorSpace() {
        return selectedColorSpace;
    }

    /** A copy for the saved-state stack: the same objects, the same selection. */
    public EmfObjectTable copySelection() {
        EmfObjectTable copy = new EmfObjectTable();
        copy.selectedPen = selectedPen;
        copy.selectedBrush = selectedBrush;
        copy.selectedFont = selectedFont;
        copy.selectedPalette = selectedPalette;
        copy.selectedColorSpace = selectedColorSpace;
        return copy;
    }

    /** Takes back a saved selection. */
    public void restoreSelection(EmfObjectTable saved) {
        selectedPen = saved.selectedPen;
        selectedBrush = saved.selectedBrush;
        selectedFont = saved.selectedFont;
        selectedPalette = saved.selectedPalette;
        selectedColorSpace = saved.selectedColorSpace;
    }
}
