/*
 * Stand-in for librenberia_sdk, the vendor's native 3D image renderer that only the device has.
 * It keeps per handle what Image3D gives it, from nativeCreateHandle to nativeReleaseHandle, and
 * draws nothing: each call that would reach the screen prints one line to standard error with the
 * values it received and the handle's state.
 */
#include <jni.h>
#include <stdint.h>
#include <stdio.h>
#include <stdlib.h>

typedef struct {
    jboolean movieMode;
    jint quality;
    jint width, height, layout;
    jdouble pixelAspectRatio;
    jboolean rightFirst, oglesTexture;
    jint textureId;
    jfloat stMatrix[16];
    jboolean in3D;
} Image;

static Image *image(jlong handle)
{
    return (Image *) (intptr_t) handle;
}

static jsize length(JNIEnv *env, jfloatArray array)
{
    return array ? (*env)->GetArrayLength(env, array) : 0;
}

static void print_state(Image *im)
{
    fprintf(stderr, " | movie %d quality %d input %dx%d layout %d pixel ratio %g right first %d"
            " OES %d texture %d 3D %d\n", im->movieMode, im->quality, im->width, im->height,
            im->layout, im->pixelAspectRatio, im->rightFirst, im->oglesTexture, im->textureId,
            im->in3D);
}

JNIEXPORT jlong JNICALL Java_com_renberia_graphics_Image3D_nativeCreateHandle(JNIEnv *env,
        jobject self, jboolean movieMode, jint quality)
{
    Image *im = calloc(1, sizeof(Image));
    im->movieMode = movieMode;
    im->quality = quality;
    return (jlong) (intptr_t) im;
}

JNIEXPORT void JNICALL Java_com_renberia_graphics_Image3D_nativeReleaseHandle(JNIEnv *env,
        jobject self, jlong handle)
{
    free(image(handle));
}

JNIEXPORT void JNICALL Java_com_renberia_graphics_Image3D_nativeSetInputFormat(JNIEnv *env,
        jobject self, jlong handle, jint width, jint height, jint layout,
        jdouble pixelAspectRatio, jboolean rightFirst, jboolean oglesTexture)
{
    Image *im = image(handle);
    im->width = width;
    im->height = height;
    im->layout = layout;
    im->pixelAspectRatio = pixelAspectRatio;
    im->rightFirst = rightFirst;
    im->oglesTexture = oglesTexture;
}

JNIEXPORT void JNICALL Java_com_renberia_graphics_Image3D_nativeUpdateTexture(JNIEnv *env,
        jobject self, jlong handle, jint textureId, jfloatArray stMatrix, jboolean in3D)
{
    Image *im = image(handle);
    jsize n = length(env, stMatrix);
    im->textureId = textureId;
    im->in3D = in3D;
    if (n > 16)
        n = 16;
    if (n > 0)
        (*env)->GetFloatArrayRegion(env, stMatrix, 0, n, im->stMatrix);
    fprintf(stderr, "renberia_sdk nativeUpdateTexture: texture %d, %d matrix values, 3D %d",
            textureId, n, in3D);
    print_state(im);
}

JNIEXPORT void JNICALL Java_com_renberia_graphics_Image3D_nativeRender(JNIEnv *env, jobject self,
        jlong handle, jint numViews, jfloatArray positions, jfloatArray texCoords,
        jint maskTextureId, jfloatArray maskTexCoords)
{
    fprintf(stderr, "renberia_sdk nativeRender: %d views, %d positions, %d texture coordinates,"
            " mask texture %d with %d coordinates", numViews, length(env, positions),
            length(env, texCoords), maskTextureId, length(env, maskTexCoords));
    print_state(image(handle));
}

JNIEXPORT void JNICALL Java_com_renberia_graphics_Image3D_nativeOnContextLost(JNIEnv *env,
        jobject self, jlong handle)
{
    Image *im = image(handle);
    im->textureId = 0;
    fprintf(stderr, "renberia_sdk nativeOnContextLost");
    print_state(im);
}
