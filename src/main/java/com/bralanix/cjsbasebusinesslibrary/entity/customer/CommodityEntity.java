/*
 * Holds a commodity's server data plus the local state the cart needs, with getters for all fields
 * and setters for most. The two realm ids tie a shown commodity to its rows in the local cart
 * store. selectToDelete marks it while the cart is being edited.
 */
package com.bralanix.cjsbasebusinesslibrary.entity.customer;

/**
 * A commodity of a shop; money in fen.
 */
public class CommodityEntity {

    private String id;
    private String categoryId;
    private String name;
    private String iconUrl;
    private String imageUrl;
    /**
     * Money is int fen: 1250 means 12.50 yuan. Divide by 100 only for display, so sums stay exact.
     */
    private int price;//分
    /**
     * Both prices are kept side by side; nothing in this class picks which one applies.
     */
    private int discountPrice;//分
    private int packFee;//分
    /**
     * buyNum is the count chosen, set by the screen. sellNum is the sold count and has no setter
     * here.
     */
    private int buyNum;
    private int sellNum;
    private int isSpec;//1 有规格
    private int isSellOut;//1 已售罄
    private String specDesc;//规格描述
    /**
     * Pairs are joined by commas: two specs with chosen options give "3/7,4/9", where 3 and 4 are
     * spec ids and 7 and 9 option ids.
     */
    private String optionIdListString;//specId/optionId,...
    /**
     * realmCommodityId and realmSpecId stay null on data that never passed through the cart, until
     * the cart code sets them.
     */
    private String realmCommodityId;//本地：购物车商品行id
    private String realmSpecId;//本地：购物车规格行id
    /**
     * selectToDelete starts false and nothing here clears it, so resetting it after editing is up
     * to the caller.
     */
    private boolean selectToDelete;//本地：编辑时选中删除

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    /**
     * Returns fen, not yuan.
     */
    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getDiscountPrice() {
        return discountPrice;
    }

    public void setDiscountPrice(int discountPrice) {
        this.discountPrice = discountPrice;
    }

    public int getPackFee() {
        return packFee;
    }

    public void setPackFee(int packFee) {
        this.packFee = packFee;
    }

    public int getBuyNum() {
        return buyNum;
    }

    public void setBuyNum(int buyNum) {
        this.buyNum = buyNum;
    }

    public int getSellNum() {
        return sellNum;
    }

    public int getIsSpec() {
        return isSpec;
    }

    public void setIsSpec(int isSpec) {
        this.isSpec = isSpec;
    }

    public int getIsSellOut() {
        return isSellOut;
    }

    public String getSpecDesc() {
        return specDesc;
    }

    public void setSpecDesc(String specDesc) {
        this.specDesc = specDesc;
    }

    public String getOptionIdListString() {
        return optionIdListString;
    }

    public void setOptionIdListString(String optionIdListString) {
        this.optionIdListString = optionIdListString;
    }

    public String getRealmCommodityId() {
        return realmCommodityId;
    }

    public void setRealmCommodityId(String realmCommodityId) {
        this.realmCommodityId = realmCommodityId;
    }

    public String getRealmSpecId() {
        return realmSpecId;
    }

    public void setRealmSpecId(String realmSpecId) {
        this.realmSpecId = realmSpecId;
    }

    public boolean isSelectToDelete() {
        return selectToDelete;
    }

    public void setSelectToDelete(boolean selectToDelete) {
        this.selectToDelete = selectToDelete;
    }
}
