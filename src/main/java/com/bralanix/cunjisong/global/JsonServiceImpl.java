package com.bralanix.cunjisong.global;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.bralanix.opensourcelibrary.util.GsonUtil;

import java.lang.reflect.Type;

/**
 * The app's JSON service for ARouter: objects passed with withObject travel as JSON and come back
 * into the @Autowired fields of the screen they open.
 */
@Route(path = "/app/json_service")
public class JsonServiceImpl implements SerializationService {

    @Override
    public void init(Context context) {
    }

    @Override
    public <T> T json2Object(String input, Class<T> clazz) {
        return GsonUtil.gsonToBean(input, clazz);
    }

    @Override
    public String object2Json(Object instance) {
        return GsonUtil.gsonToString(instance);
    }

    @Override
    public <T> T parseObject(String input, Type clazz) {
        return GsonUtil.getInstance().fromJson(input, clazz);
    }
}
