/*
 * Handles the Cordova action that reads text from a photo file. The first two arguments pick a
 * document kind and a recognition engine, and the third is the image path. Two pairs, kind 1 with
 * engine 1 and kind 3 with engine 1, decode the file, re-encode it as JPEG and pass the bytes to
 * the matching OcrEngine. Kind 3 with engine 3 loads the classifier resource into
 * ICCardRecognizer, trims the card image on disk with ScannerEngine, then maps the recognized
 * lines to field names. Every handled pair replies through the success callback with a JSON
 * string, and the last path records its failures as failStatus and failReason entries inside that
 * JSON.
 */
package com.android.cordovaPlugin.huatai;

import android.app.Activity;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.jaldefen.cherry.R;
import com.pelrofen.icrecognizer.ICCardRecognizer;
import com.pelrofen.scanner.ScannerEngine;
import com.ym.vehicle.vo.VehicleInfo;
import com.yunmai.android.engine.OcrEngine;
import com.yunmai.android.vo.IDCard;

import java.io.ByteArrayOutputStream;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HuataiOCRPlugin extends CordovaPlugin {

	@Override
	public boolean execute(String action, JSONArray args,CallbackContext callbackContext) throws JSONException {
		final Activity activity = cordova.getActivity();
		// Shared result object; the branches that run no recognition send it back empty, as "{}".
		JSONObject jso = new JSONObject();
		if (action.equals("recognizeTextFromPhoto")) {

			int id_card_type = args.getInt(0);
			int engine_type = args.getInt(1);
			String filePath = args.getString(2);
			
			// 身份证
			if (id_card_type == 1 && engine_type == 1) {
				
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				Bitmap rawBitmap = BitmapFactory.decodeFile(filePath, null);
				// The engine receives JPEG bytes at quality 80 whatever format the file had.
				rawBitmap.compress(Bitmap.CompressFormat.JPEG, 80, baos);
				byte[] imagedata = baos.toByteArray();
				OcrEngine idcardEngine = new OcrEngine();

				IDCard idCard = idcardEngine.recognize(activity, imagedata,null, "");
				
				jso.put("isIDCard", idCard.isIDCard());
				jso.put("address", idCard.getAddress());
				jso.put("birth", idCard.getBirth());
				jso.put("cardNo", idCard.getCardNo());
				jso.put("ethnicity", idCard.getEthnicity());
				jso.put("name", idCard.getName());
				jso.put("sex", idCard.getSex());
				jso.put("recogStatus", idCard.getRecogStatus());
				
				callbackContext.success(jso.toString());
				
			} else if (id_card_type == 2 && engine_type == 1) {
				callbackContext.success(jso.toString());
				
			} else if (id_card_type == 3 && engine_type == 1) {
				
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				Bitmap rawBitmap = BitmapFactory.decodeFile(filePath, null);
				rawBitmap.compress(Bitmap.CompressFormat.JPEG, 80, baos);
				VehicleInfo vehicleInfo = new com.ym.vehicle.ocr.OcrEngine().getVehicleInfo(activity, baos.toByteArray());
				jso.put("PlateNo", vehicleInfo.getCardNo());
				jso.put("Owner", vehicleInfo.getName());
				jso.put("Address", vehicleInfo.getAddress());
				jso.put("UseCharacter", vehicleInfo.getUseCharace());
				jso.put("Model", vehicleInfo.getModel());
				jso.put("VIN", vehicleInfo.getVin());
				jso.put("EngineNo", vehicleInfo.getEngine_pn());
				jso.put("RegisterDate", vehicleInfo.getRegisterdate());
				jso.put("IssueDate", vehicleInfo.getIssuaedate());
				jso.put("recogStatus", vehicleInfo.getYMRecognState());
				
				callbackContext.success(jso.toString());
				
			} else if (id_card_type == 2 && engine_type == 2) {
				
				callbackContext.success(jso.toString());
				
			} else if (id_card_type == 3 && engine_type == 2) {
				
				callbackContext.success(jso.toString());
				
			} else if (id_card_type == 1 && engine_type == 3) {
				
				callbackContext.success(jso.toString());
				
			} else if (id_card_type == 2 && engine_type == 3) {
				
				callbackContext.success(jso.toString());
				
			} else if (id_card_type == 3 && engine_type == 3) {
				
				try {
					// The model is opened by descriptor, offset and length because a raw resource
					// sits inside the package file rather than as a standalone file.
					AssetFileDescriptor afd = activity.getApplicationContext().getResources()
							.openRawResourceFd(R.raw.classifier);
					FileDescriptor fd = afd.getFileDescriptor();
					long offset = afd.getStartOffset();
					long length = afd.getLength();
					int iRet = ICCardRecognizer.initByFD(fd, offset, length);
					afd.close();

					// An init failure does not stop this path: recognition below still runs, and
					// the init code is only reported in the JSON.
					jso.put("initByFD() return", String.valueOf(iRet));
				} catch (Exception ex) {
					jso.put("failStatus", "-1");
					jso.put("failReason", ex.getMessage());
				}

				// When a card outline is found, this overwrites the photo file itself with the
				// trimmed image, so the recognizer below reads the trimmed version.
				trimAndEnhanceCard(filePath);
				
				// card type unknown until recognized
				ICCardRecognizer.ResultCard mResult = new ICCardRecognizer.ResultCard();
				mResult.cardType = -1;

				try {
					// The path is echoed with slashes swapped for '*', so /sdcard/a.jpg becomes
					// *sdcard*a.jpg.
					jso.put("filePath", filePath.replace('/', '*'));
					int ret = ICCardRecognizer.recognizeCardJpg(filePath, mResult);
					jso.put("recognizeCardJpg() return", ret);

					// 行驶证
					if (mResult.cardType != ICCardRecognizer.CARD_CHS_VEHICLE_LICENSE_MAIN) {
						jso.put("failStatus", "-2");
						jso.put("failReason", "返回的识别cardType不是21（行驶证）");
					}

					if (mResult.iLineNum <= 0) {
						jso.put("failStatus", "-3");
					}

					// Each line's type selects its output key. Types not listed are dropped, and
					// if a type repeats, the last text wins.
					for(int i = 0 ; i < mResult.iLineNum ; i++)
					{
						int type = mResult.items[i].pLineType;
						String item = mResult.items[i].pLineText;

						switch(type) {
							case 37://号牌号码
								jso.put("PlateNo", item);
								break;
							case ICCardRecognizer.ITEM_ADDRESS://住址
								jso.put("Address", item);
								break;
							case ICCardRecognizer.ITEM_ISSUE_DATA://发证日期
								jso.put("IssueDate", item);
								break;
							case 39://所有人
								jso.put("Owner", item);
								break;
							case 40://使用性质
								jso.put("UseCharacter", item);
								break;
							case 41://品牌型号
								jso.put("Model", item);
								break;
							case 42://车辆识别代号
								jso.put("VIN", item);
								break;
							case 43://发动机号码
								jso.put("EngineNo", item);
								break;
							case 44://注册日期
								jso.put("RegisterDate", item);
								break;
						}

					}
				} catch (Exception ex) {
					// Any exception from recognition replaces an earlier failStatus with -4, while
					// fields already put stay in the reply.
					jso.put("failStatus", "-4");
					jso.put("failReason", ex.getMessage());
				}
				
				callbackContext.success(jso.toString());
				
			} else {
				callbackContext.error("");
				callbackContext.success(jso.toString());
			}

			return true;
		} else {
			return false;
		}
	}
	
	
	/**
	 * Decodes the JPEG into a native image handle and fills an eight-int point buffer by
	 * detection. It crops to those points and writes the result back over the same file at quality
	 * 80. It returns early and leaves the file untouched when the handle is not valid or detection
	 * returns less than 1.
	 */
	private static void trimAndEnhanceCard(String cardJpg) {
		int[] imgPtInt = new int[8];

		int imgS = ScannerEngine.decodeImageS(cardJpg);
		if (!isLegalImageStruct(imgS)) {
			return;
		}
		int ret = ScannerEngine.detectImageS(imgS, imgPtInt);
		if (ret < 1) {
			// The handle is released before the early return on failed detection.
			ScannerEngine.releaseImageS(imgS);
			return;
		}

		ScannerEngine.trimImageS(imgS, imgPtInt);

		ScannerEngine.encodeImageS(imgS, cardJpg, 80);
	}

	/**
	 * Handles above zero or at -5 and below count as valid, and 0 through -4 are rejected: -3
	 * fails, -5 passes.
	 */
	private static boolean isLegalImageStruct(int imgS) {
		if (imgS > 0 || imgS <= -5) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * Copies in 1024-byte chunks and writes only the count read each time, so a short final chunk
	 * adds no stale bytes.
	 */
	private void copyFile(String Source, String Dest) throws IOException {
		FileInputStream in = new FileInputStream(Source);
		FileOutputStream out = new FileOutputStream(Dest);
		byte[] bt = new byte[1024];
		int count;
		while ((count = in.read(bt)) != -1) {
			out.write(bt, 0, count);
		}
		in.close();
		out.close();
	}

}
