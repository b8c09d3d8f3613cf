/*
 * Data holder for one shop: identity and contact details, ratings, fees, timings, location, a
 * commodity list, order and comment state, and flags that the field notes tie to page selection.
 * Gson's SerializedName gives three fields an alternate JSON name, so replies using either
 * spelling fill the same field. Several settings come as a LinkedHashMap<Integer, Integer> paired
 * with a String field, and the class never converts between the two. Every accessor reads or
 * writes one field with no checks, so unset ints stay 0, unset booleans false and unset objects
 * null.
 */
package com.bralanix.cjsbasebusinesslibrary.entity.customer;

import com.google.gson.annotations.SerializedName;

import java.util.LinkedHashMap;
import java.util.List;

public class ShopEntity {

    /**
     * Primary JSON names for the annotated fields. Gson reads either the value or the alternate
     * name but always writes the value, and these names must be compile-time constants to appear
     * in an annotation.
     */
    private static final String FIELD_ID = "id";
    private static final String FIELD_PHONE_NUM = "phoneNum";
    /**
     * Worked case: JSON {"deliveryFee": 300} sets deliveryMoney to 300, and serializing writes it
     * back under "deliveryMoney".
     */
    private static final String FIELD_DELIVERY_MONEY = "deliveryMoney";

    // 店铺id
    @SerializedName(value = FIELD_ID,alternate = "shopId")
    private String id;
    // 店铺联系电话
    @SerializedName(value = FIELD_PHONE_NUM,alternate = "shopPhone")
    private String phoneNum;
    // 店铺头像
    private String shopIcon;
    // 店铺背景
    private String shopBgPic;
    // 店铺名字
    private String shopName;
    // 店铺评分
    private String shopStar;
    // 是否收藏
    private boolean isCollection;
    // 配送员的评分
    private String deliveryStar;
    // 近一个月销售量
    private int shopSaleNum;
    // 起送价
    private int startDeliveryMoney;
    // 配送费用
    @SerializedName(value = FIELD_DELIVERY_MONEY,alternate = "deliveryFee")
    private int deliveryMoney;
    // 分类名称对应数量的map
    private LinkedHashMap<Integer, Integer> discountDesList;
    /**
     * String form kept beside discountDesList. Nothing here keeps the two in step, so setting one
     * leaves the other as it was.
     */
    private String discountDesListString;
    // 商品列表
    private java.util.List<CommodityEntity> commodityList;
    // 状态
    private int status;
    // 数量
    private int sum;
    // 打包费用
    private int packFee;
    // 商品总包装费用
    private int packingMoneyTotal;
    // 商品优惠后的总费用
    private int discountSumMoney;
    /**
     * An int flag with no allowed values checked here; an unset shop reads 0.
     */
    private int isSchool;

    // 在店铺详情页面中用到
    private boolean isSelect;
    // 纬度
    private String lat;
    // 经度
    private String lng;
    // 配送距离
    private int distance;
    // 准备时间
    private int prepareTime;
    // 配送时间
    private int deliveryAllTime;
    // 是否是附近的商家
    private boolean isNearBuy = false;
    // 商品总费用（通常和discountSumMoney相同）
    private int commoditySumPrice;
    // 是否已评论
    private int hasComment;
    // 备注
    private String remarkDes;
    // 订单的状态
    private int orderStatus;
    // 配送方式
    private int deliveryType; //1--普通配送<br>2--小闪送<br>3--大闪送<br>5—商家配送
    // 起送价用的map
    private LinkedHashMap<Integer, Integer> deliveryMoneyList;
    /**
     * Same pairing as discountDesListString: this String sits beside deliveryMoneyList and is set
     * independently of it.
     */
    private String deliveryMoneyString;
    /**
     * A LinkedHashMap keeps entries in insertion order, so iteration follows the order in which
     * keys were added. When Gson fills the map, each JSON key is parsed as an Integer, and a
     * non-numeric key fails the parse.
     */
    private LinkedHashMap<Integer, Integer> orderPriceDeliveryMoneyList;
    private String orderPriceDeliveryMoneyString;
    // 是否免包装费1是2否
    private int isFreePackFee;
    // 包装费金额
    private int originalPackingMoneyTotal;
    // 店铺详情（公告，简介）
    private String shopDescribe;
    // 在购物车页面点击编辑按钮，店铺整体是否编辑中
    private boolean isDeleteSelect;

