/*
 * Talks to a networked device over TCP and discovers such devices over UDP. The static helpers
 * check and toggle Wi-Fi through Android system services. searchDevice runs searchPort twice with
 * two query types and merges the replies into a map from IP address to device name, using MAC
 * addresses to drop duplicates. An instance holds one socket and its streams: the constructor only
 * stores the address, connect must run before any read or write, and disconnect closes the streams
 * and then the socket. Reads and writes use the timeouts and wait times from the setters, and
 * string writes encode with the charset given to DecodeType.
 */
package com.ralvedex.sdk.connect.connectImpl;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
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

@SuppressWarnings("unused")
public class WifiConnect implements DeviceConnect {
	/* IP地址 */
	protected String mIP = "";
	/* 端口号 */
	protected int mPort = 0;
	/* 套接字 */
	protected Socket mSocket = null;
	/* 输出流 */
	protected OutputStream mOutputStream = null;
	/* 输入流 */
	protected InputStream mInputStream = null;
	/* 连接超时 */
	protected int mTimeOut = 3000;
	/* 读后缓冲等待时间 */
	protected int mTimeAfterRead = 100;
	/* 写后缓冲等待时间 */
	protected int mTimeAfterWrite = 100;
	/**
	 * Set to true while a ReadInput thread is inside its blocking read, and back to false once
	 * that read returns.
	 */
	private boolean ThreadFlg = false;
	/* 搜索超时 */
	public static final int SEARCHTIOMEOUT = 8000;

	/**
	 * Size of each result array searchDevice allocates, and the cap on how many devices it
	 * returns.
	 */
	public static final int printer_num_max = 20;
	// 每次发送最大字节
	public static final int WRITEBYTEMAX = 4096;
	// 读最大等待时间
	public static final int READTIMEOUT = 1000 * 90;
	/**
	 * Charset name used by write(String); it stays null until DecodeType is called, so it must be
	 * set before string writes.
	 */
	private String mDecode_type = null;

	// 检测Wifi
	public static boolean isWiFiActive(Context ictx) {
		// Scans every network Android reports and returns true only for one whose type name is
		// WIFI and that is connected; a missing service or empty list gives false.
		ConnectivityManager conMan = (ConnectivityManager) ictx
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (conMan != null) {
			NetworkInfo[] infos = conMan.getAllNetworkInfo();
			if (infos != null) {
				for (NetworkInfo ni : infos) {
					if ((ni.getTypeName().equals("WIFI")) && (ni.isConnected())) {
						return true;
					}
				}
			}
		}
		return false;
	}

	// 搜索设备
	public static Map<String, String> searchDevice()
			throws IOException, InterruptedException {
		// Keys are IP addresses, so two replies reporting the same IP collapse into one entry.
		Map<String, String> m_aryBluetoothAdapter = new HashMap<String, String>();
		SearchPortInfo prn_Info1[] = new SearchPortInfo[printer_num_max];
		SearchPortInfo prn_Info2[] = new SearchPortInfo[printer_num_max];
		for (int c = 0; c < printer_num_max; c++) {
			prn_Info1[c] = new SearchPortInfo();
			prn_Info2[c] = new SearchPortInfo();
		}
		int nICount = 0;
		int nBCount = 0;
		boolean bFlag = false;
		// Each query type is sent separately; each call fills its own array and returns how many
		// replies it parsed.
		nICount = searchPort(prn_Info1, printer_num_max, 1);
		nBCount = searchPort(prn_Info2, printer_num_max, 2);
		/* 两次搜索均找到的设备，以第一次搜索结果为准 */
		for (int j = 0; j < nICount; j++) {
			// Every first-pass reply goes into the map with no duplicate check.
			m_aryBluetoothAdapter.put(prn_Info1[j].GetIPAddress(),
					prn_Info1[j].GetPrtName());
		}
		// Second-pass replies are considered only while there is room; one is added when no
		// compared entry has the same MAC, and nICount grows with each addition so the loop stops
		// at printer_num_max.
		if (nICount < printer_num_max) {
			for (int i = 0; i < nBCount; i++) {
				for (int j = 0; j < nICount; j++) {
					bFlag = prn_Info1[j].GetMACAddress().equals(
							prn_Info2[i].GetMACAddress());
					if (bFlag) {
						break;
					}
				}// 如果不存在 添加
				if (bFlag == false) {
					nICount++;
					m_aryBluetoothAdapter.put(prn_Info2[i].GetIPAddress(),
							prn_Info2[i].GetPrtName());
					if (nICount >= printer_num_max) {
						break;
					}
				}
			}
		}
		return m_aryBluetoothAdapter;
	}

