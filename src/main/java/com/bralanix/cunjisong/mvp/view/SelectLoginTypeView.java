/*
 * View callback for choosing a login type; it reports only a login failure, with its message.
 */
package com.bralanix.cunjisong.mvp.view;

import com.bralanix.architecturelibrary.mvp.BaseView;

/**
 * 选择登录方式
 */

public interface SelectLoginTypeView extends BaseView {

    void onLoginFailure(String errorMessage);
}
