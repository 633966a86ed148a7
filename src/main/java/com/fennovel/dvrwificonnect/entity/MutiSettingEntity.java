package com.fennovel.dvrwificonnect.entity;

import androidx.annotation.DrawableRes;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * One row of the settings list. itemType 1 is a text row, 2 an image-button row; position is the
 * routing code the list's click handler switches on.
 */
public class MutiSettingEntity implements MultiItemEntity {
    private final int itemType;
    @DrawableRes
    private final int imgRes;
    private final String text;
    private final int position;

    public MutiSettingEntity(int itemType, @DrawableRes int imgRes, String text, int position) {
        this.itemType = itemType;
        this.imgRes = imgRes;
        this.text = text;
        this.position = position;
    }

    /**
     * The multi-type adapter chooses the row layout from this value, so it must be 1 or 2.
     */
    @Override
    public int getItemType() {
        return itemType;
    }

    public String getText() {
        return text;
    }

    /**
     * A routing code for the click handler, not the row's index in the list.
     */
    public int getPosition() {
        return position;
    }
}
