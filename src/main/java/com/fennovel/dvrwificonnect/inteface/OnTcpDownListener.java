/*
 * Callback that reports an integer status for one video file entry of a VideoFileDirectory.
 */
package com.fennovel.dvrwificonnect.inteface;

import com.fennovel.dvrwificonnect.entity.VideoFileDirectory;

public interface OnTcpDownListener {
     void onTcpStatus(VideoFileDirectory.VideoFile videoFile, int status);
}
