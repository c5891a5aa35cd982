package com.selrotro.cubcadet.home;

import android.annotation.SuppressLint;
import android.app.Activity;
import com.selrotro.bleapp.ble.RbleQueueCallback;
import com.selrotro.bleapp.ble.RbleRequestCallback;
import com.selrotro.bleapp.ble.manager.IBleManager;
import com.selrotro.bleapp.ble.manager.IBleManagerListener;
import com.selrotro.bleapp.stat.IStateUpdateListener;
import com.selrotro.cubcadet.Log;
import com.selrotro.cubcadet.ble.RbleFactory;
import com.selrotro.cubcadet.ble.RbleReadEepromParams;
import com.selrotro.cubcadet.ble.RbleWriteEepromParam;
import com.selrotro.cubcadet.ble.RbleWriteEepromParamList;
import com.selrotro.cubcadet.ble.RobotDataMiscellaneous;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.joda.time.DateTime;

/**
 * Activity that takes query-style request strings from the web page, turns them into robot EEPROM
 * parameter reads and writes, and sends them over the current BLE connection.
 */
@SuppressLint("SetJavaScriptEnabled")
public class Home extends Activity implements JsInterface, DownloadManagerConsumer, JavaScriptResponseValues, IBleManagerListener, IStateUpdateListener
{
	/**
	 * Family 3 is the RX line, which uses different zone ids and a -1 delete value. Only family 2
	 * gets the wire minimum distance.
	 */
	private int robotFamily;
	private RbleFactory messageFactory;
	private IBleManager bleManager;

   /**
    * Each command kind has its own error and response callback pair. The zone-operation pair is
    * shared by delete, size, interval and intensity.
    */
   private RbleQueueCallback setZoneOperationError;
	private RbleRequestCallback setZoneOperationCallback;
   private RbleQueueCallback setSmartMowError;
   private RbleRequestCallback setSmartMowCallback;
   private RbleQueueCallback setIslandError;
   private RbleRequestCallback setIslandCallback;
   private RbleQueueCallback setTurboMowError;
	private RbleRequestCallback setTurboMowCallback;
   private RbleQueueCallback getExternalBaseError;
   private RbleRequestCallback getExternalBaseCallback;
   private RbleQueueCallback setExternalBaseDataError;
   private RbleRequestCallback setExternalBaseDataCallback;
   private RbleQueueCallback setProgramOnOffDataError;
	private RbleRequestCallback setProgramOnOffDataCallback;

	/**
	 * 1 while the drop-down is open, 0 otherwise; set only by handleDropDownEvent.
	 */
	private int pollingStatus;

   private void setSmartMowAction(String parameterString)
   {
      String zoneId = "";
      String smartMowSwitch = "";
      long edgeOverlap = 16;
      try
      {
         // Every field, including edgeOverlap, must be followed by '&' or nothing matches. Group 2
         // accepts any run of the characters o, n, f and '|'. Only the exact text "on" sends 1;
         // anything else sends 0.
         Pattern p = Pattern.compile("zone=([^&]+)&smartMowSwitch=([o[n|f]]+)&edgeOverlap=(\\d+)&");
         Matcher matcher = p.matcher(parameterString);

         // With no match the write is still sent using the defaults above. The empty zone resolves
         // to unrecognized, the switch to 0 and the overlap to 16.
         if (matcher.find())
         {
            zoneId = matcher.group(1);
            smartMowSwitch = matcher.group(2);
            // Digits that overflow long throw here and are caught, so nothing is sent.
            edgeOverlap = Long.valueOf(matcher.group(3));
         }
         else
         {
            Log.d("HOME", "set smart mow request did not contain all data: " + parameterString);
         }
      } catch (Exception e)
      {
         Log.d("HOME", "Error getting paramaters for set smart mow operation: " + parameterString, e);
         return;
      }

      // The zone is first looked up by name ("main", "a", "b", "1".."4"). If "newAPI" appears
      // anywhere in the string, it is re-resolved as a numeric id for the robot family. The name
      // lookup still runs and logs ids it does not know.
      RobotDataMiscellaneous.MiscellaneousZoneIdentifier zone = convertZoneNameToEnum(zoneId);
      if (parameterString.contains("newAPI"))
      {
         zone = getZoneById(zoneId);
      }

		RbleWriteEepromParamList commandToRobot = messageFactory.createRbleWriteEepromParamList();
		commandToRobot.setCommunicationPacketData(bleManager.getCurrentConnection().getUpdateCommandCounter());
		commandToRobot.setParamIdAndValue(
            messageFactory.getSmartMowONOffParamId(zone),
            smartMowSwitch.equals("on") ? 1 : 0);
		commandToRobot.setParamIdAndValue(
            messageFactory.getEdgeOverlapParamId(zone),
            edgeOverlap);

      bleManager.getCurrentConnection().sendMessageToRobot(
            commandToRobot,
            DateTime.now().plusSeconds(3),
            setSmartMowError,
            setSmartMowCallback);
   }


