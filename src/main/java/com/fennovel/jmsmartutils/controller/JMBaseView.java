package com.fennovel.jmsmartutils.controller;

/**
 * Marker for the views (activities and fragments) a JMBasePresenter is attached to.
 */
public interface JMBaseView {
}
