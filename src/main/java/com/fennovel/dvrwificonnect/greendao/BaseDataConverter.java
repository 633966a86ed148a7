/*
 * Stores any property as a JSON String column through Gson and rebuilds it on load; subclasses fix
 * the Data type.
 */
package com.fennovel.dvrwificonnect.greendao;

import com.google.gson.Gson;

import org.greenrobot.greendao.converter.PropertyConverter;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class BaseDataConverter<Data> implements PropertyConverter<Data, String> {
    protected Gson gson = new Gson();

    @Override
    public Data convertToEntityProperty(String s) {
        if (s == null) {
            return null;
        }
        // Reads Data from the runtime class's superclass, so it works only on a subclass that
        // names a concrete type argument, as MySectionChildConverter does with
        // MySection.ChildBean.
        Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];

        return gson.fromJson(s, type);
    }

    @Override
    public String convertToDatabaseValue(Data data) {
        if (data == null) {
            // Null becomes an empty string, not SQL NULL.
            return "";
        }
        return gson.toJson(data);
    }
}
