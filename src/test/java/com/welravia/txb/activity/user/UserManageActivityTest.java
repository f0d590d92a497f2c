/*
 * Exercises the profile page for a user that TestUsers.signIn registers and binds before each
 * test. Each editing row starts a screen for a result. edit checks which class was asked for,
 * builds that class from the same Intent and lets the test act on it. It then waits for the screen
 * to finish and feeds its result code and Intent back to the profile, which must show the new
 * value. owner logs in again to read what the server stored, so both the screen and the account
 * are checked.
 */
package com.welravia.txb.activity.user;

import static com.welravia.txb.Screens.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.TextView;

import com.welravia.txb.R;
import com.welravia.txb.StandInRule;
import com.welravia.txb.TestUsers;
import com.welravia.txb.data.LoginPrefs;
import com.welravia.txb.data.StoragePaths;
import com.welravia.txb.model.Device;
import com.welravia.txb.model.Owner;
import com.welravia.txb.model.TokenResponse;
import com.welravia.txb.service.UserApi;
import com.welravia.txb.util.ValidationUtils;
import com.welravia.txb.widget.HeaderLayout;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.function.Consumer;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** The profile page: nickname, gender, car brand, avatar and the about page. */
@RunWith(RobolectricTestRunner.class)
public class UserManageActivityTest {
	@Rule
	public final StandInRule rule = new StandInRule();

	@Before
	public void signIn() throws Exception {
		TestUsers.signIn(rule.standIn(), "13800000601", "secret1", "860000000000601");
	}

	/** Opens the screen the profile started for a result, lets edit act on it, and hands its result back. */
	private static <T extends Activity> T edit(UserManageActivity profile, Class<T> cls, Consumer<T> edit) throws Exception {
		// Takes the request off Robolectric's queue, so call it once per started screen, after the
		// click that starts it.
		ShadowActivity.IntentForResult request = shadowOf(profile).getNextStartedActivityForResult();
		assertEquals(cls.getName(), request.intent.getComponent().getClassName());
		// Building from the request's Intent gives the editor the same extras the profile sent.
		T screen = Robolectric.buildActivity(cls, request.intent).setup().get();
		edit.accept(screen);
		// The result is read only after the screen finishes, since saving is what sets it.
		waitFor(screen::isFinishing);
		// Delivers the editor's result to the profile's onActivityResult as a real return would.
		shadowOf(profile).receiveResult(request.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
		return screen;
	}

	/**
	 * Taps a profile row first, the usual way an editor is started.
	 */
	private static <T extends Activity> T edit(UserManageActivity profile, int row, Class<T> cls, Consumer<T> edit) throws Exception {
		profile.findViewById(row).performClick();
		return edit(profile, cls, edit);
	}

	/**
	 * Saves through the header's right view; editors differ in their header id, commHeader or
	 * headerlayout.
	 */
	private static void save(Activity screen, int header) {
		((HeaderLayout) screen.findViewById(header)).getRightView().performClick();
	}

	private Owner owner() throws Exception {
		return new TokenResponse(new UserApi().login("13800000601", ValidationUtils.sha256Hex("secret1"), "")).getUserProfile();
	}

	@Test
	public void nicknameGenderAndCarBrandAreSavedAndShown() throws Exception {
		UserManageActivity profile = Robolectric.buildActivity(UserManageActivity.class).setup().get();
		// Before any edit, the nickname shows the phone number and the gender shows male.
		assertEquals("13800000601", profile.nickNameView.getText().toString());
		assertEquals("男", profile.genderView.getText().toString());

		edit(profile, R.id.user_nickname_row, UserNickNameEditActivity.class, screen -> {
			screen.nickNameEdit.setText("老王");
			save(screen, R.id.commHeader);
		});
		assertEquals("老王", profile.nickNameView.getText().toString());
		assertEquals("老王", owner().getNickName());

		edit(profile, R.id.user_gender_row, UserGenderEditActivity.class, screen -> {
			// One tap switches the gender, which the server then stores as "female".
			screen.findViewById(R.id.button).performClick();
			save(screen, R.id.commHeader);
		});
		assertEquals("女", profile.genderView.getText().toString());
		assertEquals("female", owner().getGender());

		edit(profile, R.id.user_carbrand_row, CarModelsSetingActivity.class, screen -> {
			screen.carModelEdit.setText("大众");
			// The progress dialog is checked while the screen is still showing it, inside the
			// callback.
			save(screen, R.id.headerlayout);
			// shown in the screen's window: one of the application has no window token, and a device refuses it
			assertNotNull(screen.progressDialog.getWindow().getAttributes().token);
		});
		assertEquals("大众", profile.carBrandView.getText().toString());
		// The brand is stored on the model of the car of the user's device, not on the owner.
		assertEquals("大众", new Device(new UserApi().getOwnerDevice(LoginPrefs.getUserId())).getCar().getModel().getBrand());

		profile.findViewById(R.id.user_about_row).performClick();
		Intent about = shadowOf(profile).getNextStartedActivity();
		AboutActivity aboutScreen = Robolectric.buildActivity(AboutActivity.class, about).setup().get();
		// The about page must show "Android " followed by the package's versionName.
		String version = RuntimeEnvironment.getApplication().getPackageManager()
				.getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(), 0).versionName;
		assertEquals("Android " + version,
				((TextView) aboutScreen.findViewById(R.id.userabout_textview_latestversion)).getText().toString());
	}

	@Test
	public void pickedPhotoIsCroppedUploadedAndShownAsAvatar() throws Exception {
		File photo = new File(rule.folder(), "photo.png");
		// A 400×300 image with a 200×200 square drawn at (100, 50), written into the rule's
		// folder.
		BufferedImage image = new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB);
		image.getGraphics().fillRect(100, 50, 200, 200);
		ImageIO.write(image, "png", photo);

		UserManageActivity profile = Robolectric.buildActivity(UserManageActivity.class).setup().get();
		profile.findViewById(R.id.user_avatar_row).performClick();
		ShadowActivity.IntentForResult pick = shadowOf(profile).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
		assertEquals("image/*", pick.intent.getType());
		// A file Uri as the picker's result must make the profile start PhotoCutActivity, which
		// edit checks next.
		shadowOf(profile).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));

		PhotoCutActivity cut = edit(profile, PhotoCutActivity.class, screen -> {
			// A radius of 40 gives the 80-pixel-wide avatar checked below.
			screen.clipLayout.setRadius(40);
			save(screen, R.id.headerlayout);
		});
		File avatar = new File(StoragePaths.getAvatarPath());
		assertEquals(80, ImageIO.read(avatar).getWidth());
		assertEquals(avatar.getPath(), shadowOf(cut).getResultIntent().getStringExtra("result"));
		// Uploads land in the rule folder's uploads directory; there must be exactly one, byte for
		// byte the saved avatar.
		File[] uploads = new File(rule.folder(), "uploads").listFiles();
		assertEquals(1, uploads.length);
		assertArrayEquals(Files.readAllBytes(avatar.toPath()), Files.readAllBytes(uploads[0].toPath()));
		// The owner's avatar URL must point at that uploaded file's name.
		assertTrue(owner().getAvatarUrl().endsWith("/files/uploads/" + uploads[0].getName()));
		assertNotNull(((BitmapDrawable) profile.avatarView.getDrawable()).getBitmap());
	}
}
