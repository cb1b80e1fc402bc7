package com.galsaza.model.alarm;

import org.teleal.cling.support.playqueue.callback.browsequeue.total.SourceItemBase;

/**
 * The music an alarm plays: its source (a MusicSourceType name), the source item it comes from
 * and the name shown for it.
 */
public class AlarmContextItem {
    private final String source;
    private final SourceItemBase sourceItem;
    private String name;

    public AlarmContextItem(String source, SourceItemBase sourceItem) {
        this.source = source;
        this.sourceItem = sourceItem;
    }

    public String getSource() {
        return source;
    }

    public SourceItemBase getSourceItem() {
        return sourceItem;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
