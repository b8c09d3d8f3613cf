package com.bralanix.cunjisong.global;

/**
 * 应用级常量.
 *
 */
public class AppConstant {

}
