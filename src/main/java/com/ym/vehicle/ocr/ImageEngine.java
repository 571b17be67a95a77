package com.ym.vehicle.ocr;

import android.util.Log;

/**
 * Decodes image data into the pixel buffer that the OCR engine's loadImageMem reads.
 */
public class ImageEngine {

    // JNI库名称定义:
    // OCR JNI库名称 (DLL名称)：libDrivingLicenseengine.so
    private static final String LIB = "DrivingLicenseengine";

    // 加载OCR JNI的库的静态代码块
    static {
        try {
            // A failed load is only logged, so the class still initialises. The first native call
            // then throws UnsatisfiedLinkError.
            System.loadLibrary(LIB);
        } catch (Exception | UnsatisfiedLinkError e) {
            Log.e("ocrengine", "", e);
        }
    }

    // 初始化解码器
    public native boolean init(int nMode, int nQuality);
    // 解码图像数据
    public native boolean load(byte[] data);
    public native int getWidth();
    public native int getHeight();
    public native int getComponent();
    // 解码后像素串的首地址
    public native long getDataEx();
    // 释放解码器
    @Override
    public native void finalize();
}
