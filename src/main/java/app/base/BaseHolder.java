package app.base;

/** Base of the app's holders; the first commit calls no member of it. */
public abstract class BaseHolder {
}
