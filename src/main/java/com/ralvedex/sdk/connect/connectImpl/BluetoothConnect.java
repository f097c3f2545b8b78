/*
 * Exchanges bytes with a device over a Bluetooth RFCOMM socket opened to a MAC address through the
 * given adapter. connect() stores the socket's streams, so read, write and disconnect need it to
 * have run first. A read goes through a ReadThread that does one blocking read into the shared
 * mTempData/mReadbyte fields, while read() waits for it up to mTimeout. readDataToString calls
 * read repeatedly and builds text until endWord appears or READTIMEOUT passes. write(byte[]) sends
 * large payloads in WRITEBYTEMAX pieces, and write(String) encodes with the charset set through
 * DecodeType.
 */
package com.ralvedex.sdk.connect.connectImpl;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.os.SystemClock;

import com.ralvedex.sdk.connect.IConnect.DeviceConnect;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.SocketTimeoutException;
import java.util.Arrays;
import java.util.UUID;

public class BluetoothConnect implements DeviceConnect{
		
	/**
	 * Used only as the overall deadline of readDataToString's loop, not as the limit of a single
	 * read.
	 */
	public static final int READTIMEOUT = 90000;	///< 接收数据的超时时间
	/**
	 * Payloads longer than this go out in chunks of this size plus one remainder chunk.
	 */
	public static final int WRITEBYTEMAX = 1024;	///< 发送数据的长度 
	
	private static final UUID uuid = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");		///< 设备连接需要的uuid参数
	private BluetoothDevice mDevice = null;		///< 硬件设备对象
	private BluetoothSocket mSocket = null;		///< 设备蓝牙链接对象
	private BluetoothAdapter mAdapter;
	private InputStream mInputStream = null;	///< 接收数据流
	private OutputStream mOutputStream = null;	///< 发送数据流
	/**
	 * How long read() waits for ReadThread; zero makes read() give up at once whenever the thread
	 * is still running.
	 */
	private int mTimeout = 3000;				///< 接收数据超时值
	protected int mTimeAfterRead = 100;			///< 接收数据后的延时
	protected int mTimeAfterWrite = 200;			///< 发送数据后的延时
	/**
	 * Filled by ReadThread and read by read() once the thread has ended; a fresh 2048-byte array
	 * each run.
	 */
	private byte[] mTempData = null;
	private int mReadbyte = 0;
	/**
	 * Set by ReadThread when its stream read throws; read() returns 0 and clears it.
	 */
	private Boolean mBExceptionBoolean = false;
	/**
	 * Charset name for write(String); while it is null, getBytes throws, which write(String)
	 * reports as IOException.
	 */
	private String mDecode_type = null;
	/**
	 * The pending read; kept across calls while it is still running, so one stream read is never
	 * started twice.
	 */
	private ReadThread mReadThread = null;
	
	/**
	 * 蓝牙链接构造函数
	 * @param adapter
	 * @param strMacAddress
	 */
	public BluetoothConnect(BluetoothAdapter adapter, String strMacAddress)
	{
		mAdapter = adapter;
		// getRemoteDevice throws IllegalArgumentException when the address is not a valid MAC
		// string.
		mDevice = mAdapter.getRemoteDevice(strMacAddress);
	}

	@Override
	public void DecodeType(String Decodetype) {
		mDecode_type = Decodetype;
	}
	
	/**
	 * 蓝牙链接实现
	 */
	public void connect() throws IOException
	{	
		// The socket is created and its streams stored before connect(), which blocks until the
		// link is up or throws IOException.
		mSocket = mDevice.createRfcommSocketToServiceRecord(uuid);
		mInputStream = mSocket.getInputStream();
		mOutputStream = mSocket.getOutputStream();
		mSocket.connect();
	}
	
	/**
	 * 断开蓝牙连接
	 */
	public void disconnect() throws IOException
	{
		try
		{
			// Any failure, including a NullPointerException when connect() never ran, becomes a
			// bare IOException without its cause.
			mOutputStream.close();
			mInputStream.close();
			mSocket.close();
		}
		catch(Exception e)
		{
			throw new IOException();
		}
	}
	
	/**
	 * 蓝牙读取数据数据
	 */
	public int read(byte[] b) throws IOException, SocketTimeoutException,InterruptedException
	{
		if (b == null)
		{
			return 0;
		}
		boolean bTimout = false;	
		int length = b.length;
		// A new thread starts only when no earlier read is still pending.
		if (mReadThread == null)
		{
			mReadThread = new ReadThread();
			mReadThread.start();
		}
		Thread readThread = mReadThread;
		long starttime = System.currentTimeMillis();
		// Spins until the thread ends or mTimeout passes; with the default 3000 this waits at most
		// about 3 s.
		while (readThread.isAlive()&&(System.currentTimeMillis() < (starttime + mTimeout)))
		{			
		}
		
		// If the thread is still running after the wait, it is interrupted, nothing is copied
		// into b and 0 is returned; it keeps its place, and the next call takes its data.
		if(readThread.isAlive())
		{
			readThread.interrupt();
			bTimout = true;
		}
		else
		{
			mReadThread = null;
		}
		
		if (mBExceptionBoolean)
		{
			mBExceptionBoolean = false;
			return 0;
		}
		
		if(!bTimout)
		{			
			// At most b.length bytes are copied, and the count returned is the number copied.
			if(mReadbyte > length)
			{
				mReadbyte = length;
			}
			System.arraycopy(mTempData, 0, b, 0, mReadbyte);
            new String(b);
		}
		// This pause also happens after a timeout, so every call that gets here lasts at least
		// mTimeAfterRead ms.
		Thread.sleep(mTimeAfterRead);
		return bTimout ? 0 : mReadbyte;
	}
	
