package com.bralanix.httplibrary;

/**
 * FileName: HttpConstant.java
 * Description: Http常量
 */

public class HttpConstant {
    /**
     * Service paths have no leading slash and resolve against this base, so the trailing slash
     * must stay.
     */
    public static final String BASE_URL_CJS_CUSTOMER = "https://api.takeout.example/";
}
