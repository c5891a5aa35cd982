package com.selrotro.cubcadet.ble.rx;

import com.selrotro.cubcadet.ble.RbleBitTest;
import com.selrotro.cubcadet.ble.out.BasicRble;

/**
 * Builds bit test requests as message 3, answered by message 4.
 */
public class RbleBitTestRx extends BasicRble implements RbleBitTest
{
	//Tests types : 1st byte of data [0-31]

	public final byte BIT_TEST_RX_CALIBRATE_WIRE = 1;
	public final byte BIT_TEST_RX_CALIBRATE_LIFT = 2;
	public final byte BIT_TEST_RX_CALIBRATE_BUMPER = 3;
	public final byte BIT_TEST_RX_CALIBRATE_BATTERY_VOLT = 4;
	public final byte BIT_TEST_RX_CALIBRATE_TILT = 5;
	public static final byte BIT_TEST_RX_TEST_DRIVE = 6;
	public static final byte BIT_TEST_RX_TEST_MOW = 7;
	public final byte BIT_TEST_RX_TEST_BUMPER = 8;
	public final byte BIT_TEST_RX_TEST_TILT = 9;
	public final byte BIT_TEST_RX_TEST_LIFT = 10;
	public final byte BIT_TEST_RX_TEST_COVER_CLOSED = 11;
	public final byte BIT_TEST_RX_TEST_WIRE = 12;
	public final byte BIT_TEST_RX_TEST_GENERAL = 13;
	public final byte BIT_TEST_RX_TEST_BUTTON = 14;
	public final byte BIT_TEST_RX_TEST_BATTERY = 15;
	public final byte BIT_TEST_RX_TEST_GSM_EMAIL = 16;
	public final byte BIT_TEST_RX_TEST_UI = 17;
	public final byte BIT_TEST_RX_TEST_GSM_HTTP = 18;
	public final byte BIT_TEST_RX_TEST_BLUETOOTH = 19;
	public final byte BIT_TEST_RX_GSM_ACTIVATE = 20;
	public final byte BIT_TEST_RX_TEST_WIRE_ANALYZER = 21;
	public final byte BIT_TEST_RX_TEST_CHARGE = 22;
	public final byte BIT_TEST_RX_DRIVE_CALIBRATION = 23;

	public RbleBitTestRx()
	{
		messageId = 3;
		expectedResponseId = 4;
	}

	@Override
	public boolean testAlternateMatchOfIncomingMessageByMsgId(int msgId, byte msgData1, byte msgData2)
	{
		// Any incoming message with id 3 matches, whatever its two data bytes hold.
		if(msgId == 3) //Bit test specific
		{
			return true;
		}
		return false;
	}

	@Override
	public void setTestTypeAndNumber(byte testType, byte testNbr)
	{
		// Test type byte first, then test number byte.
		appendByte(testType);
		appendByte(testNbr);	
	}
	
	@Override 
	public void setGsmActivation()
	{
		// Both GSM requests use test type 1 with their own test number.
		setTestTypeAndNumber((byte)1, BIT_TEST_RX_GSM_ACTIVATE);
	}
	
	@Override 
	public void setGsmTesting()
	{
		setTestTypeAndNumber((byte)1, BIT_TEST_RX_TEST_GSM_HTTP);
	}

	@Override
	public void setTestAndThresholds(int[] testAndThresholds)
	{
		int len = testAndThresholds.length;

		// An empty array appends nothing; a null array throws at length.
		if(len < 1)
			return;

		// Layout: opcode 1, test number byte, totalLen byte, count int, thresholds as ints,
		// trailing zero int.
		appendByte((byte) 1); //opCode
		appendByte((byte) testAndThresholds[0]);	//testNumber
		// len + 1 counts the count int, the len - 1 thresholds and the trailing zero; {6, 10, 20}
		// gives 4, then ints 2, 10, 20, 0.
		appendByte((byte) (len + 1)); //totalLen

		appendInt(len - 1); //lTestNumber
		for(int i = 1; i < len; i++)
		{
			appendInt(testAndThresholds[i]);
		}
		
		//Add an extra int. This is required
		appendInt(0);
	}

