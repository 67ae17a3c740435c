/*
 * onCreate prepares a main-looper Handler and registers a receiver reached only by this app's
 * broadcasts; the action methods share the writer and recordFile fields. A start opens a
 * timestamped file, writes a header and schedules the recording runnable. That runnable reposts
 * itself after each pass until a stop removes it and closes the writer. A non-null writer marks an
 * open record.
 */
package com.dortatra.app.services;

import android.app.Service;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.dortatra.app.R;
import com.dortatra.witsdk.modular.broadcast.InvokeMethodBroadcastReceiver;
import com.dortatra.witsdk.modular.sensor.device.DeviceModel;
import com.dortatra.witsdk.modular.sensor.device.DeviceModelManager;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Records the open sensors' readings. Calls come on "RecordService.BROADCAST_SERVER" with the
 * method named by the "method" extra: actionStartRecord, actionStopRecord, actionOpenRecordDir.
 * While recording, every PERIOD_MS one tab-separated line per open sensor goes to a new file in
 * the record folder.
 */
public class RecordService extends Service {
    private static final String LogTag = "RecordService";
    private static final long PERIOD_MS = 100;
    /**
     * Column order after time and device; the header is built from this array too, so rows and
     * header stay aligned.
     */
    private static final String[] KEYS = {"AccX", "AccY", "AccZ", "AsX", "AsY", "AsZ",
            "AngleX", "AngleY", "AngleZ", "HX", "HY", "HZ", "Q0", "Q1", "Q2", "Q3"};

    private final BroadcastReceiver serverReceiver = new InvokeMethodBroadcastReceiver(this, "RecordService.BROADCAST_SERVER", "method");
    private final DeviceModelManager deviceModelManager = DeviceModelManager.getInstance();
    /**
     * Main-looper handler, so each tick and its file writes run on the main thread.
     */
    private Handler handler;
    private PrintWriter writer;
    private File recordFile;

    private final Runnable recording = new Runnable() {
        @Override
        public void run() {
            // A tick that still runs after a stop finds writer null and ends without reposting.
            if (writer == null) {
                return;
            }
            String time = new SimpleDateFormat("HH:mm:ss.SSS", Locale.US).format(new Date());
            List<DeviceModel> deviceModelList = deviceModelManager.getAllByList();
            for (int i = 0; i < deviceModelList.size(); i++) {
                DeviceModel deviceModel = deviceModelList.get(i);
                // Closed devices are skipped; a pass with none open writes nothing but still
                // reposts.
                if (!deviceModel.isOpen()) {
                    continue;
                }
                StringBuilder line = new StringBuilder(time).append('\t').append(deviceModel.getDeviceName());
                for (String key : KEYS) {
                    String value = deviceModel.getDeviceData(key);
                    // Absent values become empty cells, so every row has the header's 18 columns.
                    line.append('\t').append(value == null ? "" : value);
                }
                writer.println(line);
            }
            // The delay counts from the end of this pass, so rows come at least PERIOD_MS apart.
            handler.postDelayed(this, PERIOD_MS);
        }
    };

    /**
     * The folder the records are written to (the app's external files, "record").
     */
    public static File getRecordDir(Context context) {
        return context.getExternalFilesDir("record");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        handler = new Handler(Looper.getMainLooper());
        IntentFilter filter = new IntentFilter("RecordService.BROADCAST_SERVER");
        ContextCompat.registerReceiver(this, serverReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        // Unregistering first means no new call arrives while the open record is stopped and
        // closed.
        unregisterReceiver(serverReceiver);
        actionStopRecord(null);
        super.onDestroy();
    }

    public void actionStartRecord(Bundle bundle) {
        // A second start while recording keeps the running record.
        if (writer != null) {
            return;
        }
        File dir = getRecordDir(this);
        dir.mkdirs();
        recordFile = new File(dir, new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date()) + ".txt");
        try {
            // On failure writer stays null, so nothing records and a later start can try again.
            writer = new PrintWriter(new FileWriter(recordFile));
        } catch (IOException e) {
            Log.e(LogTag, "cannot write " + recordFile, e);
            return;
        }
        writer.println("time\tdevice\t" + String.join("\t", KEYS));
        handler.postDelayed(recording, PERIOD_MS);
        Toast.makeText(this, getString(R.string.record_started, recordFile.getName()), Toast.LENGTH_SHORT).show();
    }

    public void actionStopRecord(Bundle bundle) {
        if (writer == null) {
            return;
        }
        // Removing the pending tick before close keeps it from writing to a closed writer.
        handler.removeCallbacks(recording);
        writer.close();
        // Clearing writer lets the next start open a new file and makes a repeated stop do
        // nothing.
        writer = null;
        Toast.makeText(this, getString(R.string.record_stopped, recordFile.getName()), Toast.LENGTH_SHORT).show();
    }

    public void actionOpenRecordDir(Bundle bundle) {
        File dir = getRecordDir(this);
        dir.mkdirs();
        // The authority must match a FileProvider declared for the package name plus .records
        // whose paths cover this folder.
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".records", dir);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "resource/folder");
        // NEW_TASK is needed to start an activity from a service; the read grant lets the
        // receiving app read the content URI.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.w(LogTag, "no app opens " + uri);
        }
    }
}
