/*
 * getModelInstance returns the BaseModel passed in unchanged, null included.
 */
package com.bralanix.architecturelibrary.mvp;

public class DataModel {

    public static BaseModel getModelInstance(BaseModel data){

        return data;
    }
}
