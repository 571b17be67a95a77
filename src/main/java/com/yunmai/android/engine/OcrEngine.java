/*
 * Recognises the front of an ID card from JPEG bytes and returns its fields in an IDCard. It reads
 * a licence blob from the assets and starts a native engine with it. ImageEngine then decodes the
 * JPEG into a pixel buffer, which the engine loads and recognises. The code walks the returned
 * chain of fields and maps each field id to a setter. Native handles are freed in the reverse
 * order of their creation before the result is returned.
 */
package com.yunmai.android.engine;

import android.content.Context;

import com.ym.idcard.reg.NativeOcr;
import com.ym.vehicle.manager.StringManager;
import com.ym.vehicle.ocr.ImageEngine;
import com.yunmai.android.vo.IDCard;

import java.io.IOException;
import java.io.InputStream;

/**
 * ID card engine over NativeOcr, run the way com.ym.vehicle.ocr.OcrEngine runs over NativeOcrPl.
 */
public class OcrEngine {
    // 身份证识别结果区域关键字
    private static final int BIDC_NAME              = 0x01;
    /**
     * These are the field ids that getFieldId can return; the switch in recognize skips any id not
     * listed here.
     */
    private static final int BIDC_CARDNO            = 0x03;
    private static final int BIDC_SEX               = 0x04;
    private static final int BIDC_BIRTHDAY          = 0x05;
    private static final int BIDC_ADDRESS           = 0x06;
    private static final int BIDC_FOLK              = 0x0B;
    private static final int OCR_LAN_CHINESE_SIMPLE = 0x02;

    // 错误码
    public static final int RECOGN_OK                       = 1;
    public static final int RECOGN_OCRMSG_ERROR             = 8;
    public static final int RECOGN_TIME_OUT                 = 7;
    public static final int RECOGN_FAIL                     = -2;

    private NativeOcr mNativeOcr = new NativeOcr();

    /**
     * 识别身份证
     * @param context 上下文,用于读取license资源ocrmsg
     * @param idCardDataA 身份证正面的JPEG数据
     * @param idCardDataB 身份证反面的数据,未使用
     * @param headImgPath 头像保存路径,未使用
     */
    public IDCard recognize(Context context, byte[] idCardDataA, byte[] idCardDataB, String headImgPath) {
        // This object is returned on every path. If recognition never runs or doImageBCR fails,
        // isIDCard stays false and recogStatus stays 0.
        IDCard idCard = new IDCard();
        byte pLicense[] = new byte[256];
        try {
            InputStream is = context.getAssets().open("ocrmsg");
            is.read(pLicense);
            is.close();
        } catch (IOException e) {
        }

        long[] ppEngine = new long[1];
        int ret = mNativeOcr.startBCR(ppEngine, StringManager.convertUnicodeToAscii(""),
                StringManager.convertUnicodeToAscii(""), OCR_LAN_CHINESE_SIMPLE, pLicense);
        if (ret != RECOGN_OK) {
            // Start codes map as follows: 100 gives RECOGN_TIME_OUT (7), 200 gives
            // RECOGN_OCRMSG_ERROR (8), and any other code but 1 gives RECOGN_FAIL (-2). For
            // example, a start result of 200 leaves recogStatus at 8.
            idCard.setRecogStatus(ret == 100 ? RECOGN_TIME_OUT : ret == 200 ? RECOGN_OCRMSG_ERROR : RECOGN_FAIL);
            return idCard;
        }
        long pEngine = ppEngine[0];
        ImageEngine imageEngine = new ImageEngine();
        if (idCardDataA != null && imageEngine.init(1, 90) && imageEngine.load(idCardDataA)) {
            long[] ppImage = new long[1];
            // The engine loads pixels from the decoder's native address and dimensions. The
            // decoder is released straight after, so from here on the code works only through
            // ppImage.
            ppImage[0] = mNativeOcr.loadImageMem(pEngine, imageEngine.getDataEx(), imageEngine.getWidth(),
                    imageEngine.getHeight(), imageEngine.getComponent());
            imageEngine.finalize();
            long[] ppField = new long[1];
            if (ppImage[0] != 0 && mNativeOcr.doImageBCR(pEngine, ppImage[0], ppField) == RECOGN_OK) {
                // Fields form a chain that is followed with getNextField until it returns zero.
                // Each text is copied into a 256-byte buffer and decoded as GBK up to its first
                // NUL. If an id repeats, the later field overwrites the earlier value.
                for (long pField = ppField[0]; pField != 0; pField = mNativeOcr.getNextField(pField)) {
                    byte[] text = new byte[256];
                    mNativeOcr.getFieldText(pField, text, text.length);
                    String value = StringManager.convertGbkToUnicode(text);
                    switch (mNativeOcr.getFieldId(pField)) {
                        case BIDC_NAME: idCard.setName(value); break;
                        case BIDC_CARDNO: idCard.setCardNo(value); break;
                        case BIDC_SEX: idCard.setSex(value); break;
                        case BIDC_BIRTHDAY: idCard.setBirth(value); break;
                        case BIDC_ADDRESS: idCard.setAddress(value); break;
                        case BIDC_FOLK: idCard.setEthnicity(value); break;
                    }
                }
                // Set only when doImageBCR succeeds, even if no field id matched.
                idCard.setIDCard(true);
                idCard.setRecogStatus(RECOGN_OK);
                mNativeOcr.freeBField(pEngine, ppField[0], 0);
            }
            mNativeOcr.freeImage(pEngine, ppImage);
        }
        mNativeOcr.closeBCR(ppEngine);
        return idCard;
    }
}
