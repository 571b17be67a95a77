package com.ym.idcard.reg;

import android.util.Log;

/**
 * @brief OCR本地JNI库接口类,内部封装OCR JNI库的接口方便调用
 */
public class NativeOcr {

    // JNI库名称定义:
    // OCR JNI库名称 (DLL名称)：libIDCardengine.so
    private static final String LIB = "IDCardengine";

    // JNI调用失败后打印错误标示常量
    private static final String TAG = "NativeOcr";

    // 加载OCR JNI的库的静态代码块
    static {
        // The static block runs once per class load, so every instance shares the one loaded
        // engine library.
        try {
            System.loadLibrary(LIB);
        } catch (Exception | UnsatisfiedLinkError e) {
            // A load failure is only logged, so the class still initialises and the failure shows
            // up on the first native call.
            Log.e("ocrengine", "", e);
        }
    }

    // 此处没有使用到
    @Override
    public void finalize() {
    }

    // 扫描进度
    private static int mProgress = 0;
    // 是否取消扫描的标志
    private static boolean mCancel;

    // 获取扫描进度
    public static int getProgress() {
        // Returns the value last stored by Progress; it is not reset between scans.
        return mProgress;
    }

    // 设置扫描进度,nMode非零时累加,否则直接赋值
    public static int Progress(int nValue, int nMode) {
        // mProgress is static, so every instance of this class and every engine handle updates one
        // shared counter.
        if (nMode != 0) {
            // Accumulate mode: with mProgress at 30, Progress(20, 1) returns 50.
            mProgress = mProgress + nValue;
        } else {
            // Absolute mode: Progress(20, 0) returns 20 whatever the previous value was.
            mProgress = nValue;
        }

        // The new value is returned so the caller does not need a separate getProgress call.
        return mProgress;
    }


    /**
     * DupImage 复制图像数据<br>
     * 参数: <br>
     * 		IN long pBuffer, 车本图像数据
     * 		IN int* length,车本数据字节个数
     * 
     * 		返回: 车本图像数据拷贝首个节点（内部内容无需维护，由 SDK 内部控制） 
     */

    public native long DupImage(long pBuffer, int[] length);


    /**
     * closeBCR 关闭识别引擎<br>
     * 参数:  <br>
     * 		IN/OUT long** ppEngine，OCR引擎对象
     * 		返回: 错误码, -1:参数错误, 1:操作成功 
     * 		Return Value:
     * 		error code, -1:: wrong parameter，1:operation is successful
     */

    public native int closeBCR(long[] pEngine);

    /**
     * codeConvert 汉字编码转换<br>
     * 参数 : <br>
     * 		IN/OUT long pEngine,OCR引擎对象
     * 		IN/OUT byte* szCode,车本信息字符串
     * 		IN int iCode,待转换的编码格式
     * 		返回   错误码,-1:参数错误, 1:操作成功  
     * 		Return Value:
      	 *		error code, -1:: wrong parameter，1:operation is successful 
     */

    public native int codeConvert(long pEngine, byte[] szCode, int iCode);

    /**
     * doImageBCR 图像识别<br>
     * 参数: <br>
     * 		IN long pEngine, OCR引擎对象
     * 		IN long pImage,输入的图像对象
     * 		IN/OUT long** ppField, 输出的车本特征区域中数据存储首个节点的地址（内部内容无需维护，由 SDK 内部释放空间）
     * 		返回	错误码，-1：参数错误，1：操作成功
     * 		Return Value:
     *		error code, -1:: wrong parameter，1:operation is successful 
     */

    public native int doImageBCR(long pEngine, long pImage, long[] ppField);

    /**
     * doLineOCR 图像识别 <br> 
     * 参数 : <br>
     * 		IN long pEngine, OCR引擎对象
     * 		IN long pImage，输入的图像对象
     * 		IN/OUT long** ppField, 输出的Field数据存储首个节点的地址
     * 		IN byte* Areas,每行数据的区域信息
     * 		IN int nlineCount,行数
     */
    public native int doLineOCR(long pEngine, long pImage, long[] ppField,byte[] Areas, int nlineCount);

    /**
     * freeBField 清理识别出的车本特征区域的链表<br>	
     * 参数: <br>
     * 		IN long pEngine,OCR引擎对象
     * 		IN long ppField , 车本特征区域中数据存储首个节点的地址
     * 		IN int nFlag，标志
     * 		返回：无
     */

    public native void freeBField(long pEngine, long ppField, int nFlag);

    /**
     * freeImage 删除数据<br> 
     * 参数 : <br>
     * 		IN long pEngine, OCR引擎对象
     * 		IN/OUT long* ppImage，删除的Image数据存储首个节点的地址
     * 		返回 错误码，-1：参数错误，1：操作成功
     * 		return Value :
     * 		error code, -1:: wrong parameter，1:operation is successful
     */

    public native int freeImage(long pEngine, long[] ppImage);

    /**
     * GetCardType 获取车本类型<br> 
     * 参数：<br>
     * 		IN long pEngine,OCR引擎对象
     * 		IN long pImage，图像对象
     */

    public native int GetCardType(long pEngine, long pImage);

    /**
     * getFieldId 获取车本区域信息的标识<br>	
     * 参数 : <br>
     * 		IN long pField，车本特征区域
     * 		返回 车本特征区域的标识
     * 		return VALUES ：Vehicle characteristics of region sign
     */

    public native int getFieldId(long pField);

    /**
     * getFieldRect 获取车本特征区域的位置信息<br>
     * 参数：<br>
     * 		IN long pField，车本特征区域
     * 		OUT int* ppiRect，车本特征区域的位置信息 [left, top, right, bottom]
     * 		返回 	错误码，0：失败，1：成功
     * 		Return Value ：
     * 		error code, 0: failed, 1: success
     */

