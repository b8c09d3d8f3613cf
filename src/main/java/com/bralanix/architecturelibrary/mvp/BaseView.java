/*
 * Interface with no methods, serving as a common type for views.
 */
package com.bralanix.architecturelibrary.mvp;

public interface BaseView {
}
