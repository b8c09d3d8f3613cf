/*
 * Restores the activity's currentLocationEntity from its launch intent by parsing the
 * "currentLocationEntity" string extra into a LocationDetailEntity through ARouter's
 * SerializationService, which is looked up anew on every inject call. Without that service the
 * field is left untouched and only an error is logged.
 */
package com.bralanix.customermodule.activity;

import android.util.Log;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bralanix.cjsbasebusinesslibrary.entity.location.LocationDetailEntity;

public class HomeLocationActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    HomeLocationActivity substitute = (HomeLocationActivity)target;
    if (null != serializationService) {
      // The TypeWrapper subclass carries the full generic type, so the parser builds a
      // LocationDetailEntity rather than a raw object.
      substitute.currentLocationEntity = serializationService.parseObject(substitute.getIntent().getStringExtra("currentLocationEntity"), new TypeWrapper<LocationDetailEntity>(){}.getType());
    } else {
      Log.e("ARouter::", "You want automatic inject the field 'currentLocationEntity' in class 'HomeLocationActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }
  }
}
