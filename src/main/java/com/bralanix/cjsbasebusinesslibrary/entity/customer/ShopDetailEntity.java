/*
 * Empty class that declares no fields or methods, so instances carry no data.
 */
package com.bralanix.cjsbasebusinesslibrary.entity.customer;

public class ShopDetailEntity {
}
