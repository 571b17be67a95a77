/*
 * Callbacks from ICCardUtil.recognizeCard, delivered on the UI thread: onRecognizeStarted comes
 * first, then one of the error, front or back callbacks.
 */
package com.pelrofen.icrecog.sdk;

import com.pelrofen.icrecog.sdk.entity.BackIDCardEntity;
import com.pelrofen.icrecog.sdk.entity.FrontIDCardEntity;

public interface IRecogStatusListener {
	/**
	 * 识别开始
	 */
	void onRecognizeStarted();
	/**
	 * 识别出错
	 */
	void onRecognizeError(int errorCode);

	/**
	 * 身份证正面识别信息
	 *
	 * @param frontIDCardEntity
	 */
	void onRecognizeIDCardFront(FrontIDCardEntity frontIDCardEntity);

	/**
	 * 身份证背面识别信息
	 *
	 * @param backIDCardEntity
	 */
	void onRecognizeIDCardBack(BackIDCardEntity backIDCardEntity);
}
