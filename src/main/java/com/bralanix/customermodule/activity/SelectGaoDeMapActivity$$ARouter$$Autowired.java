/*
 * Fills SelectGaoDeMapActivity's firstAddressEntity from the Intent that launched it. inject looks
 * up ARouter's SerializationService and parses the "firstAddressEntity" string extra as an
 * AddressEntity. If no service is registered it only logs an error, and the field stays as it was.
 */
package com.bralanix.customermodule.activity;

import android.util.Log;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bralanix.cjsbasebusinesslibrary.entity.customer.AddressEntity;

public class SelectGaoDeMapActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    SelectGaoDeMapActivity substitute = (SelectGaoDeMapActivity)target;
    if (null != serializationService) {
      // The anonymous TypeWrapper subclass keeps the generic AddressEntity type available at
      // runtime, so parseObject knows what to build. The extra is read with getStringExtra, so the
      // launcher must pass the entity already serialized as a String.
      substitute.firstAddressEntity = serializationService.parseObject((substitute.getIntent().getStringExtra("firstAddressEntity")), new TypeWrapper<AddressEntity>(){}.getType());
    } else {
      Log.e("ARouter::", "You want automatic inject the field 'firstAddressEntity' in class 'SelectGaoDeMapActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }
  }
}
