package com.galsaza.view.pagesmsccontent.radiodouban;

import com.galsaza.view.pagesmsccontent.PlainPageFragment;

import org.teleal.cling.support.playqueue.callback.browsequeue.total.SourceItemDouban;

/** The Douban channel page of a signed-in user, in its plain form. */
public class FragTabDoubanAppChls extends PlainPageFragment {
    private SourceItemDouban sourceItem;

    public void setSourceItem(SourceItemDouban sourceItem) {
        this.sourceItem = sourceItem;
    }

    public SourceItemDouban getSourceItem() {
        return sourceItem;
    }
}
