/*
 * A BaseHolder subclass that adds no fields or behavior.
 */
package app.photo.handlers;

import app.base.BaseHolder;

public class EmptyBaseHolder extends BaseHolder {
}
