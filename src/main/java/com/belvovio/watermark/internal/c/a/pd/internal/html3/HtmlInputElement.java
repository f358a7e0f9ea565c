package com.belvovio.watermark.internal.c.a.pd.internal.html3;

import com.belvovio.watermark.internal.c.a.pd.internal.html.DocumentInfo;
import com.belvovio.watermark.internal.system.Strings;

/**
 * Represents the HTMLInputElement interface for INPUT elements.
 */
public class HtmlInputElement extends DocumentInfo {
    
    /**
     * Either set by setForm or cached on the first getForm that finds a Form ancestor.
     */
    private Form form;
    /**
     * The loaded flags record whether the matching cache holds a captured value. A false flag
     * means the next ensure call reads the attribute.
     */
    private boolean checkedLoaded;
    private boolean valueLoaded;
    private boolean checkedCache;
    private String valueCache;

    /**
     * Initializes a new instance of the {@link HtmlInputElement} class.
     * 
     * @param tagName The tag name.
     * @param doc The owner's HTML document.
     */
    public HtmlInputElement(com.belvovio.watermark.internal.c.a.pd.internal.dom.QualifiedName tagName,
            com.belvovio.watermark.internal.c.a.pd.internal.dom.HtmlDocument2 doc) {
        super(tagName, doc);
    }

    /**
     * Snapshots the current value attribute once. Later calls do nothing, so the cache keeps the
     * value seen before the first change.
     */
    private void ensureValueLoaded(){
        if (this.valueLoaded) return;
        this.valueCache = getValue();
        this.valueLoaded = true;
    }

    /**
     * Gets or sets the value of the input element.
     * The value can be changed by a user.
     */
    public String getValue(){
			return getAttribute("value", Strings.EMPTY);
            }
      public void setValue(String value) {
            // The snapshot must come before the write. Otherwise the initial value would be lost
            // and the cache would hold the new value instead.
            ensureValueLoaded();
			setAttribute("value", value);
            }

  
    /**
     * Same one-time snapshot as ensureValueLoaded, taken from the checked attribute.
     */
    private void ensureCheckedLoaded(){
        if (this.checkedLoaded) return;
        this.checkedCache = isChecked();
        this.checkedLoaded = true;
    }

    /**
     * Gets or sets whether the element is checked.
     * The value can be changed by a user.
     */
    public boolean isChecked() {
        // Presence-based, so checked="false" still reads as true.
        return hasAttribute("checked");
    }
            
    public void setChecked(boolean value) {
        // Captures the initial checked state before the first change, for the same reason as in
        // setValue.
        ensureCheckedLoaded();
		setBooleanAttribute("checked", value);
    }

    /**
     * Gets the form this form element belongs to.
     */ 
    public Form getForm(){
        // Only a found form is cached. While no Form ancestor exists, each call searches the
        // ancestors again.
        if (this.form == null) {
            this.form = getAncestorOfType(Form.class);
        }
        return this.form;
    }
    
    public void setForm(Form form) {
        // Overrides the ancestor search. Passing null makes the next getForm search the ancestors
        // again.
        this.form = form;
    }

    /**
     * Gets or sets a comma-separated list of content types that the server
     * accepts.
     */
    public String getAccept(){
	    return getAttribute("accept", Strings.EMPTY);
    }
            
    public void setAccept(String value) {
            setAttribute("accept", value);
                
    }

    /**
     * Gets or sets the accessibility key for the element.
     */
    public String getAccessKey(){		    
            return getAttribute("accesskey", Strings.EMPTY);
                }
      public void setAccessKey(String value) {
            setAttribute("accesskey", value);
                }

    /**
     * Gets or sets the alignment of the element.
     */
    public String getAlign(){
            return getAttribute("align", Strings.EMPTY);
                }
          public void setAlign(String value) {
            setAttribute("align", value);
                } 

    /**
     * Gets or sets an alternate text description of the element.
     */
    public String getAlt(){		    
            return getAttribute("alt", Strings.EMPTY);
             }
                  public void setAlt(String value) {
             setAttribute("alt", value);
                    }

            /**
     * Gets or sets the initial checked state of the element.
     */
            public boolean isCheckedCache() {
                    // If never set, this reports the checked state as it was before the first
                    // setChecked, or the current state if it was never changed.
                    ensureCheckedLoaded();
            return checkedCache;
            }

            public void setCheckedCache(boolean checkedCache) {
    // Setting the flag as well stops a later setChecked from replacing this value with a snapshot.
    this.checkedCache = checkedCache;
    this.checkedLoaded = true;            
            }

       /**
     * Gets or sets a value that indicates whether the user can interact with the
     * form element.
     */
            public boolean isDisabled() {
            return hasAttribute("disabled");                
            }
                  public void setDisabled(boolean value) {
            setBooleanAttribute("disabled",value);
            }

       /**
     * Gets or sets the maximum allowed number of characters.
     */
            public int getMaxLength() {
           // An absent maxlength reads as 32767.
           return getIntAttribute("maxlength",(short) 32767);
            }
            public void setMaxLength(int value) {
                setIntAttribute("maxlength", value);
                }
       /**
     * Gets or sets the name of the form element.
     */
                public String getName() {
            return getAttribute("name", Strings.EMPTY);
                }

                 public void setName(String value) {
                    setAttribute("name", value);
                    }
       /**
     * Gets or sets if the form element is read-only.
     */
           public boolean isReadOnly4() {
          return hasAttribute("readonly");
           }
           @Override
           public void setReadOnly(boolean value) {
                   setBooleanAttribute("readonly", value);
                  }
      /**
     * Gets or sets the width of the form element.
     */
          public int getSize() {
           // An absent size reads as 20.
           return getIntAttribute("size", (int)20); 
              }
          
             public void setSize(int value) {
              setIntAttribute("size", value);
                  }
      /**
     * Gets or sets the source of the form element.
     */
           public String getSrc() {
                   return getAttribute("src", Strings.EMPTY);
              }
             public void setSrc(String value) {
                  setAttribute("src", value);
              }
     /**
     * Gets or sets the tabbing index of the form element.
     */ 
             public int getTabIndex() {
               return getIntAttribute("tabindex", (int)(0));
             }
              public void setTabIndex(int value) {
                setIntAttribute("tabindex", value);
            }
    /**
     * Gets or sets the type of the input element.
     */
            public String getType() {
                // An absent type reads as "text", not as an empty string, unlike the other string
                // properties here.
                return getAttribute("type", "text");
               } 
            
            public void setType(String value) {
                setAttribute("type", value);
               }
   /**
     * Gets or sets the name of the image map.
     */
            public String getUseMap() {
                return getAttribute("usemap", Strings.EMPTY);
                }

              public void setUseMap(String value) {
              setAttribute("usemap", value);
                 }

    /**
     * Gets or sets the initial value of the element.
     */
    public String getValueCache() {
        // Returns the value from before the first setValue, or the current value if setValue was
        // never called.
        ensureValueLoaded();
        return valueCache;
    }

    public void setValueCache(String valueCache) {
        this.valueCache = valueCache;
        // Marking the cache loaded stops setValue from replacing this value with a snapshot.
        this.valueLoaded = true;
    }
                
}