   private void deleteZone(String zoneId, boolean newApi)
   {
      RobotDataMiscellaneous.MiscellaneousZoneIdentifier zone = convertZoneNameToEnum(zoneId);
      if (newApi)
      {
         zone = getZoneById(zoneId);
      }

      // Deleting a zone is a write of its area index, which is 0 on every family except 3.
      long areaIndex = 0;
      if (robotFamily == 3)
      {
         areaIndex = -1; // RX robots (family 3) use -1
      }

      RbleWriteEepromParam commandToRobot = messageFactory.createRbleWriteEepromParam();
      commandToRobot.setCommunicationPacketData(bleManager.getCurrentConnection().getUpdateCommandCounter());
      commandToRobot.setParamIdAndValue(messageFactory.getZoneAreaIndexParamId(zone), areaIndex);
      // The shared zone-operation callback gets the written value through long1. Delete, size,
      // interval and intensity each overwrite it before sending.
      setZoneOperationCallback.long1 = areaIndex;

      bleManager.getCurrentConnection().sendMessageToRobot(
            commandToRobot,
            DateTime.now().plusSeconds(3),
            setZoneOperationError,
            setZoneOperationCallback);
   }

   private void setSize(String valueStr, String zoneId, boolean newApi)
   {
      RobotDataMiscellaneous.MiscellaneousZoneIdentifier zone = convertZoneNameToEnum(zoneId);
      if (newApi)
      {
         zone = getZoneById(zoneId);
      }

      // Non-numeric or out-of-range valueStr throws NumberFormatException to the caller before
      // anything is sent. setInterval and setIntensity parse the same way.
      long areaIndex = Long.valueOf(valueStr);

      RbleWriteEepromParam commandToRobot = messageFactory.createRbleWriteEepromParam();
      commandToRobot.setCommunicationPacketData(bleManager.getCurrentConnection().getUpdateCommandCounter());
      commandToRobot.setParamIdAndValue(messageFactory.getZoneAreaIndexParamId(zone), areaIndex);
      setZoneOperationCallback.long1 = areaIndex;

      bleManager.getCurrentConnection().sendMessageToRobot(
            commandToRobot,
            DateTime.now().plusSeconds(3),
            setZoneOperationError,
            setZoneOperationCallback);
   }

   private void setInterval(String valueStr, String zoneId, boolean newApi)
   {
      RobotDataMiscellaneous.MiscellaneousZoneIdentifier zone = convertZoneNameToEnum(zoneId);
      if (newApi)
      {
         zone = getZoneById(zoneId);
      }

      long intervalValue = Long.valueOf(valueStr);

      RbleWriteEepromParam commandToRobot = messageFactory.createRbleWriteEepromParam();
      commandToRobot.setCommunicationPacketData(bleManager.getCurrentConnection().getUpdateCommandCounter());
      commandToRobot.setParamIdAndValue(messageFactory.getIntervalZoneParamId(zone), intervalValue);
      setZoneOperationCallback.long1 = intervalValue;
      bleManager.getCurrentConnection().sendMessageToRobot(
            commandToRobot,
            DateTime.now().plusSeconds(3),
            setZoneOperationError,
            setZoneOperationCallback);
   }

   private void setIntensity(String valueStr, String zoneId, boolean newApi)
   {
      RobotDataMiscellaneous.MiscellaneousZoneIdentifier zone = convertZoneNameToEnum(zoneId);
      if (newApi)
      {
         zone = getZoneById(zoneId);
      }

      long intensityValue = Long.valueOf(valueStr);
      // round to closest multiple of 10
      // restrict to range between -50 & 50
      double scaledValue = intensityValue / 10.0;
      intensityValue = Math.round(scaledValue);
      intensityValue = intensityValue * 10;
      intensityValue = Math.min(intensityValue, 50);
      intensityValue = Math.max(intensityValue, -50);

      RbleWriteEepromParam commandToRobot = messageFactory.createRbleWriteEepromParam();
      commandToRobot.setCommunicationPacketData(bleManager.getCurrentConnection().getUpdateCommandCounter());
      commandToRobot.setParamIdAndValue(messageFactory.getIntensityZoneParamId(zone), intensityValue);
      setZoneOperationCallback.long1 = intensityValue;

      bleManager.getCurrentConnection().sendMessageToRobot(
            commandToRobot,
            DateTime.now().plusSeconds(3),
            setZoneOperationError,
            setZoneOperationCallback);
   }

