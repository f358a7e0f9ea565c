package com.belvovio.watermark.internal.c.a.pd.internal.html3;

import com.belvovio.watermark.internal.c.a.pd.internal.html.DocumentInfo;
import com.belvovio.watermark.internal.system.Strings;

/**
 * Represents the HTMLImageElement interface for IMAGE elements.
 */
public class HtmlImageElement extends DocumentInfo {
    
    
    /**
     * Initializes a new instance of the {@link HtmlImageElement} class.
     * 
     * @param name The element name.
     * @param document The owner document.
     */
    public HtmlImageElement(com.belvovio.watermark.internal.c.a.pd.internal.dom.QualifiedName name, com.belvovio.watermark.internal.c.a.pd.internal.dom.HtmlDocument2 document) {
        super(name, document);

    }
    
    
    /**
     * Gets or sets the name of the element.
     */
    public String getName() {
        return getAttribute("name", Strings.EMPTY);
    }

    
    public void setName(String value) {
        setAttribute("name", value);
    }

    /**
     * Gets the alignment of the image defined by the align attribute.
     */
    public String getAlign() {
        return getAttribute("align",Strings.EMPTY);
    }

    public void setAlign(String value) {
        setAttribute("align", value);
    }

    /**
     * Gets or sets the alternate text representation for the image.
     */
    public String getAlt() {

        return getAttribute("alt", Strings.EMPTY);
    }

    public void setAlt(String value) {
        setAttribute("alt", value);
    }

    /** 
     * Gets or sets the width of the border around the image (in pixels)
     */
    public String getBorder() {
        return getAttribute("border", Strings.EMPTY);
    }
    
    public void setBorder(String value) {
        setAttribute("border", value);
    }
    
    /**
     * Gets or sets the height of the image in pixels.
     */
    public float getHeight() {
        // Read as a float, with the pattern passed to getFloatAttribute. An absent height gives
        // 0.0, so 0 cannot be told apart from no height.
        return getFloatAttribute("height", (float)0.0, "\\d+(.\\d+)?");
    }
    
    public void setHeight(float value) {
        // Writes the float back through setFloatAttribute. The text that reaches the attribute
        // depends on that method's formatting.
        setFloatAttribute("height", value);
    }

    /**
     * Gets or sets the horizontal margin of the image 
     */
    public int getHspace() {
        // An absent hspace reads as 0.
        return getIntAttribute("hspace", 0);
    }
    
    public void setHspace(int value) {
        setIntAttribute("hspace", value);
    }
   
    /**
     * Gets or sets whether the image is a server-side image map.
     */
    public boolean isServerMap() {
        // Presence-based: ismap="false" still reads as true, because only the attribute's
        // existence is tested.
        return hasAttribute("ismap");
    }
    
    public void setServerMap(boolean value) {
        // Goes through setBooleanAttribute, which pairs with the presence test in isServerMap.
        setBooleanAttribute("ismap", value);
    }
  

    /**
     * Gets or sets the URI designating a long description of this image.
     */
    public String getLongdesc() {
        return getAttribute("longdesc", Strings.EMPTY);
    }
    
    public void setLongdesc(String value) {
        setAttribute("longdesc", value);
    }
    
    /**
     * Gets or sets the URI designating the source of this image.
     */
    public String getSrc() {
        return getAttribute("src", Strings.EMPTY);
    }
    
    public void setSrc(String value) {
        setAttribute("src", value);
    }
    
    /**
     * Gets or sets the name of the image map for client-side image maps.
     */
    public String getUseMap() {
        return getAttribute("usemap",Strings.EMPTY);
    }
    
    public void setUseMap(String value) {
        setAttribute("usemap", value);
    }

    /**
     * Gets or sets the vertical margin of the image
     */
    public int getVspace() {
        return getIntAttribute("vspace", 0);
    }
    
    public void setVspace(int value) {
        setIntAttribute("vspace", value);
    }

    /**
     * Gets or sets the width of the image in pixels.
     */
    public float getWidth() {
        // Same parsing and 0.0 default as getHeight.
        return getFloatAttribute("width",(float) 0.0, "\\d+(.\\d+)?");
    }    

    public void setWidth(float value) {
        setFloatAttribute("width", value);
    }
       
}
