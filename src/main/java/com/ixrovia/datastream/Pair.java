package com.ixrovia.datastream;

/**
 * Two values kept together, such as a speed and the time it was reached.
 */
public class Pair<A, B> {
	private final A a;
	private final B b;

	public Pair(A a, B b) {
		this.a = a;
		this.b = b;
	}

	public A getA() {
		return a;
	}

	public B getB() {
		return b;
	}
}
