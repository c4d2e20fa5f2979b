/*
 * Carries an ExceptionDetails holding an error code and message arguments. Every constructor ends
 * in one of two base constructors, which pass that code to Exception as its message, with or
 * without a cause.
 */
package cat.gencat.ctti.canigo.arch.support.merging.exception;

import cat.gencat.ctti.canigo.arch.core.exceptions.ExceptionDetails;

/**
 * Error of the merging module. Its message is the error code, which the module's message bundle
 * resolves.
 */
public class MergingModuleException extends Exception {

	private static final long serialVersionUID = 1L;

	/**
	 * Set once by the base constructors; getExceptionDetails hands the same object out.
	 */
	private final ExceptionDetails exceptionDetails;

	/**
	 * A null exceptionDetails fails here with NullPointerException, because getErrorCode is called
	 * on it before the field is set.
	 */
	public MergingModuleException(ExceptionDetails exceptionDetails) {
		super(exceptionDetails.getErrorCode());
		this.exceptionDetails = exceptionDetails;
	}

	public MergingModuleException(String errorCode, Object[] args) {
		this(new ExceptionDetails(errorCode, args));
	}

	/**
	 * No arguments are given, so getMessage() returns just the code.
	 */
	public MergingModuleException(String errorCode) {
		this(new ExceptionDetails(errorCode));
	}

	public MergingModuleException(Throwable cause, ExceptionDetails exceptionDetails) {
		super(exceptionDetails.getErrorCode(), cause);
		this.exceptionDetails = exceptionDetails;
	}

	public MergingModuleException(Throwable cause, String errorCode, Object[] args) {
		this(cause, new ExceptionDetails(errorCode, args));
	}

	public MergingModuleException(Throwable cause, String errorCode) {
		this(cause, new ExceptionDetails(errorCode));
	}

	public ExceptionDetails getExceptionDetails() {
		return exceptionDetails;
	}

}
