/*
 * Holds the cloud's answer about the current sales event: a store link and a list of events, each
 * with goods name, date and time ranges, price details, a discount type and a show flag. Every
 * member is a plain getter or setter with no checks, so a value never set stays null (or 0 for the
 * numbers), and the getters hand back the stored lists themselves, so a caller's changes to them
 * show here.
 */
package com.galsaza.view.activity.model;

import java.util.List;

/**
 * The cloud's answer about the current sales event: the store link and the event's results.
 */
public class ActivityResponse {
    private String storeUrl;
    /**
     * Null until set; nothing here turns a missing list into an empty one.
     */
    private List<ResultBean> result;

    public String getStoreUrl() {
        return storeUrl;
    }

    public void setStoreUrl(String storeUrl) {
        this.storeUrl = storeUrl;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    /** One event: the goods, when it runs ([start, end]), its prices and whether the app shows it (1). */
    public static class ResultBean {
        private String goodsName;
        /**
         * Each range is meant as [start, end] strings, but nothing here checks their count or
         * format.
         */
        private List<String> eventDateRange;
        private List<String> eventTimeRange;
        private List<GoodsDetailsListBean> goodsDetailsList;
        private String discountType;
        /**
         * An unset int stays 0; the class comment names 1 as shown.
         */
        private int appShow;

        public String getGoodsName() {
            return goodsName;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public List<String> getEventDateRange() {
            return eventDateRange;
        }

        public void setEventDateRange(List<String> eventDateRange) {
            this.eventDateRange = eventDateRange;
        }

        public List<String> getEventTimeRange() {
            return eventTimeRange;
        }

        public void setEventTimeRange(List<String> eventTimeRange) {
            this.eventTimeRange = eventTimeRange;
        }

        public List<GoodsDetailsListBean> getGoodsDetailsList() {
            return goodsDetailsList;
        }

        public void setGoodsDetailsList(List<GoodsDetailsListBean> goodsDetailsList) {
            this.goodsDetailsList = goodsDetailsList;
        }

        public String getDiscountType() {
            return discountType;
        }

        public void setDiscountType(String discountType) {
            this.discountType = discountType;
        }

        public int getAppShow() {
            return appShow;
        }

        public void setAppShow(int appShow) {
            this.appShow = appShow;
        }

        /** The prices of the goods: the currency sign, the price, the event's discount and its price. */
        public static class GoodsDetailsListBean {
            private String goodsDetailsCurrency;
            private double goodsDetailsPrice;
            /**
             * Separate from eventPriceResult below; nothing here keeps the number and its text in
             * step.
             */
            private double eventPrice;
            private String eventPriceResult;

            public String getGoodsDetailsCurrency() {
                return goodsDetailsCurrency;
            }

            public void setGoodsDetailsCurrency(String goodsDetailsCurrency) {
                this.goodsDetailsCurrency = goodsDetailsCurrency;
            }

            public double getGoodsDetailsPrice() {
                return goodsDetailsPrice;
            }

            public void setGoodsDetailsPrice(double goodsDetailsPrice) {
                this.goodsDetailsPrice = goodsDetailsPrice;
            }

            public double getEventPrice() {
                return eventPrice;
            }

            public void setEventPrice(double eventPrice) {
                this.eventPrice = eventPrice;
            }

            public String getEventPriceResult() {
                return eventPriceResult;
            }

            public void setEventPriceResult(String eventPriceResult) {
                this.eventPriceResult = eventPriceResult;
            }
        }
    }
}
