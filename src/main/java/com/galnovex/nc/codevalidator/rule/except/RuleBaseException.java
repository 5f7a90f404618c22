package com.galnovex.nc.codevalidator.rule.except;

/**
 * Checked failure of a validation rule or of the resources it loads.
 */
public class RuleBaseException extends Exception {
	private static final long serialVersionUID = 1L;

	public RuleBaseException(String message) {
		super(message);
	}

	/**
	 * The cause is kept, and callers put the failing SQL or file path in the message.
	 */
	public RuleBaseException(String message, Throwable cause) {
		super(message, cause);
	}
}
