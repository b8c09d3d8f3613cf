/*
 * Declares get/set pairs for a cart item: product id, name, icon and category, integer price and
 * pack fee, quantity, and the shop and user it belongs to.
 */
package io.realm;

public interface CommodityOfCartRoRealmProxyInterface {

    String realmGet$id();

    void realmSet$id(String id);

    String realmGet$commodityId();

    void realmSet$commodityId(String commodityId);

    String realmGet$commodityName();

    void realmSet$commodityName(String commodityName);

    int realmGet$price();

    void realmSet$price(int price);

    String realmGet$commodityIcon();

    void realmSet$commodityIcon(String commodityIcon);

    String realmGet$categoryId();

    void realmSet$categoryId(String categoryId);

    /**
     * isSpec is declared as an int rather than a boolean, so any value it holds passes through
     * these accessors unchanged.
     */
    int realmGet$isSpec();

    void realmSet$isSpec(int isSpec);

    int realmGet$packFee();

    void realmSet$packFee(int packFee);

    //数量
    int realmGet$buyNum();

    void realmSet$buyNum(int buyNum);

    //所属的店铺
    String realmGet$shopId();

    void realmSet$shopId(String shopId);

    //所属的用户
    String realmGet$userId();

    void realmSet$userId(String userId);

    /**
     * discountPrice has its own accessor pair, apart from price, so both values for one item can
     * be stored and read back.
     */
    int realmGet$discountPrice();

    void realmSet$discountPrice(int discountPrice);
}
