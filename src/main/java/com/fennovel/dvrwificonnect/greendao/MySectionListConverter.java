/*
 * Converts the String-keyed map of MySection lists held by the four video entities to and from a
 * JSON String column.
 */
package com.fennovel.dvrwificonnect.greendao;

import com.google.gson.reflect.TypeToken;
import com.fennovel.dvrwificonnect.entity.MySection;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

public class MySectionListConverter extends BaseDataConverter<HashMap<String ,List<MySection>>> {
    @Override
    public HashMap<String, List<MySection>> convertToEntityProperty(String s) {
        if (s == null) {
            return null;
        }
        // Builds the full generic type with a TypeToken instead of the base class's reflection, so
        // Gson creates a HashMap whose lists hold MySection objects.
        Type type = new TypeToken<HashMap<String ,List<MySection>>>() {
        }.getType();

        return gson.fromJson(s, type);
    }

    @Override
    public String convertToDatabaseValue(HashMap<String, List<MySection>> data) {
        // Writes null as an empty string, as the base class does.
        return super.convertToDatabaseValue(data);
    }
}
