/*
 * Opens a classic Bluetooth RFCOMM link by trying candidate service UUIDs in order and returning
 * the first socket that connects. The socket is wrapped so callers see only its streams and close.
 * The constructor fixes the device, the choice of secure or insecure socket, and the candidate
 * list that connect goes through.
 */
package tools;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * 经典蓝牙串口(SPP)连接：依次尝试给定的UUID，都不给时用串口UUID
 */
public class BluetoothConnector {
	private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

	private BluetoothDevice mDevice;
	private boolean mSecure;
	private BluetoothAdapter mAdapter;
	private List<UUID> mUuidCandidates;

	public BluetoothConnector(BluetoothDevice device, boolean secure, BluetoothAdapter adapter, List<UUID> uuidCandidates) {
		this.mDevice = device;
		this.mSecure = secure;
		this.mAdapter = adapter;
		this.mUuidCandidates = uuidCandidates;
		// A null or empty list falls back to the serial port profile UUID alone.
		if (mUuidCandidates == null || mUuidCandidates.isEmpty()) {
			mUuidCandidates = new ArrayList<UUID>();
			mUuidCandidates.add(SPP_UUID);
		}
	}

	/**
	 * 连接成功返回套接字，全部失败抛出最后一次的异常
	 */
	public BluetoothSocketWrapper connect() throws IOException {
		// Any running device discovery is stopped first, because discovery slows a connection
		// attempt; a null adapter skips this step.
		if (mAdapter != null && mAdapter.isDiscovering()) {
			mAdapter.cancelDiscovery();
		}
		// Placeholder, so that a candidate list that is empty when connect runs still ends in an
		// IOException.
		IOException last = new IOException("no uuid to connect");
		for (UUID uuid : mUuidCandidates) {
			BluetoothSocket socket = null;
			try {
				// A secure socket asks for an authenticated, encrypted link; an insecure one does
				// without that authentication.
				socket = mSecure ? mDevice.createRfcommSocketToServiceRecord(uuid)
						: mDevice.createInsecureRfcommSocketToServiceRecord(uuid);
				socket.connect();
				return new BluetoothSocketWrapper(socket);
			} catch (IOException e) {
				last = e;
				// A socket that failed is closed before the next UUID is tried, so no half-open
				// socket is left behind.
				if (socket != null) {
					try {
						socket.close();
					} catch (IOException ignore) {
					}
				}
			}
		}
		throw last;
	}

	/**
	 * The constructor is package-private, so only connect creates wrappers.
	 */
	public static class BluetoothSocketWrapper {
		private BluetoothSocket mSocket;

		BluetoothSocketWrapper(BluetoothSocket socket) {
			this.mSocket = socket;
		}

		public InputStream getInputStream() throws IOException {
			return mSocket.getInputStream();
		}

		public OutputStream getOutputStream() throws IOException {
			return mSocket.getOutputStream();
		}

		public void close() throws IOException {
			mSocket.close();
		}
	}
}
