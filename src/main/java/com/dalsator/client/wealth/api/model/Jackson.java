package com.dalsator.client.wealth.api.model;

import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.map.ObjectMapper;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * jackson快速序列化与反序列化
 */
public class Jackson {
	
	/**
	 * 反序列化一个列表
	 * 
	 * @param <T>
	 * @param ja JSONArray
	 * @param c 要转为的对象
	 * @return List<T>
	 * @throws Exception
	 */
	public static <T> List<T> getList(JSONArray ja, Class<T> c) throws Exception {
		List<T> list = new ArrayList<T>();
		ObjectMapper mapper = new ObjectMapper();
		// Each element is read as a string and mapped on its own, so an empty array gives an empty
		// list.
		for (int i = 0; i < ja.length(); i++) {
			T t = mapper.readValue(ja.getString(i), c);
			list.add(t);
		}
		
		return list;
	}
	
	/**
	 * 序列化一个对象
	 * 
	 * @param object 对象
	 * @return JSONObject
	 * @throws Exception
	 */
	public static JSONObject getJSONObject(Object object) throws Exception {
		StringWriter sw = new StringWriter();
		ObjectMapper mapper = new ObjectMapper();
		// The object is serialized to text and then parsed again into an org.json object.
		mapper.writeValue(sw, object);
		JSONObject jsonObj = new JSONObject(sw.toString());
		return jsonObj;
	}
}