   /**
    * Case-insensitive name-to-zone map. Any other text, including empty, gives unrecognized. A
    * null zoneId throws NullPointerException.
    */
   private RobotDataMiscellaneous.MiscellaneousZoneIdentifier convertZoneNameToEnum(String zoneId)
   {
      RobotDataMiscellaneous.MiscellaneousZoneIdentifier zone = RobotDataMiscellaneous.MiscellaneousZoneIdentifier.unrecognized;
      if (zoneId.equalsIgnoreCase("main"))
      {
         zone = RobotDataMiscellaneous.MiscellaneousZoneIdentifier.MAIN;
      } else if (zoneId.equalsIgnoreCase("a"))
      {
         zone = RobotDataMiscellaneous.MiscellaneousZoneIdentifier.SEPARATE_A;
      } else if (zoneId.equalsIgnoreCase("b"))
      {
         zone = RobotDataMiscellaneous.MiscellaneousZoneIdentifier.SEPARATE_B;
      } else if (zoneId.equalsIgnoreCase("1"))
      {
         zone = RobotDataMiscellaneous.MiscellaneousZoneIdentifier.SUB_1;
      } else if (zoneId.equalsIgnoreCase("2"))
      {
         zone = RobotDataMiscellaneous.MiscellaneousZoneIdentifier.SUB_2;
      } else if (zoneId.equalsIgnoreCase("3"))
      {
         zone = RobotDataMiscellaneous.MiscellaneousZoneIdentifier.SUB_3;
      } else if (zoneId.equalsIgnoreCase("4"))
      {
         zone = RobotDataMiscellaneous.MiscellaneousZoneIdentifier.SUB_4;
      } else
      {
         Log.e("HOME", "Setting intensity failed because zone is not recognized: " + zoneId);
      }
      return zone;
   }

   /**
    * Numeric zone ids map to different zones per family: family 3 uses 0..2, all others 0..6.
    * Non-numeric text gives unrecognized instead of throwing.
    */
   private RobotDataMiscellaneous.MiscellaneousZoneIdentifier getZoneById(String zoneId)
   {
      RobotDataMiscellaneous.MiscellaneousZoneIdentifier identifier;

      try
      {
         int zoneIdVal = Integer.parseInt(zoneId);

         if (3 == robotFamily)
         {
            identifier = getZoneByIdForRX(zoneIdVal);
         } else
         {
            identifier = getZoneByIdForRcRs(zoneIdVal);
         }
      } catch (NumberFormatException e)
         {
         Log.e("HOME", "Cannot get zone id as a number from data: " + zoneId);
         identifier = RobotDataMiscellaneous.MiscellaneousZoneIdentifier.unrecognized;
      }

      return identifier;
   }

   /**
    * Family 3 has no separate A/B zones. 0 is main, 1 and 2 are sub-zones, and anything else is
    * unrecognized.
    */
   private RobotDataMiscellaneous.MiscellaneousZoneIdentifier getZoneByIdForRX(int zoneId)
   {
      RobotDataMiscellaneous.MiscellaneousZoneIdentifier identifier;

      switch (zoneId)
      {
         case 0:
            identifier = RobotDataMiscellaneous.MiscellaneousZoneIdentifier.MAIN;
            break;
         case 1:
            identifier = RobotDataMiscellaneous.MiscellaneousZoneIdentifier.SUB_1;
            break;
         case 2:
            identifier = RobotDataMiscellaneous.MiscellaneousZoneIdentifier.SUB_2;
            break;
         default:
            identifier = RobotDataMiscellaneous.MiscellaneousZoneIdentifier.unrecognized;
      }

      return identifier;
   }

