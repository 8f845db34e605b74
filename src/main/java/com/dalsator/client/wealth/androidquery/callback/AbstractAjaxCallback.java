/*
 * Base for request callbacks; its callback method does nothing, so subclasses override it to
 * receive AQuery's result.
 */
package com.dalsator.client.wealth.androidquery.callback;

/**
 * 请求回调的基类，K 为子类自身的类型；AQuery 在主线程调用 callback。
 */
public abstract class AbstractAjaxCallback<T, K> {

	public void callback(String url, T object, AjaxStatus status) {
	}
}
