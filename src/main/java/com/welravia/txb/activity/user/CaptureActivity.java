/*
 * Drives a barcode scanner screen. The camera preview draws on a SurfaceView, CameraManager opens
 * the camera once the surface exists, and initCamera creates a CaptureActivityHandler for
 * decoding. handleDecode is the public entry point for a decoded result. Camera setup depends on
 * surface state, which hasSurface tracks through the SurfaceHolder callbacks, so onResume either
 * opens the camera at once or waits for surfaceCreated. onPause quits the handler and closes the
 * camera, and the next resume rebuilds both. A decoded text triggers a beep and vibration, then a
 * background CaptureQrParseTask runs under a progress dialog.
 */
package com.welravia.txb.activity.user;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.Toast;

import com.welravia.txb.R;
import com.welravia.txb.Zxing.camera.CameraManager;
import com.welravia.txb.Zxing.decoding.CaptureActivityHandler;
import com.welravia.txb.Zxing.decoding.InactivityTimer;
import com.welravia.txb.Zxing.view.ViewfinderView;
import com.welravia.txb.util.UiUtil;
import com.welravia.txb.widget.HeaderLayout;

import java.io.IOException;
import java.util.Vector;

/**
 * The capture activity.
 * 
 * This activity opens the camera for scanning. It draws a viewfinder to help
 * the user place the barcode correctly.
 * 
 */
public class CaptureActivity extends Activity implements SurfaceHolder.Callback {

    /**
     * handleDecode sets this just before the parse thread starts.
     */
    ProgressDialog progressDialog;

    /**
     * It is null whenever the camera is closed. onPause quits and clears it, and initCamera
     * creates a new one only when it is null and the camera opened.
     */
    CaptureActivityHandler handler;

    private ViewfinderView viewfinderView;

    /**
     * It is true between surfaceCreated and surfaceDestroyed. onResume uses it to decide whether
     * to open the camera now or wait for the callback.
     */
    private boolean hasSurface;

    /**
     * It is only ever assigned null, as is characterSet, so the handler always receives null for
     * both.
     */
    private Vector decodeFormats;

    private String characterSet;
    private InactivityTimer inactivityTimer;
    private MediaPlayer mediaPlayer;

    /**
     * onResume clears it when the ringer is not in normal mode, so scans in silent or vibrate mode
     * make no beep.
     */
    private boolean playBeep;

    private boolean vibrate;

    private final MediaPlayer.OnCompletionListener beepListener = new BeepCompletionListener(this);

    /**
     * Called when the activity is first created.
     */
    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);

        setContentView(R.layout.activity_captrue);
        CameraManager.init(getApplication());

        viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);

        hasSurface = false;
        inactivityTimer = new InactivityTimer(this);

        this.setupHeader();
    }

    @Override
    protected void onDestroy() {
        inactivityTimer.shutdown();
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The handler is quit before the camera closes. It is set to null so that initCamera
        // builds a fresh one on the next resume.
        if (handler != null) {
            handler.quit();
            handler = null;
        }
        CameraManager.get().stopPreview();
        CameraManager.get().closeDriver();
        com.umeng.analytics.b.b(this.getClass().getName());
        com.umeng.analytics.b.a(this);

    }

    @Override
    protected void onResume() {
        super.onResume();

        SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view);
        SurfaceHolder surfaceHolder = surfaceView.getHolder();
        if (hasSurface) {
            // The activity was paused but not stopped, so the surface still exists. Therefore
            // surfaceCreated() won't be called, so init the camera here.
            initCamera(surfaceHolder);
        } else {
            // Install the callback and wait for surfaceCreated() to init the camera.
            surfaceHolder.addCallback(this);
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }

        decodeFormats = null;
        characterSet = null;

        playBeep = true;
        AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
        // Only RINGER_MODE_NORMAL keeps the beep. A player built on an earlier resume is kept
        // until onDestroy, and playBeepAndVibrate still checks playBeep before playing it.
        if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
            playBeep = false;
        }
        initBeepSound();
        vibrate = true;

        com.umeng.analytics.b.a(this.getClass().getName());
        com.umeng.analytics.b.b(this);
    }

    String resultText;

    /**
     * A valid barcode has been found, so give an indication of success and
     * handle the result.
     * 
     * @param rawResult
     *            The contents of the barcode.
     * @param barcode
     *            The scanned image
     */
    public void handleDecode(com.google.zxing.Result rawResult, Bitmap barcode) {
        // This tells the inactivity timer that a scan happened, then gives beep and vibration
        // feedback before the text is read.
        inactivityTimer.onActivity();
        playBeepAndVibrate();
        resultText = rawResult.getText();

        // An empty decoded text closes the scanner with a toast instead of starting the parse
        // task.
        if (resultText.equals("")) {
            Toast.makeText(CaptureActivity.this, "Scan failed!", Toast.LENGTH_SHORT).show();
            this.finish();
            return;
        }

        progressDialog = UiUtil.showProgress(CaptureActivity.this, "Loading");
        // The parse work runs on its own thread, which keeps the UI thread free to show the
        // progress dialog.
        new Thread(new CaptureQrParseTask(this)).start();
    }

    private void initCamera(SurfaceHolder surfaceHolder) {
        try {
            // Any open camera and preview are closed first, so opening never stacks on an earlier
            // session.
            CameraManager.get().closeDriver();
            CameraManager.get().stopPreview();
            CameraManager.get().openDriver(surfaceHolder);

        } catch (IOException ioe) {
            return;
        } catch (RuntimeException e) {
            return;
        }
        if (handler == null) {
            handler = new CaptureActivityHandler(this, decodeFormats, characterSet);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The guard stops a repeated surfaceCreated from opening the camera a second time.
        if (!hasSurface) {
            hasSurface = true;
            initCamera(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        hasSurface = false;
    }

    public ViewfinderView getViewfinderView() {
        return viewfinderView;
    }

    public Handler getHandler() {
        return handler;
    }

    public void drawViewfinder() {
        viewfinderView.clearResultBitmap();
    }

    private void setupHeader() {
        HeaderLayout mHeaderLayout = (HeaderLayout) this.findViewById(R.id.headerlayout);
        mHeaderLayout.clearTitleBarBackground();
        mHeaderLayout.setTitle(R.string.home_binding);
        mHeaderLayout.showBack();
        mHeaderLayout.setOnBackClickListener(new CaptureBackClickListener(this));
    }

    private void initBeepSound() {
        // The player is built only once, and it is not built at all when playBeep is false.
        if (playBeep && mediaPlayer == null) {
            // Play the beep on the music stream.
            setVolumeControlStream(AudioManager.STREAM_MUSIC);
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnCompletionListener(beepListener);

            @SuppressWarnings("resource")
            AssetFileDescriptor file = getResources().openRawResourceFd(R.raw.beep);
            try {
                // The raw resource comes as a slice of the package file. Offset and length select
                // the beep, and the descriptor is closed once the player has its data source.
                mediaPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
                file.close();
                // A volume of 0.10 on both channels plays the beep at a tenth of the stream
                // volume.
                mediaPlayer.setVolume(0.10f, 0.10f);
                mediaPlayer.prepare();
            } catch (IOException e) {
                // On an IO failure the player is dropped, so playBeepAndVibrate skips the sound
                // but still vibrates.
                mediaPlayer = null;
            }
        }

    }

    private void playBeepAndVibrate() {
        if (this.playBeep && this.mediaPlayer != null) {
            this.mediaPlayer.start();
        }
        if (this.vibrate) {
            Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            // onResume always sets vibrate to true, so every decode vibrates for 200 ms.
            vibrator.vibrate(200L);
        }
    }

}
