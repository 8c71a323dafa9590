/*
 * Supplies the list rows of discovered peers. The constructor copies from DiscoveryService every
 * DeviceInfo whose appType is not "1", so the adapter does not follow later additions or removals;
 * ClientThread installs a new adapter to refresh it. Each row shows the user name, address, device
 * name and status. A tap either opens FirstActivity for a connected peer or sends a UDP connect
 * request.
 */
package com.dorsalia.controlphone;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorsalia.sharemedia.R;

import java.util.ArrayList;
import java.util.List;

public class DiscoveryAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	DiscoveryService context;
	/**
	 * Holds the same DeviceInfo objects as the service list, so a status set here is seen there
	 * too.
	 */
	private List<DeviceInfo>deviceInfoList=new ArrayList<DeviceInfo>();
	TextView total_select_info,apk_select_info;

	public DiscoveryAdapter(DiscoveryService context) {
		super();

		this.context = context;
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		for(int c=0;c<context.getDeviceInfoList().size();c++)
		if(!context.getDeviceInfoList().getList().get(c).getAppType().equals("1"))       
		deviceInfoList.add(context.getDeviceInfoList().getList().get(c));
	}

	@Override
	public int getCount() {
		return deviceInfoList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself rather than the DeviceInfo.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder5 holder;

		LinearLayout linear;
		// A recycled row keeps its ViewHolder in the tag, so the findViewById lookups run only
		// when a row is first inflated.
		if (convertView == null) {
			holder = new ViewHolder5();
			convertView = mInflater.inflate(R.layout.discoveryadapter, null);
			holder.imageview = (ImageView) convertView.findViewById(R.id.icon);
			holder.username = (TextView) convertView.findViewById(R.id.username);
			holder.ip_address = (TextView) convertView.findViewById(R.id.ip_address);
			holder.device_type = (TextView) convertView.findViewById(R.id.device_type);
			holder.device_status = (TextView) convertView.findViewById(R.id.app_status);
			convertView.setTag(holder);
			linear = (LinearLayout) holder.imageview.getParent();
            View linearlayout=(View)parent.getParent();
            LinearLayout detail_layout=(LinearLayout)convertView.findViewById(R.id.adapterlinear);
            System.gc();
		} else {     
			holder = (ViewHolder5) convertView.getTag();
            LinearLayout detail_layout=(LinearLayout)convertView.findViewById(R.id.adapterlinear);
            linear = (LinearLayout) holder.imageview.getParent();
            
        }
		holder.imageview.setId(position);
		holder.ip_address.setId(position);
		holder.device_status.setId(position);
		holder.device_type.setId(position);
        

		holder.username.setText(deviceInfoList.get(position).getUserName());    
		holder.ip_address.setText(deviceInfoList.get(position).getIpAddress());
		holder.device_type.setText(deviceInfoList.get(position).getDeviceName());    
		holder.device_status.setText(deviceInfoList.get(position).getApplicationStatus());
		
		linear.setOnClickListener(new View.OnClickListener() {
			// The status test reduces to anything but "Disconnected". A peer with a socket record
			// and status "Wait Response" therefore also opens FirstActivity, with its address
			// passed as the "ip" extra.
			@Override
			public void onClick(View v) 
			{if(StaticMember.ipSocketMethod.contains(deviceInfoList.get(position).getIpAddress()) && (!deviceInfoList.get(position).getApplicationStatus().equals("Disconnected") || deviceInfoList.get(position).getApplicationStatus().equals("Connected")))    
			{Intent intent=new Intent(StaticMember.interfaceActivity,FirstActivity.class);
			intent.putExtra("ip",deviceInfoList.get(position).getIpAddress());
			StaticMember.interfaceActivity.startActivity(intent);
			}
			else
			{
		     // Setting "Wait Response" first means later taps skip the request while that status
		     // holds, so repeated taps send only one request.
		     if(!deviceInfoList.get(position).getApplicationStatus().equals("Wait Response"))
		     {deviceInfoList.get(position).setApplicationStatus("Wait Response");  
			   // The send runs on a new thread so the click handler returns at once.
			   new Thread(new Runnable() {

				// Sends "connectalertview" with this device's own address between "^***^"
				// separators to the peer's UDP port.
				@Override
				public void run()
				{String msg = "connectalertview^***^"+StaticMember.ipAddress+"^***^";
				int port;
				// With a null UDP port nothing is sent and the status stays "Wait Response"; a
				// non-numeric port makes parseInt throw on this thread.
				if(deviceInfoList.get(position).getUdpPort()!=null)
				{port = Integer.parseInt(deviceInfoList.get(position).getUdpPort());
				StaticMember.interfaceActivity.sendUdpMessage(msg, deviceInfoList.get(position).getIpAddress(), port);}
			       
			   }}).start(); }}

			}
		});

		return convertView;
	}

	class ViewHolder5 {
		ImageView imageview;
		LinearLayout linearv;
		TextView device_status;
		TextView ip_address;
		TextView username,device_type;
		int id;
	}
}
