/*
 * Display3D variant that drives the display by writing "1" or "0" to a sysfs file. The display is
 * switched on when the chosen mode equals the landscape mode given at construction. It is switched
 * off again when the view pauses.
 */
package com.renberia.hardware;

import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

class Display3DFS extends Display3D {
	final static String TAG = "Display3DFS";
	File mFile;
	int mLandscapeMode;
	int mPortraitMode;
	boolean mBarrierOn;
	boolean mRightViewFirst;

	public Display3DFS(File inFile, int inLandscapeMode, int inPortraitMode,
			boolean inRightViewFirst) {
		Log.v(TAG, "Creating Display3DFS " + inFile.getAbsolutePath());

		mFile = inFile;
		mLandscapeMode = inLandscapeMode;
		mPortraitMode = inPortraitMode;
		mRightViewFirst = inRightViewFirst;
		mBarrierOn = false;
	}

	void setBarrier(boolean inBarrierOn) {
		try {
			FileWriter fstream = new FileWriter(mFile.getAbsolutePath());
			BufferedWriter out = new BufferedWriter(fstream);
			String ch = inBarrierOn ? "1\n" : "0\n";
			Log.v(TAG, "Writing " + ch);
			out.write(ch);
			out.close();
			// Set only after the write and close succeed. On an IOException the old state stays,
			// and the error is logged, not thrown.
			mBarrierOn = inBarrierOn;
		} catch (IOException e) {
			Log.v(TAG, "Could not switch 3D mode:" + e);
		}
	}

	@Override
	public void set3DMode(int inMode) {
		super.set3DMode(inMode);
		// Example: built by Display3D.create, set3DMode(DEFAULT) resolves to VERTICAL_INTERLACED,
		// which equals mLandscapeMode, so "1\n" is written. Setting MODE_2D writes "0\n".
		setBarrier(m3DMode == mLandscapeMode);
	}

	@Override
	public void onViewPaused() {
		if (mBarrierOn)
			setBarrier(false);
	}

	@Override
	public int getDefault3DMode() {
		return mLandscapeMode;
	}

	@Override
	public boolean isRightViewFirst() {
		return mRightViewFirst;
	}
}
