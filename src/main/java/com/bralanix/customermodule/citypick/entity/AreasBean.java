package com.bralanix.customermodule.citypick.entity;

import java.util.List;

/**
 * A first-level area of city.json (a province or a municipality) with its cities; is_hot == 1
 * marks a hot city.
 */
public class AreasBean {
    public int id;
    public String name;
    public int is_hot;
    public List<ChildrenBeanX> children;

    public static class ChildrenBeanX {
        public int id;
        public String name;
        public int is_hot;
    }
}
