/*
 * Checks ActivityBanner.fromResponse, which turns an ActivityResponse into banners, using
 * ResultBean fixtures and reading the banner's private fields by reflection. Only one result can
 * become a banner. The default locale changes the background drawable, so tests set it and @After
 * restores it.
 */
package com.galsaza.view.activity.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.galsaza.Russound.R;
import com.galsaza.view.activity.model.ActivityResponse.ResultBean;
import com.galsaza.view.activity.model.ActivityResponse.ResultBean.GoodsDetailsListBean;

import org.junit.After;
import org.junit.Test;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class ActivityBannerTest {
    /**
     * JUnit makes a new instance for each test, so this captures the locale that each test started
     * with.
     */
    private final Locale locale = Locale.getDefault();

    @After
    public void restoreLocale() {
        Locale.setDefault(locale);
    }

    /**
     * appShow is passed straight through; withDetails false sets the details list to null, so the
     * price and discount paths run with nothing to read.
     */
    private static ResultBean result(int appShow, boolean withDetails) {
        ResultBean result = new ResultBean();
        result.setGoodsName("WiiM Pro");
        result.setEventDateRange(Arrays.asList("2024-11-20", "2024-11-27"));
        result.setEventTimeRange(Arrays.asList("10:00:00", "18:00:00"));
        result.setDiscountType("OFF");
        result.setAppShow(appShow);
        GoodsDetailsListBean detail = new GoodsDetailsListBean();
        detail.setGoodsDetailsCurrency("$");
        detail.setGoodsDetailsPrice(89.99);
        detail.setEventPrice(20.7);
        detail.setEventPriceResult("71.99");
        result.setGoodsDetailsList(withDetails ? Arrays.asList(detail) : null);
        return result;
    }

    /**
     * The results varargs can be empty, which gives a response with an empty result list.
     */
    private static List<ActivityBanner> banners(String storeUrl, ResultBean... results) {
        ActivityResponse response = new ActivityResponse();
        response.setStoreUrl(storeUrl);
        response.setResult(Arrays.asList(results));
        return ActivityBanner.fromResponse(response);
    }

    /** The banner's fields have no getters. */
    private static Object field(ActivityBanner banner, String name) throws Exception {
        // getDeclaredField only sees fields declared on ActivityBanner itself, and a wrong name
        // throws NoSuchFieldException, which fails the test.
        Field field = ActivityBanner.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(banner);
    }

    @Test
    public void shownFirstResultGivesBanner() throws Exception {
        Locale.setDefault(Locale.US);
        List<ActivityBanner> banners = banners("https://store.example/deal", result(1, true));
        assertEquals(1, banners.size());
        ActivityBanner banner = banners.get(0);
        assertEquals(R.drawable.ic_activity_banner_item_wiim_pro, field(banner, "itemImageRes"));
        assertEquals(R.drawable.bg_activity_banner, banner.getBannerRes());
        assertEquals("https://store.example/deal", banner.getUrl());
        assertEquals("2024-11-20 - 2024-11-27", field(banner, "dateExpression"));
        // The seconds are dropped from each time, "10:00:00" becoming "10:00", and both ends are
        // joined with " - ".
        assertEquals("10:00 - 18:00", field(banner, "timeExpression"));
        // The price 89.99 is expected as "$89", the event price 20.7 as "20%" followed by the
        // discount type OFF, and the result string "71.99" simply gets the "$" currency prefix.
        assertEquals("$89", field(banner, "price"));
        assertEquals("$71.99", field(banner, "priceResult"));
        assertEquals("20% OFF", field(banner, "discount"));
    }

    @Test
    public void emptyOrNotShownGivesNone() {
        assertTrue(ActivityBanner.fromResponse(null).isEmpty());
        assertTrue(ActivityBanner.fromResponse(new ActivityResponse()).isEmpty());
        // No results at all, a first result with appShow 0, and a first result with appShow 2 all
        // give nothing. The last case shows that only the first result counts, even when a later
        // one has appShow 1.
        assertTrue(banners(null).isEmpty());
        assertTrue(banners(null, result(0, true)).isEmpty());
        assertTrue(banners(null, result(2, true), result(1, true)).isEmpty());
    }

    @Test
    public void defaultsOtherGoodsJapanese() throws Exception {
        Locale.setDefault(Locale.JAPAN);
        ResultBean result = result(1, false);
        result.setGoodsName("WiiM Mini");
        result.setEventDateRange(Arrays.asList("2024-11-20"));
        result.setEventTimeRange(null);
        ActivityBanner banner = banners("", result).get(0);
        assertEquals(R.drawable.ic_activity_banner_item_wiim_mini, field(banner, "itemImageRes"));
        assertEquals(R.drawable.bg_activity_banner_jp, banner.getBannerRes());
        // An empty storeUrl falls back to a fixed default link.
        assertEquals("https://www.amazon.com/wiim", banner.getUrl());
        assertEquals("2024-11-20", field(banner, "dateExpression"));
        // A one-item date range is shown alone and a null time range gives "". With no details
        // list, price and discount stay null.
        assertEquals("", field(banner, "timeExpression"));
        assertNull(field(banner, "price"));
        assertNull(field(banner, "discount"));
    }
}