	// SearchPort
	public static synchronized int searchPort(SearchPortInfo[] searchResult,
			int searchMax, int IorB) {
		/* 建立套接字 */
		DatagramSocket socket;
		// Each call opens its own UDP socket on a free local port, and the method is synchronized
		// so concurrent searches run one at a time; if the socket cannot be created, 0 devices are
		// reported.
		try {
			socket = new DatagramSocket();
		} catch (SocketException e) {
			e.printStackTrace();
			return 0;
		}
		/* 制作发送包 */
		final String direct = "";
		byte[] data;
		// IorB selects which query payload is sent; any value other than 1 or 2 returns 0 before
		// anything is sent.
		if (IorB == 1) {
			data = new String(
					"").getBytes();
		} else if (IorB == 2) {
			data = new String("").getBytes();
		} else {
			return 0;
		}
		InetAddress server;
		try {
			server = InetAddress.getByName(direct);
		} catch (UnknownHostException e1) {
			e1.printStackTrace();
			server = null;
		}
		// The query goes to UDP port 3000 of the resolved address.
		DatagramPacket out = new DatagramPacket(data, data.length, server, 3000);

		try {
			socket.send(out);
		} catch (IOException e1) {
			e1.printStackTrace();
			return 0;
		}

		byte[] inbuf = new byte[1024];
		DatagramPacket in = new DatagramPacket(inbuf, inbuf.length);
		/* 接收数据 */
		try {
			// Each receive waits up to 3 seconds, and the resulting timeout exception ends the
			// loop, so the search lasts until replies stop arriving for that long.
			socket.setSoTimeout(3000);
		} catch (SocketException e1) {
			e1.printStackTrace();
			return 0;
		}
		int nCount = 0;
		boolean bFlag = false;

		// Replies are collected until a receive fails or times out, an empty packet arrives,
		// searchMax replies are stored, or a reply repeats a MAC already seen.
		while (true) {
			try {
				socket.receive(in);
			} catch (IOException e) {
				e.printStackTrace();
				break;
			}

			if (in.getLength() == 0) {
				break;
			} else {
				// Decoding is bounded by the received length, so leftover bytes from earlier,
				// longer packets in the shared buffer are ignored.
				String response = new String(inbuf, 0, in.getLength());
				char chs[] = response.toCharArray();
				int nLen;
				nLen = response.length();
				if (nLen >= 1) {
					searchResult[nCount].SetAllinfo(response);
					int nBIndex = response.indexOf("");
					String strVla = "";
					for (int i = nBIndex; i < chs.length; i++) {
						if (chs[i] == ';') {
							strVla = response.substring(nBIndex + 3, i);
							searchResult[nCount].SetIPAddress(strVla);
							break;
						}
					}// DEVICENAME:
					// The name runs from just after the 11-character DEVICENAME: tag to the next
					// ';'; if no ';' follows, the name is not set.
					nBIndex = response.indexOf("DEVICENAME:");
					strVla = "";
					for (int i = nBIndex; i < chs.length; i++) {
						if (chs[i] == ';') {
							strVla = response.substring(nBIndex + 11, i);
							searchResult[nCount].SetPrtName(strVla);
							break;
						}
					}// MAC:
					// The MAC runs from after the 4-character MAC: tag to the next ';'; for
					// example, MAC:AB12; yields AB12.
					nBIndex = response.indexOf("MAC:");
					strVla = "";
					for (int i = nBIndex; i < chs.length; i++) {
						if (chs[i] == ';') {
							strVla = response.substring(nBIndex + 4, i);
							searchResult[nCount].SetMACAddress(strVla);
							break;
						}
					}

					// The reply is counted before the duplicate check, so when a repeated MAC
					// stops the search, that entry is still included in the returned count.
					nCount++;
					if (nCount >= searchMax) {
						break;
					} else {
						// 验证重复：当前设备与之前的设备比较
						for (int i = 0; i < nCount - 1; i++) {
							// Only the newest entry is compared with the earlier ones.
							bFlag = searchResult[i].GetMACAddress().equals(
									searchResult[nCount - 1].GetMACAddress());
							if (bFlag) {
								break;
							}
						}

						if (bFlag) {
							break;
						}
					}
				} else {
					break;
				}
			}
		}
		/* 关闭套接字 */
		socket.close();
		return nCount;
	}

	@SuppressWarnings("static-method")
	public static void toggleWiFi(Context context, boolean status) {
		// Asks WifiManager to enable or disable Wi-Fi; the boolean result is not checked.
		WifiManager wifiManager = (WifiManager) context
				.getSystemService(Context.WIFI_SERVICE);
		wifiManager.setWifiEnabled(status);
	}

