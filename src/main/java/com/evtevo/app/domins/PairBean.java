/*
 * Plain mutable pair with public fields; equality stays identity-based, since equals is not
 * overridden.
 */
package com.evtevo.app.domins;

/**
 * 表示一个二元组，两个泛型类型可以相同也可以不同
 */

public class PairBean<F, S> {
	
	public F first;
	public S second;

	public PairBean(F first, S second) {
		this.first = first;
		this.second = second;
	}

	public PairBean() {
		super();
	}
}
