/*
 * Declares Java entry points into a native image-recognition library. Every method is native and
 * has its body in the library loaded by the static block. The class holds no Java fields, so any
 * state kept between calls lives on the native side. Inputs are file names or raw byte buffers
 * with a width and height, and results come back as ints or strings.
 */
package dalbelia.idcard.android;

import android.telephony.TelephonyManager;

import com.dalbelia.lisence.DeviceFP;

public class IDCardAPI {
	/**
	 * InitIDCard and InitIDCardTF take the same model path, main ID, serial string and DeviceFP
	 * arguments; only this one also hands a TelephonyManager to the native code.
	 */
	public native int InitIDCard(String modelPath, int mainID, String sn,
			TelephonyManager my_tm, DeviceFP df);

	public native int InitIDCardTF(String modelPath, int mainID, String sn,
			DeviceFP df);

	public native void FreeIDCard();

	public native int GetSubId();

	public native int SetIDCardID(int option, int[] subtable);

	public native int AddIDCardID(int option, int[] subtable);

	public native int GetAcquireSignalType(byte[] m_JpegImage, int width,
			int height);

	public native int GetAcquireSignalTypeEx(byte[] nv21, int width, int height);
	
	public native int GetAcquireSignalTypeExt(byte[] nv21, int width, int height,int nSignalType);	

	/**
	 * Java passes arrays by reference, so any values the native code stores in rotateType, as in
	 * the other int[] parameters here, are visible to the caller afterwards.
	 */
	public native int GetAcquireMRZSignal(byte[] nv21, int width, int height,
			int[] rotateType);
	
	public native int GetAcquireMRZSignalEx(byte[] nv21, int width, int height,int nLeft,int nTop,int nRight,int nBottom,int nSignalType);

	public native int LoadImageToMemory(String filename, int bProcess);

	public native int LoadBufferImageAndroid(byte[] nv21, int width,
			int height, int bProcess);

	public native int RecogIDNumber();

	public native int RecogIDCard();
	
	public native int RecogIDCardEX(int nSegRecog, int nBorderRecog);
	
	public native int SpecialAutoCropImage();
	
	public native int SpecialAutoCropImageEx();
	
	public native int SpecialAutoCropImageExt(int nMasterID);

	public native int RecogMRZ(int[] nPara, int flag);

	public native int SaveImage(String fileName);

	public native int SaveHeadImage(String fileName);

	public native String GetFieldName(int id);

	public native String GetRecogResult(int id);

	public native String GetVersionInfo();

	public native int AutoCropImage(int flag);

	public native int GetRectPos(String ocrFile, int[] rectDatas, int nCardType,
			String defAreaRect);

	public native int AutoRotateImage(int ProcessType);

	public native int CheckPicIsClear(byte[] nv21, int width, int height);

	public native int GetRecogFieldPos(int id, int[] rectDatas);

	public native int SetROI(int nLeft, int nTop, int nRight, int nBottom);

	public native int RecogMRZEx();

	public native int RecogThreeLinesMRZ();

	public native int RecogTwoLines36MRZ();

	public native int ProcessImage(int flag);

	public native int CropBySideLine();

	public native int ConfirmSideLine(byte[] nv21, int width, int height,
			int[] pntLineCrn);

	public native int GetRectPosVehicleNum(String fileName,int[] pos,int cardType,String PlateNumber);

	public native int RecogNV21ImageEx(byte[] nv21, int lLeft, int lTop,
			int lRight, int lBottom, int nRotateType, int lFlag,int multiRows,int nSpecialFlag,
			int nExtraFlag);
	
	static {
		// Runs once, when the class is first initialized, so the library is loaded before any
		// native method above can be called; if the library cannot be found, loadLibrary throws
		// UnsatisfiedLinkError and later uses of the class fail.
		System.loadLibrary("AndroidIDCard");
	}

}
