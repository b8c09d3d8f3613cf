/*
 * Abstract base class with no members, a common supertype for models.
 */
package com.bralanix.architecturelibrary.mvp;

public abstract class BaseModel {
}
