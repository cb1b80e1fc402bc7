/*
 * Plain JUnit test, without Robolectric, for the lookups of TabHelper.INSTANCE over a list of
 * TabInfo: index by id, id by index, and whether an id is present, including a null list, null
 * entries and out-of-range indices.
 */
package com.galsaza.view.pagesmsccontent;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class TabHelperTest {
    private static RUDY_IndicatorFragmentActivity.TabInfo tab(int id) {
        // Only the id varies; every other TabInfo field is fixed.
        return new RUDY_IndicatorFragmentActivity.TabInfo(id, "k", "n", 0, false, null);
    }

    @Test
    public void mapsIdsAndIndicesWithTheirFallbacks() {
        // The null in the middle checks that lookups skip or reject null entries.
        List<RUDY_IndicatorFragmentActivity.TabInfo> tabs = Arrays.asList(tab(81), null, tab(83));
        TabHelper helper = TabHelper.INSTANCE;
        assertEquals(2, helper.indexOfId(tabs, 83));
        // An unknown id and a null list both give index 0, while idAt gives -1 for a null entry,
        // an index past either end and a null list.
        assertEquals("unknown id falls back to 0", 0, helper.indexOfId(tabs, 99));
        assertEquals(0, helper.indexOfId(null, 83));
        assertEquals(83, helper.idAt(tabs, 2));
        assertEquals("null entry", -1, helper.idAt(tabs, 1));
        assertEquals(-1, helper.idAt(tabs, 3));
        assertEquals(-1, helper.idAt(tabs, -1));
        assertEquals(-1, helper.idAt(null, 0));
        assertTrue(helper.containsId(Arrays.asList(tab(81), tab(86)), 86));
        assertFalse(helper.containsId(Arrays.asList(tab(81)), 86));
        assertFalse(helper.containsId(null, 86));
    }
}
