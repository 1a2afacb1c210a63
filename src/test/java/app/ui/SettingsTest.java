package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.EditText;
import android.widget.Spinner;

import app.TestService;
import app.base.CommonUtil;
import app.base.Language;

import com.selteno.family.R;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** Settings language, logout, Contact us. */
public class SettingsTest extends UiTestBase {

    @Test
    public void traditionalChineseRelabelsSettingsAndTellsService() throws Exception {
        launchHome();
        click(R.id.settingBtn);
        assertTrue(top() instanceof SettingFragment);
        assertEquals("Settings", text(R.id.titleLabel));
        assertEquals("Wong Siu Ming", text(R.id.profileLabel));

        ((Spinner) view(R.id.spinner)).setSelection(1);
        idle();
        assertEquals("ResponseSuccess", TestService.await("RefLanguage").get("ResponseResult"));
        assertEquals(Language.CHT.code, CommonUtil.instance.getLangId());
        assertEquals(lang("text_setting"), text(R.id.titleLabel));
        assertFalse("Settings".equals(text(R.id.titleLabel)));
    }

    @Test
    public void logoutWipesDataAndReturnsToLogin() throws Exception {
        launchHome();
        // Home's news answer is stored before logout wipes the data, not after.
        TestService.await("RefNewsList");
        click(R.id.settingBtn);
        click(R.id.profileBtn);
        assertTrue(top() instanceof ProfileFragment);
        assertEquals("Wong Siu Ming", text(R.id.profileLabel));

        click(R.id.logoutBtn);
        assertEquals("ResponseSuccess", TestService.await("RefLogout").get("ResponseResult"));
        idle();
        assertNull(CommonUtil.instance.getCurrentUser());
        assertEquals(0, CommonUtil.instance.findNews(0).size());
        assertTrue(top() instanceof LoginFragment);
    }

    @Test
    public void shortMessageIsRefusedAndImageUploadsBeforeTheMessage() throws Exception {
        launchHome();
        click(R.id.settingBtn);
        click(R.id.contactBtn);
        assertTrue(top() instanceof ContactUsFragment);
        ResolveInfo gallery = new ResolveInfo();
        gallery.activityInfo = new ActivityInfo();
        gallery.activityInfo.packageName = "org.example.gallery";
        gallery.activityInfo.name = "org.example.gallery.Pick";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_PICK).setType("image/*"), gallery);
        clickRow(0);
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        shadowOf(activity).clearNextStartedActivities();
        shadowOf(activity.getApplication()).grantPermissions(asked.requestedPermissions);
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[] {PackageManager.PERMISSION_GRANTED});
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());

        ((EditText) view(R.id.editText)).setText("Hello");
        click(R.id.submitBtn);
        assertEquals(lang("msg_input_limit"), ShadowToast.getTextOfLatestToast());
        settle();
        assertFalse(posted("RefUploadImg") || posted("RefAddMsg"));

        File image = File.createTempFile("photo", ".png");
        Files.write(image.toPath(), new byte[] {(byte) 0x89, 'P', 'N', 'G'});
        top().onActivityResult(1000, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        assertEquals(2, rows());
        ((EditText) view(R.id.editText)).setText("All is well at home today.");
        click(R.id.submitBtn);
        String name = TestService.await("RefUploadImg").get("data");
        assertTrue(name != null && !name.isEmpty());
        assertEquals("ResponseSuccess", TestService.await("RefAddMsg").get("ResponseResult"));
        idle();
        assertEquals(lang("msg_upload_complete"), ShadowToast.getTextOfLatestToast());
        assertEquals("", text(R.id.editText));
        assertEquals(1, rows());
    }
}
