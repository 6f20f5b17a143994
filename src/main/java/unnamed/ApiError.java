/*
 * Immutable pair of an integer error code and its message text.
 */
package unnamed;

public class ApiError {
    public final int code;
    public final String message;

    public ApiError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
