/*
 * Empty public class; declares no fields, constructors or methods.
 */
package com.bralanix.architecturelibrary;

public class Occupy {
}
