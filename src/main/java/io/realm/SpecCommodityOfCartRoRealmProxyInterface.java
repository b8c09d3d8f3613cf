/*
 * Declares get/set pairs for a cart item with chosen options: its id, the product id, the options
 * as strings, an int total price, a quantity and the owning user.
 */
package io.realm;

public interface SpecCommodityOfCartRoRealmProxyInterface {

    String realmGet$id();

    void realmSet$id(String id);

    String realmGet$commodityId();

    void realmSet$commodityId(String commodityId);

    /**
     * The selected options are stored as one String, next to a separate readable names string
     * below.
     */
    String realmGet$optionListString();

    void realmSet$optionListString(String optionListString);

    int realmGet$totalPrice();

    void realmSet$totalPrice(int totalPrice);

    //数量
    int realmGet$buyNum();

    void realmSet$buyNum(int buyNum);

    String realmGet$optionNameListDes();

    void realmSet$optionNameListDes(String optionNameListDes);

    //所属的用户
    String realmGet$userId();

    void realmSet$userId(String userId);
}
