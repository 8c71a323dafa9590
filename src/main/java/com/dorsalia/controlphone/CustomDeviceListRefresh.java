/*
 * Keeps a list of IP address and connection number pairs with lookups by address. contains and
 * getIndex scan in order and stop at the first match, and getIndex returns -1 when none matches.
 * add does not check for an existing entry, so delete removes only the first of any duplicates.
 */
package com.dorsalia.controlphone;

import java.util.ArrayList;
import java.util.List;

public class CustomDeviceListRefresh
{
   private List<DeviceListRefresh>listDeviceRefresh=new ArrayList<DeviceListRefresh>();

   public CustomDeviceListRefresh()
   {}
   
   public List<DeviceListRefresh> getListDeviceRefresh()
   {return listDeviceRefresh;}

   public void add(String ipAddress,int connectionlognumber)
   {listDeviceRefresh.add(new DeviceListRefresh(ipAddress,connectionlognumber));}

   public void delete(String ipAddress)
   {if(contains(ipAddress))
       listDeviceRefresh.remove(getIndex(ipAddress));}

   public boolean contains(String ipAddress)
   {boolean b=false;
   for(int i=0;i<listDeviceRefresh.size();i++)
   {if(listDeviceRefresh.get(i).getIpAddress().equals(ipAddress))
   {b=true;
   break;}}
   return b;}

   public int getIndex(String ipAddress)
   {int index=-1;
   for(int i=0;i<listDeviceRefresh.size();i++)
   {if(listDeviceRefresh.get(i).getIpAddress().equals(ipAddress))
   {index=i;
   break;}}
   return index;}
   
   public int size() 
   {return listDeviceRefresh.size();}
   
   

}
