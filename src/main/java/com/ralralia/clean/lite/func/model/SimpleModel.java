/*
 * Adds nothing to BaseModel, so instances carry only its string value.
 */
package com.ralralia.clean.lite.func.model;

public class SimpleModel extends BaseModel {
}
