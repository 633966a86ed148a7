package com.fennovel.jmsmartmediaplayer.Bean;

/**
 * Stream information the native player reports while playing; passed on to listeners as is.
 */
public class JMMediaPlayInfo {
}