	/**
	 * 读取数据直到收到结束字符串
	 */
	public int readDataToString(byte[] b,String endWord) throws IOException, SocketTimeoutException,InterruptedException{
		// For example, with endWord "OK", reads giving "AB" then "OK" build "ABOK": end_index is
		// 2+2=4, and when b.length exceeds 4, four bytes are copied and 4 returned. Bytes go
		// through String with the default charset on the way in and back out.
		int readBytes = 0;
		String allString = new String();
		byte[] temp = new byte[1024 * 10];
		int length = b.length;
		StringBuffer dst_str = new StringBuffer();
		long finestamp = System.currentTimeMillis() + READTIMEOUT;
		while (true) {
			if (System.currentTimeMillis() >= finestamp) {
				break;
			}
			Arrays.fill(temp, (byte) 0);	
			
			
			// A timed-out or failed read returns 0 here, so the loop keeps polling until the
			// deadline.
			readBytes = read(temp);
			if (readBytes <= 0) {
				continue;
			}
			String it = new String(temp);	
			String str = it.substring(0,readBytes);
			dst_str.append(str);
			allString = dst_str.toString();
			if (allString.indexOf(endWord) >= 0)
			{
				break;
			}
			SystemClock.sleep(200);
		}
		int key_len = endWord.length();
		int end_index = allString.indexOf(endWord);
		Arrays.fill(temp, (byte) 0);		
		byte[] msg = allString.getBytes();		
		if ((end_index >= 0) )	
		{
			end_index = end_index + key_len;
			// The match must end strictly before b.length; otherwise nothing is copied and 0 is
			// returned.
			if (end_index < length) {
				for (int i = 0; i < end_index; i++) {
					b[i] = msg[i];
				}
				return end_index;
			}	

		}
		return 0;
	}
	
	public void setTimeout(int timeoutMillis) throws IllegalArgumentException
	{
		// Negative values are rejected; zero is accepted.
		if (timeoutMillis < 0)
		{
			throw new IllegalArgumentException();
		}
		mTimeout = timeoutMillis;
	}
	
	public void setWaitTimeAfterRead(int millis) throws IllegalArgumentException
	{
		if (millis < 0)
		{
			throw new IllegalArgumentException();
		}
		mTimeAfterRead = millis;
	}
	
	public void setWaitTimeAfterWrite(int millis) throws IllegalArgumentException
	{
		if (millis < 0)
		{
			throw new IllegalArgumentException();
		}
		mTimeAfterWrite = millis;
	}
	
	/**
	 * 蓝牙写入数据
	 */
	public void write(byte[] b) throws IOException, SocketTimeoutException,InterruptedException
	{
		if (b == null)
		{
			return;
		}
		int length = b.length;
		long starttime = System.currentTimeMillis();
		byte[] tempbuf = new byte[length];
		Arrays.fill(tempbuf, (byte)0);
		System.arraycopy(b, 0, tempbuf, 0, length);
		// For 2500 bytes: cnt=2 and rst=452, so two 1024-byte chunks, each after a 100 ms pause,
		// then 452 bytes with no pause.
		if (length > WRITEBYTEMAX)
		{
			byte[] tempdata = new byte[WRITEBYTEMAX];
			Arrays.fill(tempdata, (byte)0);
			int cnt = length / WRITEBYTEMAX;
			int rst = length % WRITEBYTEMAX;
			
			for (int i = 0; i < cnt; i ++)
			{
				System.arraycopy(tempbuf, i * WRITEBYTEMAX, tempdata, 0, WRITEBYTEMAX);
				try {
					Thread.sleep(100);
				} catch (InterruptedException e) {
				}
				
				// Write errors here are printed and passed on to the caller.
				try {
					mOutputStream.write(tempdata);
                    String str = new String(b);
				} catch (IOException e) {
					e.printStackTrace();	
					tempdata = null;
					tempbuf = null;
					throw e;
				}
			}
			
			if (rst != 0)
			{
				byte[] tbuff = new byte[rst];
				for (int i =0; i < rst; i ++)
				{
					tbuff[i] = tempbuf[cnt * WRITEBYTEMAX + i];
				}
				try {
					mOutputStream.write(tbuff);
				} catch (IOException e) {
					e.printStackTrace();
					throw e;
				}
			}	
		}	
		else
		{
			try {
				mOutputStream.write(tempbuf);
	            String str = new String(b);
			} catch (IOException e) {
				e.printStackTrace();
				throw e;
			}	
		}
	}
	
	public void write(String b) throws IOException, SocketTimeoutException,InterruptedException
	{
		if (b == null)
		{
			return;
		}
		try
		{
			mOutputStream.write(b.getBytes(mDecode_type));
			// Pause of length/5 ms with a 1 ms minimum; a 50-char string waits 10 ms.
			int waittime = b.length() / 5;
			if (waittime == 0)
			{
				waittime = 1;
			}
			try
			{
				Thread.sleep(waittime);
			}
			catch (InterruptedException e)
			{
			}
		}
		catch (Exception e)
		{
			// Charset errors and missing streams all end as a bare IOException.
			throw new IOException();
		}
	}
	
	/**
	 * Each run does exactly one stream read, so mReadbyte is at most 2048 or -1 at end of stream.
	 */
	public class ReadThread extends Thread{
		private ReadThread() {
		}

		@Override
		public void run() {
			super.run();
			mTempData = new byte[2048];
			mReadbyte = 0;
			mBExceptionBoolean = false;
			try {
				mReadbyte = mInputStream.read(mTempData);
                String str = new String(mTempData);
			} catch (IOException e) {
				mBExceptionBoolean = true;
				e.printStackTrace();
			}
		}	
	}
}