	@Override
	public void setDriveTestForCalibration()
	{
		// Setup test types and threshold for patrol design
		int[] gpsdesignTestForCalibration = {
				BIT_TEST_RX_TEST_DRIVE,//testNumber 1
				0x7FFF,//ALL_SENSOR_MASK                              1 lTime (time between tests in millisec) 1
				50,//DRIVE_TEST_SPEED_LEFT                            2 lIndexLeft 2
				50,//DRIVE_TEST_SPEED_RIGHT	                        3 lIndexRight 3
				150,//DRIVE_TEST_DISTANCE_LEFT                        4 lSteerRate 4
				550,//DRIVE_TEST_DISTANCE_RIGHT                       5 lEncoderError 5
				20,//DRIVE_TEST_ANGULAR_DISPLACEMENT_LEFT	        6 lGyroSpeedDiff 6
				60,//DRIVE_TEST_ANGULAR_DISPLACEMENT_RIGHT           7 lCompassDiff 7 
				9000, //DRIVE_TEST_TIMEOUT_MILLISEC                   8 lTimeOut 8
				1,// LOOP_DRIVE_TEST									9 lMiscellaneousFlags 9
				//post mow mowtest                              
				150,//DRIVE_TEST_DISTANCE_LEFT                      10 lSteerRate 1
				550,//DRIVE_TEST_DISTANCE_RIGHT                     11 lEncoderError 2
				20,//DRIVE_TEST_ANGULAR_DISPLACEMENT_LEFT           12 lGyroDiff 3
				60,//DRIVE_TEST_ANGULAR_DISPLACEMENT_RIGHT          13 lCompassDiff 4
				9000,//DRIVE_TEST_TIMEOUT_MILLISEC                  14 lTimeOut 5
				0,//                                                15
				0x0005,//DRIVE_CALIB_SET_COMPASS_EVENT_THRESH	    16
				0,//                                                17
				1000//                                              18
		};
		// The table holds 19 entries, so totalLen is 20 and 18 ints follow the fixed count of 16.
		int len = gpsdesignTestForCalibration.length;

		appendByte((byte) 1); //opCode
		appendByte((byte) gpsdesignTestForCalibration[0]);	//testNumber
		appendByte((byte) (len + 1)); //totalLen

		appendInt(16); //lTestNumber
		for(int i = 1; i < len; i++)
		{
			appendInt(gpsdesignTestForCalibration[i]);
		}

		//Add an extra int. This is required
		appendInt(0);
	}

	@Override
	public void setAutoDriveCalibration()
	{
		// Setup test types and threshold for patrol design
		int[] gpsdesignTestForCalibration = {
				BIT_TEST_RX_DRIVE_CALIBRATION,//testNumber 1
				0x3FFF,//ALL_SENSOR_MASK                              1 lTime (time between tests in millisec) 1
				50,//DRIVE_TEST_SPEED_LEFT                            2 lIndexLeft 2
				50,//DRIVE_TEST_SPEED_RIGHT	                        3 lIndexRight 3
				150,//DRIVE_TEST_DISTANCE_LEFT                        4 lSteerRate 4
				550,//DRIVE_TEST_DISTANCE_RIGHT                       5 lEncoderError 5
				20,//DRIVE_TEST_ANGULAR_DISPLACEMENT_LEFT	        6 lGyroSpeedDiff 6
				60,//DRIVE_TEST_ANGULAR_DISPLACEMENT_RIGHT           7 lCompassDiff 7 
				9000, //DRIVE_TEST_TIMEOUT_MILLISEC                   8 lTimeOut 8
				0, //unused 9 
				100,// DRIVE_MAX_SPEED_UNSATURATED lMiscellaneousFlags 10
				1000, //ERROR_OVERFLOW_COMPASS 11
				20,// lForwardAccelSensitivity 		12
				60, //lLateralAccelSensitivity 	13
				9000,// lVerticalAccelSensitivity	14
				1, //lMiscellaneousFlags 15
				11500, // lWireFrequency 16
				50, //lMiscellaneousFlags2 17
		};
		// Goes through setTestAndThresholds, so this 18-entry table gives totalLen 19, count 17,
		// then a zero int.
		setTestAndThresholds(gpsdesignTestForCalibration);
	}
}
