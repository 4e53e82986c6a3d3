/*
 * Adapts DownloadService.DownloadCallback to optional Kotlin lambdas. Each callback passes its
 * arguments to the matching lambda, stored by a setter, and does nothing when none is set. Only
 * two callbacks return a value: onFinish yields true when no intercept lambda is set, and
 * onInstallAppAndAppOnForeground yields false when no filter lambda is set. Setters may be called
 * at any time, and the callback uses whichever lambda was stored last.
 */
package com.vector.update_app_kotlin

import com.vector.update_app.service.DownloadService
import java.io.File

class DownloadListenerAdapter : DownloadService.DownloadCallback{

    /**
     * Each listener field stays null until its setter is called, and every callback checks it with
     * a safe call before invoking it.
     */
    private var startListener: (()->Unit)? = null

    private var interceptListener: (()->Boolean)? = null

    private var messageListener: ((String)->Unit)? = null

    private var sizeListener: ((Long)->Unit)? = null

    private var fileFilterListener: ((File)->Boolean)? = null

    private var progressListener: ((Float,Long)->Unit)? = null

    /**
     * 下载开始
     */
    override fun onStart() {
        startListener?.let {
            it()
        }
    }

    /**
     * 下载进度
     * @param progress  下载进度
     * @param maxSize   文件大小
     */
    override fun onProgress(progress: Float, maxSize: Long){
        progressListener?.let {
            it(progress,maxSize)
        }
    }

    /**
     * 文件大小
     * @param size 文件大小
     */
    override fun setMax(size: Long) {
        sizeListener?.let {
            it(size)
        }
    }

    /**
     * 未设置拦截回调时返回true
     */
    override fun onFinish(file: File?): Boolean {
        // The intercept lambda takes no arguments, so the finished file is not passed on to it.
        return interceptListener?.let {
            it()
        } ?: true
    }

    /**
     * @param msg 信息
     */
    override fun onError(msg: String) {
        messageListener?.let {
            it(msg)
        }
    }

    /**
     * 交给文件过滤回调处理
     */
    override fun onInstallAppAndAppOnForeground(apkFile: File?): Boolean {
       // Returns false if no file filter listener is set; throws NullPointerException if apkFile is null.
       return fileFilterListener?.let { it(apkFile!!) } ?: false
    }

    /**
     * Each setter replaces any earlier lambda, and there is no way to set a field back to null.
     */
    fun setStartListener(startListener: () -> Unit) {
        this.startListener = startListener
    }

    fun setInterceptListener(interceptListener: () -> Boolean) {
        this.interceptListener = interceptListener
    }

    fun setMessageListener(messageListener: (String) -> Unit) {
        this.messageListener = messageListener
    }

    fun setSizeListener(sizeListener: (Long) -> Unit) {
        this.sizeListener = sizeListener
    }

    fun setFileFilterListener(fileFilterListener: (File) -> Boolean) {
        this.fileFilterListener = fileFilterListener
    }

    fun setProgressListener(progressListener: (Float, Long) -> Unit) {
        this.progressListener = progressListener
    }

}