    /**
     * Boxed, unlike the other fees, so a missing value is null rather than 0, and unboxing that
     * null into an int throws NullPointerException.
     */
    private Integer platformDiscountDeliveryFee;
    /**
     * Also boxed, so check for null before doing arithmetic with it.
     */
    private Integer discountDeliveryFee;

    public int getIsSchool() {
        return isSchool;
    }

    public void setIsSchool(int isSchool) {
        this.isSchool = isSchool;
    }

    public int getPackFee() {
        return packFee;
    }

    public void setPackFee(int packFee) {
        this.packFee = packFee;
    }

    /**
     * Filled from the JSON key id or shopId, per the annotation on the field.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getShopIcon() {
        return shopIcon;
    }

    public void setShopIcon(String shopIcon) {
        this.shopIcon = shopIcon;
    }

    public String getShopBgPic() {
        return shopBgPic;
    }

    public void setShopBgPic(String shopBgPic) {
        this.shopBgPic = shopBgPic;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getShopStar() {
        return shopStar;
    }

    public void setShopStar(String shopStar) {
        this.shopStar = shopStar;
    }

    /**
     * Gson matches fields by name, so the JSON key must be isCollection, not the bean-style
     * collection these accessors suggest.
     */
    public boolean isCollection() {
        return isCollection;
    }

    public void setCollection(boolean collection) {
        isCollection = collection;
    }

    public String getDeliveryStar() {
        return deliveryStar;
    }

    public void setDeliveryStar(String deliveryStar) {
        this.deliveryStar = deliveryStar;
    }

    public int getShopSaleNum() {
        return shopSaleNum;
    }

    public void setShopSaleNum(int shopSaleNum) {
        this.shopSaleNum = shopSaleNum;
    }

    public int getStartDeliveryMoney() {
        return startDeliveryMoney;
    }

    public void setStartDeliveryMoney(int startDeliveryMoney) {
        this.startDeliveryMoney = startDeliveryMoney;
    }

    public int getDeliveryMoney() {
        return deliveryMoney;
    }

