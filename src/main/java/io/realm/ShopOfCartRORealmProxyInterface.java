/*
 * Declares get/set pairs for a shop's cart summary: shop identity, icon and coordinates, the money
 * figures, preparation time, delivery type and owning user. The coordinates are strings, and most
 * amounts are int fields. List-like data is held as strings instead of nested lists.
 */
package io.realm;

public interface ShopOfCartRORealmProxyInterface {

    String realmGet$id();

    void realmSet$id(String id);

    String realmGet$shopId();

    void realmSet$shopId(String shopId);

    String realmGet$shopName();

    void realmSet$shopName(String shopName);

    String realmGet$shopIcon();

    void realmSet$shopIcon(String shopIcon);

    String realmGet$lat();

    void realmSet$lat(String lat);

    String realmGet$lng();

    void realmSet$lng(String lng);

    /**
     * A string form of delivery money is stored next to the int deliveryMoney below, so each must
     * be set on its own.
     */
    String realmGet$deliveryMoneyString();

    void realmSet$deliveryMoneyString(String deliveryMoneyString);

    int realmGet$deliveryMoney();

    void realmSet$deliveryMoney(int deliveryMoney);

    int realmGet$startDeliveryMoney();

    void realmSet$startDeliveryMoney(int startDeliveryMoney);

    int realmGet$packageMoney();

    void realmSet$packageMoney(int packageMoney);

    int realmGet$commoditySumMoney();

    void realmSet$commoditySumMoney(int commoditySumMoney);

    int realmGet$discountMoney();

    void realmSet$discountMoney(int discountMoney);

    int realmGet$basicPackageMoney();

    void realmSet$basicPackageMoney(int basicPackageMoney);

    int realmGet$sumMoney();

    void realmSet$sumMoney(int sumMoney);

    int realmGet$prepareTime();

    void realmSet$prepareTime(int prepareTime);

    int realmGet$deliveryType();

    void realmSet$deliveryType(int deliveryType);

    String realmGet$userId();

    void realmSet$userId(String userId);

    int realmGet$isSchool();

    void realmSet$isSchool(int isSchool);

    /**
     * Both delivery-fee discounts use boxed Integer, unlike the int fields, so they can hold null;
     * unboxing one that is null throws NullPointerException.
     */
    Integer realmGet$platformDiscountDeliveryFee();

    void realmSet$platformDiscountDeliveryFee(Integer platformDiscountDeliveryFee);

    Integer realmGet$discountDeliveryFee();

    void realmSet$discountDeliveryFee(Integer discountDeliveryFee);

    /**
     * The discount descriptions are held as one String, so callers must build and parse that
     * string themselves.
     */
    String realmGet$discountDesListString();

    void realmSet$discountDesListString(String discountDesListString);

    String realmGet$orderPriceDeliveryMoneyString();

    void realmSet$orderPriceDeliveryMoneyString(String orderPriceDeliveryMoneyString);

    int realmGet$isFreePackFee();

    void realmSet$isFreePackFee(int isFreePackFee);
}