	/**
	 * No socket is opened here; connect does that.
	 */
	public WifiConnect(final String ipAddress, final int port) {
		mIP = ipAddress;
		mPort = port;
	}

	@Override
	public void DecodeType(String type) {
		mDecode_type = type;
	}

	@Override
	public void connect() throws IOException {
		// Any failure, including an unknown host, is rethrown as a bare IOException without its
		// cause.
		try {
			// This constructor blocks while connecting; mTimeOut is applied afterwards as the read
			// timeout, so it limits each read, not the connect itself.
			mSocket = new Socket(mIP, mPort);
			mSocket.setSoTimeout(mTimeOut);
			mOutputStream = mSocket.getOutputStream();
			mInputStream = mSocket.getInputStream();
		} catch (Exception e) {
			throw new IOException();
		}
	}

	@Override
	public void disconnect() throws IOException {
		// Closes output, then input, then the socket; if connect never succeeded, the null streams
		// throw and the call reports IOException.
		try {
			mOutputStream.close();
			mInputStream.close();
			mSocket.close();
		} catch (Exception e) {
			throw new IOException();
		}
	}

	@Override
	public int read(final byte[] readBuffer) throws IOException,
			SocketTimeoutException, InterruptedException {
		// 参数检查
		if (readBuffer == null)
			return 0; // 接收缓冲区为空

		// 读取数据到缓冲区
		int length = readBuffer.length;
		// Each call passes at most 2048 bytes, and never more than readBuffer can hold, through a
		// scratch array.
		byte[] temp = new byte[2048];
		try {
			// Blocks until data arrives or mTimeOut ms pass; a timeout comes out of this method as
			// SocketTimeoutException.
			int readBytes = mInputStream.read(temp, 0, Math.min(temp.length, length));
			// 读缓冲等待
			Thread.sleep(mTimeAfterRead);
			String display = new String(temp);
			String.format("ReadBytes = %d", readBytes);

			// 缓冲区大小不匹配
			if (readBytes <= length) {
				// 数据复制到缓冲区
				System.arraycopy(temp, 0, readBuffer, 0, readBytes);
				// The bytes go to the start of readBuffer, and the rest of readBuffer is left
				// untouched.
				return readBytes;
			} else {
				return 0;
			}
		} catch (SocketTimeoutException e) {
			throw new SocketTimeoutException();
		} catch (InterruptedException e) {
			throw new IOException();
		} catch (Exception e) {
			throw new IOException();
		}
	}

	@Override
	public int readDataToString(final byte[] readBuffer, String stopCharString)
			throws IOException, SocketTimeoutException, InterruptedException {
		int totalBytes = 0;
		String temp = new String();
		byte[] readTemp = new byte[10240];
		int length = readBuffer.length;
		StringBuffer readString = new StringBuffer();
		// Polling is bounded by READTIMEOUT, 90 seconds of wall-clock time.
		long stopTime = System.currentTimeMillis() + READTIMEOUT;

		// 读到stopChar结束
		while (System.currentTimeMillis() < stopTime) {
			Arrays.fill(readTemp, (byte) 0);
			// read caps each chunk at 2048 bytes even though readTemp is larger; a 0 return
			// retries without the 200 ms pause, while a socket timeout propagates out of this
			// method.
			int readBytes = read(readTemp);
			if (readBytes <= 0) {
				continue;
			}
			// Each chunk is decoded on its own with the default charset and appended, so the stop
			// string is searched in all text read so far.
			String tempResult = new String(readTemp).substring(0, readBytes);
			readString.append(tempResult);
			temp = readString.toString();
			// Stops as soon as the stop string appears anywhere in the accumulated text.
			if (temp.indexOf(stopCharString) >= 0) {
				break;
			}
			// Pauses 200 ms between chunks while the stop string is still missing.
			SystemClock.sleep(200);
		}

		int stopCharLength = stopCharString.length();
		// Only the text up to and including the first stop string is copied; anything after it is
		// dropped.
		int end = temp.indexOf(stopCharString);

		Arrays.fill(readTemp, (byte) 0);
		temp = temp.substring(0);
		byte[] data = temp.getBytes();

		// 容量不够返回0
		if ((end < 0) || (end + stopCharLength >= length)) {
			return 0;
		}
		for (int i = 0; i < end + stopCharLength; i++) {
			readBuffer[i] = data[i];
		}

		// 总字节数
		totalBytes = end + stopCharLength;

		return totalBytes;
	}

