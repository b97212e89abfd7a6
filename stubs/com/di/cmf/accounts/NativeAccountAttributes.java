// Stand-in for the account SDK's list of additional account attributes (com.di.cmf).
package com.di.cmf.accounts;

import java.util.List;

public class NativeAccountAttributes {
    private final List<NativeAccountAttribute> items;

    public NativeAccountAttributes(List<NativeAccountAttribute> items) {
        this.items = items;
    }

    public List<NativeAccountAttribute> getItems() {
        return items;
    }
}
