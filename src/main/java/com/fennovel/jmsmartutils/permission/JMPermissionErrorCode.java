/*
 * Maps integer permission and file error codes to Chinese descriptions, using one lazily created
 * instance whose constructor fills the map. Zero means the permission is held. Codes -10 to -15
 * cover file access and -200 to -203 cover GPS and location. Blocks of ten from -210 to -242 cover
 * camera, microphone, files and contacts, each as not requested, rejected and unavailable.
 */
package com.fennovel.jmsmartutils.permission;

import java.util.HashMap;
import java.util.Map;

public class JMPermissionErrorCode {
    /**
     * Filled only by init; its keys are the constants below.
     */
    private Map<Integer, String> codeMap = new HashMap<>();
    private static JMPermissionErrorCode permissionErrorCode;

    private JMPermissionErrorCode() {
        init();
    }

    public static JMPermissionErrorCode getInstance() {
        // Created on the first call; later calls return the same instance.
        if (permissionErrorCode == null) {
            permissionErrorCode = new JMPermissionErrorCode();
        }
        return permissionErrorCode;
    }

    /**
     * 获取错误码对应的说明信息
     *
     * @param key 错误码
     * @return 说明信息，未知错误码时为 null
     */
    public String getCodeMsg(int key) {
        // For example, getCodeMsg(-211) returns the camera rejected text.
        return codeMap.get(key);
    }

    public static final int HAS_PERMISSION = 0;//拥有该权限

    //文件权限申请错误
    public static final int FILE_NOT_REQUEST_READ_PERMISSION = -10;//读写权限未申请
    public static final int FILE_READ_PERMISSION_REJECT = -11;//读写权限被拒绝
    public static final int NO_CONTROL_PERMISSION = -12;//无控制权限
    public static final int FILE_DOES_NOT_EXIST = -13;//文件不存在
    public static final int FOLDER_DOES_NOT_EXIST = -14;//文件夹不存在
    public static final int FILE_PATH_EXCEPTION = -15;//路径异常

    //GPS权限码
    public static final int GPS_NOT_OPEN = -200;//GPS未打开
    public static final int GPS_PERMINSSION_NOT_REQUEST = -201;//定位权限未申请
    public static final int GPS_PERMINSSION_REJECT = -202;//定位权限被拒绝
    public static final int GPS_PERMINSSION_NOT = -203;    //无定位权限


    //摄像头权限码
    public static final int CAMERA_PERMINSSION_NOT_REQUEST = -210;    //摄像头权限未申请
    public static final int CAMERA_PERMINSSION_REJECT = -211;         //摄像头权限被拒绝
    public static final int CAMERA_PERMINSSION_NOT = -212;            //无摄像头权限

    //麦克风权限码
    public static final int MICROPHONE_PERMINSSION_NOT_REQUEST = -220;//麦克风权限未申请
    public static final int MICROPHONE_PERMINSSION_REJECT = -221;    //麦克风权限被拒绝
    public static final int MICROPHONE_PERMINSSION_NOT = -222;    //无麦克风权限

    //文件权限码
    public static final int READ_WRITE_PERMINSSION_NOT_REQUEST = -230;//文件权限未申请
    public static final int READ_WRITE_PERMINSSION_REJECT = -231;    //文件权限被拒绝
    public static final int READ_WRITE_PERMINSSION_NOT = -232;    //无文件权限

    //通讯录权限码
    public static final int CONTACT_PERMINSSION_NOT_REQUEST = -240;//通讯录权限未申请
    public static final int CONTACT_PERMINSSION_REJECT = -241;    //通讯录权限被拒绝
    public static final int CONTACT_PERMINSSION_NOT = -242;    //无通讯录权限

    /**
     * Public and also called from the constructor; calling it again puts the same entries and
     * leaves the map unchanged.
     */
    public void init() {
        codeMap.put(HAS_PERMISSION, "拥有该权限");
        codeMap.put(FILE_NOT_REQUEST_READ_PERMISSION, "读写权限未申请");
        codeMap.put(FILE_READ_PERMISSION_REJECT, "读写权限被拒绝");
        codeMap.put(NO_CONTROL_PERMISSION, "无控制权限");
        codeMap.put(FILE_DOES_NOT_EXIST, "文件不存在");
        codeMap.put(FOLDER_DOES_NOT_EXIST, "文件夹不存在");
        codeMap.put(FILE_PATH_EXCEPTION, "路径异常");

        codeMap.put(GPS_NOT_OPEN, "GPS未打开");
        codeMap.put(GPS_PERMINSSION_NOT_REQUEST, "定位权限未申请");
        // The rejected and restricted texts are shared by all permission kinds, so the message
        // alone does not tell which permission failed; keep the code for that.
        codeMap.put(GPS_PERMINSSION_REJECT, "权限已关闭(被拒绝)");
        codeMap.put(GPS_PERMINSSION_NOT, "无控制权限(应用受限)");

        codeMap.put(CAMERA_PERMINSSION_NOT_REQUEST, "摄像头权限未申请");
        codeMap.put(CAMERA_PERMINSSION_REJECT, "权限已关闭(被拒绝)");
        codeMap.put(CAMERA_PERMINSSION_NOT, "无控制权限(应用受限)");

        codeMap.put(MICROPHONE_PERMINSSION_NOT_REQUEST, "麦克风权限未申请");
        codeMap.put(MICROPHONE_PERMINSSION_REJECT, "权限已关闭(被拒绝)");
        codeMap.put(MICROPHONE_PERMINSSION_NOT, "无控制权限(应用受限)");

        codeMap.put(READ_WRITE_PERMINSSION_NOT_REQUEST, "文件权限未申请");
        codeMap.put(READ_WRITE_PERMINSSION_REJECT, "权限已关闭(被拒绝)");
        codeMap.put(READ_WRITE_PERMINSSION_NOT, "无控制权限(应用受限)");

        codeMap.put(CONTACT_PERMINSSION_NOT_REQUEST, "通讯录权限未申请");
        codeMap.put(CONTACT_PERMINSSION_REJECT, "权限已关闭(被拒绝)");
        codeMap.put(CONTACT_PERMINSSION_NOT, "无控制权限(应用受限)");
    }
}
