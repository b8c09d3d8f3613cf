package com.bralanix.gaodemaplibrary;

/**
 * FileName: Occupy.java
 * Description: 占位用、没什么用
 */

public class Occupy {
}
