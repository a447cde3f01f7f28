// Stand-in for com.wuhenzhizao.sku.bean.Sku (android-sku library): one product variant as the project's ProductSkuDialog hands it on.
package com.wuhenzhizao.sku.bean;

import java.util.List;

public class Sku {

    private String id;
    private List<Attribute> attributes;
    private int stockQuantity;
    private double sellingPrice;
    private String mainImage;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public List<Attribute> getAttributes() {
        return attributes;
    }

    public void setAttributes(List<Attribute> attributes) {
        this.attributes = attributes;
    }

    public int getStockQuantity() {
        return stockQuantity;
    }

    public void setStockQuantity(int stockQuantity) {
        this.stockQuantity = stockQuantity;
    }

    public double getSellingPrice() {
        return sellingPrice;
    }

    public void setSellingPrice(double sellingPrice) {
        this.sellingPrice = sellingPrice;
    }

    public String getMainImage() {
        return mainImage;
    }

    public void setMainImage(String mainImage) {
        this.mainImage = mainImage;
    }

    /** One attribute of the variant, e.g. name "颜色", value "红色". */
    public static class Attribute {

        private String name;
        private String value;

        public Attribute(String name, String value) {
            this.name = name;
            this.value = value;
        }

        public String getName() {
            return name;
        }

        public String getValue() {
            return value;
        }
    }
}
