/*
 * Stand-in for libs3dvsurface_jni, the vendor's surface driver that only the device has. It
 * drives no panel: each call prints one line to standard error with the surface and the values
 * it received.
 */
#include <jni.h>
#include <stdio.h>

static void print_surface(JNIEnv *env, jobject surface)
{
    jclass object = (*env)->FindClass(env, "java/lang/Object");
    jmethodID toString = (*env)->GetMethodID(env, object, "toString", "()Ljava/lang/String;");
    jstring name = (*env)->CallObjectMethod(env, surface, toString);
    const char *chars = (*env)->GetStringUTFChars(env, name, NULL);
    fprintf(stderr, "s3dvsurface_jni %s:", chars);
    (*env)->ReleaseStringUTFChars(env, name, chars);
}

JNIEXPORT void JNICALL Java_com_telvomex_s3dvsurface_S3DVSurface_native_1SetV3DType(JNIEnv *env,
        jobject self, jobject surface, jint inputType, jint outType, jint swapEyes)
{
    print_surface(env, surface);
    fprintf(stderr, " 3D type input %d, output %d, swap eyes %d\n", inputType, outType, swapEyes);
}

JNIEXPORT void JNICALL Java_com_telvomex_s3dvsurface_S3DVSurface_native_1SetV3DPara(JNIEnv *env,
        jobject self, jobject surface, jint parallax)
{
    print_surface(env, surface);
    fprintf(stderr, " parallax %d\n", parallax);
}
