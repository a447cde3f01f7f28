/*
 * Product detail read by ProductSkuDialog. isNorms decides whether the sku combination list or the
 * single price applies, and imgList supplies the fallback picture. shopInfo reuses the store-list
 * shape and recommendList holds slim product cards; every field has a getter and none has a
 * setter.
 */
package com.quadevan.hotel.entity;

import java.util.List;

/**
 * 商品详情。isNorms为"1"表示有规格：sku为各规格组合（id即productId）；
 * 无规格时用productId。imgList为逗号分隔的图片路径
 */
public class GoodsdetailsEntity {
    /**
     * ProductSkuDialog compares this with the string "1"; any other value, including null, is
     * treated as a product without specifications.
     */
    private String isNorms;
    /**
     * Shown as the dialog price for a product with specifications while no full combination is
     * chosen; for a product without specifications, price is shown instead.
     */
    private String minPrice;
    private String price;
    private String sales;
    private String commodityName;
    /**
     * ProductSkuDialog splits this on commas and uses element 0 whenever the chosen combination
     * has no image of its own.
     */
    private String imgList;
    private String isCollect;
    private ShopInfoBean shopInfo;
    private List<RecommendListBean> recommendList;
    private String video;
    private String videoImg;
    private String detail;
    private String productId;
    /**
     * ProductSkuDialog splits each entry's sku text into name-value pairs, and ignores this list
     * unless isNorms is "1".
     */
    private List<SkugroupEntity> sku;

    public String getIsNorms() {
        return isNorms;
    }

    public String getMinPrice() {
        return minPrice;
    }

    public String getPrice() {
        return price;
    }

    public String getSales() {
        return sales;
    }

    public String getCommodityName() {
        return commodityName;
    }

    public String getImgList() {
        return imgList;
    }

    public String getIsCollect() {
        return isCollect;
    }

    public ShopInfoBean getShopInfo() {
        return shopInfo;
    }

    public List<RecommendListBean> getRecommendList() {
        return recommendList;
    }

    public String getVideo() {
        return video;
    }

    public String getVideoImg() {
        return videoImg;
    }

    public String getDetail() {
        return detail;
    }

    public String getProductId() {
        return productId;
    }

    public List<SkugroupEntity> getSku() {
        return sku;
    }

    /** 所属店铺，与店铺列表中的店铺相同 */
    public static class ShopInfoBean extends StorelistEntity.DataBean {
    }

    /**
     * Product card for the recommendation strip; the field names keep the underscore spelling,
     * including orgin_price.
     */
    public static class RecommendListBean {
        private String id;
        private String title_img;
        private String commodity_name;
        private String minPrice;
        private String sales;
        private String orgin_price;

        public String getId() {
            return id;
        }

        public String getTitle_img() {
            return title_img;
        }

        public String getCommodity_name() {
            return commodity_name;
        }

        public String getMinPrice() {
            return minPrice;
        }

        public String getSales() {
            return sales;
        }

        public String getOrgin_price() {
            return orgin_price;
        }
    }
}
