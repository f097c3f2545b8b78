/*
 * Wraps a serial device file as a DeviceConnect. connect opens the port at the given baud rate,
 * and read and write then use the port's input and output streams. write sends bytes in chunks of
 * at most WRITEBYTEMAX. read starts a ReadInput thread that blocks on the input stream, then polls
 * it until bytes arrive or mTimeOut passes. readDataToString calls read repeatedly, joining the
 * text until a delimiter appears. read and write return 0 or do nothing until connect has set
 * mSerialport, and again after disconnect clears it.
 */
package com.ralvedex.sdk.connect.connectImpl;

import android.os.SystemClock;

import android_serialport_api.SerialPort;

import com.ralvedex.sdk.connect.IConnect.DeviceConnect;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.SocketTimeoutException;
import java.util.Arrays;

public class SerialConnect implements DeviceConnect {

	/**
	 * Null until connect succeeds and again after disconnect; read and write check it and return
	 * early while it is null.
	 */
	public SerialPort mSerialport;
	
	protected InputStream mInputStream = null;
	private int baudrate;
	private File device;

	private String mDecode_type = null;
	private boolean ThreadFlg = false;
	
	/**
	 * mTimeOut is in milliseconds and bounds how long read polls for its reader thread; the
	 * default is 3000.
	 */
	protected int mTimeAfterRead = 100;
	protected int mTimeAfterWrite = 200;
	protected int mTimeOut = 3000;
	private static final long WriteTimeOut = 90000;
	/**
	 * Bounds the total wait of readDataToString, in milliseconds: 90 * 1000 = 90000.
	 */
	public static final int READTIMEOUT = 90 * 1000;
	
	public static final int READBYTEMAX = 4096;		//读数据每次读入的最大缓存字节数
	public static final int WRITEBYTEMAX = 4096;	//写数据每次写入的最大缓存字节数

	public SerialConnect(File device, int baudrate) {
		this.device = device;
		this.baudrate = baudrate;
	}
	
	@Override
	public void DecodeType(String DecodeType) {
		mDecode_type = DecodeType;
	}

	@Override
	public void connect() throws IOException {
		try {
			// An IOException and a SecurityException from opening the device both surface as a
			// bare IOException, so callers handle one failure type.
			mSerialport = new SerialPort(device, baudrate, 0);
		} catch (IOException e) {
			e.printStackTrace();
			throw new IOException();
		}catch(SecurityException e1){
			e1.printStackTrace();
			throw new IOException();
		}
	}

	@Override
	public void disconnect() throws IOException {
		// Clearing mSerialport after close makes later reads and writes return early, and makes a
		// repeated disconnect a no-op.
		try {
			if (mSerialport != null) {
				mSerialport.close();
				mSerialport = null;
			}
		} catch (Exception e) {
			throw new IOException();
		}
	}

	@Override
	public int read(byte[] data) throws IOException, SocketTimeoutException, InterruptedException 
    {
		// A fresh ReadInput is created on each call; data needs room for as many bytes as one read
		// returns, up to READBYTEMAX.
		ReadInput mReadInput = new ReadInput();
		int len = 0;
		byte[] temp = new byte[READBYTEMAX];
		if (mSerialport == null || data == null)
			return 0;		
		
		// If a reader thread has marked itself active through ThreadFlg, no thread starts, len
		// stays 0 and the call returns 0.
		if (!ThreadFlg)
		{		
			mReadInput.start();
			long timeout = System.currentTimeMillis() + mTimeOut;
			// Polls every 500 ms until the thread reports bytes or mTimeOut passes; with 3000 ms
			// that is about six polls, so a reply may be seen up to 500 ms after it arrives.
			while (mReadInput.getlen() <= 0) {
				SystemClock.sleep(500);
				if(timeout < System.currentTimeMillis() ) { 
		            //设置读超时
					break;
				}
	        }
			// isread becomes true only after the thread's loop gets a positive count; on timeout
			// ThreadFlg is cleared so the next call starts a new thread.
			if (mReadInput.isread()) {
				len = mReadInput.getlen();
				temp = mReadInput.gettemp();
			} else
				{
				ThreadFlg = false;
				return 0;
				}
		}
		mReadInput.interrupt();
		new String(" temp="+String.valueOf(len));
		
		if (len > 0) {
			for (int i = 0; i < len; i++) {
				data[i] = temp[i];
			}
			return len;
		}
		return 0;
    }
    
