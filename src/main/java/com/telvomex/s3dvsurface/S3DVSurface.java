/*
 * Sends a stereo input type, output type, eye swap and parallax for a Surface to native code. It
 * follows the surface through SurfaceHolder callbacks. The static This and holder fields are
 * shared by all instances. Settings are pushed only while a holder is set, and they are pushed
 * again when a different holder reports a change.
 */
package com.telvomex.s3dvsurface;

import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;

public class S3DVSurface implements SurfaceHolder.Callback {
	private static S3DVSurface This = null;
	private static SurfaceHolder holder = null;
	private int inputtype, outtype, swapeyes, parallax = 0;
	
	private static final String TAG = "3DVSTAR";

	private native void native_SetV3DType(Surface surf, int inputtype, int outtype, int swapeyes);
	private native void native_SetV3DPara(Surface surf, int parallax);
	
	public S3DVSurface(SurfaceHolder h){
		try {
			// Unregisters the previous instance so that only the newest one stays a callback. Any
			// exception is logged and construction goes on.
			h.removeCallback(This);
		} catch (Exception e) {
			Log.e(TAG,"S3DVSurface removeCallback error!");
		}
		h.addCallback(this);
		This = this;
		// holder stays null for a surface that is not yet valid, so config does nothing until
		// surfaceChanged supplies it.
		if (h.getSurface().isValid())
			holder = h;
	}
	
	public S3DVSurface(SurfaceHolder h, int inputtype, int outtype, int swapeyes){
		this(h);
		this.inputtype = inputtype;
		this.outtype = outtype;
		this.swapeyes = swapeyes;
		config();
	}
	
	public void SetV3DType(int inputtype, int outtype, int swapeyes){
		this.inputtype = inputtype;
		this.outtype = outtype;
		this.swapeyes = swapeyes;
		config();
	}
	
	public void SetV3DPara(int para){
		parallax = para;
		config();
	}
	
	public void surfaceChanged(SurfaceHolder h, int arg1, int arg2, int arg3) {
		if (h!=holder){
			holder = h;
			config();
		}
	}
	public void surfaceCreated(SurfaceHolder arg0) {}
	public void surfaceDestroyed(SurfaceHolder arg0) {
		holder = null;
	}
	
	private void config() {
		if (holder != null) {

			// Type and parallax are always sent together, so any setter call re-sends the full
			// state.
			native_SetV3DType(holder.getSurface(), inputtype, outtype, swapeyes);
			native_SetV3DPara(holder.getSurface(), parallax);
		}
	}
	
	// 下面是我们写的初始化
	static {
		System.loadLibrary("s3dvsurface_jni");
	}
}
