/*
 * A plain page that carries two values handed to it by whoever opens it: a product code, read back
 * through its getter, and a source string that subclasses and the package read directly.
 */
package com.galsaza.view.pagesmsccontent.easylink.ble_link_3;

import com.galsaza.view.pagesmsccontent.PlainPageFragment;

/**
 * A page of the app in its plain form.
 */
public class FragBLElink3Product extends PlainPageFragment {
    private String productCode;

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public String getProductCode() {
        return productCode;
    }
    protected String source;

    public void setSource(String source) {
        this.source = source;
    }
}
