/*
 * Wraps a native stereo image renderer reached through a handle made in the constructor, from a
 * library loaded when the class loads. setInputFormat keeps the frame size, layout and pixel
 * aspect in Java fields and passes them to the native side; updateTexture and render then forward
 * to the same handle. The static helpers pick a layout from a file name and give the
 * height-to-width factor of one frame for that layout. onContextLost clears the cached size and
 * texture, and dispose releases the handle once.
 */
package com.renberia.graphics;

import android.util.Log;

import java.io.File;

public class Image3D {
	
	public static final int LAYOUT_2D      = 0;  //2D 输出
    public static final int LAYOUT_AB      = 1;  //全尺寸上下格式
    public static final int LAYOUT_ABQ     = 2;  //半尺寸上下格式
	public static final int LAYOUT_LR      = 3;  //左右合格式
	public static final int LAYOUT_LRQ     = 4;
	public static final int LAYOUT_SDLRQ   = 5;
	public static final int LAYOUT_S2D1LRQ = 6;
	public static final int LAYOUT_S4D1LRQ = 7;
	public static final int LAYOUT_SDABQ = 8;
	public static final int LAYOUT_S2D1ABQ    = 9;
	public static final int LAYOUT_S4D1ABQ = 10;
	public static final int LAYOUT_SDLR    = 11;
	public static final int LAYOUT_S2D1LR    = 12;
	public static final int LAYOUT_S4D1LR    = 13;
	public static final int LAYOUT_SDAB = 14;
	public static final int LAYOUT_S2D1AB = 15;
	public static final int LAYOUT_S4D1AB = 16;
	
	static String TAG = "Image3D";

	/**
	 * Java-side copies of the last setInputFormat arguments; getPixelAspectRatio and the size
	 * getters read these and not the native side.
	 */
	double mPixelAspectRatio = 1.0;
	int mLayout = LAYOUT_2D;
	boolean mRightFirst = false;
	int mHeight = 0;
	int mWidth = 0;
	boolean mIsOGLESTexture = false;
	int mTextureId = 0;
	/**
	 * Native object address from nativeCreateHandle; dispose sets it to zero to mark it released.
	 */
	long mHandle;

	public static final int QUALITY_FASTEST = 0;
	public static final int QUALITY_BEST = 10;

	public Image3D(boolean inMovieMode, int inQuality) {
		mHandle = nativeCreateHandle(inMovieMode, inQuality);
	}

	// Tries to detect 3D layout from the file name.
	// Returns LAYOUT_2D if layout is not detected
	static public int getLayoutFromFilename(String inImagePath) {

		// Only the last path part counts, with its extension cut: "/sdcard/clip-LR.mp4" becomes
		// "clip-LR", giving LAYOUT_LR.
		File f = new File(inImagePath);
		String name = f.getName();
		int dot = name.lastIndexOf(".");
		// Requiring dot > 0 keeps a leading dot, so ".LR" is not cut to an empty name.
		if (dot > 0) {
			name = name.substring(0, dot);
		}

		Log.v(TAG, "getLayoutFromFilename " + name);

		// The "[3D]" prefix is checked first and wins over any hyphen suffix.
		if (name.startsWith("[3D]")) {
			return LAYOUT_LRQ;
		}
		dot = name.lastIndexOf("-");
		// A hyphen at index 0 is treated like no hyphen, so "-LR" gives LAYOUT_2D.
		if (dot <= 0) { // No "-" in the file name
			return LAYOUT_2D;
		}

		// Only the text after the last hyphen is matched, ignoring case: "a-b-abq" gives "abq", so
		// LAYOUT_ABQ.
		String layout = name.substring(dot + 1);
		if (layout.equalsIgnoreCase("AB"))
			return LAYOUT_AB;
		if (layout.equalsIgnoreCase("ABQ"))
			return LAYOUT_ABQ;
		if (layout.equalsIgnoreCase("LR"))
			return LAYOUT_LR;
		if (layout.equalsIgnoreCase("LRQ"))
			return LAYOUT_LRQ;
		if (layout.equalsIgnoreCase("SDLRQ"))
			return LAYOUT_SDLRQ;
		if (layout.equalsIgnoreCase("S2D1LRQ"))
			return LAYOUT_S2D1LRQ;
		// Accepted as another spelling of the same layout as S2D1LRQ.
		if (layout.equalsIgnoreCase("22D1LRQ"))
			return LAYOUT_S2D1LRQ;
		if (layout.equalsIgnoreCase("S4D1LRQ"))
			return LAYOUT_S4D1LRQ;
		if (layout.equalsIgnoreCase("SDABQ"))
			return LAYOUT_SDABQ;
		if (layout.equalsIgnoreCase("S2D1ABQ"))
			return LAYOUT_S2D1ABQ;
		if (layout.equalsIgnoreCase("S4D1ABQ"))
			return LAYOUT_S4D1ABQ;
		// A bare "SD" suffix maps to the same layout as "SDLR".
		if (layout.equalsIgnoreCase("SD"))
			return LAYOUT_SDLR;
		if (layout.equalsIgnoreCase("SDLR"))
			return LAYOUT_SDLR;
		if (layout.equalsIgnoreCase("S2D1LR"))
			return LAYOUT_S2D1LR;
		if (layout.equalsIgnoreCase("22D1LR"))
			return LAYOUT_S2D1LR;
		if (layout.equalsIgnoreCase("S4D1LR"))
			return LAYOUT_S4D1LR;
		if (layout.equalsIgnoreCase("SDAB"))
			return LAYOUT_SDAB;
		if (layout.equalsIgnoreCase("S2D1AB"))
			return LAYOUT_S2D1AB;
		if (layout.equalsIgnoreCase("S4D1AB"))
			return LAYOUT_S4D1AB;

		// Any suffix not listed, such as "final" in "photo-final", falls back to 2D.
		return LAYOUT_2D;
	}

