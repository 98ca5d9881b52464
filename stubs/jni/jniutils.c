/*
 * Stand-in for the app's native library "jniutils-lib" (com.app.ixmezo.utils.JNIUtils), which
 * isn't available. getUDID derives a stable device id from its argument: the 64-bit FNV-1a hash
 * of the argument's UTF-8 bytes and of the same bytes reversed, as 32 lowercase hex digits.
 * detectEmulator answers false. Built by build/native.sh into target/native/libjniutils-lib.so.
 */
#include <jni.h>
#include <stdint.h>
#include <stdio.h>
#include <string.h>

static uint64_t fnv1a(const unsigned char *s, size_t n, int reverse) {
    uint64_t h = 1469598103934665603ULL;
    for (size_t i = 0; i < n; i++) {
        h ^= s[reverse ? n - 1 - i : i];
        h *= 1099511628211ULL;
    }
    return h;
}

JNIEXPORT jstring JNICALL
Java_com_app_ixmezo_utils_JNIUtils_getUDID(JNIEnv *env, jclass clazz, jstring para) {
    const char *s = para == NULL ? "" : (*env)->GetStringUTFChars(env, para, NULL);
    size_t n = strlen(s);
    char out[33];
    snprintf(out, sizeof out, "%016llx%016llx",
             (unsigned long long) fnv1a((const unsigned char *) s, n, 0),
             (unsigned long long) fnv1a((const unsigned char *) s, n, 1));
    if (para != NULL) {
        (*env)->ReleaseStringUTFChars(env, para, s);
    }
    return (*env)->NewStringUTF(env, out);
}

JNIEXPORT jboolean JNICALL
Java_com_app_ixmezo_utils_JNIUtils_detectEmulator(JNIEnv *env, jclass clazz) {
    return JNI_FALSE;
}
