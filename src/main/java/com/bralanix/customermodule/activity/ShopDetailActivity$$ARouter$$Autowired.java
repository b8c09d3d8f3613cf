/*
 * Fills ShopDetailActivity's shopDetailEntity from the Intent that launched it. inject looks up
 * ARouter's SerializationService and parses the "shopDetail" string extra as a ShopEntity. If no
 * service is registered it only logs an error and leaves the field unset.
 */
package com.bralanix.customermodule.activity;

import android.util.Log;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bralanix.cjsbasebusinesslibrary.entity.customer.ShopEntity;

public class ShopDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ShopDetailActivity substitute = (ShopDetailActivity)target;
    if (null != serializationService) {
      // The extra key "shopDetail" differs from the field name, so launchers must use that key and
      // pass the entity serialized as a String; TypeWrapper keeps the ShopEntity type for
      // parseObject.
      substitute.shopDetailEntity = serializationService.parseObject((substitute.getIntent().getStringExtra("shopDetail")), new TypeWrapper<ShopEntity>(){}.getType());
    } else {
      Log.e("ARouter::", "You want automatic inject the field 'shopDetailEntity' in class 'ShopDetailActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }
  }
}
