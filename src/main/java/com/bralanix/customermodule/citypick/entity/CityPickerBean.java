package com.bralanix.customermodule.citypick.entity;

import java.util.List;

/**
 * The asset city.json as Gson reads it: {"data":{"areas":[...]}}.
 */
public class CityPickerBean {
    public DataBean data;

    public static class DataBean {
        public List<AreasBean> areas;
    }
}
