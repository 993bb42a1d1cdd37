/*
 * Unchecked base exception for the discovery package; each constructor passes an optional message
 * or cause to RuntimeException.
 */
package cn.com.selvovan.analyst.discovery.exception;

/**
 * Base exception class.
 */
public class BaseException extends RuntimeException {
	
	public BaseException() {
	}
	
	public BaseException(String detailMessage) {
		super(detailMessage);
	}
	
	public BaseException(Throwable throwable) {
		super(throwable);
	}
	
	
}
