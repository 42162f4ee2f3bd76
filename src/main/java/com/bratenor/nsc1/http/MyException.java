package com.bratenor.nsc1.http;

/**
 * Thrown for a request that timed out or whose reply status is not 200.
 */
public class MyException extends Exception {

	public MyException(String message) {
		super(message);
	}
}
