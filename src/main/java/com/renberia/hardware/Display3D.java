/*
 * Chooses and models the display's 3D output mode. create returns a Display3DFS when a specific
 * sysfs file exists and this base class otherwise. The base class only records the mode, and its
 * default is ANAGLYPH. Subclasses change the default and add side effects when the mode is set.
 */
package com.renberia.hardware;

import android.util.Log;
import android.view.SurfaceHolder;

import java.io.File;

public class Display3D {
	final static String TAG = "Display3D";
	
	public static final int DEFAULT = -1;
	public static final int MODE_2D = 0;
	public static final int LEFT_RIGHT_SQUASH = 1;
	public static final int VERTICAL_INTERLACED = 2;
	public static final int HORIZONTAL_INTERLACED = 3;
	public static final int ANAGLYPH = 4;

	int m3DMode;
	protected Display3D() {
		Log.v(TAG, "Creating Display3D");
		m3DMode = MODE_2D;
	}

	public void set3DMode(int inMode) {
		if (inMode == DEFAULT) {
			// getDefault3DMode is overridable, so DEFAULT resolves to the subclass's mode when one
			// is in use. The log shows the requested value, not the resolved one.
			m3DMode = getDefault3DMode();
		}
		else {
			m3DMode = inMode;
		}
		Log.v(TAG, "set3DMode " + inMode);
	}

	public int getDefault3DMode() {
		return ANAGLYPH;
	}
	
	public boolean is3DModeSupported(int inMode) {
		// In the base class this accepts only ANAGLYPH and MODE_2D. A subclass adds its own
		// default through the third test.
		return inMode == ANAGLYPH || inMode == MODE_2D || inMode == getDefault3DMode();
		
	}
	
	public boolean isRightViewFirst() {
		return false;
	}
	
	public void onViewPaused() {
	}

	public static Display3D create(SurfaceHolder inSurfaceHolder) {
		File f = new File("/sys/class/enable3d/enable-3d");
		if (f.exists()) {
			// Landscape mode is VERTICAL_INTERLACED, portrait mode is MODE_2D, and the left view
			// comes first.
			return new Display3DFS(f, VERTICAL_INTERLACED, MODE_2D, false);
		}
		return new Display3D();
	}

	public int get3DMode() {
		return m3DMode;
	}
}
