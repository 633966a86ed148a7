/*
 * Runs FTP work over one FTPClient held by a single shared instance: settings, connecting,
 * listing, resumable downloads and uploads, deletes, moves, and pausing, resuming or cancelling
 * transfers. Network operations check their arguments and the connection on the caller's thread.
 * They then do the FTP work on JMThread's cached pool and pass results or numeric error codes
 * through JMThread.runOnUiThread. configFtpSyncFile, then connectFTP, must run first, since later
 * calls read the stored settings and need pClient connected. Transfers live in tagMap under the
 * caller's tag, where a run flag lets pause, cancel and destroy end the read loop. Listing,
 * downloading and logout share the instance lock, which keeps their commands apart on the one
 * connection.
 */
package com.fennovel.jmsmartftputils;

import android.util.Log;

import com.fennovel.jmsmartftputils.bean.FTPDownInfoBean;
import com.fennovel.jmsmartftputils.bean.FileBean;
import com.fennovel.jmsmartftputils.bean.FtpProcessBean;
import com.fennovel.jmsmartftputils.listener.JMFtpFindAllPathFilesCallBack;
import com.fennovel.jmsmartftputils.listener.JMFtpFindFilesCallBack;
import com.fennovel.jmsmartftputils.listener.JMFtpListener;
import com.fennovel.jmsmartftputils.listener.JMFtpProcessCallBack;
import com.fennovel.jmsmartutils.system.JMThread;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPConnectionClosedException;
import org.apache.commons.net.ftp.FTPFile;
import org.apache.commons.net.ftp.FTPReply;

public class JMFtp implements JMFtpImp {
    /**
     * The one FTP client every operation shares. It stays null until the first connectFTP and is
     * reused by later connects. closeFTP sets it back to null, so each connection check reads it
     * fresh.
     */
    private FTPClient pClient;
    private String TAG = "JMFtp";
    private String baseUrl;
    private String mode;
    private int port;
    private String account;
    private String password;
    /**
     * Appended with no dot. It names upload temp files (a.mp4 becomes a.mp4tem) and the backup
     * kept while moveFTPFile overwrites, and it is the extension text findFTPFileList hides.
     */
    private static final String TEMP_SUFFIX = "tem";

    /**
     * Read when each download begins; when true, downloadByUnit starts the per-second speed timer.
     */
    private boolean isOpenDisposable = false;

    /**
     * Maps a caller's tag to its transfer's state. ftpPause, ftpResume, ftpCancel and destroy find
     * a transfer only through this key, and a finished transfer is taken out with removeTag.
     */
    private Map<String, FTPDownInfoBean> tagMap = new HashMap<>();


    private static JMFtp instance;

    /**
     * Creates the shared instance on the first call inside a lock on the class, so two threads
     * calling at once get the same object.
     */
    public static JMFtp getInstance() {
        synchronized (JMFtp.class) {
            if (instance == null) {
                instance = new JMFtp();
            }
        }

        return instance;
    }

    /**
     * Only checks and stores the settings: no network work happens here, and the listener is
     * called on the caller's thread. Validation runs before the stored fields change, so a
     * rejected call leaves the previous configuration in place.
     */
    @Override
    public void configFtpSyncFile(String baseUrl, String mode, int port, String account, String password, JMFtpListener jmFtpListener) {
        Log.e(TAG, "配置: baseUrl:" + baseUrl +
                "\n mode " + mode +
                "\n port " + port +
                "\n account " + account +
                "\n password ******" +
                "");
        // Missing values give 801. A port of zero passes this check; only a negative one is
        // rejected.
        if (baseUrl == null || mode == null || port < 0 || account == null || password == null) {
            if (jmFtpListener != null) {
                jmFtpListener.onFail(801);
            }
            return;
        }

        // Mode is compared case-sensitively, so "Passive" fails with 800.
        if (!"passive".equals(mode) && !"active".equals(mode)) {
            if (jmFtpListener != null) {
                jmFtpListener.onFail(800);
            }
            return;
        }

        if (baseUrl.trim().startsWith("ftp://")) {
            String[] strUrl = baseUrl.split("//");
            if (strUrl.length == 2) {
                baseUrl = strUrl[1];
            } else {
                baseUrl = strUrl[0];
            }
        }

        this.baseUrl = baseUrl;
        this.mode = mode;
        this.port = port;
        this.account = account;
        this.password = password;
        if (jmFtpListener != null) {
            jmFtpListener.onSuccess(null);
        }

    }

