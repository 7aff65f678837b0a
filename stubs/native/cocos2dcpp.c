/* Stand-in for libcocos2dcpp, the game's C++ side (the engine is a host, not rebuilt): it implements the
 * JNI callbacks that the Java side declares and writes each call with its arguments as one line to
 * standard error. */
#include <jni.h>
#include <stdio.h>

static void put(JNIEnv *env, jstring s, const char *sep)
{
	const char *c = s ? (*env)->GetStringUTFChars(env, s, NULL) : NULL;
	fprintf(stderr, "%s%s", c ? c : "null", sep);
	if (c)
		(*env)->ReleaseStringUTFChars(env, s, c);
}

JNIEXPORT void JNICALL Java_mobi_priraren_bpbjs_qihu_PlatformAndroid_NativeFinish(JNIEnv *env, jclass cls,
	jstring mac, jstring factory, jstring model, jstring androidVersion, jstring imei, jstring cpuAbi,
	jstring cpuName, jstring cpuNumber, jstring memoryTotal, jstring memoryAvail)
{
	jstring values[] = { mac, factory, model, androidVersion, imei, cpuAbi, cpuName, cpuNumber, memoryTotal, memoryAvail };
	fprintf(stderr, "NativeFinish(");
	for (int i = 0; i < 10; i++)
		put(env, values[i], i < 9 ? ", " : ")\n");
}

JNIEXPORT void JNICALL Java_mobi_priraren_bpbjs_qihu_UberPurchaseAndroidShouMeng_NativeInitFinish(JNIEnv *env, jclass cls, jint status)
{
	fprintf(stderr, "NativeInitFinish(%d)\n", (int) status);
}

JNIEXPORT void JNICALL Java_mobi_priraren_bpbjs_qihu_UberPurchaseAndroidShouMeng_NativePayFinish(JNIEnv *env, jclass cls,
	jint status, jstring payCode, jstring errMsg, jstring signature)
{
	fprintf(stderr, "NativePayFinish(%d, ", (int) status);
	put(env, payCode, ", ");
	put(env, errMsg, ", ");
	put(env, signature, ")\n");
}
