/*
 * Forwards a version check to the shared MainModel instance with the caller's context; no view
 * receives a result.
 */
package com.bralanix.customermodule.mvp.present;

import android.content.Context;

import com.bralanix.architecturelibrary.mvp.BasePresenter;
import com.bralanix.customermodule.mvp.model.MainModel;

public class MainPresenter extends BasePresenter {

    public void checkVersionDetail(Context context) {
        MainModel.getInstance().checkIsNewVersion(context);
    }

}
