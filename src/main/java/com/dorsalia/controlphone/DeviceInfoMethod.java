/*
 * Owns the list of DeviceInfo records and finds them by IP address. contains and getIndex stop at
 * the first match, and getIndex returns -1 when none is found. add never checks for an existing
 * address.
 */
package com.dorsalia.controlphone;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

public class DeviceInfoMethod 
{
 private List<DeviceInfo>deviceInfoList=new ArrayList<DeviceInfo>();

 public void add(String ipAddress,String cmdPort,String dataPort,String broadcastGroupChatPort,String udpPort,String deviceName,String deviceType,String userName,String appName,String btnPosition,String picIndex,String protocol_version,String app_version,String appType,String applicationStatus,Bitmap bmp)
 {deviceInfoList.add(new DeviceInfo(ipAddress, cmdPort, dataPort, broadcastGroupChatPort, udpPort, deviceName, deviceType, userName,appName,btnPosition,picIndex,protocol_version,app_version,appType,applicationStatus,bmp));}
 public void add(DeviceInfo obj)
 {deviceInfoList.add(obj);}

 /**
  * Removes only the first record with this address.
  */
 public void delete(String ipAddress)
 {if(contains(ipAddress))
     deviceInfoList.remove(getIndex(ipAddress));}

 /**
  * Returns the same live list as getList, so a change made through either one reaches every holder
  * of it.
  */
 public List<DeviceInfo> getIpSocket()
 {return deviceInfoList;}

 public boolean contains(String ipAddress )
 {boolean b=false;
 for(int i=0;i<deviceInfoList.size();i++)
 {if(deviceInfoList.get(i).getIpAddress().equals(ipAddress))
 {
  b=true;
  break;}}
 return b;}

 public int getIndex(String ipAddress)
 {int index=-1;
 for(int i=0;i<deviceInfoList.size();i++)
 {if(deviceInfoList.get(i).getIpAddress().equals(ipAddress))
 {index=i;
 break;}}
 return index;}
 /**
  * Scans the whole list without stopping, so with duplicate addresses the last match wins; "-1"
  * comes back when no entry matches.
  */
 public String getButtonPosition(String ipAddress)
 {String position="-1";
 for(int i=0;i<deviceInfoList.size();i++)
 {if(deviceInfoList.get(i).getIpAddress().equals(ipAddress))
 {
	 position=deviceInfoList.get(i).getBtnPosition();
 }}
 return position;}
 
 /**
  * Same scan as getButtonPosition: the last match wins, and "-1" comes back when the address is
  * absent.
  */
 public String getPicIndex(String ipAddress)
 {String position="-1";
 for(int i=0;i<deviceInfoList.size();i++)
 {if(deviceInfoList.get(i).getIpAddress().equals(ipAddress))
 {
	 position=deviceInfoList.get(i).getPicIndex();
 }}
 return position;}
 

 public int size() 
 {return deviceInfoList.size();}
 
 public List<DeviceInfo> getList()
 {return deviceInfoList;}

}
