package com.fennovel.jmsmartutils.enums;

/**
 * Status bar handling chosen by JMBaseActivity.showBarStatus().
 */
public enum JMStatusBarMode {
    /** 不处理 */
    None,
    /** 纯色状态栏 */
    Color,
    /** 全屏，内容延伸到状态栏下 */
    Screen,
    /** 透明状态栏，TitleBar 顶部占位 */
    Gradual
}
