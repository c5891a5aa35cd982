package com.selrotro.cubcadet.nrc;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.util.Log;
import android.view.SurfaceHolder;

/**
 * Redraws the joystick in a loop for as long as state stays RUNNING.
 */
public class JoyThread extends Thread
{
	private static final String TAG = "JoyThread";
	public SurfaceHolder _holder;
	public Handler _handler;
	public Context _context;
	public static final int RUNNING = 1;
	public static final int STOPPED = 3;
	public int state = RUNNING;
	public NewRCController.JoyStick _joyStick;

	public JoyThread(SurfaceHolder sholder, Context context, Handler handler, NewRCController.JoyStick joystick)
	{
		_context = context;
		_handler = handler;
		_holder = sholder;
		_joyStick = joystick;
	}

	@Override
	public void start()
	{

		if (isAlive())
		{
			Log.w(TAG, "Thread start called while thread already running");
		} else
		{
			super.start();
		}
	}

	@Override
	public void run()
	{

		// Ends only when another thread sets state to something other than RUNNING.
		while (state == RUNNING)
		{

			Canvas c = null;
			// lock canvas locks the canvas to allow the thread to draw. Once
			// the
			// thread finishes drawing it does a unlock-post-canvas to pass the
			// canvas control back to the system

			try
			{
				// lockCanvas returns null when the surface isn't available. doDraw is still called
				// with that value.
				c = _holder.lockCanvas(null);
				// Drawing holds the holder's lock, so other code that synchronizes on _holder
				// doesn't overlap a frame.
				synchronized (_holder)
				{
					_joyStick.doDraw(c);
				}
			} catch (Exception e)
			{
				// A failed frame is logged, and the loop goes on with the next one.
				Log.e(TAG, "Error drawing joystick ", e);
			} finally
			{
				// If a canvas was obtained, hand it back to the system even
				// when drawing failed

				if (c != null)
				{
					_holder.unlockCanvasAndPost(c);
				}
			}
		}
	}

}