	/**
	 * The result is multiplied into the pixel aspect by getPixelAspectRatio; layouts not listed in
	 * the switch return 1.
	 */
	public static double getLayoutAspectRatio(int inLayout) { // Height / Width of a
														// single frame
		switch (inLayout) {
		case Image3D.LAYOUT_2D:
		case Image3D.LAYOUT_ABQ:
		case Image3D.LAYOUT_LRQ:
		case Image3D.LAYOUT_SDLRQ:
		case Image3D.LAYOUT_SDABQ:
		case Image3D.LAYOUT_S4D1LRQ:
		case Image3D.LAYOUT_S4D1ABQ:
			return 1;
		case Image3D.LAYOUT_AB:
			return 2;
		case Image3D.LAYOUT_LR:
			return 0.5;
		case Image3D.LAYOUT_S4D1LR:
			return 0.8;
		case Image3D.LAYOUT_SDAB:
			return 2;
		case Image3D.LAYOUT_S2D1AB:
			return 1.5;
		case Image3D.LAYOUT_S4D1AB:
			return 1.25;
		case Image3D.LAYOUT_S2D1ABQ:
		case Image3D.LAYOUT_S2D1LRQ:
			return 1;
		case Image3D.LAYOUT_SDLR:
			return 0.5;
		case Image3D.LAYOUT_S2D1LR:
			return 0.6666666666666666;
		}
		return 1;
	}

	/**
	 * Fields are stored before the native call, so the getters report these values even before any
	 * rendering.
	 */
	public void setInputFormat(int width, int height, int layout,
			double pixelAspectRatio, boolean rightFirst, boolean isOGLESTexture) {
		mHeight = height;
		mWidth = width;
		mLayout = layout;
		mRightFirst = rightFirst;
		mIsOGLESTexture = isOGLESTexture;
		mPixelAspectRatio = pixelAspectRatio;
		Log.v(TAG, "setInputFormat " + width + "x" + height);

		nativeSetInputFormat(mHandle, width, height, layout, pixelAspectRatio,
				rightFirst, isOGLESTexture);
	}

	// Returns Height / Width of a single image
	public double getPixelAspectRatio() {
		// Example: pixel aspect 1.0 with LAYOUT_AB gives 1.0 * 2 = 2.0; with LAYOUT_S2D1LR it
		// gives about 0.667.
		return mPixelAspectRatio * getLayoutAspectRatio(mLayout);
	}

	public void dispose() {
		// Zeroing the handle after release makes repeat calls, including the one from finalize, do
		// nothing.
		if (mHandle != 0) {
			nativeReleaseHandle(mHandle);
			mHandle = 0;
		}
	}

	public void finalize() {
		dispose();
	}

	public void render(int inNumViews, float[] inPositions, float[] inTexCoords,
					   int inMaskTextureId, float[] inMaskTexCoords) {
		nativeRender(mHandle, inNumViews, inPositions, inTexCoords,
				inMaskTextureId, inMaskTexCoords);
	}


	public int getImageWidth() {
		return mWidth;
	}

	public int getImageHeight() {
		return mHeight;
	}

	public void updateTexture(int textureId, float[] inSTMatrix, boolean in3D) {
		mTextureId = textureId;
		nativeUpdateTexture(mHandle, textureId, inSTMatrix, in3D);

	}

	/**
	 * The width and height read 0 after this until setInputFormat runs again.
	 */
	public void onContextLost() {
		mHeight = 0;
		mWidth = 0;
		mTextureId = 0;
		nativeOnContextLost(mHandle);
	}


	static {
		System.loadLibrary("renberia_sdk");
	}

	native long nativeCreateHandle(boolean inMoviePlayer, int quality /* 0=fastest, 10 = best */);
	native void nativeReleaseHandle(long handle);
	native void nativeRender(long handle, int viewType, float[] inPositions,
							 float[] inTexCoords,
							 int inMaskTextureId, float[] inMaskTexCoords);
	native void nativeSetInputFormat(long handle, int width, int height, int layout_type,
									 double pixel_aspect_ratio, boolean right_view_first, boolean is_ogles_texture);
	native void nativeUpdateTexture(long inHandle, int textureId, float[] inSTMatrix,
									boolean in3D);
	native void nativeOnContextLost(long handle);

	
}
