/*
 * Checks each of the six MergingModuleException constructors by building one and throwing it at
 * once. The expected attribute passes a test only when that exception reaches JUnit, so any other
 * exception raised while constructing would fail it.
 */
package cat.gencat.ctti.canigo.arch.support.merging.exception;

import cat.gencat.ctti.canigo.arch.core.exceptions.ExceptionDetails;

import org.junit.Test;

/**
 * Test per al MergingModuleException.
 * 
 */
public class MergingModuleExceptionTest {

	/**
	 * Shared error code for the constructors that take one; no test inspects the resulting
	 * message.
	 */
	private static final String ERROR_CODE = "error.code";

	/**
	 * 
	 * @throws MergingModuleException
	 */
	@Test(expected = MergingModuleException.class)
	public void testMergingModuleExceptionExceptionDetails() throws MergingModuleException {
		throw new MergingModuleException(new ExceptionDetails(""));
	}

	/**
	 * 
	 * @throws MergingModuleException
	 */
	@Test(expected = MergingModuleException.class)
	public void testMergingModuleExceptionStringObjectArray() throws MergingModuleException {
		// The String array goes in as the arguments paired with the code.
		throw new MergingModuleException(ERROR_CODE, new String[] { "" });
	}

	/**
	 * 
	 * @throws MergingModuleException
	 */
	@Test(expected = MergingModuleException.class)
	public void testMergingModuleExceptionString() throws MergingModuleException {
		throw new MergingModuleException(ERROR_CODE);
	}

	/**
	 * 
	 * @throws MergingModuleException
	 */
	@Test(expected = MergingModuleException.class)
	public void testMergingModuleExceptionThrowableExceptionDetails() throws MergingModuleException {
		// The cause-first variants pass a new RuntimeException as the throwable, here and in the
		// two tests below.
		throw new MergingModuleException(new RuntimeException(), new ExceptionDetails(""));
	}

	/**
	 * 
	 * @throws MergingModuleException
	 */
	@Test(expected = MergingModuleException.class)
	public void testMergingModuleExceptionThrowableStringObjectArray() throws MergingModuleException {
		throw new MergingModuleException(new RuntimeException(), ERROR_CODE, new String[] { "" });
	}

	/**
	 * 
	 * @throws MergingModuleException
	 */
	@Test(expected = MergingModuleException.class)
	public void testMergingModuleExceptionThrowableString() throws MergingModuleException {
		throw new MergingModuleException(new RuntimeException(), ERROR_CODE);
	}

}
