/*
 * Stand-in for libscanner, the card scanner behind com.pelrofen.scanner.ScannerEngine (outside
 * code that can't be had). It decodes, finds, crops, turns and writes card photos through
 * Leptonica. An image handle is a slot of a small table, numbered from 1.
 */
#include <jni.h>
#include <stdlib.h>
#include <leptonica/allheaders.h>

#define MAX_IMAGES 16
/* How far a pixel's grey may lie from the border's before it stands out. */
#define STANDS_OUT 48

static PIX *images[MAX_IMAGES + 1];

static PIX *image(jint handle)
{
	return handle > 0 && handle <= MAX_IMAGES ? images[handle] : NULL;
}

static PIX *readImage(JNIEnv *env, jstring path)
{
	const char *file = (*env)->GetStringUTFChars(env, path, NULL);
	PIX *pix = pixRead(file);
	(*env)->ReleaseStringUTFChars(env, path, file);
	return pix;
}

static jint writeJpeg(JNIEnv *env, jstring path, PIX *pix, jint quality)
{
	const char *file = (*env)->GetStringUTFChars(env, path, NULL);
	jint ret = pixWriteJpeg(file, pix, quality, 0);
	(*env)->ReleaseStringUTFChars(env, path, file);
	return ret;
}

JNIEXPORT jint JNICALL Java_com_pelrofen_scanner_ScannerEngine_decodeImageS(JNIEnv *env, jclass cls, jstring path)
{
	PIX *pix = readImage(env, path);
	for (int handle = 1; pix != NULL && handle <= MAX_IMAGES; handle++) {
		if (images[handle] == NULL) {
			images[handle] = pix;
			return handle;
		}
	}
	pixDestroy(&pix);
	return 0;
}

JNIEXPORT void JNICALL Java_com_pelrofen_scanner_ScannerEngine_releaseImageS(JNIEnv *env, jclass cls, jint handle)
{
	if (image(handle) != NULL) {
		pixDestroy(&images[handle]);
	}
}

/* The card is the box of the pixels that stand out from the border's mean grey. */
JNIEXPORT jint JNICALL Java_com_pelrofen_scanner_ScannerEngine_detectImageS(JNIEnv *env, jclass cls, jint handle,
		jintArray points)
{
	PIX *pix = image(handle);
	if (pix == NULL) {
		return 0;
	}
	PIX *gray = pixConvertTo8(pix, 0);
	int w = pixGetWidth(gray), h = pixGetHeight(gray), wpl = pixGetWpl(gray);
	l_uint32 *data = pixGetData(gray);
	long sum = 0;
	for (int x = 0; x < w; x++) {
		sum += GET_DATA_BYTE(data, x) + GET_DATA_BYTE(data + (h - 1) * wpl, x);
	}
	for (int y = 0; y < h; y++) {
		sum += GET_DATA_BYTE(data + y * wpl, 0) + GET_DATA_BYTE(data + y * wpl, w - 1);
	}
	int border = sum / (2 * (w + h)), left = w, top = h, right = -1, bottom = -1;
	for (int y = 0; y < h; y++) {
		for (int x = 0; x < w; x++) {
			if (abs((int) GET_DATA_BYTE(data + y * wpl, x) - border) > STANDS_OUT) {
				left = x < left ? x : left;
				right = x > right ? x : right;
				top = y < top ? y : top;
				bottom = y > bottom ? y : bottom;
			}
		}
	}
	pixDestroy(&gray);
	if (right < 0) {
		return 0;
	}
	jint corners[8] = {left, top, right, top, right, bottom, left, bottom};
	(*env)->SetIntArrayRegion(env, points, 0, 8, corners);
	return 4;
}

/* Crops to the box of the four points. */
JNIEXPORT jint JNICALL Java_com_pelrofen_scanner_ScannerEngine_trimImageS(JNIEnv *env, jclass cls, jint handle,
		jintArray points)
{
	PIX *pix = image(handle);
	jint p[8];
	if (pix == NULL) {
		return -1;
	}
	(*env)->GetIntArrayRegion(env, points, 0, 8, p);
	int left = p[0], top = p[1], right = p[0], bottom = p[1];
	for (int i = 2; i < 8; i += 2) {
		left = p[i] < left ? p[i] : left;
		right = p[i] > right ? p[i] : right;
		top = p[i + 1] < top ? p[i + 1] : top;
		bottom = p[i + 1] > bottom ? p[i + 1] : bottom;
	}
	BOX *box = boxCreate(left, top, right - left + 1, bottom - top + 1);
	PIX *cropped = pixClipRectangle(pix, box, NULL);
	boxDestroy(&box);
	if (cropped == NULL) {
		return -1;
	}
	pixDestroy(&images[handle]);
	images[handle] = cropped;
	return 0;
}

/* Writes the image as JPEG and frees its handle. */
JNIEXPORT jint JNICALL Java_com_pelrofen_scanner_ScannerEngine_encodeImageS(JNIEnv *env, jclass cls, jint handle,
		jstring path, jint quality)
{
	PIX *pix = image(handle);
	if (pix == NULL) {
		return -1;
	}
	jint ret = writeJpeg(env, path, pix, quality);
	pixDestroy(&images[handle]);
	return ret;
}

/* Turns src clockwise by angle degrees (quarter turns), scales it and writes it to dst as JPEG. */
JNIEXPORT jint JNICALL Java_com_pelrofen_scanner_ScannerEngine_scaleImage(JNIEnv *env, jclass cls, jstring src,
		jstring dst, jfloat scale, jint angle, jint quality)
{
	PIX *pix = readImage(env, src);
	if (pix == NULL) {
		return -1;
	}
	PIX *turned = pixRotateOrth(pix, (angle / 90 % 4 + 4) % 4);
	PIX *scaled = scale == 1.0f ? pixClone(turned) : pixScale(turned, scale, scale);
	jint ret = writeJpeg(env, dst, scaled, quality);
	pixDestroy(&pix);
	pixDestroy(&turned);
	pixDestroy(&scaled);
	return ret;
}
