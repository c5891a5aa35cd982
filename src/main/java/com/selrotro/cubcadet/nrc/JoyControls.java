/*
 * Turns touches on a joystick view into X and Y values from -100 to 100 plus a knob drawing
 * position, and tells the JoyStick about presses, releases and larger moves through tstart. The
 * caller must set bwidth, bheight, jsRadius, jsMowerSize and the initial position before touches
 * arrive. Control starts disabled, so setDisable(false) is needed before any touch is acted on.
 */
package com.selrotro.cubcadet.nrc;

import android.view.MotionEvent;
import android.view.View;

import com.selrotro.cubcadet.Log;

public class JoyControls implements View.OnTouchListener
{
	private boolean m_disableControl = true;
	private float initialX;
	private float initialY;

	private float stableX;
	private float stableY;

	private float lastX;
	private float lastY;
	public float touchX;
	public float touchY;

	public float valueX;
	public float valueY;

	public int bwidth;
	public int bheight;
	public float jsMowerSize;
	public float jsRadius;

	NewRCController.JoyStick jStick;
	
	private final String TAG = "JoyControls";

	public JoyControls(NewRCController.JoyStick joyStick)
	{
		Log.v(TAG, "constructing");
		jStick = joyStick;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event)
	{

		// While disabled, each event resets the values to centre and the knob to its initial spot,
		// and the JoyStick is not told.
		if(m_disableControl){
			lastX = -0.1f;
			valueX = valueY = 0;
			stableX = stableY = 0;
			lastY = 0;
			touchX = initialX;
			touchY = initialY;
		}else{
			int actionValue = event.getActionMasked();
			switch (actionValue)
			{
				case MotionEvent.ACTION_POINTER_DOWN:
						break;
				case MotionEvent.ACTION_DOWN:
					update(event, false);
					jStick.tstart(actionValue, true);
	
					break;
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
				case MotionEvent.ACTION_OUTSIDE:
				case MotionEvent.ACTION_POINTER_UP:
					jStick.tstart(actionValue, false);
					lastX = -0.1f;
					valueX = valueY = 0;
					stableX = stableY = 0;
					lastY = 0;
					touchX = initialX;
					touchY = initialY;
	
					break;
				case MotionEvent.ACTION_MOVE:
					update(event, true);
	
					// Only a move of more than 5 units on either axis from the last reported point
					// calls tstart, so small jitter is not sent; from a stable 0, a value of 4 is
					// ignored and 6 is reported.
					if ((Math.abs(lastX - stableX) > 5 || Math.abs(lastY - stableY) > 5))
					{
						stableX = lastX;
						stableY = lastY;
						jStick.tstart(actionValue, false);
					}
	
					break;
				default:
					break;
			}
		}
		return true;
	}

	private void update(MotionEvent event, boolean dragging)
	{
		if (event != null)
		{
			float x = event.getX();
			float y = event.getY();
			y = Math.max(y, 0);
			x = Math.max(x, 0);
			y = Math.min(y, bheight);
			x = Math.min(x, bwidth);
			// Maps the clamped position to -100..100 with up positive; with bwidth 400, x 300
			// gives (300 - 200) * 200 / 400 = 50, and bwidth / 2 is integer division.
			lastX = valueX = (float) ((x - bwidth / 2) * 200) / (float) bwidth;
			lastY = valueY = (float) ((bheight / 2 - y) * 200) / (float) bheight;

			if (dragging)
			{
				touchX = x;
				touchY = y;
				correctIconPosition(x, y);
			} else
			{
				touchX = initialX;
				touchY = initialY;
			}
		}
	}

	private void correctIconPosition(float x, float y)
	{
		// Measures the distance from (jsRadius, jsRadius); a touch farther away puts the knob
		// jsRadius from (jsRadius + jsMowerSize, jsRadius + jsMowerSize) in the touch direction,
		// while a nearer one keeps the raw touch point.
		float xDistance = x - jsRadius;
		float yDistance = y - jsRadius;
		
		double distance = Math.sqrt( xDistance * xDistance + yDistance * yDistance);
		if ( distance > jsRadius)
		{	
			float correctionRatio = jsRadius + jsMowerSize;
			touchX = (float) (correctionRatio + (jsRadius * xDistance / distance));
			touchY = (float) (correctionRatio + (jsRadius * yDistance / distance));
			
			
		}
	}
	

	public void setInitialX(float x)
	{
		initialX = x;
	}

	public float getInitialX()
	{
		return initialX;
	}

	public void setInitialY(float y)
	{
		initialY = y;
	}

	public float getInitialY()
	{
		return initialY;
	}

	public void setDisable(boolean status)
	{
		m_disableControl =status;
	}
	
	public boolean getDisable()
	{
		return m_disableControl;
	}
}
