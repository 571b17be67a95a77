/*
 * Stand-in for libicrecog, the card recognizer behind com.pelrofen.icrecognizer.ICCardRecognizer
 * (outside code that can't be had). Tesseract (chi_sim) reads the lines of the card; the label table
 * from res/raw/classifier, one line "cardType lineType label" a label, gives each line its type.
 */
#include <ctype.h>
#include <jni.h>
#include <stdlib.h>
#include <string.h>
#include <unistd.h>
#include <leptonica/allheaders.h>
#include <tesseract/capi.h>

#define TEMP_DATA_ERROR -6
#define FIND_NO_TEXT_LINE_IN_CARD -5
#define CARD_NOT_RECOGNIZABLE -4
#define MAX_LABELS 64
#define MAX_LINES 64

typedef struct {
	int cardType;
	int lineType;
	char label[64];
} Label;

typedef struct {
	char text[512];
	jint box[4]; /* x, y, width, height */
} Line;

static Label labels[MAX_LABELS];
static int labelCount = 0; /* 0 while no table is loaded */

JNIEXPORT jint JNICALL Java_com_pelrofen_icrecognizer_ICCardRecognizer_initByFD(JNIEnv *env, jclass cls,
		jobject fdObject, jlong offset, jlong length)
{
	jfieldID fdField = (*env)->GetFieldID(env, (*env)->GetObjectClass(env, fdObject), "fd", "I");
	int fd = (*env)->GetIntField(env, fdObject, fdField);
	char *data = malloc(length + 1);
	char *rest = NULL;
	labelCount = 0;
	if (data == NULL || pread(fd, data, length, offset) != length) {
		free(data);
		return TEMP_DATA_ERROR;
	}
	data[length] = 0;
	for (char *line = strtok_r(data, "\n", &rest); line != NULL && labelCount < MAX_LABELS;
			line = strtok_r(NULL, "\n", &rest)) {
		Label *label = &labels[labelCount];
		if (sscanf(line, "%d %d %63s", &label->cardType, &label->lineType, label->label) == 3) {
			labelCount++;
		}
	}
	free(data);
	return labelCount > 0 ? 0 : TEMP_DATA_ERROR;
}

JNIEXPORT void JNICALL Java_com_pelrofen_icrecognizer_ICCardRecognizer_destroy(JNIEnv *env, jclass cls)
{
	labelCount = 0;
}

/* The table's label of that card type that the text starts with, or -1. */
static int findLabel(const char *text, int cardType)
{
	for (int i = 0; i < labelCount; i++) {
		if (labels[i].cardType == cardType && strncmp(text, labels[i].label, strlen(labels[i].label)) == 0) {
			return i;
		}
	}
	return -1;
}

/* Reads the text lines of the image, spaces stripped; returns how many hold text. */
static int readLines(TessBaseAPI *api, PIX *pix, Line *lines)
{
	int count = 0;
	TessBaseAPISetImage2(api, pix);
	if (TessBaseAPIRecognize(api, NULL) != 0) {
		return 0;
	}
	TessResultIterator *it = TessBaseAPIGetIterator(api);
	if (it == NULL) {
		return 0;
	}
	TessPageIterator *pageIt = TessResultIteratorGetPageIterator(it);
	do {
		char *text = TessResultIteratorGetUTF8Text(it, RIL_TEXTLINE);
		char *out = lines[count].text;
		int left, top, right, bottom;
		if (text == NULL) {
			continue;
		}
		for (char *c = text; *c && out < lines[count].text + sizeof(lines[count].text) - 1; c++) {
			if (!isspace((unsigned char) *c)) {
				*out++ = *c;
			}
		}
		*out = 0;
		TessDeleteText(text);
		TessPageIteratorBoundingBox(pageIt, RIL_TEXTLINE, &left, &top, &right, &bottom);
		lines[count].box[0] = left;
		lines[count].box[1] = top;
		lines[count].box[2] = right - left;
		lines[count].box[3] = bottom - top;
		if (lines[count].text[0]) {
			count++;
		}
	} while (count < MAX_LINES && TessPageIteratorNext(pageIt, RIL_TEXTLINE));
	TessResultIteratorDelete(it);
	return count;
}