    public void setDeliveryMoney(int deliveryMoney) {
        this.deliveryMoney = deliveryMoney;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    /**
     * Returns the stored map itself, or null if it was never set, so callers that edit it change
     * this shop.
     */
    public LinkedHashMap<Integer, Integer> getDiscountDesList() {
        return discountDesList;
    }

    public void setDiscountDesList(LinkedHashMap<Integer, Integer> discountDesList) {
        this.discountDesList = discountDesList;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public java.util.List<CommodityEntity> getCommodityList() {
        return commodityList;
    }

    /**
     * Stores the caller's list reference, so later changes to that list show here.
     */
    public void setCommodityList(List<CommodityEntity> commodityList) {
        this.commodityList = commodityList;
    }

    public int getSum() {
        return sum;
    }

    public void setSum(int sum) {
        this.sum = sum;
    }

    public int getPackingMoneyTotal() {
        return packingMoneyTotal;
    }

    public void setPackingMoneyTotal(int packingMoneyTotal) {
        this.packingMoneyTotal = packingMoneyTotal;
    }

    public int getDiscountSumMoney() {
        return discountSumMoney;
    }

    public void setDiscountSumMoney(int discountSumMoney) {
        this.discountSumMoney = discountSumMoney;
    }

    /**
     * Same naming as isCollection: the field, and so the Gson key, is isSelect.
     */
    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public int getPrepareTime() {
        return prepareTime;
    }

    public void setPrepareTime(int prepareTime) {
        this.prepareTime = prepareTime;
    }

    public int getDeliveryAllTime() {
        return deliveryAllTime;
    }

    public void setDeliveryAllTime(int deliveryAllTime) {
        this.deliveryAllTime = deliveryAllTime;
    }

    public boolean isNearBuy() {
        return isNearBuy;
    }

    public void setNearBuy(boolean nearBuy) {
        isNearBuy = nearBuy;
    }

    public int getCommoditySumPrice() {
        return commoditySumPrice;
    }

    public void setCommoditySumPrice(int commoditySumPrice) {
        this.commoditySumPrice = commoditySumPrice;
    }

    public int getHasComment() {
        return hasComment;
    }

    public void setHasComment(int hasComment) {
        this.hasComment = hasComment;
    }

    public String getRemarkDes() {
        return remarkDes;
    }

    public void setRemarkDes(String remarkDes) {
        this.remarkDes = remarkDes;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    /**
     * The field note lists codes 1, 2, 3 and 5. There is no 4, and an unset shop reads 0, which
     * matches none of them.
     */
    public int getDeliveryType() {
        return deliveryType;
    }

    public void setDeliveryType(int deliveryType) {
        this.deliveryType = deliveryType;
    }

    /**
     * Same live-map rule as getDiscountDesList; this map and deliveryMoneyString are set
     * separately.
     */
    public LinkedHashMap<Integer, Integer> getDeliveryMoneyList() {
        return deliveryMoneyList;
    }

    public void setDeliveryMoneyList(LinkedHashMap<Integer, Integer> deliveryMoneyList) {
        this.deliveryMoneyList = deliveryMoneyList;
    }

    public String getDeliveryMoneyString() {
        return deliveryMoneyString;
    }

    public void setDeliveryMoneyString(String deliveryMoneyString) {
        this.deliveryMoneyString = deliveryMoneyString;
    }

    public LinkedHashMap<Integer, Integer> getOrderPriceDeliveryMoneyList() {
        return orderPriceDeliveryMoneyList;
    }

    public void setOrderPriceDeliveryMoneyList(LinkedHashMap<Integer, Integer> orderPriceDeliveryMoneyList) {
        this.orderPriceDeliveryMoneyList = orderPriceDeliveryMoneyList;
    }

    /**
     * The field note gives 1 for free and 2 for not free; an unset shop reads 0, which is neither.
     */
    public int getIsFreePackFee() {
        return isFreePackFee;
    }

    public void setIsFreePackFee(int isFreePackFee) {
        this.isFreePackFee = isFreePackFee;
    }

    public String getOrderPriceDeliveryMoneyString() {
        return orderPriceDeliveryMoneyString;
    }

    public void setOrderPriceDeliveryMoneyString(String orderPriceDeliveryMoneyString) {
        this.orderPriceDeliveryMoneyString = orderPriceDeliveryMoneyString;
    }

    public int getOriginalPackingMoneyTotal() {
        return originalPackingMoneyTotal;
    }

    public void setOriginalPackingMoneyTotal(int originalPackingMoneyTotal) {
        this.originalPackingMoneyTotal = originalPackingMoneyTotal;
    }

    public String getShopDescribe() {
        return shopDescribe;
    }

    public void setShopDescribe(String shopDescribe) {
        this.shopDescribe = shopDescribe;
    }

    /**
     * The field is named isDeleteSelect, so Gson would use that key; the flag defaults to false.
     */
    public boolean isDeleteSelect() {
        return isDeleteSelect;
    }

    public void setDeleteSelect(boolean deleteSelect) {
        isDeleteSelect = deleteSelect;
    }

    public String getDiscountDesListString() {
        return discountDesListString;
    }

    public void setDiscountDesListString(String discountDesListString) {
        this.discountDesListString = discountDesListString;
    }

    /**
     * May return null, and assigning it straight to an int unboxes it and throws when it is null.
     */
    public Integer getPlatformDiscountDeliveryFee() {
        return platformDiscountDeliveryFee;
    }

    public void setPlatformDiscountDeliveryFee(Integer platformDiscountDeliveryFee) {
        this.platformDiscountDeliveryFee = platformDiscountDeliveryFee;
    }

    public Integer getDiscountDeliveryFee() {
        return discountDeliveryFee;
    }

    public void setDiscountDeliveryFee(Integer discountDeliveryFee) {
        this.discountDeliveryFee = discountDeliveryFee;
    }
}
