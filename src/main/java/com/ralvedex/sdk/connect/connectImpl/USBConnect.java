/*
 * Drives a USB device through Android's UsbManager as a DeviceConnect. A constructor picks a
 * device from the attached list. connect registers a permission receiver, requests permission once
 * and opens a UsbDeviceConnection on des_dev. Writes go to endpoint 0 of interface 0 as bulk
 * transfers in chunks of at most WRITEBYTEMAX. Reads come from an endpoint chosen by index, 1 by
 * default. readDataToString loops over read until a delimiter arrives or READTIMEOUT passes.
 * disconnect closes the connection and unregisters the receiver. Until connect succeeds, write
 * does nothing and read returns 0.
 */
package com.ralvedex.sdk.connect.connectImpl;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbAccessory;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.os.SystemClock;

import com.ralvedex.sdk.connect.IConnect.DeviceConnect;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;

/**
 * USB接口连接类，实现DeviceConnect接口
 */
public class USBConnect implements DeviceConnect {

    public UsbManager mUsbManager;
	/**
	 * The same action string is used by the PendingIntent built in connect and by the filter of
	 * mUsbReceiver, which links the permission reply to the receiver.
	 */
	private static final String ACTION_USB_PERMISSION = "com.android.example.USB_PERMISSION";
    public UsbAccessory mAccessory;
    private boolean mPermissionRequestPending;
    private String mDecode_type = null;

    /**
     * Passed as the bulkTransfer timeout, in milliseconds, for every read and write.
     */
    protected int mTimeOut = 3000;
    protected int mTimeAfterRead = 100;
    protected int mTimeAfterWrite = 200;

    public static final int POS_SUCCESS = 1000;
    public static final int ERR_PROCESSING = 1001;

    public static final int READTIMEOUT = 90 * 1000;

    private static final int WRITEBYTEMAX = 4096;	//写数据每次写入的最大缓存字节数

	private PendingIntent mPermissionIntent;
	/**
	 * device is the candidate found by scanning; des_dev is the device that permission was
	 * requested for, and every transfer uses it.
	 */
	private UsbDevice device = null;
	private UsbDevice des_dev = null;
	private Context mActivity = null;
	private UsbDeviceConnection connection = null;
	/**
	 * Stays true until the first permission request, so connect asks for permission at most once
	 * per instance.
	 */
	private boolean request_flag = true;
	private boolean mReceiverRegistered = false;
    
    /**
     * 构造函数
     * 
     * @param activity 上下文
     */
    public USBConnect(Context activity) {
    	// Scans attached devices for vendor ID 5455 or 1008; if none matches, device is left as
    	// the last one iterated, or null when nothing is attached.
    	mActivity = activity;
    	
		mUsbManager = (UsbManager) activity.getSystemService(Context.USB_SERVICE);
		HashMap<String, UsbDevice> deviceList = mUsbManager.getDeviceList();
		Iterator<UsbDevice> deviceIterator = deviceList.values().iterator();
		
		while(deviceIterator.hasNext()){
			device = deviceIterator.next();
			if (device.getVendorId() == 5455 || device.getVendorId() == 1008)
				break;
		}
    }

    /**
     * 构造函数
     * 
     * @param activity 上下文
     * @param idVendor 设备厂商ID
     * @param idProdect 设备产品ID
     */
    public USBConnect(Context activity, int idVendor, int idProdect) {
    	// The same scan, but it matches both vendor and product ID; connect still rejects a found
    	// device whose vendor ID is neither 5455 nor 1008.
    	mActivity = activity;
    	
		mUsbManager = (UsbManager) activity.getSystemService(Context.USB_SERVICE);
		HashMap<String, UsbDevice> deviceList = mUsbManager.getDeviceList();
		Iterator<UsbDevice> deviceIterator = deviceList.values().iterator();
		
		while(deviceIterator.hasNext()){
			device = deviceIterator.next();
			if (device.getVendorId() == idVendor && device.getProductId() == idProdect)
				break;
		}	
	}
    
	@Override
	public void DecodeType(String DecodeType) {
		mDecode_type = DecodeType;
	}

