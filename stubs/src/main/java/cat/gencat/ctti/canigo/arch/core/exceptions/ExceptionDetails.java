// Stand-in for the core module's ExceptionDetails, which can't be had here.
package cat.gencat.ctti.canigo.arch.core.exceptions;

/**
 * The error code of an exception and the arguments of its message.
 */
public class ExceptionDetails {

	private final String errorCode;

	private final Object[] args;

	public ExceptionDetails(String errorCode, Object... args) {
		this.errorCode = errorCode;
		this.args = args;
	}

	public String getErrorCode() {
		return errorCode;
	}

}
