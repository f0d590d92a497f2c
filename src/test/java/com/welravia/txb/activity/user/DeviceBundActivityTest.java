/*
 * Covers binding a box from device management in two ways: feeding a generated QR frame through
 * the embedded scanner's camera preview, or typing the number. It checks what the server records
 * as bound, what is saved in LoginPrefs, and where the user is sent next. previewFrame reads the
 * scanner's current orientation and framing rect, so it must run after surfaceCreated has opened
 * the camera.
 */
package com.welravia.txb.activity.user;

import static com.welravia.txb.Screens.open;
import static com.welravia.txb.Screens.started;
import static com.welravia.txb.Screens.surfaceCreated;
import static com.welravia.txb.Screens.waitFor;
import static com.welravia.txb.Screens.waitForStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.hardware.Camera;
import android.media.AudioManager;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.welravia.txb.R;
import com.welravia.txb.StandInRule;
import com.welravia.txb.TestUsers;
import com.welravia.txb.Zxing.camera.CameraManager;
import com.welravia.txb.activity.account.DeviceManageActivity_;
import com.welravia.txb.activity.common.TxbFrameActivity;
import com.welravia.txb.data.LoginPrefs;
import com.welravia.txb.model.Device;
import com.welravia.txb.service.UserApi;
import com.welravia.txb.widget.ActionDialog;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Binding the box from device management: by scanning its QR code or by its typed number. */
@RunWith(RobolectricTestRunner.class)
public class DeviceBundActivityTest {
	@Rule
	public final StandInRule rule = new StandInRule();
	/**
	 * The signed-in user's id, used to read back from the server the device bound to them.
	 */
	private String userId;

	@Before
	public void signIn() throws Exception {
		// The phone is on vibrate, so the scanner does not load its beep: the host's JVM does not
		// open java.io to Robolectric, which closing the sound's file descriptor needs.
		((AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE))
				.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
		userId = TestUsers.signIn(rule.standIn(), "13800000401", "secret1", null).getUserProfile().getId();
	}

	/** Device management (no box yet) → bind → the bind screen with the scanner embedded. */
	private static DeviceBundActivity openBindScreen() {
		DeviceManageActivity_ manage = Robolectric.buildActivity(DeviceManageActivity_.class).setup().get();
		// With no box yet, this view starts binding; the intent it starts is then opened as the
		// bind screen.
		manage.findViewById(R.id.unbund_devide_id).performClick();
		return open(started(), DeviceBundActivity.class);
	}

	/** One NV21 camera frame showing text as a QR code inside the viewfinder's frame. */
	private static byte[] previewFrame(String text, Camera.Size size) throws Exception {
		CameraManager camera = CameraManager.get();
		boolean portrait = camera.isPortrait();
		// In portrait the upright image is the camera size turned a quarter: a 640x480 preview
		// gives an upright image 480 wide and 640 high.
		int width = portrait ? size.height : size.width, height = portrait ? size.width : size.height;
		Rect frame = camera.getFramingRectInPreview();
		// The code is drawn 4 pixels inside each edge of the framing rect, so a 300x280 rect gives
		// a 272-pixel square with a white margin around it.
		int side = Math.min(frame.width(), frame.height()) - 8;
		BitMatrix qr = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
		byte[] upright = new byte[width * height];
		// 0xff is white luma and each dark module is written as 0, so the code is black on white.
		Arrays.fill(upright, (byte) 0xff);
		for (int y = 0; y < side; y++) {
			for (int x = 0; x < side; x++) {
				if (qr.get(x, y)) {
					upright[(frame.top + 4 + y) * width + frame.left + 4 + x] = 0;
				}
			}
		}
		// NV21 holds a full-size luma plane followed by interleaved chroma half as large, so a
		// 640x480 frame needs 460800 bytes. Filling with 128 leaves the chroma neutral; only the
		// luma plane is written below.
		byte[] nv21 = new byte[size.width * size.height * 3 / 2];
		Arrays.fill(nv21, (byte) 128);
		for (int y = 0; y < size.height; y++) {
			for (int x = 0; x < size.width; x++) {
				// the camera's frame is landscape: turned upright, its column x is the upright row x
				nv21[x + y * size.width] = portrait ? upright[x * width + width - 1 - y] : upright[x + y * width];
			}
		}
		return nv21;
	}

