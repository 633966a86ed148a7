package com.fennovel.jmsmartutils.system;

import android.content.Context;

/**
 * 数字变换,比较等等
 *
 */
public class JMNum {
    /**
     * dp换算px
     * @param context 上下文
     * @param dpValue dp值
     * @return px
     */
    public static int dp2px(Context context,float dpValue) {
        // A dp value within 1e-6 of zero short-circuits to 0 px, as does a null context.
        if (null==context||0==compareFloat(0,dpValue)){
            return 0;
        }
        return JMScreen.dp2px(context,dpValue);
    }

    /**
     * 两个float的比较
     * @param value1 值1
     * @param value2 值2
     * @return 1(大于) 0(等于)  -1(小于)
     */
    public static int compareFloat(float value1,float value2) {
        // Values are scaled to six decimal places and rounded half up, so differences below about
        // 5e-7 compare equal. The rounding is done in double, which does not clamp at the int range.
        double round1 =Math.floor(value1* 1000000 + 0.5);
        double round2 =Math.floor(value2* 1000000 + 0.5);
        int backValue=0;
        if (round1>round2){
            backValue=1;
        }else if (round1<round2){
            backValue=-1;
        }
        return backValue;
    }
}
