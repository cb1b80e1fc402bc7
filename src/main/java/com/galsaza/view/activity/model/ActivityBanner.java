/*
 * Turns an ActivityResponse into at most one ActivityBanner for display. fromResponse hands the
 * response to ActivityBannerParser, whose parse checks that there is data and takes only the first
 * result entry. If that entry's appShow flag is 1, buildItem fills a banner with drawables, the
 * store link, date and time text and price strings.
 */
package com.galsaza.view.activity.model;

import com.zentalia.wiimu.common.utils.LanguageUtils;
import com.zentalia.wiimu.common.utils.ObjectUtils;
import com.zentalia.wiimu.common.utils.StringUtils;
import com.galsaza.Russound.R;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Values are filled by ActivityBannerParser through the setters; the two int fields hold Android
 * drawable resource ids.
 */
public class ActivityBanner {
    private int itemImageRes;
    private int bannerRes;
    private String url;
    private String goodsName;
    /**
     * Currency prefix plus the whole-number part of the price, so currency "$" with price 99.99
     * gives "$99". It stays null when the result has no goods details.
     */
    private String price;
    /**
     * Event price and discount type joined with a percent sign, so 20.7 and "OFF" give "20% OFF".
     */
    private String discount;
    private String priceResult;
    private String dateExpression;
    private String timeExpression;

    public static List<ActivityBanner> fromResponse(ActivityResponse response) {
        return new ActivityBannerParser(response).parse();
    }

    static public class ActivityBannerParser {
        private ActivityResponse response;

        public ActivityBannerParser(ActivityResponse response) {
            this.response = response;
        }

        private int getItemResource(ActivityResponse.ResultBean resultBean) {
            // Exact, case-sensitive match on one product name; any other name, including null,
            // gets the second drawable.
            if ("WiiM Pro".equals(resultBean.getGoodsName())) {
                return R.drawable.ic_activity_banner_item_wiim_pro;
            } else {
                return R.drawable.ic_activity_banner_item_wiim_mini;
            }
        }

        private int getBannerResource() {
            if (LanguageUtils.isJapanese()) {
                return R.drawable.bg_activity_banner_jp;
            } else {
                return R.drawable.bg_activity_banner;
            }
        }

        private ActivityBanner buildItem(ActivityResponse.ResultBean resultBean) {
            ActivityBanner bannerModel = new ActivityBanner();
            bannerModel.setGoodsName(resultBean.getGoodsName());
            bannerModel.setItemImageRes(getItemResource(resultBean));
            bannerModel.setBannerRes(getBannerResource());

            String defaultUrl = "https://www.amazon.com/wiim";
            // The store url comes from the response, not from the result entry, and falls back to
            // the built-in default through StringUtils.valueOrDefault.
            bannerModel.setUrl(StringUtils.valueOrDefault(response.getStoreUrl(), defaultUrl));
            bannerModel.setDateExpression(ActivityRange.toDateExpression(resultBean.getEventDateRange()));
            bannerModel.setTimeExpression(ActivityRange.toTimeExpression(resultBean.getEventTimeRange()));

            // Only the first goods-detail entry is used. With a null or empty list, price,
            // priceResult and discount are left null.
            if (!ObjectUtils.isEmpty(resultBean.getGoodsDetailsList())) {
                ActivityResponse.ResultBean.GoodsDetailsListBean goodsDetailsListBean = resultBean.getGoodsDetailsList().get(0);
                bannerModel.setPrice(goodsDetailsListBean.getGoodsDetailsCurrency() + (int) goodsDetailsListBean.getGoodsDetailsPrice());
                bannerModel.setPriceResult(goodsDetailsListBean.getGoodsDetailsCurrency() + goodsDetailsListBean.getEventPriceResult());
                bannerModel.setDiscount((int) goodsDetailsListBean.getEventPrice() + "% " + resultBean.getDiscountType());
            }
            return bannerModel;
        }

        public List<ActivityBanner> parse() {
            // A null response or an empty result list yields an empty list rather than null, so
            // callers can iterate without checks.
            boolean dataEmpty = response == null || ObjectUtils.isEmpty(response.getResult());
            if (dataEmpty) {
                return Collections.emptyList();
            }

            ActivityResponse.ResultBean resultBean = response.getResult().get(0);
            // Any appShow value other than 1 hides the banner. Both returned lists are fixed-size
            // (Arrays.asList) or immutable (Collections.emptyList), so callers must copy before
            // adding.
            if (resultBean.getAppShow() == 1) {
                return Arrays.asList(buildItem(resultBean));
            } else {
                return Collections.emptyList();
            }

        }
    }

    public int getBannerRes() {
        return bannerRes;
    }

    public String getUrl() {
        return url;
    }

    public void setBannerRes(int bannerRes) {
        this.bannerRes = bannerRes;
    }

    public void setDateExpression(String dateExpression) {
        this.dateExpression = dateExpression;
    }

    public void setPriceResult(String priceResult) {
        this.priceResult = priceResult;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public void setItemImageRes(int itemImageRes) {
        this.itemImageRes = itemImageRes;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setTimeExpression(String timeExpression) {
        this.timeExpression = timeExpression;
    }
}
