/*
 * Connects to a device over TCP at a fixed IP and port, and finds devices on the local network by
 * UDP broadcast. NetsearchDevice runs searchPort with two different probe strings, keeps all
 * replies to the first, adds replies to the second whose MAC was not already seen, and caps the
 * total at printer_num_max. searchPort parses each reply's "IP:", "DEVICENAME:" and "MAC:" fields,
 * each ended by ';', into the caller's SearchPortInfo array. connect() must run before read and
 * write, and the read timeout is fixed on the socket at that moment. readDataToString builds text
 * from repeated read() calls until endWord appears.
 */
package com.ralvedex.sdk.connect.connectImpl;

import android.os.SystemClock;

import com.ralvedex.sdk.connect.IConnect.DeviceConnect;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.Socket;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class NETConnect implements DeviceConnect
{


	protected String mIP = null;
	protected int mPort = 0;
	protected Socket mSocket = null;
	protected OutputStream mOutputStream = null;
	protected InputStream mInputStream = null;
	/**
	 * Applied to the socket only inside connect(), so changing it afterwards takes effect on the
	 * next connect.
	 */
	protected int mTimeOut = 3000;
	protected int mTimeAfterRead = 100;
	/**
	 * Pause after write(String); write(byte[]) does not use it.
	 */
	protected int mTimeAfterWrite = 100;

	/**
	 * Upper bound on entries that NetsearchDevice adds from the second search.
	 */
	public static final int printer_num_max = 20;
	public static final int READTIMEOUT = 90000;	///< 接收数据的超时时间
	/**
	 * Chunk size for write(byte[]); each chunk is flushed on its own.
	 */
	public static final int WRITEBYTEMAX = 4096;			///< 发送数据的长度 
	public static final int SEARCHTIOMEOUT = 8000;
	
	/**
	 * Set true by ReadInput while its stream read is in progress.
	 */
	private boolean ThreadFlg = false;
	private String mDecode_type = null;

	/**
	 * 搜索局域网设备的实现
	 * @return
	 * @throws IOException
	 * @throws InterruptedException
	 */
	public static Map<String, String> NetsearchDevice() throws IOException, InterruptedException
	{
		// Keyed by IP address with the device name as value, so two replies with the same IP leave
		// one entry.
		Map<String, String> result = new HashMap<String, String>();
		SearchPortInfo[] ptInfoTMP = new SearchPortInfo[20];
		SearchPortInfo[] ptInfoTMP2 = new SearchPortInfo[20];
		for (int i = 0; i < 20; i++) {
			ptInfoTMP[i] = new SearchPortInfo();
			ptInfoTMP2[i] = new SearchPortInfo();
		}
		// Each SearchPortInfo array has 20 slots, so maxCount 20 keeps searchPort in bounds.
		int i = searchPort(ptInfoTMP, 20, 1);
		int j = searchPort(ptInfoTMP2, 20, 2);
		// For example, 3 replies to group 1 and 2 to group 2, one sharing a MAC with group 1,
		// gives counter 4.
		int counter = i;
		int k;
	
		for (k = 0; k < i; k++)
			result.put(ptInfoTMP[k].GetIPAddress(),	ptInfoTMP[k].GetPrtName());
	
		if (counter < 20) {
			for (k = 0; k < j; k++) {
				boolean repeat = false;
				for (int l = 0; l < counter; l++) {
					repeat = ptInfoTMP[l].GetMACAddress().equals(	ptInfoTMP2[k].GetMACAddress());
					if (repeat)
						break;
				}
				if (!repeat) {
					counter++;
					result.put(ptInfoTMP2[k].GetIPAddress(),ptInfoTMP2[k].GetPrtName());
					if (counter >= printer_num_max)
						break;
				}
			}
		}
		return result;
	}
	
	/**
	 * Static and synchronized, so concurrent searches run one after another on the class lock.
	 * pPortInfo must hold at least maxCount non-null entries, since replies are written into it by
	 * index.
	 */
	public synchronized static int searchPort(SearchPortInfo[] pPortInfo,int maxCount, int groupNO) 
	{
		String strSearch = new String();
		DatagramSocket dgSocket = null;
		try {
			dgSocket = new DatagramSocket();
		} catch (SocketException e1) {
			e1.printStackTrace();
			return 0;
		}
		if(groupNO == 1)
			strSearch = "BG";
		else if(groupNO == 2)
			strSearch = "B[]G";
		else
			return 0;
	
		byte[] sendPacketBuf = strSearch.getBytes();
		InetAddress BroadCAST = null;
		
		try {
			BroadCAST = InetAddress.getByName("255.255.255.255");
		} catch (UnknownHostException e1) {
			e1.printStackTrace();
		}
		
		// The probe goes to the limited broadcast address on UDP port 3000, and replies come back
		// to this socket's own port.
		DatagramPacket dgpSend = new DatagramPacket(sendPacketBuf,sendPacketBuf.length, BroadCAST, 3000);
		
		try {
			dgSocket.send(dgpSend);
		} catch (IOException e1) {
			e1.printStackTrace();
			return 0;
		}
	
		byte[] recvPacketBuf = new byte[1024];
		DatagramPacket dgpRecv = new DatagramPacket(recvPacketBuf,recvPacketBuf.length);
		
		int nLength;
		boolean repeat;
		try {
			// A receive that waits 3000 ms with no reply throws, which is the normal way the loop
			// below ends.
			dgSocket.setSoTimeout(3000);
			nLength = 0;
			repeat = false;
		} catch (SocketException e1) {
			e1.printStackTrace();
			return 0;
		}
		
		while (true) {
			try {
				dgSocket.receive(dgpRecv);
			} catch (IOException e) {
				e.printStackTrace();
				break;
			}
			
			if (dgpRecv.getLength() == 0)
				break;
			strSearch = new String(recvPacketBuf, 0, dgpRecv.getLength());
			char tempRead[] = strSearch.toCharArray();
	

			if (strSearch.length() <1)
				break;

			pPortInfo[nLength].SetAllinfo(strSearch);
	
			// For a reply containing "IP:x;", pos_1 points at 'I', the scan stops at ';', and
			// substring(pos_1+3, pos_2) yields x; a field that is absent leaves pos_1 at -1 and is
			// skipped.
			int pos_1 = strSearch.indexOf("IP:");
			int pos_2;
			for (pos_2 = pos_1; pos_1 >= 0 && pos_2 < tempRead.length; pos_2++) {
				if (tempRead[pos_2] == ';') {
					pos_1 += 3;
					pPortInfo[nLength].SetIPAddress(strSearch.substring(pos_1,pos_2));
					break;
				}
			}
		
			pos_1 = strSearch.indexOf("DEVICENAME:");
			for (pos_2 = pos_1; pos_1 >= 0 && pos_2 < tempRead.length; pos_2++) {
				if (tempRead[pos_2] == ';') {
					pos_1 += 11;
					pPortInfo[nLength].SetPrtName(strSearch.substring(pos_1,pos_2));
					break;
				} 
			}
		
			pos_1 = strSearch.indexOf("MAC:");
			for (pos_2 = pos_1; pos_1 >= 0 && pos_2 < tempRead.length; pos_2++) {
				if (tempRead[pos_2] == ';') {
					pos_1 += 4;
					pPortInfo[nLength].SetMACAddress(strSearch.substring(pos_1,pos_2));
					break;
				}
			}
			nLength++;
			// Collection stops once maxCount replies are stored or the newest reply repeats the
			// MAC of an earlier one.
			if (nLength < maxCount) {
				int i = 0;
				for (i = 0; i <nLength-1 ; i++) {
					repeat = pPortInfo[i].GetMACAddress().equals( pPortInfo[nLength-1].GetMACAddress());
					if (repeat)
						break;
				}
	
				if (repeat) {
					break;
				} 
			} else {
				break;
			}
		}
		dgSocket.close();
		return nLength;
	}

	
	/**
	 * 网口构造函数
	 * @param IP 设备IP
	 * @param Port 设备端口
	 */
	public NETConnect(String IP, int Port)
	{
		mIP = IP;
		mPort = Port;
	}
	

	@Override
	public void DecodeType(String Decodetype) {
		mDecode_type = Decodetype;
	}

	/**
	 * 网口连接实现
	 * @throws IOException
	 */
	public void connect() throws IOException
	{
		try
		{
			// This constructor both resolves the host and connects; any failure is reported as a
			// bare IOException.
			mSocket = new Socket(mIP, mPort);
			mSocket.setSoTimeout(mTimeOut);
			mOutputStream = mSocket.getOutputStream();
			mInputStream = mSocket.getInputStream();
		}
	
		catch (Exception e)
		{
			throw new IOException();
		}
	}

	/**
	 * 断开网口连接
	 * @throws IOException
	 */
	public void disconnect() throws IOException
	{
		try
		{
			mOutputStream.close();
			mInputStream.close();
			mSocket.close();
		}
		catch (Exception e)
		{
			throw new IOException();
		}
	}

	/**
	 * 通过网口读取数据
	 * @param b 读取数据缓存
	 */
	public int read(byte[] b) throws IOException, SocketTimeoutException,InterruptedException
	{
		if (b == null)
		{
			return 0;
		}

		int length = b.length;
		int ReadBytes = 0;
		byte[] msg = new byte[2048];

		try
		{
			// One blocking read of up to 2048 bytes (and at most b.length), bounded by the socket
			// timeout. A timeout is rethrown as SocketTimeoutException and other errors as IOException.
			ReadBytes = mInputStream.read(msg, 0, Math.min(msg.length, length));
			// The pause follows every read that returns without an exception.
			Thread.sleep(mTimeAfterRead);
		    String str = new String(msg);
			String.format("ReadBytes = %d", ReadBytes);
			// Copies when the count fits in b.length; otherwise returns 0. End of
			// stream (-1) makes arraycopy throw, which surfaces as IOException.
			if (ReadBytes <= length)
			{
				System.arraycopy(msg, 0, b, 0, ReadBytes);
				return ReadBytes;
			}
		}
		catch (SocketTimeoutException e)
		{
			throw new SocketTimeoutException();
		}
		catch (InterruptedException e)
		{
			throw new IOException();	
		}
		catch(Exception e)
		{
			throw new IOException();
		}
		return 0;
	}

	/**
	 * Here a read timeout throws SocketTimeoutException out of the loop instead of returning 0, so
	 * with a finite socket timeout the method can end well before READTIMEOUT.
	 */
	public int readDataToString(byte[] b,String endWord) throws IOException, SocketTimeoutException,InterruptedException{
		// Same accumulation as the Bluetooth version.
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
		if ((end_index >= 0))	
		{
			end_index = end_index + key_len;
			// As in the Bluetooth version, a match ending at or past b.length returns 0 and copies
			// nothing.
			if (end_index < length) {
				for (int i = 0; i < end_index; i++) {
					b[i] = msg[i];
				}
				return end_index;
			}	
		}
		return 0;
	}

	/**
	 * 设置读取数据超时时间
	 * @param timeoutMillis 超时值
	 */
	public void setTimeout(int timeoutMillis) throws IllegalArgumentException	{
		if (timeoutMillis < 0)	{
			throw new IllegalArgumentException();
		}
		// Only stored; an open socket keeps the timeout it got in connect().
		mTimeOut = timeoutMillis;
	}
	/**
	 * 读取数据后的延时
	 * @param millis 延时值
	 */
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
	 * 网口写入数据
	 * @param b 数据缓存
	 */
	public void write(byte[] b) throws IOException, SocketTimeoutException,InterruptedException
	{
		try
		{
			if (b == null)
			{
				return;
			}
	
			int length = b.length;

			byte[] tempbuf = new byte[length];
			Arrays.fill(tempbuf, (byte) 0);
			System.arraycopy(b, 0, tempbuf, 0, b.length);

			// For 10000 bytes: cnt=2 and rst=1808, so two 4096-byte chunks and one 1808-byte
			// chunk, each flushed, with no pauses.
			if (length > WRITEBYTEMAX)
			{
				byte[] tempdata = new byte[WRITEBYTEMAX];
				Arrays.fill(tempdata, (byte) 0);
				int cnt = length / WRITEBYTEMAX;
				int rst = length % WRITEBYTEMAX;

				for (int i = 0; i < cnt; i++)
				{
					System.arraycopy(tempbuf, i * WRITEBYTEMAX, tempdata, 0, WRITEBYTEMAX);
					mOutputStream.write(tempdata);
					mOutputStream.flush();
		              String str = new String(tempdata);
				}
				if (rst != 0)
				{
					byte[] tbuff = new byte[rst];
					for (int i = 0; i < rst; i++)
					{
						tbuff[i] = tempbuf[cnt * WRITEBYTEMAX + i];
					}
					mOutputStream.write(tbuff);
					mOutputStream.flush();
		              String str = new String(tbuff);
				}		
			}
			else
			{
				mOutputStream.write(b);
				mOutputStream.flush();			
	              String str = new String(tempbuf);
			}
		}
		catch (SocketTimeoutException e)
		{
			throw new SocketTimeoutException();
		}
		catch(Exception e)
		{
			// Any failure other than a timeout, including a stream that is not open, becomes a
			// bare IOException.
			throw new IOException();
		}
	}

	/**
	 * 网口写入数据
	 * @param b 数据缓存
	 */
	public void write(String b) throws IOException, SocketTimeoutException,InterruptedException
	{
		if (b == null)
		{
			return;
		}

		try
		{
			// Encoded with the charset from DecodeType, flushed, then followed by a pause of
			// mTimeAfterWrite ms; an interrupted pause is reported as IOException.
			mOutputStream.write(b.getBytes(mDecode_type));
			mOutputStream.flush();
			Thread.sleep(mTimeAfterWrite);
		}
		catch (SocketTimeoutException e)
		{
			throw new SocketTimeoutException();
		}
		catch (InterruptedException e)
		{
			throw new IOException();
		}
		catch(Exception e)
		{
			throw new IOException();
		}
	}
	/**
	 * Does one blocking read into its 1024-byte buffer and then sets isread. isread becomes true
	 * even when the read throws, in which case len stays 0, so callers check getlen() before using
	 * gettemp().
	 */
	public class ReadInput extends Thread{
		
		private boolean isread = false;
		private byte[] temp = new byte[1024];
		private int len;
		
		private ReadInput()
		{
		}
		
		public int getlen()
		{
			return len;
		}
		public byte[] gettemp()
		{
			return temp;
		}
		public boolean isread()
		{
			return isread;
		}
		
		@Override
		public void run() {
			super.run();
			ThreadFlg = true;
			try {
				len = mInputStream.read(temp);
			} catch (IOException e) {
				e.printStackTrace();
			}
			isread = true;
			ThreadFlg = false;
		}
		
	}
}
