package com.galnovex.nc.codevalidator.rule.except;

/**
 * Unchecked failure of a validation rule, thrown where a checked one cannot be declared.
 */
public class RuleBaseRuntimeException extends RuntimeException {
	private static final long serialVersionUID = 1L;

	/**
	 * Always takes a cause, for wrapping a checked failure.
	 */
	public RuleBaseRuntimeException(String message, Throwable cause) {
		super(message, cause);
	}
}
