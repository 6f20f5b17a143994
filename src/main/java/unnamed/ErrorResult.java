/*
 * Pairs an int error code with a message for reporting.
 */
package unnamed;

public class ErrorResult {

	public int errorCode;
	
	public String errorMessage;
	
	public ErrorResult(int errorCode, String errorMessage) {
		this.errorCode = errorCode;
		// Null becomes empty, so new ErrorResult(3, null).toString() gives "errorCode:3,
		// errorMessage:".
		this.errorMessage = errorMessage == null ? "" : errorMessage;
	}
	
	public int getErrorCode() {
		return this.errorCode;
	}
	
	public String getErrorMessage() {
		return this.errorMessage;
	}
	
	@Override
	public String toString() {
		return "errorCode:" + errorCode + ", errorMessage:" + errorMessage;
	}
}
