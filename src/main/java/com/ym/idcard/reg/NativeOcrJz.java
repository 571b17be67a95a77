package com.ym.idcard.reg;

import android.util.Log;

public class NativeOcrJz {
    
    // JNI库名称定义:
    // OCR JNI库名称 (DLL名称)：libDrivingPermit.so
    private static final String LIB = "DrivingPermit";
    
    // JNI调用失败后打印错误标示常量
    private static final String TAG = "NativeOcr";
    
    // 加载OCR JNI的库的静态代码块
    static {
        // The static block runs once per class load, and this library is separate from the one
        // NativeOcr loads.
        try {
            System.loadLibrary(LIB);
        } catch (Exception | UnsatisfiedLinkError e) {
            // A load failure is only logged, so the class still initialises and the failure shows
            // up on the first native call.
            Log.e("ocrengine","",e);
        }
    }

    // 此处没有使用到
    @Override
    @SuppressWarnings("deprecation")
	public void finalize() {
    }
    
    // 扫描进度
    private static int   mProgress = 0;
    // 是否取消扫描的标志
    private static boolean mCancel = false;

    // 获取扫描进度
    public static int getProgress() {
        // Returns the value last stored by Progress; it is not reset between scans.
        return mProgress;
    }

    // 设置扫描进度,nMode非零时累加,否则直接赋值
    public static int Progress(int nValue, int nMode) {
        // mProgress is static, so every instance of this class shares one counter.
        if (nMode != 0) {
            // Accumulate mode: with mProgress at 30, Progress(20, 1) returns 50.
            mProgress = mProgress + nValue;
        } else {
            // Absolute mode: Progress(20, 0) returns 20 whatever the previous value was.
            mProgress = nValue; 
        }
        
        return mProgress;
    }

    /**
     * 图像识别 
     * @param pEngine OCR引擎对象
     * @param pImage 输入的图像对象
     * @param ppField 输出的车本特征区域中数据存储首个节点的地址（内部内容无需维护，由 SDK 内部释放空间）
     * @return 1：操作成功 -1：参数错误
     */
    public native int doImageBCR(long pEngine, long pImage, long[] ppField);
    
    
    /**
     * 清理识别出的车本特征区域的链表
     */
    public native void freeBField(long pEngine, long ppField, int nFlag);
    

    /**
     * 删除数据 
     * @param pEngine OCR引擎对象
     * @param ppImage 删除的Image数据存储首个节点的地址
     * @return 1：操作成功  -1：参数错误
     */
    public native int freeImage(long pEngine, long[] ppImage);
    

    /**
     * 获取车本区域信息的标识
     * @param pField 车本特征区域
     * @return 车本特征区域的标识
     */
    public native int getFieldId(long pField);
    
    
    
    /**
     * 获取车本特征区域的位置信息
     * @param pField 车本特征区域
     * @param ppiRect 车本特征区域的位置信息
     * @return 0：失败 1：成功
     */
    public native int getFieldRect(long pField, int[] ppiRect);
    
    
    /**
     * 获取车本识别结果中相应区域的识别内容
     * @param pField 车本特征区域
     * @param szValue 车本特征区域识别结果的存储空间地址
     * @param iSize 存储空间的大小
     * @return 0：失败 1：成功
     */
    public native int getFieldText(long pField, byte[] szValue, int iSize);
    
    
    /**
     * 获取下一个区域信息
     * @param pField 当前车本特征区域
     * @return  下一个区域信息的地址（内部内容无需维护，由 SDK 内部释放空间）
     */
    public native long getNextField(long pField);
    
    
    /**
     * imageChecking 验证图片是否模糊
     * @param pEngine  OCR引擎对象
     * @param pImage  输入的图像对象
     * @param iValue  模糊级别
     */
    public native int imageChecking(long pEngine, long pImage, int iValue);
    

    /**
     * loadImageMem  拷贝图像数据

     * @param pEngine  OCR引擎对象
     * @param pBuffer  车本数据地址
     * @param width 
     * @param height
     * @param nComponent
     * @return 拷贝后的首个节点(内部内容无需维护，由 SDK 内部释放空间）
     */
    public native long loadImageMem(long pEngine , long pBuffer, int width, int height, int nComponent);
    

    
    
    /**
     *  setoption
     * @param pEngine 
     * @param szFlag 
     * @param szValue 
     * @return -1：失败  ; 1:成功
     */
    public native int setoption(long pEngine, byte[] szFlag, byte[] szValue);
    
    /**
     * 
     * @param pEngine OCR引擎对象
     * @param b 
     */
    public native void setProgressFunc(long pEngine, boolean b);
    

    /**
     *  初始化识别引擎 
     * @param pEngine OCR引擎对象  
     * @param datapath 数据包地址
     * @param cfgfile 配置文件路径
     * @param Language 识别语言类型
     * @param pLicense license数据
     */
    public native int startBCR(long[] pEngine, byte[] datapath, byte[] cfgfile, int Language, byte[] pLicense);  
    
    /**
     * 关闭识别引擎
     * @param pEngine
     * @return 错误码，-1：参数错误，1：操作成功
     */
    public native int closeBCR(long[] pEngine);
    
    /**
     * 汉字编码转换
     * @param pEngine OCR引擎对象
     * @param szCode 车本信息字符串
     * @param iCode 待转换的编码格式
     * @return value: -1: error, 1: success
     */
    public native int codeConvert(long pEngine, byte[] szCode, int iCode);
    
	/**
	 * 获取母license的剩余次数
	 */
    public native int LicenseStr(byte[] szLicenseStr);
    

}
