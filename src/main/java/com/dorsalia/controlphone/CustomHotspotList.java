/*
 * Keeps the HotspotInfo entries and looks them up by name with a linear scan that stops at the
 * first match; getIndex gives -1 when no name matches, and delete then does nothing.
 */
package com.dorsalia.controlphone;

import java.util.ArrayList;
import java.util.List;

public class CustomHotspotList
{
private List<HotspotInfo>listHotspot=new ArrayList<HotspotInfo>();

public CustomHotspotList()
{


}
public List<HotspotInfo> getListHotspot()
{return listHotspot;}

public void add(HotspotInfo obj)
{listHotspot.add(obj);}

/**
 * Appends without checking for a duplicate name, so later name lookups reach only the first entry
 * with that name.
 */
public void add(String networkName,String name,String ip,String status,int count,String btnPosition,String doodleIndex)
{listHotspot.add(new HotspotInfo(networkName,name,ip,status,count,btnPosition,doodleIndex));}

public void delete(String name)
{if(contains(name))
	listHotspot.remove(getIndex(name));
}
/**
 * ArrayList.removeAll matches with equals, so HotspotInfo equality decides which stored entries
 * the passed objects remove.
 */
public void removeAll(List<HotspotInfo>listHotspotInfo)
{listHotspot.removeAll(listHotspotInfo);}

public boolean contains(String name )
{boolean b=false;
for(int i=0;i<listHotspot.size();i++)
{if(listHotspot.get(i).getName().equals(name))
{
	b=true;
	break;}}
return b;}

public int getIndex(String name)
{int index=-1;
for(int i=0;i<listHotspot.size();i++)
{if(listHotspot.get(i).getName().equals(name))
{index=i;
break;}}
return index;}

public int size() 
{return listHotspot.size();}

}
