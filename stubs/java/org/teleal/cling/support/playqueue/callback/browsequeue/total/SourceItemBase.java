/*
 * Stands in for cling's play-queue SourceItemBase (an outside library that is not served): the
 * members the app calls only.
 */
package org.teleal.cling.support.playqueue.callback.browsequeue.total;

/** A source of a play queue: its type and its name. */
public class SourceItemBase {
    public String Source;
    public String Name;
}
