/*
 * Wraps a Kotlin no-argument function as a Runnable whose run invokes it, ignoring the result.
 */
package com.kakao.adfit.e;

import kotlin.jvm.functions.Function0;

public final class ActionRunnable implements Runnable {
	public final Function0 action;

	public ActionRunnable(Function0 action) {
		this.action = action;
	}

	@Override
	public final void run() {
		action.invoke();
	}
}
