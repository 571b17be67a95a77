/*
 * Recognizes a vehicle document image through NativeOcrPl and copies the recognized fields into a
 * VehicleInfo. getVehicleInfo supplies image bytes, from a file or an array, to getIdCardInfo.
 * That method can gate on a device list or on CDMA phone type, reads a license blob from the
 * ocrmsg asset, starts the engine and hands off to recognizing. recognizing decodes the bytes with
 * ImageEngine, copies the pixels into the engine, runs recognition and walks the field list in
 * fields2Object. Native handles live both in the one-element arrays ppEngine, ppImage and ppField
 * and in pEngine, pImage and pField; each release zeroes both copies, and release runs fields,
 * then image, then engine.
 */
package com.ym.vehicle.ocr;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Rect;
import android.telephony.TelephonyManager;

import com.ym.idcard.reg.NativeOcrPl;
import com.ym.vehicle.manager.FileManager;
import com.ym.vehicle.manager.StringManager;
import com.ym.vehicle.vo.VehicleInfo;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class OcrEngine {
    /**
     * Field ids that getFieldId can return. Among these, fields2Object matches only BIDC_NAME,
     * BIDC_CARDNO and BIDC_ADDRESS, plus the IDC_* ids further down.
     */
    private static final int BIDC_NON               = 0x00;
    private static final int BIDC_NAME              = 0x01;
    private static final int BIDC_CARDNO            = 0x03;
    private static final int BIDC_SEX               = 0x04;
    private static final int BIDC_BIRTHDAY          = 0x05;
    private static final int BIDC_ADDRESS           = 0x06;
    private static final int BIDC_ISSUE_AUTHORITY   = 0x07;
    private static final int BIDC_VALID_PERIOD      = 0x09;
    private static final int BIDC_FOLK              = 0x0B;
    private static final int BIDC_MEMO              = 0x63;
    // ocr 语言设置
    private static final int OCR_LAN_NIL            = 0x00;
    @SuppressWarnings("unused")
	private static final int OCR_LAN_ENGLISH        = 0x01;
    private static final int OCR_LAN_CHINESE_SIMPLE = 0x02;
    @SuppressWarnings("unused")
	private static final int OCR_LAN_EUROPEAN       = 0x03;
    @SuppressWarnings("unused")
	private static final int OCR_LAN_RUSSIAN        = 0x04;
    @SuppressWarnings("unused")
	private static final int OCR_LAN_JAPAN          = 0x06;
    @SuppressWarnings("unused")
	private static final int OCR_LAN_CENTEURO       = 0x07;
    private static final int OCR_LAN_CHINESE_TRADITIONAL       = 0x15;
    // ocr 字符编码设置
    private static final int OCR_CODE_NIL           = 0x00;
    // 简体中文
    private static final int OCR_CODE_GB            = 0x01;
    // 繁体中文
    private static final int OCR_CODE_B5            = 0x02;
    // GBK转Big5
    private static final int OCR_CODE_GB2B5         = 0x03;
    
    // 错误码
    public static final int RECOGN_OK                       = 1;    // 操作成功
    /**
     * Values stored through setRecognState. getIdCardInfo maps startBCR codes 100 and 200 to
     * RECOGN_TIME_OUT and RECOGN_OCRMSG_ERROR.
     */
    public static final int RECOGN_BLUR                     = 3;    // 模糊图片
    public static final int RECOGN_LANGUAGE                 = 4;
    public static final int RECOG_ENGINE_INIT_ERROR         = 9;
    public static final int RECOGN_OCRMSG_ERROR             = 8;
    public static final int RECOGN_TIME_OUT                 = 7;
    public static final int RECOGN_FAIL                     = -2;   // 操作失败
    private static final int RECOGN_FAIL_CDMA               = 6;    // 非CDMA设备
    private static final int RECOGN_IMEI_ERROR              = 5;    //终端的 IMEI号有问题
    private static final int RECOGN_CANCEL                  = -1;   // 操作被取消
    private static final int RECOGN_NONE                    = 0;    // 操作尚未进行
    
    // 识别车本的长宽选取标准
    private static final int MIN_HEIGHT_LIMIT               = 720;  // 图像高度的最小值
    private static final int MIN_WIDTH_LIMIT                = 1024; // 图像宽度的最小值

    // 是否取消扫描的标志
    private static boolean OPT_CANCEL = false;
    
    /** 用于区分车本的识别结果区域关键字 */
    // 姓名 china
    public static final int IDC_NAME_CH = 2;
    // 所属国
    public static final int IDC_COUNTRY                 = 10;
    // 发证日期
    public static final int IDC_ISSUEDATE               = 8;
    public static final int IDC_PN                      = 12;
    // 车种类
    public static final int IDC_VEHICLE_TYPE            = 14;
    //使用特征
    public static final int IDC_USE_CHARACE             = 15;
    
    // 车型
    public static final int IDC_MODEL                   = 16;
    // vin编号
    public static final int IDC_VIN                     = 17;
    //ENGINE 编号
    public static final int IDC_ENGINE_PN               = 18;
    //注册日期
    public static final int IDC_REGISTERDATE            = 19;
    

    // 引擎、图像、识别区域的指针容器
    protected long[] ppEngine = null;
    protected long[] ppImage = null;
    protected long[] ppField = null;
    // 引擎、图像、识别区域的指针,初始为0
    protected long pEngine = 0;
    protected long pImage = 0;
    protected long pField = 0;
    protected NativeOcrPl mNativeOcr = null;
    protected boolean mBeCancel = false;
    
    private TelephonyManager telephonyManager;
    
    private List<String> list = new ArrayList<String>();
    
    //是否进行IMEI结点的判断
    private boolean checkImei = false;
    //是否进行CDMA结点的判断
    private boolean checkCDMA = false;
    
    /**
     * Each array gets exactly one slot because the native calls exchange the handle through
     * element 0.
     */
    public OcrEngine() {
        ppEngine = new long[1];
        ppImage = new long[1];
        ppField = new long[1];
        mNativeOcr = new NativeOcrPl();
    }

    /**
     * Only drops references and zeroes handles; it makes no native call, so native resources are
     * released only through closeBCR, freeImage and freeBFields.
     */
    @Override
    public void finalize() {
        ppEngine = null;
        ppImage = null;
        ppField = null;
        mNativeOcr = null;
        pEngine  = 0;
        pImage  = 0;
    }

    /**
     * The engine handle is copied from ppEngine[0] to pEngine only on RECOGN_OK, so after a failed
     * start pEngine stays 0 and closeBCR is not needed.
     */
    private int startBCR(String strDataPath, String strLangName, int lanuage, byte[] pLicense) {
        int nRet = mNativeOcr.startBCR(ppEngine, StringManager.convertUnicodeToAscii(strLangName),
                StringManager.convertUnicodeToAscii(strDataPath), lanuage, pLicense);
        if(nRet == RECOGN_OK){
            pEngine = ppEngine[0];
        }
        
        return nRet;
    }

    /**
     * Zeroing both copies afterwards means setProgressFunc, which checks pEngine != 0, skips a
     * closed engine.
     */
    private void closeBCR() {
        if (ppEngine == null || mNativeOcr ==null) {
            return;
        }
        
        mNativeOcr.closeBCR(ppEngine);
        ppEngine[0] = 0;
        pEngine  = 0;
    }

    /**
     * Returns false without a native call when the pixel address is 0. On success the handle goes
     * into both pImage and ppImage[0], because freeImage passes the array.
     */
    private boolean loadImageMem(long pBuffer, int width, int height, int component) {
        boolean bSuccess = false;
        if (pBuffer == 0) {
            return false;
        }
        
        pImage = mNativeOcr.loadImageMem(pEngine, pBuffer, width, height, component);
        if (pImage != 0) {
            bSuccess = true;
            ppImage[0] = pImage;
        }
        return bSuccess;
    }

    private boolean doImageBCR() {
        boolean bSuccess = false;
        // Reset first, so a cancellation from an earlier run is not reported again after this one.
        mBeCancel = false;
        
        // 设置图片输出格式选项
        mNativeOcr.setoption(pEngine, StringManager.convertToUnicode("-fmt"), null);
        // RECOGN_OK is success and 3 is treated as cancellation; any other code leaves both
        // flags false, and the caller then reports nothing.
        int iRes = mNativeOcr.doImageBCR(pEngine, pImage, ppField);
        if(iRes == RECOGN_OK){
            bSuccess = true;
            // pField now holds the head of the result list that fields2Object walks.
            pField = ppField[0];
        }else if (iRes == 3){
            mBeCancel = true;
        }
        return bSuccess;
    }

    private boolean isCancel() {
        return mBeCancel;
    }

    private void freeImage() {
        if (mNativeOcr != null) {
            mNativeOcr.freeImage(pEngine, ppImage);
            // After the free, both copies are cleared, so a repeated call passes 0 rather than the
            // old handle.
            ppImage[0] = 0;
            pImage = 0;
        }
    }

    private void freeBFields() {
        if (mNativeOcr != null) {
            // Frees from ppField[0], the list head, and not from pField, which fields2Object has
            // already advanced to 0 by the end of its walk.
            mNativeOcr.freeBField(pEngine, ppField[0], 0);
            ppField[0] = 0;
            pField = 0;
        }
    }

    private boolean isBlurImage() {
        boolean isBlur = false;
        
        if (mNativeOcr !=null) {
            // 0:高模糊,1:中模糊,2:低模糊 
            int iRes = mNativeOcr.imageChecking(pEngine, pImage, 0);
            // Only a result of 2 marks the image blurry; 0, 1 or any other value counts as sharp.
            if (iRes == 2) {
                isBlur = true;
            }
        }
        return isBlur;
    }

    private int getFieldId() {
        return mNativeOcr.getFieldId(pField);
    }

    private String getFieldText(int keyLanguage) {
        // The native call writes into this 256-byte buffer, and the whole buffer is then decoded.
        byte[] mInOutData = new byte[256]; 
        int iDataSize = 256;
        mNativeOcr.getFieldText(pField, mInOutData, iDataSize);
        // ocrLan is fixed to simplified Chinese, so the European branch is not taken. The Big5
        // conversion runs only when keyLanguage is OCR_CODE_GB2B5 (3); every other key is decoded
        // as GBK.
        int ocrLan = OCR_LAN_CHINESE_SIMPLE;
        
        if (keyLanguage == OCR_CODE_GB2B5 && ocrLan == OCR_LAN_CHINESE_SIMPLE) {
            mNativeOcr.codeConvert(pEngine, mInOutData, keyLanguage);
            return StringManager.convertBig5ToUnicode(mInOutData);
        }else if (ocrLan == OCR_LAN_EUROPEAN) {
            return StringManager.convertAscIIToUnicode(mInOutData);
        }
        return StringManager.convertGbkToUnicode(mInOutData);
    }


    private Rect getFieldRect() {
        Rect rect = new Rect();
        int[] ppRect = new int[4];
        // The native side fills the four ints in the order left, top, right, bottom, and they are
        // copied into the Rect in that order.
        mNativeOcr.getFieldRect(pField, ppRect);
        rect.left = ppRect[0];
        rect.top = ppRect[1];
        rect.right = ppRect[2];
        rect.bottom = ppRect[3];
        return rect;
    }

    private void getNextField() {
        // Once pField is 0 it is left alone, so the native call never receives a 0 handle.
        if (!isFieldEnd()) {
            pField = mNativeOcr.getNextField(pField);
        }
    }

    private boolean isFieldEnd() {
        return (pField == 0);
    }

    private void setProgressFunc(boolean bValue) {
        if (pEngine != 0 && mNativeOcr != null) {
            mNativeOcr.setProgressFunc(pEngine, bValue);
        }
    }

    /**
     * 从车本识别结果中填充的车本信息的子车本
     * @param vehicleInfo 包含车本相关信息的子车本
     * @param keyLanguage 键值语言,中/英文特征
     * @return true:操作成功 false:转换失败
     */
    private boolean fields2Object(VehicleInfo vehicleInfo, int keyLanguage) {
        if (vehicleInfo == null) {
            return false;
        }

        // Each pass reads the id and text of the current node, then advances; the loop stops when
        // getNextField yields 0. Ids with no case, such as IDC_PN or BIDC_SEX, are passed over
        // without reading their text.
        while (true) {
            if (isFieldEnd()) {
                break;
            }
            switch (getFieldId()) {
            	case BIDC_NAME : {
            		vehicleInfo.setName(getFieldText(keyLanguage));
            		break;
            	}
            	case BIDC_CARDNO : {
            		vehicleInfo.setCardNo(getFieldText(keyLanguage));
            		break;
            	}
            	case BIDC_ADDRESS: {
                    vehicleInfo.setAddress(getFieldText(keyLanguage));
                    break;
                }
                case IDC_ISSUEDATE: {
                    vehicleInfo.setIssuaedate(getFieldText(keyLanguage));
                    break;
                }
            	case IDC_VEHICLE_TYPE: {
                    vehicleInfo.setVechieleType(getFieldText(keyLanguage));
                    break;
                }
            	//使用特征
            	case IDC_USE_CHARACE: {
                    vehicleInfo.setUseCharace(getFieldText(keyLanguage));
                    break;
                }
            	//车型
            	case IDC_MODEL: {
                    vehicleInfo.setModel(getFieldText(keyLanguage));
                    break;
                }
            	//vin编号
            	case IDC_VIN: {
                    vehicleInfo.setVin(getFieldText(keyLanguage));
                    break;
                }
            	//ENGINE 编号
            	case IDC_ENGINE_PN: {
            		vehicleInfo.setEngine_pn(getFieldText(keyLanguage));
            	    break;
            	}
            	//注册日期
            	case IDC_REGISTERDATE: {
            		vehicleInfo.setRegisterdate(getFieldText(keyLanguage));
            	}
            }

            getNextField();
        }
        
        return true;
    }

    // 为了取消扫描中的车本条
    public static void doCancel() {
        // Static, so a cancel from any instance or thread reaches every OcrEngine. getIdCardInfo
        // resets it at the start of each run, and recognizing reads it only in the blur branch.
        OPT_CANCEL = true;
    }

    /**
     * 识别车本卡照的信息
     * @param context 
     * @param idCardFileName 车本图证图像的文件名称
     * @return 查询结果的车本信息的包装车本
     * @throws IOException
     */
    public VehicleInfo getVehicleInfo(Context context, String idCardFileName) throws IOException {
        // Uses simplified Chinese; the file is read into bytes and recognized as the front side
        // only.
        return getIdCardInfo(context, OCR_LAN_CHINESE_SIMPLE, idCardFileName);
    }
    
    public VehicleInfo getVehicleInfo(Context context, byte[] idCardDataA) {

        // Uses simplified Chinese with no back-side data.
        return getIdCardInfo(context, OCR_LAN_CHINESE_SIMPLE, idCardDataA, null);
    }

    /**
     * 识别车本卡照的信息
     * @param context 应用上下文对象
     * @param ocrLanguage 待识别内容的语言类型
     * @param idCardFileName 车本图证图像的文件名称
     * @return 查询结果的车本信息的包装车本
     * @throws IOException
     */
    private VehicleInfo getIdCardInfo(Context context, int ocrLanguage, String idCardFileName) throws IOException {
        // 加载本地的车本照片数据
        File file = new File(idCardFileName);
        byte[] idCardDataA = FileManager.getBytesFromFile(file);
        return getIdCardInfo(context, ocrLanguage, idCardDataA, null);
    }
    
    /**
     * 识别车本卡照的信息
     * @param context 上下文 
     * @param ocrLanguage 待识别内容的语言类型
     * @param idCardDataA 车本正面的卡照数据
     * @param idCardDataB 车本反面的卡照数据
     * @return 查询结果的车本信息的包装车本
     */
    private VehicleInfo getIdCardInfo(Context context, int ocrLanguage, byte[] idCardDataA, byte[] idCardDataB) {

        VehicleInfo vehicleInfo = new VehicleInfo();
        //对IMEI号的判断
        if(checkImei){
			if (telephonyManager == null) {
				telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			}
			String imei = telephonyManager.getDeviceId();
			// On a mismatch the method returns at once with RECOGN_IMEI_ERROR and never starts the
			// engine.
			boolean exitImei = showImei(imei);
			if(!exitImei){
				vehicleInfo.setRecognState(RECOGN_IMEI_ERROR);
				return vehicleInfo;
			}
		}
			
        if(checkCDMA){
			// 是否为 cdma设备
			boolean checkCDMA = checkCDMA(context);
			if (!checkCDMA) {
				vehicleInfo.setRecognState(RECOGN_FAIL_CDMA);
				return vehicleInfo;
			}
		}
        
        // keyLanguage stays OCR_LAN_ENGLISH (1) unless ocrLanguage is traditional Chinese, in
        // which case it becomes OCR_CODE_GB2B5 (3). getFieldText treats only 3 specially.
        int keyLanguage = OCR_LAN_ENGLISH;
        if (ocrLanguage == OCR_LAN_CHINESE_TRADITIONAL) {
            keyLanguage = OCR_CODE_GB2B5;
        }
        
        OPT_CANCEL = false;     // 重置取消标志
        String path = "";
        
        byte pLicense[] = new byte[256];
        AssetManager mAs = context.getAssets();
		// At most 256 bytes of the ocrmsg asset are read in a single call. An IOException is
		// swallowed, and the buffer is then passed to startBCR as it stands.
		try {
			InputStream is  = mAs.open("ocrmsg");
			is.read(pLicense);
			is.close();
		} catch (IOException e) {
		}
		
        // path is empty, so both path arguments reach the native side as empty strings.
        int retx = startBCR(path, "", ocrLanguage, pLicense);    // 初始化识别引擎
        if (retx != RECOGN_OK) {
        	// Example: a return of 200 gives RECOGN_OCRMSG_ERROR, 100 gives RECOGN_TIME_OUT, and
        	// any other value besides 1 gives RECOGN_FAIL. closeBCR is skipped on this branch
        	// because pEngine was never set.
        	switch(retx){
	        	case 100 :
	        		vehicleInfo.setRecognState(RECOGN_TIME_OUT);
	        		break;
	        	case 200 :
	        		vehicleInfo.setRecognState(RECOGN_OCRMSG_ERROR);
	        		break;
	    		default:
	    			vehicleInfo.setRecognState(RECOGN_FAIL);
        	}
        	
        }else {
            boolean isFirstBlur = false;
            if (idCardDataA != null) {
                isFirstBlur = false;// 模糊判定
                // recognizing builds and returns a new VehicleInfo, which replaces the one created
                // at the top.
                vehicleInfo = recognizing(idCardDataA, isFirstBlur, keyLanguage); 
            }
            // The engine is closed only after recognizing has freed its fields and image, which
            // keeps the release order.
            closeBCR();     // 关闭识别引擎
        }
        
        return vehicleInfo;
    }
    
    
    /*
     * 
     * 对IMEI的判定
     * */
    private boolean showImei(String imei){
		// Returns true only when imei equals one of the listed entries exactly.
		boolean isExitList = false;
		list.add("860486020187290");
		list.add("860173019034341");
		list.add("356380052217276");
		list.add("356380052217284");
		list.add("356394051387741");
		list.add("356394051387758");
		list.add("867591010180784");
		list.add("862059010072380");
		list.add("356380052316136");
		list.add("356380052366396");
		list.add("356380053266404");
		list.add("356394052367163");
		list.add("356394052367171");
		list.add("862059010051301");
		list.add("356394052361448");
		list.add("356394052361455");
		list.add("356394051320460");
		list.add("356394051320478");
		
		Iterator<String> it = list.iterator();
		while(it.hasNext()){
			String str = it.next().toString();
			if(imei.equals(str)){
				isExitList = true;
				return isExitList;
			}
		}
		
		return isExitList;
	}
	
	/*
	 * 对CDMA网络的判定
	 * */
	private boolean checkCDMA(Context context) {
		if (telephonyManager == null) {
			telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		}

		// True only for a CDMA phone type; any other type makes getIdCardInfo return
		// RECOGN_FAIL_CDMA.
		return telephonyManager.getPhoneType() == TelephonyManager.PHONE_TYPE_CDMA;
	}

    private VehicleInfo recognizing(byte[] idCardDataA, boolean isFirstBlur, int keyLanguage) {
        VehicleInfo vehicleInfo = new VehicleInfo();
        boolean succLoadImg = false;
        
        // 加载图像数据
        ImageEngine imageEngine = new ImageEngine();
        // Both init and load must succeed. Otherwise nothing is copied into the engine, and the
        // returned VehicleInfo gets no recognition state.
        if (imageEngine.init(1, 90) && imageEngine.load(idCardDataA)) {
            int mWidth, mHeight, mComponent;
            long pBuffer;
            // 图片的宽,高,component,图片像素串的首地址
            mWidth = imageEngine.getWidth();
            mHeight = imageEngine.getHeight();
            mComponent = imageEngine.getComponent();
            pBuffer = imageEngine.getDataEx();
            succLoadImg = loadImageMem(pBuffer, mWidth, mHeight, mComponent);
            // The decoder is released as soon as its pixel address has been passed to
            // loadImageMem, before recognition starts.
            imageEngine.finalize();
 
            if (succLoadImg) {
                boolean isBlur = false;
                // The blur check runs only when isFirstBlur is true, and getIdCardInfo passes
                // false.
                if (isFirstBlur && isBlurImage()) {
                    isBlur = true;
                }

                // A blurry image is freed and reported as RECOGN_BLUR only while no cancel is
                // pending; with OPT_CANCEL set, recognition goes ahead.
                if (isBlur && (!OPT_CANCEL)) {
                    freeImage();
                    vehicleInfo.setRecognState(RECOGN_BLUR);
                } else {
                    boolean isOk = doImageBCR();
                    
                    if (isOk) {
                        // If fields2Object returns false, the state stays unset. The fields are
                        // freed either way after a successful recognition.
                        isOk = fields2Object(vehicleInfo, keyLanguage);
                        if (isOk) {
                            vehicleInfo.setRecognState(RECOGN_OK);
                        }
                        freeBFields();
                    }else if(isCancel()){
                    	vehicleInfo.setRecognState(RECOGN_CANCEL);
        				freeBFields();
                    }
                    // The image is freed on every recognition path, after the fields.
                    freeImage();
                }
            }
        }

        return vehicleInfo;
    }
    
    //表示获取剩余license的方法
    public List<String> getLicense(){
    	byte pLicense[] = new byte[1024];
    	// The native call fills up to 1024 bytes, and the whole buffer is decoded as GBK. The list
    	// holds that text at index 0 and the native return code, as a string, at index 1.
    	int key=mNativeOcr.LicenseStr(pLicense);
    	String str = null;
    	try {
			str = new String(pLicense,"gbk");
		} catch (UnsupportedEncodingException e) {
			str=e.toString();
			e.printStackTrace();
		}
    	List<String> list = new ArrayList<String>();
    	list.add(str);
    	list.add(String.valueOf(key));
    	return list;
    }
}
