/*
 * Stands in for cling's play-queue SourceItemDouban (an outside library that is not served): the
 * members the app calls only.
 */
package org.teleal.cling.support.playqueue.callback.browsequeue.total;

/** A Douban source with its search mark, icon and login. */
public class SourceItemDouban extends SourceItemBase {
    public String MarkSearch;
    public String Icon;
    public String Login_username;
    public String Login_password;
}
