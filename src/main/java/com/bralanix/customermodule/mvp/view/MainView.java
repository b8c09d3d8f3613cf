/*
 * Adds no methods; it only gives the main screen a BaseView type.
 */
package com.bralanix.customermodule.mvp.view;

import com.bralanix.architecturelibrary.mvp.BaseView;

public interface MainView extends BaseView {
}
