/*
 * Stand-in for the OCR engines libIDCardengine (behind com.ym.idcard.reg.NativeOcr) and
 * libDrivingLicenseengine (behind com.ym.idcard.reg.NativeOcrPl), outside code that can't be had;
 * this one file builds both. The engines start only with a licence, and none is held here:
 * startBCR always refuses with 200 (bad licence message), and LicenseStr says that no licence is
 * held. Nothing past startBCR runs, so no other native is here.
 */
#include <jni.h>
#include <string.h>

#define BAD_LICENCE_MESSAGE 200

static const char NO_LICENCE[] = "no licence is held";

static jint noLicence(JNIEnv *env, jbyteArray buffer)
{
	jsize length = (*env)->GetArrayLength(env, buffer);
	jsize n = length < (jsize) sizeof(NO_LICENCE) ? length : (jsize) sizeof(NO_LICENCE);
	(*env)->SetByteArrayRegion(env, buffer, 0, n, (const jbyte *) NO_LICENCE);
	return 0;
}

#define ENGINE_NATIVES(CLASS) \
	JNIEXPORT jint JNICALL Java_com_ym_idcard_reg_##CLASS##_startBCR(JNIEnv *env, jobject self, \
			jlongArray engine, jbyteArray dataPath, jbyteArray cfgFile, jint language, jbyteArray licence) \
	{ \
		return BAD_LICENCE_MESSAGE; \
	} \
	JNIEXPORT jint JNICALL Java_com_ym_idcard_reg_##CLASS##_LicenseStr(JNIEnv *env, jobject self, jbyteArray buffer) \
	{ \
		return noLicence(env, buffer); \
	}

ENGINE_NATIVES(NativeOcr)
ENGINE_NATIVES(NativeOcrPl)
