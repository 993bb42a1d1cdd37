/*
 * Unchecked exception that stores an int error code, fixed when it is built, alongside its
 * message.
 */
package cn.com.selvovan.analyst.discovery.exception;

public class ErrorCodeException extends BaseException {
	
	private final int errorCode;
	
	public ErrorCodeException(String detailMessage, int errorCode) {
		super(detailMessage);
		this.errorCode = errorCode;
	}
	
}
