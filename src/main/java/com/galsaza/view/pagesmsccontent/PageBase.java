/*
 * Abstract base type with no members or behavior of its own.
 */
package com.galsaza.view.pagesmsccontent;

public abstract class PageBase {
}