   /**
    * 0 is main, 1 and 2 are separate A and B, and 3 to 6 are sub-zones 1 to 4.
    */
   private RobotDataMiscellaneous.MiscellaneousZoneIdentifier getZoneByIdForRcRs(int zoneId)
   {
      RobotDataMiscellaneous.MiscellaneousZoneIdentifier identifier;

      switch (zoneId)
      {
         case 0:
            identifier = RobotDataMiscellaneous.MiscellaneousZoneIdentifier.MAIN;
            break;
         case 1:
            identifier = RobotDataMiscellaneous.MiscellaneousZoneIdentifier.SEPARATE_A;
            break;
         case 2:
            identifier = RobotDataMiscellaneous.MiscellaneousZoneIdentifier.SEPARATE_B;
            break;
         case 3:
            identifier = RobotDataMiscellaneous.MiscellaneousZoneIdentifier.SUB_1;
            break;
         case 4:
            identifier = RobotDataMiscellaneous.MiscellaneousZoneIdentifier.SUB_2;
            break;
         case 5:
            identifier = RobotDataMiscellaneous.MiscellaneousZoneIdentifier.SUB_3;
            break;
         case 6:
            identifier = RobotDataMiscellaneous.MiscellaneousZoneIdentifier.SUB_4;
            break;
         default:
            identifier = RobotDataMiscellaneous.MiscellaneousZoneIdentifier.unrecognized;
      }

      return identifier;
   }

   private void setIslandAndDataAction(String parameterString)
   {
      // The packet and its counter are created before any parsing, even for the rain sensor,
      // language and edge mode branches that never send it.
      RbleWriteEepromParamList commandToRobot = messageFactory.createRbleWriteEepromParamList();
      commandToRobot.setCommunicationPacketData(bleManager.getCurrentConnection().getUpdateCommandCounter());

      try
      {


         boolean didFindData = false;
         Pattern pattern = Pattern.compile("zone([^=]+)island=(o[n|f]+)&");
         Matcher matcher = pattern.matcher(parameterString);
         // All zone/island pairs in the string go into one packet. Group 1 is the text between
         // "zone" and "island=", so "zone1island=on&" yields zone "1" and state "on".
         while (matcher.find())
         {
            String zoneId = matcher.group(1);
            String island = matcher.group(2);
            RobotDataMiscellaneous.MiscellaneousZoneIdentifier zone = convertZoneNameToEnum(zoneId);
            if (parameterString.contains("newAPI"))
            {
               zone = getZoneById(zoneId);
            }
            commandToRobot.setParamIdAndValue(messageFactory.getIslandForZoneParamId(zone), island.equals("on") ? 1 : 0);
            didFindData = true;
         }

         // Only the first kind of request found is handled, in this order: island pairs, wire
         // settings, rain sensor, language, edge mode. Later kinds are ignored once an earlier one
         // matches.
         if (didFindData)
         {
            // The shared island callback reads str1 to tell a base-island reply from a wire reply.
            setIslandCallback.str1 = "base";
            bleManager.getCurrentConnection().sendMessageToRobot(
                  commandToRobot,
                  DateTime.now().plusSeconds(3),
                  setIslandError,
                  setIslandCallback);
            return;
         }

         Pattern wirePattern = Pattern.compile("zone=([^&]+)&distanceMax=(\\d+)&nearWireFollow=(o[n|f]+)&distanceMin=(\\d+)&");
         matcher = wirePattern.matcher(parameterString);
         if (matcher.find())
         {
            String wireZoneId = matcher.group(1);
            String maxDistanceText = matcher.group(2);
            String wireState = matcher.group(3);
            String minDistanceText = matcher.group(4);

            long maxDistance = Long.valueOf(maxDistanceText);
            // Distances are clamped to 0..11, so 15 is sent as 11. The pattern only accepts
            // digits, so the lower bound never changes the value.
            maxDistance = Math.max(maxDistance, 0);
            maxDistance = Math.min(maxDistance, 11);

            long minDistance = Long.valueOf(minDistanceText);
            minDistance = Math.max(minDistance, 0);
            minDistance = Math.min(minDistance, 11);

            RobotDataMiscellaneous.MiscellaneousZoneIdentifier zone = convertZoneNameToEnum(wireZoneId);
            if (parameterString.contains("newAPI"))
            {
               zone = getZoneById(wireZoneId);
            }
            commandToRobot.setParamIdAndValue(messageFactory.getWireEnabledParamId(zone), wireState.equals("on") ? 1 : 0);
            commandToRobot.setParamIdAndValue(messageFactory.getWireMaxDistanceParamId(zone), maxDistance);
            // The minimum distance is parsed and clamped for every family but only written for
            // family 2.
            if (robotFamily == 2)
            {
               commandToRobot.setParamIdAndValue(messageFactory.getWireMinDistanceParamId(zone), minDistance);
            }

            setIslandCallback.str1 = "wire";
            bleManager.getCurrentConnection().sendMessageToRobot(
                  commandToRobot,
                  DateTime.now().plusSeconds(3),
                  setIslandError,
                  setIslandCallback);
            return;
         }

         Pattern sensorPattern = Pattern.compile("sensorState=(o[n|f]+)&sensitivity=(\\d+)&");
         matcher = sensorPattern.matcher(parameterString);
         if (matcher.find())
         {
            String sensorState = matcher.group(1);
            int sensitivity = Integer.valueOf(matcher.group(2));

            setRainSensorData(sensitivity, sensorState.equals("on"));
            return;
         }

         // The key is matched exactly as spelled here, so the page must send the same spelling.
         sensorPattern = Pattern.compile("langaugeIndex=(\\d+)&");
         matcher = sensorPattern.matcher(parameterString);
         if (matcher.find())
         {
            int languageIndex  = Integer.valueOf(matcher.group(1));
            setRobotLanguage(languageIndex);
            return;
         }

         sensorPattern = Pattern.compile("edgeModeData=(o[n|f]+)&");
         matcher = sensorPattern.matcher(parameterString);
         if (matcher.find())
         {
            String edgeModeState = matcher.group(1);
            setEdgeModeDataOnRobot(edgeModeState);
            return;
         }
      } catch (Exception e)
      {
         // Any parse or send failure in the branches above ends here with a log entry; nothing is
         // sent afterwards.
         Log.d("HOME", "Error getting paramaters for set island: " + parameterString, e);
      }
   }

