/*
 * Wraps a native identity-card recognizer behind static calls. initICCardRecognizer checks the app
 * key through ICCardAuthUtil, loads the classifier from a raw resource into the native engine
 * once, and records a working directory. recognizeCard then copies the caller's picture into that
 * directory, crops and enhances the copy with ScannerEngine, and runs native recognition on a
 * background thread. It turns the result lines into a front or back entity and hands it to an
 * IRecogStatusListener. The static sHasInit and mTmpDir carry state between these calls, so
 * initialization must come first, and releaseICCardRecognizer resets the loaded flag.
 */
package com.pelrofen.icrecog.sdk;

import android.app.Application;
import android.content.res.AssetFileDescriptor;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;

import com.pelrofen.icrecog.sdk.entity.BackIDCardEntity;
import com.pelrofen.icrecog.sdk.entity.FrontIDCardEntity;
import com.pelrofen.icrecognizer.ICCardRecognizer;
import com.pelrofen.icrecognizer.ICCardRecognizer.ResultCard;
import com.pelrofen.icrecognizer.ICCardRecognizer.ResultItem;
import com.pelrofen.scanner.ScannerEngine;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class ICCardUtil {
	private static final boolean IS_ADVANCED = false;
	/**
	 * Guards the one-time native model load; initICCardRecognizer sets it and
	 * releaseICCardRecognizer clears it.
	 */
	static boolean sHasInit = false;
	/**
	 * Working directory for trim.jpg; it stays null until initICCardRecognizer runs, so
	 * recognizeCard needs that call first.
	 */
	static File mTmpDir;
	/**
	 * 初始化识别器
	 * @param context
	 * @param appKey
	 * @param classifierId
	 * @param tmpDir
	 * @throws Exception
	 */
	public static int initICCardRecognizer(Application context,
			String appKey, int classifierId,File tmpDir) throws Exception {
		// Checked before any authorization or loading, so a null directory leaves the engine
		// untouched.
		if (tmpDir == null) {
			throw new Exception("tmpDir cannot be null, please specify one");
		}
		// Only a zero result from authorization lets the model load; any other code is returned as
		// it is.
		int iReturn = ICCardAuthUtil.init(context, appKey);
		if (iReturn == 0 && !sHasInit) {
			// The raw resource is read through its descriptor with an offset and a length, because
			// a resource packed in the APK can sit inside a larger file rather than at offset
			// zero.
			AssetFileDescriptor afd = context.getResources().openRawResourceFd(classifierId);
			FileDescriptor fd = afd.getFileDescriptor();
			long startOffset = afd.getStartOffset();
			long length = afd.getLength();
			// The engine's value replaces the authorization code, so a successful authorization
			// followed by a failed load returns the engine's code.
			iReturn = ICCardRecognizer.initByFD(fd, startOffset, length);
			afd.close();
			Log.d("ICCardUtil", "ic engine " + iReturn);
			// Set whatever initByFD returned, so later calls skip loading until
			// releaseICCardRecognizer clears it.
			sHasInit = true;
		}
		// Updated on every call, even when authorization failed, and the directory is created if
		// it is missing.
		mTmpDir = tmpDir;
		if (!mTmpDir.exists()) {
			mTmpDir.mkdirs();
		}
		return iReturn;
	}
	/**
	 * 释放识别器
	 */
	public static void releaseICCardRecognizer() {
		// Clearing the flag lets the next initICCardRecognizer reload the model.
		ICCardRecognizer.destroy();
		sHasInit = false;
	}

	/**
	 * Shortcut that passes false for both image flags.
	 */
	public static void recognizeCard(String picPath, IRecogStatusListener listener) {
		recognizeCard(picPath, IS_ADVANCED, false, listener);
	}

	/**
	 * 身份证识别
	 * @param picPath
	 * @param listener
	 */
	public static void recognizeCard(final String picPath, final boolean returnHead,
			final boolean returnTirmCard, final IRecogStatusListener listener){
		// onPreExecute and onPostExecute run on the UI thread and doInBackground runs on a worker,
		// so every listener callback reaches the UI thread.
		new AsyncTask<Void, Void, Integer>() {
			private String headPath;
			private String trimImgPath;
			private ResultCard mResult;

			@Override
			protected void onPreExecute() {
				if (listener != null) {
					listener.onRecognizeStarted();
				}
			}

			@Override
			protected Integer doInBackground(Void... params) {
				// Starts at -1 with cardType -1, so a failed copy reaches onPostExecute as error
				// -1 without going through the card-type dispatch.
				int ret = -1;
				mResult = new ResultCard();
				mResult.cardType = -1;
				try {
					// Every call writes the same trim.jpg. The copy keeps the caller's picture
					// unchanged, because trimming and rotation overwrite the file they work on.
					trimImgPath = new StringBuilder(mTmpDir.getAbsolutePath()).append(File.separator)
							.append("trim.jpg").toString();
					ICCardUtil.copyFile(new File(picPath), new File(
							trimImgPath));
					ret = recognizeCard(trimImgPath, mResult);

				} catch (IOException e) {
					e.printStackTrace();
				}
				return ret;
			}

			@Override
			protected void onPostExecute(Integer iReturn) {
				if (listener != null) {
					// Zero counts as success here, so a result of 0 still goes through the
					// card-type checks.
					if (iReturn >= 0 ) {
						if (mResult != null) {
							Log.d("ICCardUtil", "mResult.cardType-->" + mResult.cardType);
							// Types 1, 0 and 7 map to the front entity and 2 maps to the back; any
							// other type, such as 3, is reported as ERROR_NOT_ID_CARD (100).
							if (mResult.cardType == ICCardRecognizer.CARD_IC_FIRST ||
									mResult.cardType == ICCardRecognizer.CARD_IC_SECOND ||
									mResult.cardType == ICCardRecognizer.CARD_IC_SECOND_TEMP) {
								FrontIDCardEntity frontIDCardEntity = new FrontIDCardEntity();
								// Only the first iLineNum items are read. Item types outside the
								// switch are dropped, and when a type repeats, the last text wins.
								for (int i = 0; i < mResult.iLineNum; i++) {
									int pLineType = mResult.items[i].pLineType;
									String pLineText = mResult.items[i].pLineText;
									Log.e("ICCardUtil", "type: "+pLineType + " item: "+pLineText);
									switch (pLineType) {
									case ICCardRecognizer.ITEM_ID_NUMBER:
										frontIDCardEntity.idnumber = pLineText;
										break;
									case ICCardRecognizer.ITEM_NAME:
										frontIDCardEntity.name = pLineText;
										break;
									case ICCardRecognizer.ITEM_SEX:
										frontIDCardEntity.sex = pLineText;
										break;
									case ICCardRecognizer.ITEM_PEOPLE:
										frontIDCardEntity.nation = pLineText;
										break;
									case ICCardRecognizer.ITEM_BIRTHDAY:
										frontIDCardEntity.birthday = pLineText;
										break;
									case ICCardRecognizer.ITEM_ADDRESS:
										frontIDCardEntity.address = pLineText;
										break;
									}
								}
								listener.onRecognizeIDCardFront(frontIDCardEntity);
							} else if (mResult.cardType == ICCardRecognizer.CARD_IC_COVER) {
								BackIDCardEntity backIDCardEntity = new BackIDCardEntity();
								// Only validity and issuing authority are taken from the back
								// side; trimCard stays null.
								for (int i = 0; i < mResult.iLineNum; i++) {
									int pLineType = mResult.items[i].pLineType;
									String pLineText = mResult.items[i].pLineText;
									Log.e("ICCardUtil", "type: "+pLineType + " item: "+pLineText);
									switch (pLineType) {
									case ICCardRecognizer.ITEM_VALIDITY:
										backIDCardEntity.validity = pLineText;
										break;
									case ICCardRecognizer.ITEM_ISSUE_AUTHORITY:
										backIDCardEntity.issueauthority = pLineText;
										break;
									}
								}
								listener.onRecognizeIDCardBack(backIDCardEntity);
							} else {
								listener.onRecognizeError(ICCardRecognizer.ERROR_NOT_ID_CARD);
							}
						}
					} else {
						listener.onRecognizeError(iReturn);
					}
				}
			}
		}.execute();
	}

	private static void copyFile(File oldFile, File newFile) throws IOException {
		// Both streams close even when a read or write throws. An existing target is overwritten,
		// and the loop copies up to 1024 bytes per pass until read returns -1.
		try (FileInputStream fis = new FileInputStream(oldFile);
				FileOutputStream fos = new FileOutputStream(newFile)) {
			byte[] buf = new byte[1024];
			int len;
			while ((len = fis.read(buf)) != -1) {
				fos.write(buf, 0, len);
			}
		}
	}

	/*
	* 调用普通OCR接口
	* */
	private static int recognizeCard(String fileName, ResultCard result){
		// Runs first, so the native recognizer reads the cropped, enhanced file when a document
		// outline was found, or the untouched copy otherwise.
		trimAndEnhanceCard(fileName);
		int iRet = ICCardRecognizer.recognizeCardJpg(fileName, result);
		// Only a positive result with a nonzero angle rewrites the file in place with 360 -
		// rotAngle, so a reported 90 becomes 270; a result of 0 skips this step.
		if(iRet > 0 && result.rotAngle != 0) {
			ScannerEngine.scaleImage(fileName, fileName, 1.0f, 360 - result.rotAngle, 90);
		}
		System.out.println("recognizeCard ret=" + iRet);
		return iRet;
	}

	/*
	* 根据角度等通分别乘一个系数
	* */
	private static void adjustAngle(ResultCard result, String fileName) {
		// Converts item boxes from a frame whose long side is 1280 to full image pixels: y is
		// first flipped within the scaled height, then all four values are multiplied. For a
		// 2560x1600 image the ratio is 2.0, so y=100 and h=50 become 800-100-50=650 and then 1300,
		// with h becoming 100. Smaller images get a ratio below 1.
		int[] imageBound = getImageBound(fileName);
		if (imageBound != null) {
			int img_height = imageBound[1];
			int img_width = imageBound[0];
			int max = Math.max(img_height, img_width);
			float ratio = max / 1280.f;
			for (ResultItem item : result.items) {
				item.pLinePos[1] = ((int) (img_height / ratio)) - item.pLinePos[1] - item.pLinePos[3];
				item.pLinePos[0] = (int) (item.pLinePos[0] * ratio); //x(left)
				item.pLinePos[1] = (int) (item.pLinePos[1] * ratio); //y(top)
				item.pLinePos[2] = (int) (item.pLinePos[2] * ratio); //width
				item.pLinePos[3] = (int) (item.pLinePos[3] * ratio); //height
			}
		}
	}

	private static void adjustHead(ResultCard result, String fileName) {
		int[] imageBound = getImageBound(fileName);
		if (imageBound != null) {
			int img_height = imageBound[1];
			int img_width = imageBound[0];
			// Same conversion for the head box, but scaling applies only when the long side
			// exceeds 1280; otherwise only the flip runs. For example, height 1000, headTop 100
			// and headHeight 200 give headTop 700.
			float max = Math.max(img_height, img_width);
			if (max > 1280.f) {
				float ratio = max / 1280.f;
				result.headTop = ((int) (img_height / ratio)) - result.headTop - result.headHeight;
				result.headLeft = (int) (result.headLeft * ratio); //x(left)
				result.headTop = (int) (result.headTop * ratio); //y(top)
				result.headWidth = (int) (result.headWidth * ratio); //width
				result.headHeight = (int) (result.headHeight * ratio); //height
			} else {
				result.headTop = img_height - result.headTop - result.headHeight;
			}
		}
	}

	private static int[] getImageBound(String fileName) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		// Only the header is decoded, so no pixel memory is allocated. outWidth and outHeight stay
		// -1 when the file cannot be decoded, and the method then returns null.
		opts.inJustDecodeBounds = true;
		opts.inSampleSize = 1;

		BitmapFactory.decodeFile(fileName, opts);

		if (!opts.mCancel && opts.outWidth != -1 && opts.outHeight != -1) {
			return new int[]{opts.outWidth, opts.outHeight};
		} else {
			return null;
		}
	}

	/*
	* 图像裁剪及图像增强
	* */
	private static void trimAndEnhanceCard(String fileName){
		// detectImageS fills this with eight corner values.
		int[] docCorners = new int[8];
		int pImageStruct = ScannerEngine.decodeImageS(fileName);
		// A handle that fails this check is not used further, and the file stays as it was copied.
		if (isLegalImageStruct(pImageStruct)) {
			int documentPoints = ScannerEngine.detectImageS(pImageStruct
					, docCorners);
			// With at least one detected point, the image is cropped to the corners and re-encoded
			// over the same path; otherwise the handle is released and the file is left as it is.
			if (documentPoints >= 1) {
				ScannerEngine.trimImageS(pImageStruct, docCorners);
				ScannerEngine.encodeImageS(pImageStruct, fileName, 80);
			} else {
				ScannerEngine.releaseImageS(pImageStruct);
			}
		}
	}

	private static boolean isLegalImageStruct(int imageStruct) {
		// Values from -4 through 0 are rejected, while positive values and values of -5 or lower
		// are accepted, so -3 fails and -5 passes.
		return (imageStruct > 0 || imageStruct <= -5);
	}
    
}
