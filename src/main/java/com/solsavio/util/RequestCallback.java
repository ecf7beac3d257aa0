/*
 * Result callback for HttpRequest, invoked through ResponseDispatcher.
 */
package com.solsavio.util;

/**
 * 回调接口
 * 
 */
public interface RequestCallback {
	void onSuccess(String result);

	void onFailure();
}
