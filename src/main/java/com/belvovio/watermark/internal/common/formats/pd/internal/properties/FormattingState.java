package com.belvovio.watermark.internal.common.formats.pd.internal.properties;

import com.belvovio.watermark.internal.common.formats.pd.internal.xml.XmlAttributes;
import java.util.HashMap;
import java.util.Map;

/**
 * The property list of a formatting object (XSL-FO 1.1, 5.1): the properties specified on it and
 * the list of its parent, which inherited properties are read from.
 */
public class FormattingState {
    private final FormattingState parentState;
    private final Map<String, String> specified = new HashMap<String, String>();

    public FormattingState(FormattingState parentState) {
        this.parentState = parentState;
    }

    public FormattingState getParentState() {
        return parentState;
    }

    /**
     * Takes the attributes as specified properties (5.1.1: an attribute specifies the property
     * of its name).
     */
    public void addAttributes(XmlAttributes attributes) {
        for (int i = 0; i < attributes.getLength(); i++) {
            specified.put(attributes.getQName(i), attributes.getValue(i));
        }
    }

    /**
     * The specified value of the property here, else the nearest ancestor's (an inherited
     * property, 5.1.4); null where none specifies it.
     */
    public String getInherited(String name) {
        for (FormattingState state = this; state != null; state = state.parentState) {
            String value = state.specified.get(name);
            if (value != null) {
                return value;
            }
        }
        return null;
    }
}