	@Test
	public void scannedBoxQrCodeBindsItsImei() throws Exception {
		DeviceBundActivity bund = openBindScreen();
		CaptureActivity capture = (CaptureActivity) bund.activityManager.getActivity("scan");
		assertEquals(View.VISIBLE, bund.scanContainer.getVisibility());
		// The camera is opened only when the preview surface is created, so this call must come
		// before the camera field is read by reflection.
		surfaceCreated((SurfaceView) capture.findViewById(R.id.preview_view));
		Camera camera = ReflectionHelpers.getField(CameraManager.get(), "camera");
		assertTrue(shadowOf(camera).isPreviewing());
		String text = "http://box.example/bind?IMEI=860000000000401";
		shadowOf(camera).invokePreviewCallback(previewFrame(text, camera.getParameters().getPreviewSize()));
		// A decoded code binds the device and moves on to the registration page; the decoded text
		// is also shown as a toast.
		Intent next = waitForStarted();
		assertEquals(UserRegisteredActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(UserRegisteredActivity.PAGE_CODE_REGISTER, next.getIntExtra("pageCode", -1));
		waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
		Device device = new Device(new UserApi().getOwnerDevice(userId));
		assertEquals("860000000000401", device.getImei());
		// Binding also stores the device id and SSID locally, matching the server's record.
		assertEquals(device.getId(), LoginPrefs.getDeviceId());
		assertEquals(device.getSsid(), LoginPrefs.getSsid());
	}

	@Test
	public void leavingTheScannerFreesTheCameraAndComingBackTakesItAgain() throws Exception {
		ActivityController<DeviceBundActivity> bund = Robolectric.buildActivity(DeviceBundActivity.class).setup();
		CaptureActivity capture = (CaptureActivity) bund.get().activityManager.getActivity("scan");
		surfaceCreated((SurfaceView) capture.findViewById(R.id.preview_view));
		Camera camera = ReflectionHelpers.getField(CameraManager.get(), "camera");
		// Pausing must release the camera; resuming opens a new one, so the field is read again
		// instead of reusing the released object.
		bund.pause();
		assertTrue(shadowOf(camera).isReleased());
		bund.resume();
		Camera again = ReflectionHelpers.getField(CameraManager.get(), "camera");
		assertTrue(shadowOf(again).isPreviewing());
	}

	@Test
	public void typedDeviceNumberIsBoundAndATakenOneIsRefused() throws Exception {
		String other = TestUsers.register(rule.standIn(), "13800000402", "secret1").getUserProfile().getId();
		// A second account already owns this number, so binding it from the signed-in account must
		// fail.
		new UserApi().bindDevice(other, "860000000000402");
		DeviceBundActivity bund = openBindScreen();
		bund.manualInputView.performClick();
		assertEquals(View.VISIBLE, bund.findViewById(R.id.button).getVisibility());
		assertEquals(View.GONE, bund.scanContainer.getVisibility());

		bund.deviceNumberEdit.setText("860000000000402");
		bund.bindButton.performClick();
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof ActionDialog);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("绑定失败", ((TextView) dialog.findViewById(R.id.action_dialog_title)).getText().toString());
		// Dismissing the failure dialog leaves the reason under the number field, and the
		// signed-in user still owns no device.
		dialog.findViewById(R.id.action_dialog_first).performClick();
		assertEquals("该设备已被绑定", bund.tipView.getText().toString());
		assertEquals(404, new Device(new UserApi().getOwnerDevice(userId)).getStatusCode());

		bund.deviceNumberEdit.setText("860000000000403");
		bund.bindButton.performClick();
		Activity registered = open(waitForStarted(), UserRegisteredActivity.class);
		// On success the bind screen finishes, and the registration page's button leads on into
		// the main frame.
		assertTrue(bund.isFinishing());
		assertEquals("860000000000403", new Device(new UserApi().getOwnerDevice(userId)).getImei());
		registered.findViewById(R.id.f_button).performClick();
		assertEquals(TxbFrameActivity.class.getName(), started().getComponent().getClassName());
	}
}
