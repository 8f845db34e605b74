/*
 * Turns the raw response bytes for a URL into an object of the requested type, given the encoding
 * and status.
 */
package com.dalsator.client.wealth.androidquery.callback;

public interface Transformer{
	public <T> T transform(String url, Class<T> type, String encoding, byte[] data, AjaxStatus status);
}
