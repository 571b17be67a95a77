package com.pelrofen.scanner;

/**
 * Thin wrapper over the native scanner library, which finds a card in a photo and crops it. An
 * image is held by the library under an int handle until encodeImageS or releaseImageS frees it.
 */
public class ScannerEngine {
	static {
		// Runs once, when the class is first used. If the library is missing, the class fails to
		// initialise and none of the native methods below can be called.
		System.loadLibrary("scanner");
	}

	/**
	 * 解码图片，返回图像句柄
	 */
	public native static int decodeImageS(String sPathName);

	/**
	 * 检测卡片的四个角点，按左上、右上、右下、左下的 x、y 写入 points，返回角点数
	 */
	public native static int detectImageS(int imageS, int[] points);

	/**
	 * 按四个角点裁剪图像
	 */
	public native static int trimImageS(int imageS, int[] points);

	/**
	 * 以 JPEG 写出图像并释放句柄
	 */
	public native static int encodeImageS(int imageS, String sPathName, int quality);

	/**
	 * 释放图像句柄
	 */
	public native static void releaseImageS(int imageS);

	/**
	 * 顺时针旋转 angle 度、缩放后以 JPEG 写出
	 */
	public native static int scaleImage(String sSrcPath, String sDstPath, float scale, int angle, int quality);
}
