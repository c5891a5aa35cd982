/*
 * Message id 5 with no payload of its own, expecting response id 4.
 */
package com.selrotro.cubcadet.ble.rx;

import com.selrotro.cubcadet.ble.RbleDummy;
import com.selrotro.cubcadet.ble.out.BasicRble;

public class RbleDummyRx extends BasicRble implements RbleDummy
{
	public RbleDummyRx()
	{
		messageId = 5;
		expectedResponseId = 4;
	}
}