    /**
     * Runs one blocking read cycle on the port's input stream into its own READBYTEMAX buffer; the
     * caller polls getlen and then takes gettemp and isread.
     */
    public class ReadInput extends Thread {
		private int len;
		private boolean isread = false;
		private byte[] temp = new byte[READBYTEMAX];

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
			// Keeps reading until a positive count arrives; an IOException is printed and the loop
			// tries again.
			while (len <= 0) {
				try {
					len = mSerialport.getInputStream().read(temp);
					if (len > 0) {
						new String("len="+String.valueOf(len));
					}
				} catch (IOException e) {
					isread = false;
					e.printStackTrace();
				}
			}
			isread = true;
			ThreadFlg = false;
		}
	};


	/**
	 * Collects successive read results as text until the joined string contains split or
	 * READTIMEOUT passes, then copies everything up to and including the delimiter into data.
	 * Example: split "\r\n", a 64-byte data buffer and received "OK\r\n" give delim_pos 2 and end
	 * 4, so four bytes are copied and 4 is returned.
	 */
	@Override
	public int readDataToString(byte[] data, String split) throws IOException,
			SocketTimeoutException, InterruptedException {
        String temp = new String();
        byte[] mRData = new byte[10240];
        int leng = data.length;
        int delim_pos = -1;
        
        //数据接收
        StringBuffer recData = new StringBuffer();
        long timeout = System.currentTimeMillis() + READTIMEOUT;
        while (System.currentTimeMillis() < timeout) {
        	Arrays.fill(mRData, (byte) 0x00);
        	// Each read may itself wait up to mTimeOut; the 200 ms pause below runs only after a
        	// chunk that lacked the delimiter.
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
            // When end is equal to or beyond data.length nothing is copied and 0 is returned, the
            // same result as a timeout.
            if (end < leng) {
                for (int i = 0; i < end; i++)
                    data[i] = tempdata[i];
                return end;
            }
        }
        return 0;

	}

	@Override
	public void setTimeout(int TimeOut) throws IllegalArgumentException  {
		// Negative values throw IllegalArgumentException; any other value is stored as
		// milliseconds unchanged.
		if (TimeOut < 0)
			throw (new IllegalArgumentException());
		this.mTimeOut = TimeOut;
	}

	@Override
	public void setWaitTimeAfterRead(int TimeAfterRead) throws IllegalArgumentException {
		if (TimeAfterRead < 0)
			throw (new IllegalArgumentException());
		this.mTimeAfterRead = TimeAfterRead;
	}

	@Override
	public void setWaitTimeAfterWrite(int TimeAfterWrite) throws IllegalArgumentException {
		if (TimeAfterWrite < 0)
			throw (new IllegalArgumentException());
		this.mTimeAfterWrite = TimeAfterWrite;
	}

	@Override
	public void write(String data) throws IOException, SocketTimeoutException, InterruptedException {
		// An unset or empty charset falls back to GBK and is stored, so later calls reuse it;
		// encoding failures and write failures both become IOException.
		if(mDecode_type == null || mDecode_type.length() == 0)
			mDecode_type = "GBK";
		try {
			write(data.getBytes(mDecode_type));
			Thread.sleep(mTimeAfterWrite);
		} catch (Exception e) {
			throw new IOException();
		}
	}

	@Override
	public void write(byte[] data) throws IOException, SocketTimeoutException, InterruptedException {
		if (data == null ||  mSerialport == null)
			return;
		int writelen = data.length;
		
		//=========================分包发送
		byte[] temp = new byte[writelen];
		Arrays.fill(temp, (byte) 0x00);
		//获取全部数组
		System.arraycopy(data, 0, temp, 0, data.length);
		// Example: 10000 bytes give sendCount 2 and remain 1808, so two 4096-byte writes go out,
		// then one of 1808 bytes; 4096 bytes or fewer go out in a single write.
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
					try {
							mSerialport.getOutputStream().write(writeByte);
							new String(writeByte);
							break;
						} catch (IOException e) {
							e.printStackTrace();
							throw new IOException();
						}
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
					try {
						mSerialport.getOutputStream().write(remainByte);
						break;
					} catch (IOException e) {
						e.printStackTrace();
						throw new IOException();
					}
				}
			}
		}
		else
		{
			while (true)
			{
				try {
					mSerialport.getOutputStream().write(temp);
					break;
				} catch (IOException e) {
					e.printStackTrace();
					throw new IOException();
				}
			}
		}
	}

}