	@Override
	public void connect() throws IOException {
        if (device != null && device.getVendorId() != 5455 && device.getVendorId() != 1008)
        	throw new IOException();
		// Rescans only when no device was found, no permission request has been made yet and
		// des_dev is unset; an empty device list leaves device null and throws.
		if (device == null && request_flag && des_dev == null) {
			mUsbManager = (UsbManager) mActivity.getSystemService(Context.USB_SERVICE);
			HashMap<String, UsbDevice> deviceList = mUsbManager.getDeviceList();
			Iterator<UsbDevice> deviceIterator = deviceList.values().iterator();
			
			while(deviceIterator.hasNext()){
				device = deviceIterator.next();
				if (device.getVendorId() == 5455 || device.getVendorId() == 1008)
					break;
			}
			
			if (device == null)
				throw new IOException();
		}

        mPermissionIntent = PendingIntent.getBroadcast(mActivity, 0, new Intent(ACTION_USB_PERMISSION), 0);
        IntentFilter filter = new IntentFilter(ACTION_USB_PERMISSION);

        // Prevents a second registration across repeated connect calls; disconnect clears the flag
        // so a later connect registers again.
        if (!mReceiverRegistered) {
        	mActivity.registerReceiver(mUsbReceiver, filter);
        	mReceiverRegistered = true;
        }
        if (request_flag && device != null) {
			des_dev = device;
			mUsbManager.requestPermission(des_dev, mPermissionIntent);
			request_flag = false;
		}
        
		if (des_dev == null) {
			throw new IOException();
		}
		
		// A null connection becomes IOException; a later connect call skips the permission request
		// and retries openDevice on the same des_dev.
		connection = mUsbManager.openDevice(des_dev);
		if (connection == null) {
			throw new IOException();
		}

	}