   private void setTurboMowAction(String requestUrl)
   {
      String status;
      try
      {
         Pattern p = Pattern.compile("turboMowState=(o[n|f]+)&");
         Matcher matcher = p.matcher(requestUrl);

         if (matcher.find())
         {
            status = matcher.group(1);
         }
         else
         {
            Log.d("HOME", "Couldnot recognie paramater: " + requestUrl);
            return;
         }
      } catch (Exception e)
      {
         Log.d("HOME", "Error reading paramater: " + requestUrl, e);
         return;
      }

      RbleWriteEepromParam commandToRobot = messageFactory.createRbleWriteEepromParam();
      commandToRobot.setCommunicationPacketData(bleManager.getCurrentConnection().getUpdateCommandCounter());
      // Turbo mow is a single robot-wide parameter with no zone. "on" sends 1; any other state
      // sends 0.
      commandToRobot.setParamIdAndValue(
            messageFactory.getTurboMowState(),
            status.equals("on") ? 1 : 0);

      bleManager.getCurrentConnection().sendMessageToRobot(
            commandToRobot,
            DateTime.now().plusSeconds(3),
            setTurboMowError,
            setTurboMowCallback);
   }


   //<editor-fold desc="External Base">
   public void requestExternalBaseData(String requestUrl)
   {
      String zoneId = "";
      try
      {
         // The lazy match takes the zone up to the first '&'. Without a match the read still goes
         // out with an empty zone, which resolves to unrecognized.
         Pattern p = Pattern.compile("zone=(.+?)&");
         Matcher matcher = p.matcher(requestUrl);

         if (matcher.find())
         {
            zoneId = matcher.group(1);
         }
         else
         {
            Log.d("HOME", "request External Base Data did not have zone: " + requestUrl);
         }
      } catch (Exception e)
      {
         Log.d("HOME", "Error in request External Base: " + requestUrl, e);
         return;
      }

      RbleReadEepromParams commandToRobot = messageFactory.createRbleReadEepromParams();
      commandToRobot.setCommunicationPacketData(bleManager.getCurrentConnection().getUpdateCommandCounter());

      RobotDataMiscellaneous.MiscellaneousZoneIdentifier zone = convertZoneNameToEnum(zoneId);
      if (requestUrl.contains("newAPI"))
      {
         zone = getZoneById(zoneId);
      }

      // Reads the enabled flag and the distance of one zone in a single request.
      int[] requestExternalBaseData = { messageFactory.getExternalBaseEnabledZoneParamId(zone), messageFactory.getExternalBaseDistanceZoneParamId(zone) };
      commandToRobot.setParamsList(requestExternalBaseData);

      bleManager.getCurrentConnection().sendMessageToRobot(
            commandToRobot,
            DateTime.now().plusSeconds(3),
            getExternalBaseError,
            getExternalBaseCallback);
   }

