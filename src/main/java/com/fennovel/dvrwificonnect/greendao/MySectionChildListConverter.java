/*
 * Converts a List of MySection.ChildBean to and from a JSON String column by delegating to the
 * base class, which reads the full list type from this class's type argument so Gson builds
 * ChildBean objects.
 */
package com.fennovel.dvrwificonnect.greendao;

import com.fennovel.dvrwificonnect.entity.MySection;

import java.util.List;

public class MySectionChildListConverter extends BaseDataConverter<List<MySection.ChildBean>> {
    @Override
    public List<MySection.ChildBean> convertToEntityProperty(String s) {
        return super.convertToEntityProperty(s);
    }

    @Override
    public String convertToDatabaseValue(List<MySection.ChildBean> data) {
        return super.convertToDatabaseValue(data);
    }
}