    /**
     * On the permission broadcast, replaces device with the extra stored under the accessory key
     * and clears mPermissionRequestPending; a detach broadcast changes no field.
     */
    private final BroadcastReceiver mUsbReceiver = new BroadcastReceiver() {
			
			@Override
			public void onReceive(Context context, Intent intent) {
				String action = intent.getAction();
				if (ACTION_USB_PERMISSION.equals(action)) {
					synchronized (this) {
						device = (UsbDevice) intent.getParcelableExtra(UsbManager.EXTRA_ACCESSORY);
						intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false);
						mPermissionRequestPending = false;
					}
				} else if (UsbManager.ACTION_USB_ACCESSORY_DETACHED.equals(action)) {
					UsbAccessory accessory = (UsbAccessory) intent.getParcelableExtra(UsbManager.EXTRA_ACCESSORY);
					if (accessory != null) {
						accessory.equals(mAccessory);
					}
				}
			}
		};
	
    @Override
    public void disconnect() throws IOException {
        try {
        	// Clears connection and the registration flag after releasing each one, so connect can
        	// register and open again on this instance.
        	if (connection != null) {
        		connection.close();
        		connection = null;
			}
        	if (mReceiverRegistered) {
        		mActivity.unregisterReceiver(mUsbReceiver);
        		mReceiverRegistered = false;
        	}
        } catch (Exception e) {
        	throw new IOException();
        }

    }

    @Override
    public int read(byte[] data) throws IOException, SocketTimeoutException, InterruptedException {
    	// Plain reads come from endpoint index 1 of interface 0.
    	return read(data, 1);
    }

    @Override
    public int readDataToString(byte[] data, String split) throws IOException, SocketTimeoutException,
            InterruptedException {
        String temp = new String();
        byte[] mRData = new byte[10240];
        int leng = data.length;
        int delim_pos = -1;
        
        //数据接收
        StringBuffer recData = new StringBuffer();
        // Each read requests up to 10240 bytes, which are decoded with the platform default
        // charset before the delimiter search. Example: split "\n", a 32-byte data buffer and
        // "ACK\n" give end 4 and return 4; a delimiter at position 40 gives end 41, which is not
        // below 32, so 0 is returned.
        long timeout = System.currentTimeMillis() + READTIMEOUT;
        while (System.currentTimeMillis() < timeout) {
        	Arrays.fill(mRData, (byte) 0x00);
        	int len = read(mRData);
        	if (len > 0) {
            	recData.append(new String(mRData).substring(0, len));
                temp = recData.toString();
                delim_pos = temp.indexOf(split);
                if (delim_pos >= 0) {
                	break;
                }
                SystemClock.sleep(200L);
        	}
        }
        //数据接收end
        delim_pos = temp.indexOf(split);
		Arrays.fill(mRData, (byte) 0x00);
		byte tempdata[] = temp.getBytes();
        if (delim_pos >= 0) {
            int end = delim_pos + split.length();
            if (end < leng) {
                for (int i = 0; i < end; i++)
                    data[i] = tempdata[i];
                return end;
            }
        }
        return 0;
    }

    @Override
    public void setTimeout(int timeout) throws IllegalArgumentException {
        if (timeout < 0) throw (new IllegalArgumentException());
        this.mTimeOut = timeout;
    }

    @Override
    public void setWaitTimeAfterRead(int time) throws IllegalArgumentException {
        if (time < 0) throw (new IllegalArgumentException());
        this.mTimeAfterRead = time;
    }

    @Override
    public void setWaitTimeAfterWrite(int time) throws IllegalArgumentException {
        if (time < 0) throw (new IllegalArgumentException());
        this.mTimeAfterWrite = time;
    }

    @Override
    public void write(String data) throws IOException, SocketTimeoutException, InterruptedException {
        // After sending, sleeps data.length()/5 ms with a 1 ms floor: 12 characters sleep 2 ms, 3
        // characters sleep 1 ms. An interrupt during that sleep is swallowed, and any other
        // failure, including an unknown charset, becomes IOException.
        if (mDecode_type == null || mDecode_type.length() == 0) mDecode_type = "GBK";
        try {
            write(data.getBytes(mDecode_type));
            int datalen = data.length();
            long sleeptime = datalen / 5;
            if (sleeptime == 0) sleeptime = 1;
            try {
                Thread.sleep(sleeptime);
            } catch (InterruptedException e) {}
        } catch (Exception e) {
            throw new IOException();
        }
    }

    @Override
    public void write(byte[] data) throws IOException, SocketTimeoutException, InterruptedException {
        // Returns without sending anything until connect has set both des_dev and connection.
        if (des_dev == null || connection == null || data == null)
			return;
        /* 创建interface接口 */
		UsbInterface usbinterface = des_dev.getInterface(0);
		/* 创建endpoint端口数据流 */
		UsbEndpoint usbendpoint = usbinterface.getEndpoint(0);
		/* 开启端口 */
		connection.claimInterface(usbinterface, true);
		int writelen = data.length;
		
		//=========================分包发送
		byte[] temp = new byte[writelen];
		Arrays.fill(temp, (byte) 0x00);
		//获取全部数组
		System.arraycopy(data, 0, temp, 0, data.length);
		// Example: 9000 bytes give two 4096-byte transfers, then one of 808 bytes. A negative
		// bulkTransfer result at any step throws IOException, and chunks already sent stay sent.
		if (writelen > WRITEBYTEMAX)
		{
			int sendCount = 0;
			int remain = 0;
			byte[] writeByte = new byte[WRITEBYTEMAX];
			Arrays.fill(writeByte, (byte) 0x00);
			
			sendCount = writelen / WRITEBYTEMAX;
			remain = writelen % WRITEBYTEMAX;
			//先分次传完
			for (int i = 0; i < sendCount; i++)
			{
				//设定需要传输的数组
				System.arraycopy(temp, i * WRITEBYTEMAX, writeByte, 0, WRITEBYTEMAX);
												
				while (true)		
					{
						if (connection.bulkTransfer(usbendpoint, writeByte, WRITEBYTEMAX, mTimeOut) < 0)
							throw new IOException();
						new String(writeByte);
						break;
				}								
			}
			if (remain != 0)
			{
				//处理剩余数据
				byte[] remainByte = new byte[remain];
				Arrays.fill(remainByte, (byte) 0x00);
				for (int j = 0; j < remain; j++)
				{
					remainByte[j] = temp[sendCount * WRITEBYTEMAX + j];								
				}
				while (true)
				{
					if (connection.bulkTransfer(usbendpoint, remainByte, remain, mTimeOut) < 0)
						throw new IOException();
					new String(remainByte);
					break;
				}
			}
		}
		else
		{
			while (true)
			{
				if (connection.bulkTransfer(usbendpoint, temp, data.length, mTimeOut) < 0)
					throw new IOException();
				new String(temp);
				break;
			}
		}
    }
    

    /**
     * Returns 0 when data or des_dev is null, or when connection is null and index is 1 or 2;
     * otherwise it receives into a buffer the size of data.
     */
    public int read(byte[] data, int index) throws IOException, SocketTimeoutException, InterruptedException {
        if (data == null || des_dev == null || (connection == null && index > 0 && index < 3)) return 0;
        int status = 0;
        
        UsbInterface usbinterface = des_dev.getInterface(0);
        // index selects the endpoint within interface 0.
        UsbEndpoint usbendpoint = usbinterface.getEndpoint(index);
        connection.claimInterface(usbinterface, true);
        
        byte[] temp = new byte[data.length];
        // Index 1 makes one transfer; any other index makes two and keeps only the second one's
        // count and bytes.
        if (index == 1) {
        	status = connection.bulkTransfer(usbendpoint, temp, data.length, mTimeOut);
        	new String(temp);
        } else {
            // 接收数据
        	connection.bulkTransfer(usbendpoint, temp, data.length, mTimeOut);
        	status = connection.bulkTransfer(usbendpoint, temp, data.length, mTimeOut);
        	new String(temp);
        }
		
        // A negative status from an error or timeout and a zero status both return 0; otherwise
        // exactly status bytes are copied into data.
        if (status > 0) {
	        for (int i = 0; i < status ; i++) {
	            data[i] = temp[i];
	        }
	        return status;
		}
        return 0;
    }
    
}