	@Override
	public void setTimeout(int timeout) throws IllegalArgumentException {
		// Zero is accepted and means reads wait without limit, but the value reaches the socket
		// only on the next connect.
		if (timeout < 0) {
			throw new IllegalArgumentException();
		}

		mTimeOut = timeout;
	}

	@Override
	public void setWaitTimeAfterRead(int milliSecond)
			throws IllegalArgumentException {
		// Used as the sleep after every read call.
		if (milliSecond < 0) {
			throw new IllegalArgumentException();
		}

		mTimeAfterRead = milliSecond;
	}

	@Override
	public void setWaitTimeAfterWrite(int milliSecond)
			throws IllegalArgumentException {
		// Used only by write(String); write(byte[]) does not sleep.
		if (milliSecond < 0) {
			throw new IllegalArgumentException();
		}

		mTimeAfterWrite = milliSecond;
	}

	@Override
	public void write(final byte[] writeBuffer) throws IOException,
			SocketTimeoutException, SocketTimeoutException,
			InterruptedException {
		try {
			// A null buffer is silently ignored.
			if (writeBuffer != null) {
				// 发送总长度
				int lengthTotal = writeBuffer.length;
				// Works on a copy of the caller's array.
				byte[] printData = new byte[lengthTotal];
				Arrays.fill(printData, (byte) 0);
				System.arraycopy(writeBuffer, 0, printData, 0,
						writeBuffer.length);
				// 内容过长分开发送
				if (lengthTotal > WRITEBYTEMAX) {
					// One block buffer is reused for every full chunk, because each copy
					// overwrites all 4096 bytes.
					byte[] printDataTemp = new byte[WRITEBYTEMAX];
					Arrays.fill(printDataTemp, (byte) 0);
					int num = lengthTotal / WRITEBYTEMAX;// 发送次数
					int residue = lengthTotal % WRITEBYTEMAX;// 剩余发送数据
					// 每次发送WRITEBYTEMAX字节
					for (int i = 0; i < num; i++) {
						for (int j = 0; j < WRITEBYTEMAX; j++) {
							printDataTemp[j] = printData[i * WRITEBYTEMAX + j];
						}
						mOutputStream.write(printDataTemp);
						mOutputStream.flush();
						String str = new String(printDataTemp);
					}

					if (residue != 0) {
						byte[] printDataLest = new byte[residue];
						for (int i = 0; i < residue; i++) {
							printDataLest[i] = printData[num * WRITEBYTEMAX + i];
						}
						mOutputStream.write(printDataLest);
						mOutputStream.flush();
						String str = new String(printDataLest);
					}
				} else {
					// Payloads of at most 4096 bytes go out in a single write.
					mOutputStream.write(printData);
					mOutputStream.flush();
					String str = new String(printData);
				}
			}// if
		} catch (SocketTimeoutException e) {
			throw new SocketTimeoutException();
		} catch (Exception e) {
			// Other failures, such as a null stream before connect, become a bare IOException.
			throw new IOException();
		}
	}

	@Override
	public void write(final String writeString) throws IOException,
			SocketTimeoutException, InterruptedException {
		// A null string is silently ignored.
		if (writeString == null) {
			return;
		}

		try {
			// mDecode_type must name a charset the platform supports; an unsupported name or null
			// fails and is rethrown as IOException.
			mOutputStream.write(writeString.getBytes(mDecode_type));
			mOutputStream.flush();
			// Sleeps mTimeAfterWrite ms after each string write.
			Thread.sleep(mTimeAfterWrite);
		} catch (SocketTimeoutException e) {
			throw new SocketTimeoutException();
		} catch (InterruptedException e) {
			throw new IOException();
		} catch (Exception e) {
			throw new IOException();
		}
	}

	/**
	 * Background thread that does one blocking read of up to 1024 bytes from this connection's
	 * input stream; callers poll isread and then take getlen and gettemp. The constructor is
	 * private, so only WifiConnect code can create it.
	 */
	public class ReadInput extends Thread {
		private int len;
		private byte[] temp = new byte[1024];
		private boolean isread = false;

		private ReadInput() {
		}

		public int getlen() {
			return len;
		}

		public byte[] gettemp() {
			return temp;
		}

		public boolean isread() {
			return isread;
		}

		@Override
		public void run() {
			super.run();
			ThreadFlg = true;
			try {
				// len keeps its default 0 if the read throws, and becomes -1 at end of stream.
				len = mInputStream.read(temp);
			} catch (IOException e) {
				e.printStackTrace();
			}
			// isread becomes true even after a failed read, so it signals that the read finished,
			// not that it succeeded.
			isread = true;
			ThreadFlg = false;
		}

	}
}
