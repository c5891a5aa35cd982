/*
 * Finds a MAC address string for the phone. It first asks WifiManager for the current Wi-Fi
 * connection's address. If that is null or empty, it looks up the network interface bound to the
 * local host address and formats that interface's hardware address.
 */
package com.selrotro.cubcadet;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.UnknownHostException;

public class PhoneProperties {
    
  //getting the macaddress of the phone using sytax getMacAddress(getApplicationContext())
	@SuppressLint("DefaultLocale")
	public static String getMacAddress(Context c)
  	{
      WifiManager wm =(WifiManager) c.getSystemService(Context.WIFI_SERVICE);
      WifiInfo info = wm.getConnectionInfo();
      String macaddress = info.getMacAddress();
      // The fallback runs only when Wi-Fi gave nothing, so a non-empty Wi-Fi value is returned
      // unchanged.
      if ((macaddress == null) || (macaddress.length() == 0))
      {
          try{
              InetAddress ic = InetAddress.getLocalHost();
              NetworkInterface nt = NetworkInterface.getByInetAddress(ic);
              // the interface or its hardware address may be unavailable (e.g. loopback)
              byte[] bt = (nt != null) ? nt.getHardwareAddress() : null;
              if (bt != null)
              {
                  StringBuilder sb = new StringBuilder() ;
                  for (int i=0; i< bt.length; i++)
                  {
                      // Each byte prints as two uppercase hex digits, with a dash after every byte
                      // except the last; bytes 0x0A, 0x1B give "0A-1B".
                      sb.append(String.format("%02X%s",bt[i],(i < bt.length -1 )  ? "-" : ""));
                  }
                  macaddress=sb.toString();
              }
          }
          catch (UnknownHostException e) {
              e.printStackTrace();
          }
          catch (SocketException e){

              e.printStackTrace();
          }
      }
      // If the lookup throws, or no hardware address is found, the original null or empty Wi-Fi
      // value is returned.
      return macaddress;
  	}
    
}
