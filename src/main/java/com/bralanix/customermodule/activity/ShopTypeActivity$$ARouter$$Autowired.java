/*
 * Fills ShopTypeActivity's shopType field from the launching intent when ARouter injects the
 * activity. It uses the app's SerializationService to turn the string extra into an object.
 */
package com.bralanix.customermodule.activity;

import android.util.Log;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bralanix.cjsbasebusinesslibrary.entity.customer.ShopType;

public class ShopTypeActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ShopTypeActivity substitute = (ShopTypeActivity)target;
    if (null != serializationService) {
      // The TypeWrapper subclass captures ShopType as the target type; an absent extra reaches
      // parseObject as null.
      substitute.shopType = serializationService.parseObject(substitute.getIntent().getStringExtra("shopType"), new TypeWrapper<ShopType>(){}.getType());
    } else {
      // Without the service, shopType keeps its earlier value and only this log records why.
      Log.e("ARouter::", "You want automatic inject the field 'shopType' in class 'ShopTypeActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }
  }
}
