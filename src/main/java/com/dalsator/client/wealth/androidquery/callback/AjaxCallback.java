/*
 * Adds no members of its own; all behaviour comes from AbstractAjaxCallback, with the second type
 * parameter fixed to AjaxCallback<T>.
 */
package com.dalsator.client.wealth.androidquery.callback;

public class AjaxCallback<T> extends AbstractAjaxCallback<T, AjaxCallback<T>>{	
		
}