/* The card type with the most labelled lines into cardType; returns that number of lines. */
static int chooseCardType(Line *lines, int count, int *cardType)
{
	int best = 0;
	for (int i = 0; i < labelCount; i++) {
		int found = 0;
		for (int j = 0; j < count; j++) {
			if (findLabel(lines[j].text, labels[i].cardType) >= 0) {
				found++;
			}
		}
		if (found > best) {
			best = found;
			*cardType = labels[i].cardType;
		}
	}
	return best;
}

static void putItems(JNIEnv *env, jobject result, Line *lines, int count, int found, int cardType, int rotAngle)
{
	jclass itemClass = (*env)->FindClass(env, "com/pelrofen/icrecognizer/ICCardRecognizer$ResultItem");
	jclass resultClass = (*env)->GetObjectClass(env, result);
	jmethodID init = (*env)->GetMethodID(env, itemClass, "<init>", "()V");
	jobjectArray items = (*env)->NewObjectArray(env, found, itemClass, NULL);
	int n = 0;
	for (int j = 0; j < count; j++) {
		int k = findLabel(lines[j].text, cardType);
		if (k < 0) {
			continue;
		}
		jobject item = (*env)->NewObject(env, itemClass, init);
		jintArray pos = (*env)->NewIntArray(env, 4);
		(*env)->SetIntArrayRegion(env, pos, 0, 4, lines[j].box);
		(*env)->SetIntField(env, item, (*env)->GetFieldID(env, itemClass, "pLineType", "I"), labels[k].lineType);
		(*env)->SetObjectField(env, item, (*env)->GetFieldID(env, itemClass, "pLineTypeString", "Ljava/lang/String;"),
				(*env)->NewStringUTF(env, labels[k].label));
		(*env)->SetObjectField(env, item, (*env)->GetFieldID(env, itemClass, "pLineText", "Ljava/lang/String;"),
				(*env)->NewStringUTF(env, lines[j].text + strlen(labels[k].label)));
		(*env)->SetObjectField(env, item, (*env)->GetFieldID(env, itemClass, "pLinePos", "[I"), pos);
		(*env)->SetObjectArrayElement(env, items, n++, item);
	}
	(*env)->SetObjectField(env, result, (*env)->GetFieldID(env, resultClass, "items",
			"[Lcom/pelrofen/icrecognizer/ICCardRecognizer$ResultItem;"), items);
	(*env)->SetIntField(env, result, (*env)->GetFieldID(env, resultClass, "iLineNum", "I"), n);
	(*env)->SetIntField(env, result, (*env)->GetFieldID(env, resultClass, "cardType", "I"), cardType);
	(*env)->SetIntField(env, result, (*env)->GetFieldID(env, resultClass, "rotAngle", "I"), rotAngle);
}

JNIEXPORT jint JNICALL Java_com_pelrofen_icrecognizer_ICCardRecognizer_recognizeCardJpg(JNIEnv *env, jclass cls,
		jstring path, jobject result)
{
	if (labelCount == 0) {
		return TEMP_DATA_ERROR;
	}
	const char *file = (*env)->GetStringUTFChars(env, path, NULL);
	PIX *pix = pixRead(file);
	(*env)->ReleaseStringUTFChars(env, path, file);
	if (pix == NULL) {
		return CARD_NOT_RECOGNIZABLE;
	}
	TessBaseAPI *api = TessBaseAPICreate();
	Line *lines = malloc(MAX_LINES * sizeof(Line));
	int count = 0, total = 0, found = 0, cardType = -1, quads = 0;
	if (TessBaseAPIInit3(api, NULL, "chi_sim") == 0) {
		TessBaseAPISetPageSegMode(api, PSM_SINGLE_BLOCK);
		/* Upright first; the other three quarter turns only when no line is labelled. */
		for (; quads < 4; quads++) {
			PIX *turned = pixRotateOrth(pix, quads);
			count = readLines(api, turned, lines);
			pixDestroy(&turned);
			total += count;
			found = chooseCardType(lines, count, &cardType);
			if (found > 0) {
				break;
			}
		}
	}
	if (found > 0) {
		/* Turning the image clockwise by quads quarters set it upright: the text was turned by the rest. */
		putItems(env, result, lines, count, found, cardType, (4 - quads) % 4 * 90);
	}
	free(lines);
	TessBaseAPIEnd(api);
	TessBaseAPIDelete(api);
	pixDestroy(&pix);
	if (found > 0) {
		return found;
	}
	return total == 0 ? FIND_NO_TEXT_LINE_IN_CARD : CARD_NOT_RECOGNIZABLE;
}
