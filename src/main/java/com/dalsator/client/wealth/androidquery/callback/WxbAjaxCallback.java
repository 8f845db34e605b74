/*
 * Lazily creates one shared WxbAjaxCallback and keeps it in a public static field, which
 * getInstance returns on every later call.
 */
package com.dalsator.client.wealth.androidquery.callback;

public class WxbAjaxCallback<T> extends AbstractAjaxCallback<T, AjaxCallback<T>>{
	
	public static WxbAjaxCallback wxbAjaxCallback;
	
	public static WxbAjaxCallback getInstance(){		
		if(wxbAjaxCallback == null){
			wxbAjaxCallback = new WxbAjaxCallback();
		}
		return wxbAjaxCallback;
	}
}
