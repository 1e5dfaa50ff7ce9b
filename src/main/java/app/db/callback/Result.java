package app.db.callback;

/**
 * The result handed to Callbacks.ResultListener.
 */
public class Result {
}
