package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

/**
 * Shape (sp): non-visual and shape properties, an optional style and text body. The forms whose
 * schema has an extLst override the extension list members; the others hold none.
 */
public abstract class ShapeElementBase extends XmlElementBase {
    public abstract NonVisualBase getNvSpPr();

    public abstract ShapeProperties getSpPr();

    public abstract ShapeStyleRefs getStyle();

    public abstract TextBody getTxBody();

    public abstract ShapeStyleRefs.Factory getStyleFactory();

    public abstract TextBody.Factory getTxBodyFactory();

    public ExtensionListData getExtLst() {
        return null;
    }

    public ExtensionListData.ExtLstSetter getExtLstSetter() {
        return null;
    }

    /*
     * The members below belong to the forms whose schema has them; on the other forms the getters
     * give the schema's default and the setters have nothing to set.
     */

    /** The useBgFill attribute (PresentationML); false by default. */
    public boolean isUseBgFill() {
        return false;
    }

    public void setUseBgFill(boolean useBgFill) {
        throw new UnsupportedOperationException("This shape has no useBgFill attribute.");
    }

    /** The macro attribute (chart and spreadsheet drawings); absent by default. */
    public String getMacro() {
        return null;
    }

    public void setMacro(String value) {
        throw new UnsupportedOperationException("This shape has no macro attribute.");
    }

    /** The textlink attribute (chart and spreadsheet drawings); absent by default. */
    public String getTextLink() {
        return null;
    }

    public void setTextLink(String value) {
        throw new UnsupportedOperationException("This shape has no textlink attribute.");
    }

    /** The fLocksText attribute (chart and spreadsheet drawings); true by default. */
    public boolean isLocksText() {
        return true;
    }

    public void setLocksText(boolean value) {
        throw new UnsupportedOperationException("This shape has no fLocksText attribute.");
    }

    /** The fPublished attribute (chart and spreadsheet drawings); false by default. */
    public boolean isPublished() {
        return false;
    }

    public void setPublished(boolean value) {
        throw new UnsupportedOperationException("This shape has no fPublished attribute.");
    }

    /** The modelId attribute (diagram drawings); absent by default. */
    public String getModelId() {
        return null;
    }

    public void setModelId(String value) {
        throw new UnsupportedOperationException("This shape has no modelId attribute.");
    }

    /** The txXfrm child (diagram drawings); absent by default. */
    public Transform2D2 getTxXfrm() {
        return null;
    }
}
