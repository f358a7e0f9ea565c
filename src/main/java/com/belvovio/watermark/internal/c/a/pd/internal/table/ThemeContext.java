package com.belvovio.watermark.internal.c.a.pd.internal.table;

/**
 * A VIEWPORT entity of a drawing (DXF reference): its centre in paper space (10/20), width and
 * height there (40, 41), the view's centre (12/22) and target (17/27), the view's height in
 * model space (45; the viewport's scale is its height over this), the handle of the entity that
 * clips it (340), its colour number (62) and layer (8), and its extended data (where R12 drawings
 * keep the view: 1010/1020 the view's centre, 1040 its height).
 */
public class ThemeContext extends CadGraphicalEntity {
    public Vector2 getPosition() {
        return Vector2.read(this, 10, 20);
    }

    public double getWidth() {
        return getDouble(40);
    }

    public double getHeight() {
        return getDouble(41);
    }

    /** The view's centre. */
    public Vector2 getOffset() {
        return Vector2.read(this, 12, 22);
    }

    /** The view's target point. */
    public Vector2 getSize() {
        return Vector2.read(this, 17, 27);
    }

    /** The view's height in model space. */
    public double getScale() {
        return getDouble(45);
    }

    /** The handle of the entity that clips the viewport; null where none does. */
    public String getClipPathName() {
        return getText(340);
    }

    /** The colour number (256 by layer where none is given). */
    public int getFillMode() {
        return getText(62) == null ? 256 : getShort(62);
    }

    /** The layer's name. */
    public String getColorIndex() {
        String layer = getText(8);
        return layer == null ? "0" : layer;
    }

    /** The extended data (groups 1000 to 1071), in the order read. */
    public com.belvovio.watermark.internal.shaded.lib.pd.internal.model.ExtensionData getDictionary() {
        com.belvovio.watermark.internal.shaded.lib.pd.internal.model.PdfArray items =
                new com.belvovio.watermark.internal.shaded.lib.pd.internal.model.PdfArray();
        for (String marker : getSubclassMarkers()) {
            for (com.belvovio.watermark.internal.shaded.lib.pdf.internal.values.DxfValue value : getValues(marker)) {
                if (value.getGroupCode() >= 1000 && value.getGroupCode() <= 1071) {
                    items.getItems().addItem(new com.belvovio.watermark.internal.c.a.pd.internal.tables.PdfItem(
                            value.getGroupCode(), value.toDxfText()));
                }
            }
        }
        return new com.belvovio.watermark.internal.shaded.lib.pd.internal.model.ExtensionData(items);
    }
}