   public void setExternalBaseData(String requestUrl)
   {
      String zoneId;
      String stateString;
      String distanceString;
      try
      {
         // Unlike most patterns here, no '&' is required after distance.
         Pattern p = Pattern.compile("zone=([^&]+)&state=([^&]+)&distance=([^&]+)");
         Matcher matcher = p.matcher(requestUrl);

         if (matcher.find())
         {
            zoneId = matcher.group(1);
            stateString = matcher.group(2);
            distanceString = matcher.group(3);
         }
         else
         {
            Log.d("HOME", "set External Base Data did not have zone: " + requestUrl);
            return;
         }

      } catch (Exception e)
      {
         Log.d("HOME", "Error setting paramaters for external base: " + requestUrl, e);
         return;
      }

      RobotDataMiscellaneous.MiscellaneousZoneIdentifier zone = convertZoneNameToEnum(zoneId);
      if (requestUrl.contains("newAPI"))
      {
         zone = getZoneById(zoneId);
      }

      // This parse is outside the try block. Group 3 allows any text but '&', so a non-numeric
      // distance throws NumberFormatException to the caller and nothing is sent.
      long distance = Long.valueOf(distanceString);

      RbleWriteEepromParamList commandToRobot = messageFactory.createRbleWriteEepromParamList();
      commandToRobot.setCommunicationPacketData(bleManager.getCurrentConnection().getUpdateCommandCounter());


      commandToRobot.setParamIdAndValue(messageFactory.getExternalBaseEnabledZoneParamId(zone), stateString.equals("on") ? 1 : 0);
      commandToRobot.setParamIdAndValue(messageFactory.getExternalBaseDistanceZoneParamId(zone), distance);

      bleManager.getCurrentConnection().sendMessageToRobot(
            commandToRobot,
            DateTime.now().plusSeconds(3),
            setExternalBaseDataError,
            setExternalBaseDataCallback);
   }
   //</editor-fold>

   public void setSetProgramOnOffData(String requestUrl)
   {
      String zoneId;
      int stateNum;
      try
      {
         // The switch value is sent as parsed, not mapped from on/off. Digits too large for int
         // are caught and nothing is sent.
         Pattern p = Pattern.compile("zone=([^&]+)&programOnOfSwitch=(\\d+)");
         Matcher matcher = p.matcher(requestUrl);

         if (matcher.find())
         {
            zoneId = matcher.group(1);
            stateNum = Integer.valueOf(matcher.group(2));
         }
         else
         {
            Log.d("HOME", "set program on Data did not have zone: " + requestUrl);
            return;
         }
      } catch (Exception e)
      {
         Log.d("HOME", "Error setting paramaters for set programm: " + requestUrl, e);
         return;
      }

      RobotDataMiscellaneous.MiscellaneousZoneIdentifier zone = convertZoneNameToEnum(zoneId);
      if (requestUrl.contains("newAPI"))
      {
         zone = getZoneById(zoneId);
      }

      RbleWriteEepromParamList commandToRobot = messageFactory.createRbleWriteEepromParamList();
      commandToRobot.setCommunicationPacketData(bleManager.getCurrentConnection().getUpdateCommandCounter());
      commandToRobot.setParamIdAndValue(messageFactory.getProgramOnZoneParamId(zone), stateNum);

      bleManager.getCurrentConnection().sendMessageToRobot(
            commandToRobot,
            DateTime.now().plusSeconds(3),
            setProgramOnOffDataError,
            setProgramOnOffDataCallback);

   }

	public void handleDropDownEvent(String requestUrl)
   {
      String eventType;
      try
      {
         Pattern p = Pattern.compile("e=([^&]+)&");
         Matcher matcher = p.matcher(requestUrl);

         if (matcher.find())
         {
            eventType = matcher.group(1);
         } else
         {
            Log.d("HOME", "handle DropDown Event did not have event type: " + requestUrl);
            return;
         }
      } catch (Exception e)
      {
         Log.d("HOME", "Error handling DropDown Event: " + requestUrl, e);
         return;
      }

      // Only the exact, case-sensitive text "open" sets polling to 1; every other event type sets
      // it to 0.
      if (eventType.equals("open"))
      {
			pollingStatus = 1;
		}
		else
		{
			pollingStatus = 0;
		}
	}

    public void setChildLockState(int state){


        // State 0 is passed to the page as true, any other value as false.
        String writeToJS = String.format("MobileAccess.setChildLockState(%s)",
                state == 0 ? "true" : "false");

        writeToJs(writeToJS, "set Child Lock State");

    }

}
