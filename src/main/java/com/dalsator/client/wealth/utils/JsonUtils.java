/*
 * Converts between JSON text and Java objects. The two instance methods use a Jackson
 * ObjectMapper, one to serialize a list and one to map each element of a JSON array onto a given
 * class. The static helpers parse a string with org.json and read the errorCode, the STATUS block
 * and the "list" array from the result. Both instance methods null the mapper in their finally
 * block, so init() must run again before a second conversion on the same instance. Every method
 * catches its parse errors, prints the stack trace and returns a default instead of throwing.
 */
package com.dalsator.client.wealth.utils;

import com.dalsator.client.wealth.data.JSONStatus;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.map.ObjectMapper;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * json工具类
 *
 */
public class JsonUtils {

    /**
     * Null after any conversion until init() is called again.
     */
    private ObjectMapper objectMapper = null;

    public JsonUtils() {
        init();
    }

    public void init() {
        objectMapper = new ObjectMapper();
    }

    /**
     * 将列表转换为JSON字符串
     *
     * @param list        列表对象
     * @return 返回JSON字符串
     */
    public String list2JsonString(List<?> list) {
        // Returned unchanged as an empty string if serialization throws an IOException.
        String json = "";
        try {
            json = objectMapper.writeValueAsString(list);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            objectMapper = null;
            System.gc();
        }
        return json;
    }

    /**
     * 将JSON字符串转换为对象列表
     *
     * @param json JSON数组字符串
     * @return 返回对象结果
     */
    public <T> List<T> JsonString2list(String json, Class<T> valueType) {
        // Elements are read one at a time. If one fails, the loop stops and the list keeps only
        // the elements parsed before it: a failure on the second of three elements yields a
        // one-element list.
        List<T> list = new ArrayList<T>();
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                T t = objectMapper.readValue(array.getString(i), valueType);
                list.add(t);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            objectMapper = null;
            System.gc();
        }
        return list;
    }

    /**
     * 将传来的json数据转化成Json对象
     *
     * @param jsonStr
     * @return
     */
    public static JSONObject getObject(String jsonStr) {
        // Stays null when jsonStr is not a valid JSON object.
        JSONObject JsonOBJ = null;
        try {
            JsonOBJ = new JSONObject(jsonStr);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return JsonOBJ;
    }

    /**
     * @param JsonOBJ
     * @return 错误类型
     */
    public static int getErrorCode(JSONObject JsonOBJ) {
        // 0 is returned both when errorCode is absent or not an int and when it really is 0.
        int errorCode = 0;
        try {
            errorCode = JsonOBJ.getInt("errorCode");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return errorCode;

    }

    /**
     * 根据json对象，获取JSONStatus
     *
     * @param jsonOBJ
     * @return
     */

    public static JSONStatus getStatus(JSONObject jsonOBJ) {

        JSONObject tempOBJ;

        // The defaults -1 and "" survive a missing STATUS block. If ERROR_CODE reads but ERROR_MSG
        // fails, the code is kept with an empty message.
        int status_code = -1;
        String error_msg = "";
        JSONStatus stauts = new JSONStatus();
        try {
            tempOBJ = jsonOBJ.getJSONObject("STATUS");
            if (tempOBJ != null) {
                status_code = tempOBJ.getInt("ERROR_CODE");
                error_msg = tempOBJ.getString("ERROR_MSG");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        stauts.setStatus_code(status_code);
        stauts.setError_msg(error_msg);
        return stauts;

    }


    /**
     * @param jsonOBJ
     * @return
     */
    public static JSONArray getBIZOBJ_JSONArray(JSONObject jsonOBJ) {
        // Null when the object has no "list" array.
        JSONArray tempOBJ = null;
        try {
            tempOBJ = jsonOBJ.getJSONArray("list");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return tempOBJ;
    }

}