    public native int getFieldRect(long pField, int[] ppiRect);

    /**
	 * getFieldText 获取车本识别结果中相应区域的识别内容<br>
     * 参数：<br>
     * 		IN long pField，车本特征区域
     * 		IN/OUT char* szValue, 车本特征区域识别结果的存储空间地址
     * 		IN int iSize, 存储空间的大小
     * 		返回	错误码，0：失败，1：成功
     * 		return Value: 
     * 		error code, 0: failed, 1: success
     */

    public native int getFieldText(long pField, byte[] szValue, int iSize);

    /**
     * checkingCopyID 判断车本是否为翻拍车本<br>
     * 参数:<br>
     * 		IN/OUT long pEngine, OCR引擎对象
     */

    public native int checkingCopyID(long pEngine);

    /**
     * getLastErr 获取上一个操作的错误信息<br>
     * 参数:<br>
     * 		IN  long pEngine，OCR引擎对象
     * 		IN/OUT char* buf, 错误信息存储的空间地址
     * 		IN int len, 错误信息存储的空间地址容量
     */

    public native int getLastErr(long pEngine, byte[] buf, int len);

    /**
     * getNextField 获取下一个区域信息<br>
     * 参数:<br>
     * 		IN long pField，当前车本特征区域
     * 		返回：下一个区域信息的地址（内部内容无需维护，由 SDK 内部释放空间）
     * 		return Value of:
     *		address of next area information(internal contents no maintenance, space is released by the inside of the SDK)
     */

    public native long getNextField(long pField);

    /**
     * getheadImgRect  获取头像选区的矩形<br>
     * 参数:   <br>
     * 		IN long pEngine，OCR引擎对象
     * 		OUT int* pRect,头像选取区域的值
     */

    public native long getheadImgRect(long pEngine, int[] pRect);

    /**
     * imageChecking 验证车本图片是否模糊<br>
     * 参数:  <br>
     * 		IN long pEngine, OCR引擎对象
     * 		IN long pImage，输入的图像对象
     * 		IN int iValue 模糊级别
     */

    public native int imageChecking(long pEngine, long pImage, int iValue);

    /**
     * loadImageMem 拷贝图像数据<br>
     * 参数:  <br>
     * 		IN long pEngine，OCR引擎对象
     * 		IN  long pBuffer，车本数据地址
     * 		IN int width,车本数据的宽度
     * 		IN int height,车本数据的高度
     * 		IN int nComponent,车本数据的色彩度
     * 		返回：拷贝后的首个节点(内部内容无需维护，由 SDK 内部释放空间）
     * 		return Value:
     * 		the data of the copy is the first node(the internal content does not need to be maintained, and the space is released by the inside of the SDK)
     */

    public native long loadImageMem(long pEngine, long pBuffer, int width, int height, int nComponent);

	/**
     * setoption 设置OCR对象引擎选项 <br>
     * 参数 : <br>
     * 		IN/OUT long pEngine，OCR引擎对象
     * 		IN byte* szFlag, 选项名称
     * 		IN byte* szValue, 选项值
     * 		返回 	错误码,-1 失败, 1:成功 
     * 		Return Value:
   	 *		error code, -1: operation failed, 1: operation is successful
     */

    public native int setoption(long pEngine, byte[] szFlag, byte[] szValue);

    
    /**
     * setProgressFunc	设置扫描进度回调<br>
     * 参数:  <br>
     * 		IN long pEngine,OCR引擎对象
     * 		IN boolean b 是否安装
     * 		返回：	 无
     */

    public native void setProgressFunc(long pEngine, boolean b);

    
    /**
     * startBCR 初始化识别引擎<br>
     * 参数 : <br>
     * 		IN long pEngine,OCR引擎对象
     * 		IN byte *datapath,数据的路径
     * 		IN byte *cfgfile，配置文件路径
     * 		IN int Language,识别车本的语言类型
     * 		IN byte *licensePath,license数据
     * 		返回 	OCR初始化引擎的结果值
     * 		return: OCR engine initialization results
     */

    public native int startBCR(long[] pEngine, byte[] datapath, byte[] cfgfile, int Language, byte[] licensePath);


    /**
     * startBCRBeiJing 初始化识别引擎<br>
     * 参数 : <br>
     * 		IN long pEngine,OCR引擎对象
     * 		IN byte *datapath,数据的路径
     * 		IN byte *cfgfile，配置文件路径
     * 		IN int Language,识别车本的语言类型
     * 		IN byte *licensePath,license数据
     * 		返回 	OCR初始化引擎的结果值
     * 		return: OCR engine initialization results
     */

    public native int startBCRBeiJing(long[] pEngine, byte[] datapath, byte[] cfgfile, int Language, byte[] licensePath);
    /**
     * startOCR 初始化引擎接口<br>
     * 参数:  <br>
     * 		IN/OUT long** ppEngine，OCR引擎对象
     * 		IN byte* pDataPath，数据包地址
     * 		IN byte* pCfgPath，配置文件路径
     * 		IN int iLangType，语言类型
     * 		IN int iOCRType，识别类型
     */

    public native int startOCR(long[] ppEngine, byte[] pDataPath, byte[] pCfgPath, int iLangType, int iOCRType);

    /**
     * LicenseStr 获取母license的剩余次数<br>
     * 参数:  <br>
     * 		OUT byte[] szLicenseStr，license信息的存储空间
     */

    public native int LicenseStr(byte[] szLicenseStr);

}
