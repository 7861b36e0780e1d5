/*
 * Reports a request's outcome as its data together with a success flag.
 */
package unnamed;

/**
 * Result of a request (ApiResponseCallback kinds 2 and 12): the data, and whether it succeeded.
 */
public interface Callback {
    void onResult(Object data, boolean success);
}
