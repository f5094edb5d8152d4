/*
 * Robolectric unit tests for the library's static helpers, each called directly with plain values
 * and checked through platform APIs instead of through the helper itself. ShadowToast shows the
 * toast view, an independent Cipher checks the ciphertext, and BitmapFactory bounds show the image
 * size. setUp hands the Robolectric application to XuiContext and ConfigHelper before every test.
 * The helpers are then called with no context argument. Tests on images run in native graphics
 * mode, so real JPEG files are written and read back.
 */
package cn.alviro.xui;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

import cn.alviro.xui.config.ConfigHelper;
import cn.alviro.xui.input.InputLengthWatcher;
import cn.alviro.xui.input.SpacedNumberWatcher;
import cn.alviro.xui.util.BitmapUtils;
import cn.alviro.xui.util.DateUtils;
import cn.alviro.xui.util.DesUtils;
import cn.alviro.xui.util.Md5Util;
import cn.alviro.xui.util.PrefsHelper;
import cn.alviro.xui.util.StringUtil;
import cn.alviro.xui.util.StringUtils;
import cn.alviro.xui.util.ToastUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class XuiUtilitiesTest {

    /**
     * The Robolectric application, replaced before every test by setUp.
     */
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Registers the application with both static holders before each test, because the helpers
        // called below take no context argument.
        XuiContext.init(app);
        ConfigHelper.setApplication(app);
    }

    @Test
    public void toastInflatesItsLayoutFromTheResourceApk() {
        ToastUtils.showToast("Saved");
        // ShadowToast keeps the last toast shown, so its custom view can be inspected without a
        // display.
        Toast toast = ShadowToast.getLatestToast();
        TextView text = toast.getView().findViewById(R.id.toast_text);
        assertEquals("Saved", text.getText().toString());
        // With no icon given, the icon view is expected to be hidden rather than left empty.
        assertEquals(View.GONE, toast.getView().findViewById(R.id.toast_icon).getVisibility());
        // Also reads a string array from the same resources; nine entries are expected.
        assertEquals(9, app.getResources().getStringArray(R.array.permissions).length);
    }

    @Test
    public void theOneKeyValueStoreKeepsWritesAcrossItsNamesAndExpires() {
        PrefsHelper store = PrefsHelper.getInstance();
        // Written under one method and read back under another, then read through a named instance
        // whose name is a single space, which must see the same value.
        store.putString3("sp_user_state", "child-7");
        assertEquals("child-7", store.getString("sp_user_state"));
        assertEquals("child-7", PrefsHelper.getNamedInstance(" ").getString("sp_user_state", ""));

        // An entry written with a lifetime of 60 can be read at once.
        store.putStringExpire("cos_token", "sign-1", 60);
        assertEquals("sign-1", store.getString("cos_token"));
        // A lifetime of 0 makes the entry expire at once, so the read yields null rather than the
        // old value.
        store.putStringExpire("cos_token", "sign-2", 0);
        assertNull(store.getString("cos_token"));
        store.putStringExpire("cos_token", "sign-3", 0);
        // A plain put over an expiring entry must drop the expiry, so the value stays readable.
        store.putString("cos_token", "kept");
        assertEquals("kept", store.getString("cos_token"));

        store.putBoolean("is_sign_in", true);
        // After removal, getBoolean falls back to false.
        store.remove("is_sign_in");
        assertFalse(store.getBoolean("is_sign_in"));
    }

    @Test
    public void datesAreReformattedFromEachAcceptedInputForm() {
        // Input with date and time, with the date only, or with a slash-separated date is
        // accepted. A date-only input gets midnight when the output form has minutes, e.g.
        // 2018-08-30 becomes 2018-08-30 00:00.
        assertEquals("2018/08/30", DateUtils.reformatDate("2018-08-30 10:20:30", DateUtils.slashDateFormat));
        assertEquals("2018-08-30 00:00", DateUtils.reformatDate("2018-08-30", DateUtils.minuteFormat));
        assertEquals("2018-08-30", DateUtils.reformatDate("2018/08/30", DateUtils.dateFormat));
        // A dot-separated date matches none of the accepted forms, and parseDateTimeMillis signals
        // that with -1.
        assertEquals(-1, DateUtils.parseDateTimeMillis("30.08.2018"));
        // Parsing and then formatting with the same pattern must give back the exact input.
        assertEquals("2018-08-30 10:20:30", DateUtils.formatMillis(
                DateUtils.parseDateTimeMillis("2018-08-30 10:20:30"), DateUtils.dateTimeFormat));
        // The current time, formatted and fed back in, must yield the label for a moment just
        // passed.
        assertEquals("刚刚", DateUtils.formatRelativeTime(DateUtils.formatNow(DateUtils.dateTimeFormat)));
    }

    @Test
    public void stringsAreFormattedAndShortened() {
        // Placeholders are filled by position, not by name: {a} takes 3 and {b} takes 10. A
        // placeholder with no argument left becomes empty.
        assertEquals("3 of 10 read", StringUtils.format("{a} of {b} read", 3, 10L));
        assertEquals("missing: ", StringUtils.format("missing: {x}"));
        // Keeps the first 6 characters and appends the suffix; a string of 6 characters or fewer
        // comes back as is.
        assertEquals("Sunflo...", StringUtil.truncateWithSuffix("Sunflower class", 6, "..."));
        assertEquals("Sun", StringUtil.truncateWithSuffix("Sun", 6, "..."));
        // Eleven digits are split 3-4-4 with dashes; the ten-digit input comes back unchanged.
        assertEquals("138-1234-5678", StringUtil.formatPhoneNumber("13812345678"));
        assertEquals("2381234567", StringUtil.formatPhoneNumber("2381234567"));
    }

    @Test
    public void desEncryptionAndMd5() throws Exception {
        // The ciphertext is decrypted here on its own, using DES in CBC mode with PKCS5 padding,
        // the same key and the IV 12345678. This pins encryptDes to exactly those settings and to
        // Base64 output.
        String encrypted = DesUtils.encryptDes("user-42", "8bytekey");
        Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE,
                SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec("8bytekey".getBytes())),
                new IvParameterSpec("12345678".getBytes()));
        byte[] plain = cipher.doFinal(Base64.decode(encrypted, Base64.DEFAULT));
        assertEquals("user-42", new String(plain, StandardCharsets.UTF_8));

        // The expected digest is lowercase hex: 32 characters for the 16-byte MD5 result.
        assertEquals("900150983cd24fb0d6963f7d28e17f72", Md5Util.stringMd5("abc"));
    }

    @Test
    public void inputWatchersLimitLengthAndSpaceMobileNumbers() {
        EditText content = new EditText(app);
        List<Integer> lengths = new ArrayList<>();
        // The watcher cuts input past 5 characters and reports each length to the lambda. Only the
        // last report is checked, since one setText may run the watcher more than once.
        content.addTextChangedListener(new InputLengthWatcher(content, 5, (field, text, length) -> lengths.add(length)));
        content.setText("abcdefgh");
        assertEquals("abcde", content.getText().toString());
        assertEquals(Integer.valueOf(5), lengths.get(lengths.size() - 1));

        EditText mobile = new EditText(app);
        List<String> values = new ArrayList<>();
        List<Boolean> valid = new ArrayList<>();
        mobile.addTextChangedListener(new SpacedNumberWatcher(mobile, (value, ok) -> {
            values.add(value);
            valid.add(ok);
        }));
        // Eleven digits are shown as 3-4-4 groups with spaces, while the listener receives the
        // bare digits and a validity flag.
        mobile.setText("13812345678");
        assertEquals("138 1234 5678", mobile.getText().toString());
        assertEquals("13812345678", values.get(values.size() - 1));
        assertTrue(valid.get(valid.size() - 1));
    }

    /** The share thumbnail: a square picture larger than the limit comes out at the limit. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void scaledImageKeepsWithinTheMaximumSize() throws IOException {
        // Temporary files keep the test free of fixture resources; native graphics mode makes
        // encoding and decoding real, so the sizes read back are the ones actually written.
        File source = File.createTempFile("square", ".jpg");
        File target = File.createTempFile("thumb", ".jpg");
        try (FileOutputStream out = new FileOutputStream(source)) {
            Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Scaling the 300 by 300 square to a maximum of 120 must give 120 on both sides.
        assertTrue(BitmapUtils.scaleImageFile(source.getPath(), target.getPath(), 120));
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        // Decodes only the header, which gives width and height without loading any pixels.
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(target.getPath(), bounds);
        assertEquals(120, bounds.outWidth);
        assertEquals(120, bounds.outHeight);
    }

    /** The photo watermark without a text (a school with no name): the logo alone goes on the photo. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void watermarkWithoutTextIsAddedToThePhoto() throws IOException {
        File photo = File.createTempFile("photo", ".jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // A 40 by 40 logo with null text; the call must still report success.
        assertTrue(BitmapUtils.addWatermarkToFile(photo.getPath(), Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888), null));
    }
}
