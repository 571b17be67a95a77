/*
 * Loads the native library DrivingLicenseengine the first time the class is used, and exposes its
 * recognition calls as instance native methods next to a static progress counter. A caller starts
 * an engine with startBCR, copies pixels in with loadImageMem and runs doImageBCR. It then walks
 * the result list with getFieldId, getFieldText and getNextField, and releases everything through
 * freeBField, freeImage and closeBCR. If the library fails to load, the error is only logged, so
 * the first native call then throws UnsatisfiedLinkError.
 */
package com.ym.idcard.reg;

import android.util.Log;

public class NativeOcrPl {
    
    // JNI库名称定义:
    // OCR JNI库名称 (DLL名称)：libDrivingLicenseengine.so
    private static final String LIB = "DrivingLicenseengine";
    
    // JNI调用失败后打印错误标示常量
    private static final String TAG = "NativeOcr";
    
    // 加载OCR JNI的库的静态代码块
    static {
        // Catching UnsatisfiedLinkError here stops a missing .so from failing class
        // initialization.
        try {
            System.loadLibrary(LIB);
        } catch (Exception | UnsatisfiedLinkError e) {
            Log.e("ocrengine","",e);
        }
    }

    // 此处没有使用到
    @Override
    public void finalize() {
    }
    
    // 扫描进度
    private static int   mProgress = 0;
    // 是否取消扫描的标志
    private static boolean mCancel = false;

    // 获取扫描进度
    public static int getProgress() {
        return mProgress;
    }

    // 设置扫描进度,nMode非零时累加,否则直接赋值
    public static int Progress(int nValue, int nMode) {
        // Example: with mProgress at 40, Progress(10, 1) returns 50 and Progress(10, 0) returns
        // 10. The counter is static, so every instance shares it.
        if (nMode != 0) {
            mProgress = mProgress + nValue;
        } else {
            mProgress = nValue; 
        }
        
        return mProgress;
    }


    /**
     * Handles are native addresses carried as long. Array parameters such as ppField, pEngine and
     * ppImage are one-element slots that the native side reads or fills.
     */
    public native int doImageBCR(long pEngine, long pImage, long[] ppField);
    public native void freeBField(long pEngine, long ppField, int nFlag);
    public native int freeImage(long pEngine, long[] ppImage);
    public native int getFieldId(long pField);
    public native int getFieldRect(long pField, int[] ppiRect);
    public native int getFieldText(long pField, byte[] szValue, int iSize);
    public native long getNextField(long pField);
    public native int imageChecking(long pEngine, long pImage, int iValue);
    public native long loadImageMem(long pEngine , long pBuffer, int width, int height, int nComponent);
    public native int setoption(long pEngine, byte[] szFlag, byte[] szValue);
    public native void setProgressFunc(long pEngine, boolean b);
    public native int startBCR(long[] pEngine, byte[] datapath, byte[] cfgfile, int Language, byte[] pLicense);  
    public native int closeBCR(long[] pEngine);
    public native int codeConvert(long pEngine, byte[] szCode, int iCode);
    public native int LicenseStr(byte[] szLicenseStr);
    

}
