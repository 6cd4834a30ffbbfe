package app.base;

/** Base of the app's holders; nothing calls a member of it. */
public abstract class BaseHolder {
}
