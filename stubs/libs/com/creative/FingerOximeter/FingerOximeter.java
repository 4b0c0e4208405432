// Stand-in for the Creative oximeter SDK (com.creative.FingerOximeter.FingerOximeter), a vendor SDK no registry
// serves. The device is not rebuilt: this reader reports no reading until the device feeds one. While started it
// reads the packets the reader hands on and reports each plain frame it finds:
//   0xAA 0x55 0x01 SpO2 PR PI*10 valid(0/1) signal quality*10   -> OnGetSpO2Param
//   0xAA 0x55 0x02 w1 w2 ...                                    -> OnGetSpO2Wave
//   0xAA 0x55 0x03 v1 v2 v3 v4                                  -> OnGetDeviceVer
// Commands it sends: 0xAA 0x55 0x10 (start), 0x11 (stop), 0x12 (query version), 0x13 n (wave on/off).
package com.creative.FingerOximeter;

import com.creative.base.BaseDate;
import com.creative.base.Ireader;
import com.creative.base.Isender;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class FingerOximeter {

    private final Ireader mReader;
    private final Isender mSender;
    private final IFingerOximeterCallBack mCallBack;
    private volatile boolean mRunning;
    private Thread mThread;

    public FingerOximeter(Ireader reader, Isender sender, IFingerOximeterCallBack callBack) {
        mReader = reader;
        mSender = sender;
        mCallBack = callBack;
    }

    public void Start() {
        if (mRunning) {
            return;
        }
        mRunning = true;
        send(0x10);
        mThread = new Thread(new Runnable() {
            @Override
            public void run() {
                byte[] buf = new byte[64];
                while (mRunning) {
                    try {
                        int n = mReader.available() > 0 ? mReader.read(buf) : 0;
                        if (n > 0) {
                            parse(buf, n);
                        } else {
                            Thread.sleep(20);
                        }
                    } catch (IOException e) {
                        mRunning = false;
                        mCallBack.OnConnectLose();
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }
        }, "FingerOximeter");
        mThread.setDaemon(true);
        mThread.start();
    }

    public void Stop() {
        if (mRunning) {
            mRunning = false;
            send(0x11);
        }
    }

    public void SetWaveAction(boolean on) {
        send(0x13, on ? 1 : 0);
    }

    public void QueryDeviceVer() {
        send(0x12);
    }

    private void parse(byte[] b, int n) {
        if (n < 3 || (b[0] & 0xff) != 0xAA || (b[1] & 0xff) != 0x55) {
            return;
        }
        switch (b[2]) {
            case 0x01:
                if (n >= 9) {
                    mCallBack.OnGetSpO2Param(b[3] & 0xff, b[4] & 0xff, (b[5] & 0xff) / 10f, b[6] != 0,
                            b[7] & 0xff, (b[8] & 0xff) / 10f);
                }
                break;
            case 0x02:
                List<BaseDate.Wave> waves = new ArrayList<>();
                for (int i = 3; i < n; i++) {
                    waves.add(new BaseDate.Wave(b[i] & 0xff, 0));
                }
                mCallBack.OnGetSpO2Wave(waves);
                break;
            case 0x03:
                if (n >= 7) {
                    mCallBack.OnGetDeviceVer(b[3], b[4], b[5], b[6]);
                }
                break;
            default:
                break;
        }
    }

    private void send(int... cmd) {
        byte[] data = new byte[cmd.length + 2];
        data[0] = (byte) 0xAA;
        data[1] = 0x55;
        for (int i = 0; i < cmd.length; i++) {
            data[i + 2] = (byte) cmd[i];
        }
        try {
            mSender.send(data);
        } catch (IOException e) {
            mCallBack.OnConnectLose();
        }
    }
}
