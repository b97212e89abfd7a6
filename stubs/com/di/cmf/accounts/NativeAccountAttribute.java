// Stand-in for the account SDK's labelled account attribute (com.di.cmf).
package com.di.cmf.accounts;

public class NativeAccountAttribute {
    private final NativeAccountAttributeKey type;
    private final String label;
    private final String value;
    private final boolean visible;

    public NativeAccountAttribute(NativeAccountAttributeKey type, String label, String value, boolean visible) {
        this.type = type;
        this.label = label;
        this.value = value;
        this.visible = visible;
    }

    public NativeAccountAttributeKey getType() {
        return type;
    }

    public String getLabel() {
        return label;
    }

    public String getValue() {
        return value;
    }

    public boolean isVisible() {
        return visible;
    }
}
