/*
 * Splits the outcome of a delete prompt into two methods, one for each result, neither taking
 * arguments.
 */
package callbacks;

/**
 * Told by PhotoOperations.showDeleteDialog whether the picture was deleted.
 */
public interface DeleteCallback {
    void onDeleted();

    void onNotDeleted();
}
