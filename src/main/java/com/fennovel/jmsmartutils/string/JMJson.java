/*
 * Gson conversions between JSON text and objects, with the target type given as a TypeToken so
 * generic types such as a list of beans keep their element type. Each call builds a new Gson.
 */
package com.fennovel.jmsmartutils.string;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

public class JMJson<T> {

    public static <T>  T jsonToBean(String jsonStr, final TypeToken<T> typeToken) {
        // Null becomes "", which Gson reads as empty input and answers with null.
        if (TextUtils.isEmpty(jsonStr)){
            jsonStr="";
        }
        return new Gson().fromJson(jsonStr,typeToken.getType());
    }

    public static <T>  String beanToJson(T object) {
        Gson gson = new Gson();
        return gson.toJson(object);
    }

    public static <T>  T getBean(String strContent, final TypeToken<T> pToken) {
        // Unlike jsonToBean, no empty-string handling is applied on this path.
        return paseJson(strContent, pToken);
    }

    public static <T>  T paseJson(String pJson, final TypeToken<T> pToken) {
        Gson gson = new Gson();
        return gson.fromJson(pJson, pToken.getType());
    }
}
