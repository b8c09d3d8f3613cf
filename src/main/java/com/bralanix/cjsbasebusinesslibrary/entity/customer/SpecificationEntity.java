/*
 * Holds a specification's id, name and option list; each option carries its own price and a local
 * selected flag the screen toggles.
 */
package com.bralanix.cjsbasebusinesslibrary.entity.customer;

import java.util.List;

/**
 * A specification of a commodity with its options.
 */
public class SpecificationEntity {

    private int id;
    private String name;
    private List<OptionEntity> optionList;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<OptionEntity> getOptionList() {
        return optionList;
    }
}