    /**
     * Opens the control connection on a pool thread with the stored host, port, mode and
     * credentials, so configFtpSyncFile must have run first. Success or 809 is handed to
     * JMThread.runOnUiThread.
     */
    @Override
    public void connectFTP(final JMFtpListener jmFtpListener) {
        JMThread.getCachedPool().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // An existing client object, even one left by a failed attempt, is reused
                    // rather than replaced.
                    if (pClient == null) {
                        pClient = new FTPClient();
                    }
                    pClient.connect(JMFtp.this.baseUrl, JMFtp.this.port);
                    // Only sets which side opens data connections. The choice applies to later
                    // listings and transfers, and changeWorkingDirectory sets it again before each
                    // transfer.
                    if (mode.equals("passive")) {
                        pClient.enterLocalPassiveMode();
                    } else {
                        pClient.enterLocalActiveMode();
                    }

                    pClient.login(account, password);
                    pClient.setFileType(FTPClient.BINARY_FILE_TYPE);
                    //检查返回码
                    int reply = pClient.getReplyCode();
                    // The reply code read here comes from the last command sent, setFileType, not
                    // from connect or login.
                    if (!FTPReply.isPositiveCompletion(reply)) {
                        // The client object stays in pClient after this disconnect, so a later
                        // connectFTP reuses it.
                        pClient.disconnect();
                        Log.e(TAG, "FTP链接失败");
                        JMThread.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                jmFtpListener.onFail(809);
                            }
                        });

                    } else {
                        Log.e(TAG, "FTP链接成功");
                        JMThread.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                jmFtpListener.onSuccess(null);
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e(TAG, "FTP链接失败");
                    JMThread.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            jmFtpListener.onFail(809);
                        }
                    });

                }
            }
        });
    }

    /**
     * 恢复连接
     */
    public void resumeConnectFTP(final JMFtpListener jmFtpListener) {
        // With no client it simply connects. Otherwise it closes the current session first and
        // connects again whether or not the close worked. The listener therefore hears twice: once
        // with the close result and once with the connect result.
        if (pClient == null) {
            connectFTP(jmFtpListener);
            return;
        }
        closeFTP(new JMFtpListener() {
            @Override
            public void onSuccess(String msg) {
                jmFtpListener.onSuccess(msg);
                connectFTP(jmFtpListener);
            }

            @Override
            public void onFail(int errorCode) {
                jmFtpListener.onFail(errorCode);
                connectFTP(jmFtpListener);
            }
        });
    }


    /**
     * Lists two levels. For each given folder, every entry that can be entered as a directory is
     * listed in turn, and its matching files are gathered into one map from subfolder name to
     * files. Failures before the pool work are posted through JMThread.runOnUiThread: 803 for a
     * null or empty list, 810 when not connected.
     */
    public void findFTPFileList( final List<String> folderPaths, final JMFtpFindAllPathFilesCallBack callBack) {
        if (folderPaths == null || folderPaths.size() == 0) {
            JMThread.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    callBack.onFail(803);
                }
            });
            return;
        }
        if (!(pClient != null && pClient.isConnected())) {
            JMThread.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    callBack.onFail(810);
                }
            });
            Log.e(TAG, "FTP链接断开");
            return;
        }
        JMThread.getCachedPool().execute(new Runnable() {
            @Override
            public void run() {
                // Waits for a transfer on the connection to let it go: the two would read each other's replies
                synchronized (JMFtp.this) {
                    try {
                        String filePath;
                        FTPFile[] flies;
                        FTPFile[] subFlies;
                        // Keyed by subfolder name only, so a subfolder named "2020" under two
                        // given folders yields one entry holding the files of both.
                        HashMap<String, List<FileBean>> map = new HashMap<>();
                        for (int i = 0; i < folderPaths.size(); i++) {
                            filePath = folderPaths.get(i);
                            // Each successful change moves the server's working directory, so
                            // relative paths in folderPaths would resolve against wherever the
                            // previous step left it. A folder that cannot be entered is skipped
                            // without any failure report.
                            if (changeDirectory(filePath)) {
                                flies = pClient.listFiles();
                                if (flies != null && flies.length > 0) {
                                    List<FileBean> list = new ArrayList<>();
                                    for (int j = 0; j < flies.length; j++) {
                                        try {
                                            FileBean bean = changeFileBean(filePath, flies[j]);
                                            // Entering the entry's path only succeeds for a
                                            // directory, so plain files at this level get no child
                                            // list.
                                            if (changeDirectory(bean.getFilePath())) {
                                                subFlies = pClient.listFiles();
                                                if (subFlies != null && subFlies.length > 0) {
                                                    List<FileBean> childFiles = new ArrayList<>();
                                                    for (int k = 0; k < subFlies.length; k++) {
                                                        String name = subFlies[k].getName();
                                                        // The test looks at everything from the first dot
                                                        // on. "scan.2.jpg" gives ".2.jpg" and is dropped;
                                                        // "report.pdf" is kept; "README" has no dot and is
                                                        // dropped. Any name whose tail holds "tem", such as
                                                        // an unfinished upload, is dropped too.
                                                        int index = name.indexOf(".");
                                                        if (subFlies[k].isFile() && index != -1 &&
                                                                !name.substring(index).contains("jpg") &&
                                                                !name.substring(index).contains("png") &&
                                                                !name.substring(index).contains(TEMP_SUFFIX)) {
                                                            FileBean childBean = changeFileBean(bean.getFilePath(), subFlies[k]);
                                                            childFiles.add(childBean);
                                                        }
                                                    }
                                                    bean.setChildFiles(childFiles);
                                                }
                                            }
                                            list.add(bean);
                                            // The first subfolder with a given name stores its own
                                            // child list in the map; later ones with the same name
                                            // add their children to that same list.
                                            if (map.get(bean.getFileName()) == null && bean.getChildFiles() != null) {
                                                map.put(bean.getFileName(), bean.getChildFiles());
                                            } else if (map.get(bean.getFileName()) != null && bean.getChildFiles() != null) {
                                                map.get(bean.getFileName()).addAll(bean.getChildFiles());
                                            }
                                        } catch (Exception e) {
                                            // A failure on one entry only drops that entry; the
                                            // rest of the folder is still processed.
                                            e.printStackTrace();
                                        }

                                    }

                                }

                            }

                        }
                        // Reached even when no folder could be entered, in which case the callback
                        // gets an empty map.
                        JMThread.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                callBack.onSuccess(map);
                            }
                        });
                    } catch (IOException e) {
                        e.printStackTrace();
                        Log.e(TAG, "获取文件失败");
                        JMThread.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                callBack.onFail(803);
                            }
                        });

                    }
                }
            }
        });
    }

    /**
     * Builds the path from parent, File.separator and name, e.g. "/photos" and "a.txt" give
     * "/photos/a.txt". Size and type are copied straight from the listing entry.
     */
    private FileBean changeFileBean(String filePath, FTPFile ftpFile) {
        FileBean bean = new FileBean();
        bean.setFileName(ftpFile.getName());
        bean.setFileSize(ftpFile.getSize());
        bean.setFilePath(filePath + File.separator + ftpFile.getName());
        bean.setFileType(ftpFile.getType());
        return bean;
    }


    /**
     * Lists one remote directory into FileBeans whose paths join subPath and the name with "/". A
     * directory that cannot be entered gives 803, an empty one gives an empty list through
     * onSuccess, and an IOException from the listing gives 803.
     */
    @Override
    public void findFTPFlies(final String subPath, final JMFtpFindFilesCallBack callBack) {
        if (subPath == null) {
            JMThread.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    callBack.onFail(803);
                }
            });
            return;
        }

        if (!(pClient != null && pClient.isConnected())) {
            JMThread.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    callBack.onFail(810);
                }
            });
            Log.e(TAG, "FTP链接断开");
            return;

        }
        JMThread.getCachedPool().execute(new Runnable() {
            @Override
            public void run() {
                // Waits for a transfer on the connection to let it go: the two would read each other's replies
                synchronized (JMFtp.this) {
                    try {
                        // changeDirectory turns an exception into false, so a broken connection
                        // also lands in the 803 branch here.
                        boolean result = changeDirectory(subPath);
                        if (!result) {
                            JMThread.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    callBack.onFail(803);
                                }
                            });
                            return;
                        }
                        FTPFile[] flies = pClient.listFiles();
                        if (flies == null || flies.length <= 0) {
                            Log.e(TAG, "findFTPFlies: 为空了");
                            JMThread.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    callBack.onSuccess(new ArrayList<FileBean>());
                                }
                            });
                            return;
                        }
                        List<FileBean> fileBeans = new ArrayList<>();
                        for (int i = 0; i < flies.length; i++) {
                            try {
                                FileBean bean = new FileBean();
                                bean.setFileName(flies[i].getName());
                                bean.setFileSize(flies[i].getSize());
                                bean.setFilePath(subPath + "/" + flies[i].getName());
                                bean.setFileType(flies[i].getType());
                                fileBeans.add(bean);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                        Log.e(TAG, "findFTPFlies: 长度" + fileBeans.size());
                        JMThread.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                callBack.onSuccess(fileBeans);
                            }
                        });
                    } catch (IOException e) {
                        e.printStackTrace();
                        Log.e(TAG, "获取文件失败");
                        JMThread.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                callBack.onFail(803);
                            }
                        });

                    }
                }
            }
        });
    }

    /**
     * Wraps changeWorkingDirectory so a thrown IllegalStateException or IOException becomes false.
     * The server's refusal also comes back as false, so callers see one outcome for both.
     */
    private boolean changeDirectory(String directoryName) {
        try {
            boolean isOk = pClient.changeWorkingDirectory(directoryName);
            Log.e("MainActivity", "isOk : " + isOk);
            return isOk;
        } catch (IllegalStateException | IOException e) {
            e.printStackTrace();
            return false;
        }

    }

    /**
     * Downloads one remote file into locaUrl/fileName, resuming from the local file's current
     * length. The tag is registered before the listing, so ftpPause can reach the transfer at
     * once. A missing argument gives 804, no connection 810, a remote path that lists nothing 812,
     * and any thrown exception 804.
     */
    @Override
    public void downFTPFile(final String url, final String locaUrl, final String fileName, final String tag, final JMFtpProcessCallBack downloaCallBack) {
        if (url == null || locaUrl == null || fileName == null) {
            JMThread.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    downloaCallBack.onFail(804);
                }
            });
            return;
        }

        if (!(pClient != null && pClient.isConnected())) {
            JMThread.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    downloaCallBack.onFail(810);
                }
            });
            Log.e(TAG, "FTP链接断开");
            return;

        }
        final StringBuffer stringBuffer = new StringBuffer();
        // Makes sure the local folder ends with "/", so "/sdcard/dl" and "a.zip" give
        // "/sdcard/dl/a.zip".
        stringBuffer.append(locaUrl.endsWith("/") ? locaUrl : locaUrl + "/");

        JMThread.getCachedPool().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    tagMap.put(tag, new FTPDownInfoBean(url, fileName, stringBuffer.toString(), tag, true, 0, downloaCallBack));

                    // url must name the file itself: the first listing entry supplies the total
                    // size used for the completeness check and the progress ratio.
                    FTPFile[] files = pClient.listFiles(url);
                    if (files == null || files.length <= 0) {

                        JMThread.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                downloaCallBack.onFail(812);
                            }
                        });

                        Log.e(TAG, "files为空");
                        return;
                    }

                    long beginSize = 0;
                    File localFile = new File(stringBuffer.toString() + fileName);
                    // A local file already at the remote size counts as done: success with
                    // progress 1 is reported and the tag is dropped without opening a transfer.
                    if (localFile.exists()) {
                        //判断是否已经下载完成
                        beginSize = localFile.length();

                        if (beginSize == files[0].getSize()) {
                            Log.e(TAG, "文件已经存在");
                            FtpProcessBean bean = new FtpProcessBean();
                            bean.setTag(tag);
                            bean.setPath(localFile.getPath());
                            bean.setProgress(1d);
                            removeTag(tag);

                            JMThread.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    downloaCallBack.onSuccess(bean);
                                }
                            });


                            return;
                        }

                        // Otherwise the local length is the resume point: with 4,000 of 10,000
                        // bytes present, the transfer starts at byte 4,000.
                        beginSize = localFile.length();
                    }
                    pClient.setFileType(FTPClient.BINARY_FILE_TYPE);
                    boolean result = downloadByUnit(url, fileName, stringBuffer.toString(), beginSize, files[0].getSize(), tag, downloaCallBack);

                    // A false result gets no callback here. downloadByUnit has already reported a
                    // lost connection itself, and a paused transfer ends quietly with its tag
                    // still in tagMap so ftpResume can find it.
                    if (result) {
                        final FtpProcessBean bean = new FtpProcessBean();
                        bean.setTag(tag);
                        bean.setPath(localFile.getPath());
                        bean.setProgress(1d);
                        JMThread.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                downloaCallBack.onSuccess(bean);

                            }
                        });
                        removeTag(tag);
                    }


                } catch (Exception e) {
                    // Failures anywhere in the task, including the listing and the transfer
                    // itself, end here as 804.
                    e.printStackTrace();
                    Log.e(TAG, "文件下载错误");
                    JMThread.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            downloaCallBack.onFail(804);

                        }
                    });

                }
            }
        });

    }


    /**
     * Streams the remote bytes from beginSize to the end into the local file, appending, and
     * reports progress and speed. It is synchronized on the instance, the monitor the listing
     * methods, ftpResume and closeFTP also take, so none of their guarded commands runs while this
     * data stream is open. It returns true only when the server confirms the transfer and the
     * stream ran to its end.
     */
    private synchronized Boolean downloadByUnit(String url, String fileName, String locaUrl, long beginSize, long endSize, String tag, final JMFtpProcessCallBack callBack) throws Exception {



        if (!(pClient != null && pClient.isConnected())) {
            JMThread.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    callBack.onFail(810);
                }
            });
            Log.e(TAG, "FTP链接断开");
            return false;

        }
        // Taken once: destroy() and ftpCancel take the tag out of tagMap, and closeFTP clears pClient
        FTPDownInfoBean downInfo = tagMap.get(tag);
        FTPClient client = pClient;
        File dirFile = new File(locaUrl);
        // mkdirs creates every missing parent of the local folder.
        if (!dirFile.exists()) dirFile.mkdirs();
        //是否存在此文件夹  不存在创建新的文件夹    存在走新建文件的方式

        File localFile = new File(locaUrl + fileName);


        // The bytes still to fetch: with 10,000 on the server and 4,000 local this is 6,000, which
        // finishSize is compared against to detect the end.
        long waitSize = endSize - beginSize;
        Log.e(TAG, "waitSize" + waitSize + "endSize " + endSize + "beginSize" + beginSize);
        // Sets the passive or active mode and binary type again before the transfer; its boolean
        // result is not checked here.
        changeWorkingDirectory(url, callBack);

        // Opened in append mode so the fetched bytes follow the ones already on disk instead of
        // replacing them.
        FileOutputStream out = new FileOutputStream(localFile, true);

        InputStream in = null;
        int c;
        try {
            // Sends the resume offset, so the server starts the data at beginSize, matching where
            // the appended local file ends.
            client.setRestartOffset(beginSize);
            // The remote path below is turned into its GBK bytes read back as ISO-8859-1
            // characters, one character per byte. commons-net encodes control commands as
            // ISO-8859-1 by default, so the server receives the GBK bytes of a Chinese name
            // unchanged.
            client.setBufferSize(1024 * 1024);
            in = client.retrieveFileStream(new String(url
                    .getBytes("GBK"), "iso-8859-1"));
            int size = 1024;
            byte[] bytes = new byte[size];
            double finishSize = 0;
            double reportedProgress = 0;
            long startTime = System.currentTimeMillis();
            // The timer ticks about once a second on the Android main thread. Each tick hands the
            // bytes counted since the previous tick to onSpeed and restarts the count, giving
            // bytes per second.
            if (isOpenDisposable) {
                disposable = Flowable.interval(1, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread())
                        //当上游需要同步执行任务，下游处理不过来了，导致事件在内存缓存区堆积，应该启动背压数据，本地缓存数据放在缓存区
                        .onBackpressureBuffer()
                        .doOnNext(new Consumer<Long>() {
                            @Override
                            public void accept(Long aLong) throws Exception {
                                callBack.onSpeed(speed);


                                speed = 0;
                            }
                        }).subscribe();
            }
            // The read happens before the run flag is checked, so after a pause the last chunk
            // read is not written. A resume starts from the local length, so that chunk is simply
            // fetched again.
            while ((c = in.read(bytes)) != -1 && downInfo.isRun) {
                out.write(bytes, 0, c);
                //速度统计
                speed += c;

                finishSize += c;
                // Once the fetched bytes reach waitSize, the ratio becomes (6,000 + 4,000) /
                // 10,000 = 1.0 in the running example, and a final progress report is sent.
                if (finishSize >= waitSize) {
                    Log.e(TAG, "下载完成,下载大小MB：" + finishSize / 1024 / 1024);
                    Log.e(TAG, "下载所用时间 秒：" + (System.currentTimeMillis() - startTime) / 1000);
                    reportedProgress = (finishSize + beginSize) / endSize;
                    final FtpProcessBean ftpProcessBean = new FtpProcessBean();
                    ftpProcessBean.setPath(locaUrl + fileName);
                    ftpProcessBean.setProgress(reportedProgress);
                    ftpProcessBean.setTag(tag);
                    JMThread.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onProcess(ftpProcessBean);
                        }
                    });
                }
                // Throttles reports to steps of more than one percent of the whole file: for a 100
                // MB file a report follows roughly every 1 MB, about a thousand 1 KB reads. After
                // the final report above the difference is zero, so the last chunk is not reported
                // twice.
                if ((finishSize + beginSize) / endSize - reportedProgress > 0.01) {
                    reportedProgress = (finishSize + beginSize) / endSize;
                    final FtpProcessBean ftpProcessBean = new FtpProcessBean();
                    ftpProcessBean.setPath(locaUrl + fileName);
                    ftpProcessBean.setProgress(reportedProgress);
                    ftpProcessBean.setTag(tag);
                    // currentNum carries the bytes counted since the last speed tick, or since the
                    // start when no timer runs.
                    ftpProcessBean.currentNum = speed;
                    JMThread.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onProcess(ftpProcessBean);
                        }
                    });
                }
            }
        } finally {
            // A refused or broken transfer lets go of the file, the stream and the speed timer too
            if (in != null) in.close();
            out.close();
            stopDisposable();
        }
        Log.e(TAG, "文件最后大小" + localFile.length());
        // A transfer stopped by a pause has not finished, even when the server has sent it all
        return client.completePendingCommand() && c == -1;
    }

    /**
     * The running speed timer, if any; stopDisposable disposes it and sets it back to null.
     */
    private Disposable disposable;

    /**
     * Takes effect on the next download started, since downloadByUnit reads the flag when it
     * begins.
     */
    public void setOpenDisposable(boolean isOpenDisposable) {
        this.isOpenDisposable = isOpenDisposable;

    }

    /**
     * Written by the download thread and read and reset by the timer on the main thread; volatile
     * makes each side see the other's writes.
     */
    private volatile int speed;

    /**
     * Can be called repeatedly: it disposes only a live subscription and then sets the field to
     * null.
     */
    public void stopDisposable() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        disposable = null;

    }

    /**
     * Uploads a local file under a temporary name in remoteFolder and renames it once complete.
     * The state is registered under tag before the worker starts, so the transfer can be paused at
     * once. Any null argument gives 808, no connection 810.
     */
    @Override
    public void uploadFTPFile(final String remoteFolder, final String remoteFileName, final String localFilePath, final boolean overWrite, final String tag, final JMFtpProcessCallBack callBack) {
        if (remoteFileName == null || remoteFolder == null || localFilePath == null || tag == null) {
            JMThread.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    callBack.onFail(808);
                }
            });

            return;
        }
        if (!(pClient != null && pClient.isConnected())) {
            JMThread.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    callBack.onFail(810);
                }
            });
            Log.e(TAG, "FTP链接断开");


            return;
        }

        // The bean keeps overWrite and both names, which upload reads back. ftpResume sends any
        // bean whose type is not 0 to upload.
        final FTPDownInfoBean ftpDownInfoBean=new FTPDownInfoBean(remoteFolder, remoteFileName, localFilePath, tag, true, 1, callBack);
        ftpDownInfoBean.overWrite=overWrite;
        // The bytes go to a name with the suffix appended, e.g. "video.mp4tem", so a half-sent
        // file does not carry the final name.
        ftpDownInfoBean.tempFileName=remoteFileName + TEMP_SUFFIX;
        ftpDownInfoBean.fileName=remoteFileName;

        tagMap.put(tag,ftpDownInfoBean );


        JMThread.getCachedPool().execute(new Runnable() {
            @Override
            public void run() {
                upload(remoteFolder, localFilePath, ftpDownInfoBean.tempFileName, tag, callBack);
            }
        });

    }


    /**
     * Sends localFilePath to remoteFolder plus remoteFileName (the temporary name), appending
     * after whatever part an earlier attempt left on the server, then renames the result to the
     * final name. It runs on the caller's pool thread and does not take the instance lock. Pauses,
     * completion and errors all close the local file and the data stream before returning.
     */
    private void upload(String remoteFolder, String localFilePath, String remoteFileName, String tag, JMFtpProcessCallBack callBack) {
        RandomAccessFile raf = null;
        OutputStream out = null;
        try {
            FTPDownInfoBean ftpDownInfoBean = tagMap.get(tag);
            long remoteSize = 0;
            // remoteFolder is joined to names with no separator, so it must end with "/": "/up/"
            // and "a.mp4tem" give "/up/a.mp4tem".
            FTPFile[] files = pClient.listFiles(remoteFolder + remoteFileName);

            File localFile = new File(localFilePath);
            long localSize = localFile.length();
            // No temporary file yet: the folder is created, its failure when it already exists is
            // ignored, and the upload starts at byte 0.
            if (files.length < 1) {//不存在,创建文件夹
                pClient.makeDirectory(remoteFolder);
            } else {
                remoteSize = files[0].getSize();
                // A temporary file as large as the local one means an earlier attempt sent
                // everything but never reached the rename, so only the rename is done and success
                // is reported.
                if (remoteSize == localSize) {
                    Log.e(TAG, "文件已经存在");
                    pClient.rename(remoteFolder + remoteFileName, remoteFolder + ftpDownInfoBean.fileName);
                    final FtpProcessBean bean = new FtpProcessBean();
                    bean.setPath(remoteFolder + ftpDownInfoBean.fileName);
                    bean.setProgress(1);
                    bean.setTag(tag);
                    JMThread.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onSuccess(bean);
                        }
                    });
                    removeTag(tag);
                    return;
                } else if (remoteSize > localSize) {
                    // A temporary file larger than the local one cannot be a prefix of it, so it
                    // is deleted and the upload starts over from byte 0.
                    remoteSize = 0;
                    pClient.dele(remoteFolder + remoteFileName);
                    Log.e(TAG, "文件异常");
                }


            }
            changeWorkingDirectory(remoteFolder,callBack);
            remoteSize = remoteSize < 0 ? 0 : remoteSize;
            Log.e(TAG, "remoteSize" + remoteSize);


            // The bytes still to send: local 5,000 with 2,000 on the server gives 3,000. Progress
            // is measured against this amount, not the whole file.
            long write = localSize - remoteSize;

            // Zero or fewer bytes to send is treated as an error and reaches the catch below,
            // giving 808.
            if (write <= 0) throw new IOException("Nothing to upload: " + localFilePath);

            raf = new RandomAccessFile(localFile, "r");


            //这是使用流传输
            pClient.setRestartOffset(remoteSize);
            // APPE adds to the end of the temporary file on the server, so with the seek below the
            // remaining bytes continue right after the 2,000 already there. The name is encoded
            // the same GBK-through-ISO-8859-1 way as for downloads.
            out = this.pClient.appendFileStream(new String(remoteFileName.getBytes("GBK"), "iso-8859-1"));
            raf.seek(remoteSize);

            byte[] bytes = new byte[1024];
            int c;
            double finshSize = 0, reportedProgress = 0;
            boolean isOk = false;
            // As with downloads, the run flag is checked after each read, so a paused upload drops
            // its last chunk. A resume reads the server size again and resends it.
            while ((c = raf.read(bytes)) != -1 && ftpDownInfoBean.isRun) {
                out.write(bytes, 0, c);
                finshSize += c;
                // Reports when progress moves by more than one percent of the remaining bytes, or
                // exactly at the end, so the last chunk reaches 1.0 and enters the completion
                // branch.
                if (finshSize / write - reportedProgress > 0.01 || finshSize == write) {
                    reportedProgress = finshSize / write;
                    Log.e(TAG, "finshSize" + finshSize + "write" + write);
                    Log.e(TAG, "文件上传进度" + reportedProgress);
                    final FtpProcessBean processBean = new FtpProcessBean();
                    processBean.setPath(remoteFolder + ftpDownInfoBean.fileName);
                    processBean.setProgress(reportedProgress);
                    processBean.setTag(tag);

                    JMThread.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onProcess(processBean);
                        }
                    });

                    if (reportedProgress >= 1) {
                        isOk = true;
                        Log.e(TAG, "上传完成");

                        out.flush();
                        raf.close();
                        out.close();

                        // Reads the server's reply for the finished data transfer. It comes before
                        // the rename commands so their replies are not mixed up with it.
                        pClient.completePendingCommand();
                        changeWorkingDirectory(remoteFolder,null);

                        // With overWrite, an existing file of the final name is deleted before the
                        // rename, so it is replaced.
                        if (ftpDownInfoBean.overWrite) {
                            processBean.setPath(remoteFolder + ftpDownInfoBean.fileName);
                            if (pClient.listFiles(remoteFolder + ftpDownInfoBean.fileName).length > 0) {
                                Log.e(TAG, "文件存在,先删除");
                                pClient.dele(remoteFolder + ftpDownInfoBean.fileName);

                            }
                            Log.e(TAG, "重命名");
                            pClient.rename(remoteFolder + ftpDownInfoBean.tempFileName, remoteFolder + ftpDownInfoBean.fileName);

                        } else {
                            String createName = remoteFolder + ftpDownInfoBean.fileName;
                            if (pClient.listFiles(remoteFolder + ftpDownInfoBean.fileName).length > 0) {
                                Log.e(TAG, "文件存在,改名");
                                // Without overWrite, a clash is avoided by putting the current
                                // time in milliseconds before the name: "a.mp4" becomes "123a.mp4"
                                // when the clock reads 123.
                                createName = remoteFolder + System.currentTimeMillis() + ftpDownInfoBean.fileName;
                            }
                            pClient.rename(remoteFolder + ftpDownInfoBean.tempFileName, createName);
                            processBean.setPath(createName);

                        }
                        // The last progress report is repeated with the final path before success,
                        // since the path may have changed at the rename.
                        JMThread.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                callBack.onProcess(processBean);
                                callBack.onSuccess(processBean);
                            }
                        });


                        // Dropping the tag ends the transfer's state, so a later ftpResume for it
                        // fails with 805.
                        removeTag(tag);
                        Log.e(TAG, "上传完成1" + pClient.printWorkingDirectory());
                        break;
                    }
                }


            }


            // Reached after a pause. The stream is closed and its reply read, and no callback is
            // sent. The tag stays, so ftpResume can continue from the new server size.
            if (!isOk) {
                out.flush();
                raf.close();
                out.close();

                pClient.completePendingCommand();

            }
            Log.e(TAG, "上传结束");

        } catch (Exception e) {
            // Any failure here, including a missing tag or a refused command, gives 808; the tag
            // is not removed.
            e.printStackTrace();

            Log.e(TAG, "上传异常");
            JMThread.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    callBack.onFail(808);
                }
            });
            try {
                if (raf != null) raf.close();
                // Only a transfer that was opened has a reply to wait for
                if (out != null) {
                    out.close();
                    pClient.completePendingCommand();
                }
            } catch (Exception e1) {
                e1.printStackTrace();
            }

        }

    }

    /**
     * Deletes a remote file on a pool thread after a listing confirms it is there. A missing file
     * or a refused delete becomes an IOException, and the listener gets 806.
     */
    @Override
    public void deleteFTPFile(final String remoteFile, final JMFtpListener jmFtpListener) {
        if (!isConnectSuccess(jmFtpListener)) {
            return;
        }
        JMThread.getCachedPool().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    FTPFile[] files = pClient.listFiles(remoteFile);
                    if (files.length > 0 && pClient.deleteFile(remoteFile)) {
                        JMThread.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                jmFtpListener.onSuccess(remoteFile);
                            }
                        });

                    } else {
                        throw new IOException("Delete failed: " + remoteFile);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    JMThread.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            jmFtpListener.onFail(806);
                        }
                    });

                }
            }

        });
    }

    /**
     * Renames from to to on the server, creating to's parent folder first. With overWrite, an
     * existing target is moved aside to a backup named with TEMP_SUFFIX and restored if the rename
     * fails. Without it, a clash gives the moved file a time-prefixed name. Success reports the
     * final path; failure gives 807.
     */
    @Override
    public void moveFTPFile(final String from, final String to, final boolean overWrite, final JMFtpListener jmFtpListener) {

        if (from == null || to == null) {
            JMThread.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    jmFtpListener.onFail(807);
                }
            });
            return;
        }
        if (!isConnectSuccess(jmFtpListener)) {
            return;
        }
        JMThread.getCachedPool().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String createUrl = to;
                    try {
                        // The parent folder is everything before the last "/", e.g. "/a/b/c.txt"
                        // gives "/a/b". With no "/" the substring throws, and the full target
                        // string is kept instead.
                        createUrl = to.substring(0, to.lastIndexOf("/"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // The result is not checked, so an already existing folder does not stop the
                    // move.
                    pClient.makeDirectory(createUrl);

                    pClient.changeWorkingDirectory(createUrl);
                    FTPFile[] files;
                    if (overWrite) {//覆盖

                        files = pClient.listFiles(to);
                        if (files.length > 0) {
                            // Clears any backup left from an earlier move before the current
                            // target is renamed to that name.
                            pClient.dele(to + TEMP_SUFFIX);
                            if (pClient.rename(to, to + TEMP_SUFFIX)) {

                                if (pClient.rename(from, to)) {
                                    Log.e(TAG, "moveFTPFile: 移动成功");
                                    pClient.dele(to + TEMP_SUFFIX);
                                    moveFileSucees(to, jmFtpListener);

                                } else {
                                    Log.e(TAG, "moveFTPFile: 移动失败,还原备份");
                                    // Puts the old target back under its own name, so a failed
                                    // move leaves things as they were.
                                    pClient.rename(to + TEMP_SUFFIX, to);
                                    moveFileFail(jmFtpListener);

                                }
                            } else {
                                moveFileFail(jmFtpListener);
                            }
                        } else {
                            if (pClient.rename(from, to)) {
                                Log.e(TAG, "moveFTPFile: 移动成功");
                                moveFileSucees(to, jmFtpListener);

                            } else {
                                Log.e(TAG, "moveFTPFile: 移动失败");
                                moveFileFail(jmFtpListener);

                            }
                        }
                    } else {

                        files = pClient.listFiles(to);
                        if (files.length > 0) {
                            // The current time in milliseconds goes right after the last "/":
                            // "/a/b/c.txt" becomes "/a/b/123c.txt" when the clock reads 123.
                            StringBuilder builder = new StringBuilder(to);
                            builder.insert(to.lastIndexOf("/") + 1, System.currentTimeMillis());
                            String remoteFileName = builder.toString();
                            if (pClient.rename(from, remoteFileName)) {
                                Log.e(TAG, "moveFTPFile: 移动成功");
                                moveFileSucees(remoteFileName, jmFtpListener);

                            } else {
                                Log.e(TAG, "moveFTPFile: 移动失败");
                                moveFileFail(jmFtpListener);

                            }
                        } else {
                            if (pClient.rename(from, to)) {
                                Log.e(TAG, "moveFTPFile: 移动成功");
                                moveFileSucees(to, jmFtpListener);

                            } else {
                                Log.e(TAG, "moveFTPFile: 移动失败");
                                moveFileFail(jmFtpListener);

                            }

                        }
                    }


                    Log.e(TAG, "moveFTPFile: " + createUrl);
                    Log.e(TAG, "moveFTPFile: " + pClient.printWorkingDirectory());

                } catch (Exception e) {
                    e.printStackTrace();
                    moveFileFail(jmFtpListener);
                }
            }
        });
    }

    /**
     * Only sets the tag's run flag to false on the caller's thread and calls the listener
     * directly. The transfer notices the flag at its next read and ends, keeping the tag for
     * ftpResume. An unknown tag gives 805, no connection 810.
     */
    @Override
    public void ftpPause(String tag, final JMFtpListener jmFtpListener) {
        if (!isConnect(jmFtpListener)) {
            return;
        }
        try {
            FTPDownInfoBean ftpDownInfoBean = tagMap.get(tag);
            if (ftpDownInfoBean == null) {
                jmFtpListener.onFail(805);
                return;
            }
            ftpDownInfoBean.isRun = false;
            tagMap.put(tag, ftpDownInfoBean);
            jmFtpListener.onSuccess(null);
            Log.e(TAG, "ftp暂停操作 : tag: "+tag);
        } catch (Exception e) {
            jmFtpListener.onFail(805);
            e.printStackTrace();
        }

    }


    /**
     * 断点续传，如果tag没有缓存状态前提要用
     */

    public void ftpDownResume(String url, String locaUrl, String fileName, String tag, JMFtpProcessCallBack downloaCallBack, JMFtpListener jmFtpListener) {
        // Lets a download be continued when its tag is no longer in tagMap, for example after
        // ftpCancel or destroy. The state is rebuilt from the arguments with the same
        // trailing-slash rule as downFTPFile. The given callback replaces any stored one in both
        // cases.
        FTPDownInfoBean ftpDownInfoBean = tagMap.get(tag);
        if (ftpDownInfoBean == null) {//没有缓存数据主动添加
            StringBuffer stringBuffer=new StringBuffer();
            stringBuffer.append(locaUrl.endsWith("/") ? locaUrl : locaUrl + "/");
            ftpDownInfoBean = new FTPDownInfoBean(url, fileName, stringBuffer.toString(), tag, true, 0, downloaCallBack);
            tagMap.put(tag, ftpDownInfoBean);
        }
        ftpDownInfoBean.callBack = downloaCallBack;
        ftpResume(tag, jmFtpListener);

    }

    /**
     * Restarts a paused transfer from what is already on the target side. A download goes through
     * downFTPFile again, which resumes from the local file length. An upload runs upload directly
     * on this pool thread, which resumes from the server's size of the temporary file. A missing
     * tag gives 805, and a directory change that throws gives 812.
     */
    @Override
    public void ftpResume(final String tag, final JMFtpListener jmFtpListener) {
        //这里判断连接的状态.失败有一个错误回复.
        if (!isConnect(jmFtpListener)) {
            return;
        }
        try {//开启异步任务
            // The catch below only sees a failure to hand the task to the pool; errors inside the
            // task are reported by the task itself.
            JMThread.getCachedPool().execute(new Runnable() {
                @Override
                public void run() {
                    FTPDownInfoBean ftpDownInfoBean = tagMap.get(tag);
                    if (ftpDownInfoBean == null) {
                        JMThread.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (jmFtpListener != null) {
                                    jmFtpListener.onFail(805);
                                }


                            }
                        });


                        return;
                    }
                    // A paused transfer of this tag may still be ending: it holds the lock until it lets go of the connection
                    synchronized (JMFtp.this) {
                        ftpDownInfoBean.isRun = true;
                    }
                    tagMap.put(tag, ftpDownInfoBean);

                    // changeWorkingDirectory returns false only when a command throws, not when
                    // the server refuses the directory, so 812 here means the connection work
                    // itself failed.
                    boolean isResult = changeWorkingDirectory(ftpDownInfoBean.url, ftpDownInfoBean.callBack);
                    if (!isResult) {
                        JMThread.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                jmFtpListener.onFail(812);
                            }
                        });

                        return;
                    }

                    if (ftpDownInfoBean.type == 0) {//判断下载还是上传处理
                        // downFTPFile puts a fresh state under the tag, replacing the one set
                        // running above.
                        downFTPFile(ftpDownInfoBean.url, ftpDownInfoBean.locaUrl, ftpDownInfoBean.fileName, ftpDownInfoBean.tag, ftpDownInfoBean.callBack);
                    } else {
                        upload(ftpDownInfoBean.url, ftpDownInfoBean.locaUrl, ftpDownInfoBean.tempFileName, tag, ftpDownInfoBean.callBack);

                    }
                    Log.e(TAG, "ftp恢复操作 : tag: "+tag);
                }
            });
        } catch (Exception e) {
            JMThread.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (jmFtpListener != null)
                        jmFtpListener.onFail(805);
                }
            });


            e.printStackTrace();
        }


    }


    /**
     * Logs out and disconnects on a pool thread, reporting success, or 811 when logout is refused
     * or throws. With no client it does nothing and calls no listener.
     */
    @Override
    public void closeFTP(final JMFtpListener jmFtpListener) {
        JMThread.getCachedPool().execute(new Runnable() {
            @Override
            public void run() {
                // A connect that follows makes its own client
                final FTPClient client = pClient;
                pClient = null;
                if (client != null) {
                    try {
                        boolean loggedOut;
                        // A transfer on this client holds the lock until it has let go of the connection
                        synchronized (JMFtp.this) {
                            loggedOut = client.logout();
                        }
                        // disconnect runs only after a successful logout. After a refused one the
                        // client is left as it is, though pClient no longer points to it.
                        if (loggedOut) {
                            client.disconnect();
                            JMThread.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (jmFtpListener != null) {
                                        jmFtpListener.onSuccess(null);
                                    }
                                }
                            });

                        } else {
                            JMThread.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (jmFtpListener != null)
                                        jmFtpListener.onFail(811);
                                }
                            });

                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        JMThread.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (jmFtpListener != null)
                                    jmFtpListener.onFail(811);
                            }
                        });

                    }


                }
            }
        });

    }

    /**
     * Sets the run flag to false and drops the tag, so a running transfer stops at its next read
     * and a later ftpResume fails with 805. The listener is called directly with the tag, and
     * partial files on either side are left in place.
     */
    @Override
    public void ftpCancel(String tag, final JMFtpListener jmFtpListener) {
        if (!isConnect(jmFtpListener)) return;
        removeTag(tag);
        jmFtpListener.onSuccess(tag);
        return;
    }


    /**
     * 移动文件成功
     */
    private void moveFileSucees(final String toPath, final JMFtpListener jmFtpListener) {
        // Passes the success callback for moveFTPFile through JMThread.runOnUiThread with the path
        // the file ended up at.
        JMThread.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                jmFtpListener.onSuccess(toPath);
            }
        });
    }

    /**
     * 移动文件失败
     */
    private void moveFileFail(final JMFtpListener jmFtpListener) {
        // Reports move failure code 807 through JMThread.runOnUiThread.
        JMThread.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                jmFtpListener.onFail(807);

            }
        });
    }

    /**
     * Stops every registered transfer by clearing its run flag, then empties tagMap; the
     * connection itself stays open. A null entry only skips that key.
     */
    @Override
    public void destroy() {
        try {
            for (String key : tagMap.keySet()) {
                try {
                    tagMap.get(key).isRun = false;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            tagMap.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * ftp是否连接成功啦
     */

    private boolean isConnectSuccess(final JMFtpListener jmFtpListener) {
        // Posts 810 through JMThread.runOnUiThread when there is no connected client. Unlike
        // isConnect, it calls the listener without a null check.
        if (!(pClient != null && pClient.isConnected())) {
            JMThread.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    jmFtpListener.onFail(810);
                }
            });

            Log.e(TAG, "FTP链接断开");
            return false;
        }
        return true;
    }

    /**
     * 判断是否连接
     */
    private boolean isConnect(JMFtpListener jmFtpListener) {
        // Calls the listener directly on the caller's thread, and only when it is not null.
        if (!(pClient != null && pClient.isConnected())) {
            if (jmFtpListener != null)
                jmFtpListener.onFail(810);
            Log.e(TAG, "FTP链接断开");
            return false;
        }
        return true;
    }

    /**
     * 更改工作目录,捕获异常避免app崩溃
     */
    private boolean changeWorkingDirectory(String path, final JMFtpProcessCallBack callBack) {
        // Sets the data mode and binary type again on the current client before changing
        // directory, so each transfer uses the configured mode. It returns true unless something
        // throws, so a server refusing the directory still gives true. A closed connection is
        // reported to callBack as 813 on the current thread.
        try {
            if (mode.equals("passive")) {
                pClient.enterLocalPassiveMode();
            } else {
                pClient.enterLocalActiveMode();
            }

            pClient.setFileType(FTPClient.BINARY_FILE_TYPE);

            try {
                pClient.changeWorkingDirectory(path);

                Log.e(TAG, "空间路径：" + pClient.printWorkingDirectory());
                return true;
            } catch (FTPConnectionClosedException e) {
                if (callBack != null) {
                    callBack.onFail(813);
                }
                return false;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }


        } catch (FTPConnectionClosedException e) {
            if (callBack != null) {
                callBack.onFail(813);
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 获取当前文件大小
     */
    private long getRemoteFileSize(String remote, String fileName) {
        // Returns the size of the first entry listed for remote, or 0 when nothing is listed or
        // the listing throws.
        FTPFile[] files;
        long remoteSize = 0;
        try {
            files = pClient.listFiles(remote);
            if (files.length > 0) {
                remoteSize = files[0].getSize();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return remoteSize;
    }

    /**
     * The flag is cleared before removal, so a transfer still holding the bean stops too. An
     * unknown tag throws a NullPointerException that is caught and printed.
     */
    private void removeTag(String tag) {
        try {
            tagMap.get(tag).isRun = false;
            tagMap.remove(tag);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
