package com.bralanix.customermodule.citypick.entity;

import com.chad.library.adapter.base.entity.SectionEntity;

/**
 * One row of the city list: a letter header or a city.
 */
public class CitySection extends SectionEntity<City> {

    public CitySection(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public CitySection(City city) {
        super(city);
    }
}
