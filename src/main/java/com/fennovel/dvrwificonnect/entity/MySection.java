/*
 * Represents one row of a sectioned list: either a header, fixed by the constructor, or an item
 * holding a current ChildBean and a list of ChildBeans plus position, type and selection values.
 * The isShowSelect flag and currentChildBean each have two accessor pairs that read the same
 * field, so either pair can be used. Maps of these objects are stored as JSON by
 * MySectionListConverter, so the fields declared here, nested ChildBean lists included, go into
 * that JSON.
 */
package com.fennovel.dvrwificonnect.entity;

import com.chad.library.adapter.base.entity.JSectionEntity;

import java.util.List;

public class MySection extends JSectionEntity {
    /**
     * Has no setter, so a row stays a header or an item for the object's lifetime.
     */
    private boolean isHeader;
    private String headerTitle;
    private boolean isShowSelect;
    private int listPosition;
    private int videoType;
    private ChildBean currentChildBean;
    private List<ChildBean> childBeanList;

    private int downType;

    /**
     * Leaves childBeanList null until setChildBeanList is called.
     */
    public MySection(boolean isHeader) {
        this.isHeader = isHeader;
    }

    public MySection(boolean isHeader, List<ChildBean> childBeanList) {
        this.isHeader = isHeader;
        // Keeps the given list reference, so later changes to that list show through
        // getChildBeanList.
        this.childBeanList = childBeanList;
    }

    public int getVideoType() {
        return videoType;
    }

    public void setVideoType(int videoType) {
        this.videoType = videoType;
    }

    public int getListPosition() {
        return listPosition;
    }

    public void setListPosition(int listPosition) {
        this.listPosition = listPosition;
    }

    public void setCurrentChildBean(ChildBean currentChildBean) {
        this.currentChildBean = currentChildBean;
    }

    public boolean isShowSelect() {
        return isShowSelect;
    }

    public void setChildBeanList(List<ChildBean> childBeanList) {
        this.childBeanList = childBeanList;
    }

    public int getDownType() {
        return downType;
    }

    public void setDownType(int downType) {
        this.downType = downType;
    }

    public List<ChildBean> getChildBeanList() {
        return childBeanList;
    }

    public void setShowSelect(boolean showSelect) {
        isShowSelect = showSelect;
    }

    public String getHeaderTitle() {
        return headerTitle;
    }

    public void setHeaderTitle(String headerTitle) {
        this.headerTitle = headerTitle;
    }

    public ChildBean getChildBean() {
        return currentChildBean;
    }

    @Override
    public boolean isHeader() {
        // Answers the adapter's header check from the constructor flag.
        return isHeader;
    }

    public boolean getIsHeader() {
        return isHeader;
    }

    public boolean getIsShowSelect() {
        return isShowSelect;
    }

    public void setIsShowSelect(boolean isShowSelect) {
        this.isShowSelect = isShowSelect;
    }

    public ChildBean getCurrentChildBean() {
        return currentChildBean;
    }

    @Override
    public String toString() {
        // Includes the current ChildBean and the whole child list, so the text grows with the list
        // size.
        return "MySection{" +
                "isHeader=" + isHeader +
                ", headerTitle='" + headerTitle + '\'' +
                ", isShowSelect=" + isShowSelect +
                ", listPosition=" + listPosition +
                ", videoType=" + videoType +
                ", currentChildBean=" + currentChildBean +
                ", childBeanList=" + childBeanList +
                ", downType=" + downType +
                '}';
    }


    /**
     * Item data carried by a section, with public fields and no checks on their values; it is read
     * and written as JSON by MySectionChildConverter and MySectionChildListConverter.
     */
    public static class ChildBean {
        public String name;

        public String showName;

        public String size;

        public String getSize() {
            return size;
        }

        public String tag;

        public String time;

        public int downLoadProgress;

        public boolean isSelect;

        public String filePath;

        public String headerTitle;

        /**
         * Numeric size kept apart from the size string; nothing here keeps the two in agreement.
         */
        public long fileSize;
        public String speedStr;

        @Override
        public String toString() {
            return "ChildBean{" +
                    "name='" + name + '\'' +
                    ", showName='" + showName + '\'' +
                    ", size='" + size + '\'' +
                    ", tag='" + tag + '\'' +
                    ", time='" + time + '\'' +
                    ", downLoadProgress=" + downLoadProgress +
                    ", isSelect=" + isSelect +
                    ", filePath='" + filePath + '\'' +
                    ", headerTitle='" + headerTitle + '\'' +
                    ", fileSize=" + fileSize +
                    ", speedStr='" + speedStr + '\'' +
                    '}';
        }
    }


}
