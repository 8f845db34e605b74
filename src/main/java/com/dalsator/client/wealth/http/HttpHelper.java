/*
 * Wraps HttpRequester so that callers pass only an action path and their parameters. sendPost,
 * sendGet and sendJson all go through send, which builds the full URL from a fixed server base and
 * adds a fixed appId to form parameters. It then runs the request and returns the response body as
 * a string. Request URLs and parameter names are logged, and every failure is rethrown as a plain
 * Exception carrying a message for the user.
 */
package com.dalsator.client.wealth.http;

import android.util.Log;

import com.dalsator.client.wealth.utils.LogUtil;

import java.io.FileNotFoundException;
import java.net.SocketException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * 请求数据
 *
 */
public class HttpHelper {

    private static final String ACTIVITY_TAG = LogUtil.makeLogTag(HttpHelper.class);

    /**
     * Logs each key of the map, one line per key; a null or empty map logs nothing.
     */
    private static void itMap(Map<String, String> param) {
        if (param != null) {
            Set<String> key = param.keySet();
            for (Iterator<String> it = key.iterator(); it.hasNext();) {
                String s = it.next();
                // 只记参数名：参数值（密码、验证码、令牌）不进日志
                Log.i(ACTIVITY_TAG, ">>>>>>>>>>client post=" +  s);
            }
        }
    }

    /**
     * 发送请求，获取服务器响应内容
     *
     * @param action
     *            请求动作
     * @param map
     *            请求参数
     * @return 服务器响应内容
     * @throws Exception
     *             网络链接错误
     */
    public static String sendPost(final String action, final Map<?, ?> map)
            throws Exception {
        return send("POST", action, map);
    }

    /**
     * map must be a HashMap of strings, because send casts it and writes appId into it, changing
     * the caller's map.
     */
    public static String sendGet(final String action, final Map<?, ?> map)
            throws Exception {
        return send("GET", action, map);
    }

    /**
     * The JSON body is sent exactly as given; no appId is added to it.
     */
    public static String sendJson(final String action, final String jsonString)
            throws Exception {
        return send("JSON", action, jsonString);
    }

    private static String send(final String method, final String action,
                               final Object obj) throws Exception {
        HttpRequester request = new HttpRequester();
        request.setDefaultContentEncoding("utf-8");
        // 设置请求的服务器地址
        String urlString = "http://wealth-app.example/Wealth/"
                + action;
        Log.i(ACTIVITY_TAG, ">>>>>>>>>>action=" +  urlString);
        Map<String, String> propertys = null;
        // Login requests pass null header properties, and all other requests pass an empty map.
        if (!action.contains("login.do")) {
            propertys = new HashMap<String, String>();
            itMap(propertys);
        }
        HttpRespons hr = null;
        try {
            if ("GET".equals(method)) {
                Map<String, String> param = (HashMap<String, String>) obj;
                // put replaces any appId the caller already placed in the map.
                param.put("appId", "Wealth_android_1.0.0");
                itMap(param);
                hr = request.sendGet(urlString, param, propertys);
            } else if ("POST".equals(method)) {
                Map<String, String> param = (HashMap<String, String>) obj;
                param.put("appId", "Wealth_android_1.0.0");
                itMap(param);
                hr = request.sendPost(urlString, param, propertys);

            } else if ("JSON".equals(method)) {
                String json = (String) obj;
                Log.i(ACTIVITY_TAG, ">>>>>>>>>>client post json, length=" +  json.length());
                hr = request.sendJson(urlString, json, propertys);

            }

        } catch (Exception e) {
            // Every failure here, including a failed cast of the parameters, is replaced by a
            // user-facing message without chaining the cause. Socket errors ask the user to check
            // the network; file-not-found and all other errors report a server connection error.
            e.printStackTrace();
            if (e instanceof SocketException) {
                throw new Exception("请求失败，请检查网络设置！");
            } else if (e instanceof FileNotFoundException) {
                throw new Exception("连接服务器错误！");
            } else {
                throw new Exception("连接服务器错误");
            }

        }
        // Reached only when the request did not throw; each public entry point passes one of the
        // three handled method names, so hr has been set.
        String resultStr = hr.getContent();
        // The whole response body is logged, unlike request parameters, which are logged by name
        // only.
        Log.i(ACTIVITY_TAG, ">>>>>>>>>>server return=" +  resultStr);
        return resultStr;
    }
}
