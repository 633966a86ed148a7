/*
 * Converts a single MySection.ChildBean to and from a JSON String column; both overrides only call
 * the base class, which takes ChildBean as its target type from this class's declared type
 * argument.
 */
package com.fennovel.dvrwificonnect.greendao;

import com.fennovel.dvrwificonnect.entity.MySection;

public class MySectionChildConverter extends BaseDataConverter<MySection.ChildBean>{
    @Override
    public MySection.ChildBean convertToEntityProperty(String s) {
        return super.convertToEntityProperty(s);
    }

    @Override
    public String convertToDatabaseValue(MySection.ChildBean data) {
        return super.convertToDatabaseValue(data);
    }
}
