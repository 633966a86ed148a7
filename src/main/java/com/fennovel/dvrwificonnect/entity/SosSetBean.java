/*
 * Carries a name and an id through Parcels. writeToParcel and the Parcel constructor move the two
 * strings in the same order, so a bean survives being passed as a Parcelable, for example in an
 * Intent.
 */
package com.fennovel.dvrwificonnect.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A choice shown by name whose id is the value sent to the device.
 */
public class SosSetBean implements Parcelable {
    public String name;
    public String id;

    public SosSetBean(String name, String id) {
        this.name = name;
        this.id = id;
    }

    /**
     * Must read name and then id, matching writeToParcel; reading them in the other order would
     * swap the fields.
     */
    protected SosSetBean(Parcel in) {
        name = in.readString();
        id = in.readString();
    }

    /**
     * Android looks this field up by its name to rebuild beans from a Parcel.
     */
    public static final Creator<SosSetBean> CREATOR = new Creator<SosSetBean>() {
        @Override
        public SosSetBean createFromParcel(Parcel in) {
            return new SosSetBean(in);
        }

        @Override
        public SosSetBean[] newArray(int size) {
            return new SosSetBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(id);
    }
}
