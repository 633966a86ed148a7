package com.fennovel.jmsmartutils.enums;

/**
 * Top bar inflated above the content by JMBaseActivity / JMBaseFragment.
 */
public enum JMTopBarType {
    None,
    TitleBar,
    Toolbar
}
