/*
 * ApiError variant that also carries a status value and a retry delay in milliseconds.
 */
package unnamed;

public final class RetryableApiError extends ApiError {
  public final int status;
  public final long retryDelayMs;

  public RetryableApiError(int code, String message, int status, long retryDelayMs) {
    super(code, message);
    this.status = status;
    this.retryDelayMs = retryDelayMs;
  }
}
